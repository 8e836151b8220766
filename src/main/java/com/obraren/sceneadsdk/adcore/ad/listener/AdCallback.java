package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;

/**
 * 广告请求的回调接口
 */
public interface AdCallback {

    /**
     * 加载广告配置数据回调
     */
    void onConfigLoaded(PositionConfigBean config);

    /**
     * 加载广告失败回调
     *
     * @param errorCode 自定义错误码
     * @param errorMsg  错误信息
     */
    void onLoadError(int errorCode, String errorMsg);
}
