/*
 * A plain holder that pairs a product id with a position id.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

/**
 * 产品广告位id与广告位id的映射
 */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
