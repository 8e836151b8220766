/*
 * Statistics payload for an error with its source, which fastjson serializes under the keys
 * error_src, error_type and result_info.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorSrcBean extends BaseStatisticsBean {

    @JSONField(name = "error_src")
    public String errorSrc;

    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "result_info")
    public String resultInfo;
}
