/*
 * Lists position ids to preload; the list is null until assigned.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * 需要预加载的广告位
 */
public class PreLoadBean {
    public List<String> positionIds;
}
