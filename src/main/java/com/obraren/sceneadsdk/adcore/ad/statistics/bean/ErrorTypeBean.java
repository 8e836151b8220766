/*
 * Statistics payload for an error with its result info, which fastjson serializes under the keys
 * error_type and result_info.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorTypeBean extends BaseStatisticsBean {

    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "result_info")
    public String resultInfo;
}
