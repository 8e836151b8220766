package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/**
 * SDK 配置模块的服务
 */
public interface ISdkConfigService {

    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
