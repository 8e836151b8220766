package com.obraren.content.model;

/**
 * A content position's configuration from the server: its platform and display style.
 */
public class ContentConfig {

    public String platform;

    public String style;
}
