/*
 * Statistics payload for an ad-position error that fastjson serializes under the keys adpos_id,
 * error_type and result_info.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AdPosErrorBean extends BaseStatisticsBean {

    @JSONField(name = "adpos_id")
    public String adposId;

    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "result_info")
    public String resultInfo;
}
