/*
 * Eight constants; ordinal() follows declaration order, so reordering changes those values.
 */
package com.obraren.sceneadsdk.adcore.global;

/**
 * 广告类型
 */
public enum AdSourceType {
    FEED, INTERACTION, REWARD_VIDEO, SPLASH, BANNER, FULL_VIDEO, OTHER, ERROR
}
