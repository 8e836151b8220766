/*
 * Abstract common supertype of the statistics beans, holding no state and declaring only a public
 * no-argument constructor.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

public abstract class BaseStatisticsBean {

    public BaseStatisticsBean() {
    }
}
