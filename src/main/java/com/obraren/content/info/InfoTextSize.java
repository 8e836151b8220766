package com.obraren.content.info;

/**
 * Text size of the info stream's pages.
 */
public enum InfoTextSize {
    NORMAL
}
