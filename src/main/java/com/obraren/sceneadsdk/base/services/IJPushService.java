/*
 * Push module service that exposes its message-detail activity. When nothing is registered,
 * ModuleService builds the nested EmptyService, which has no page and returns null.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Activity;

/**
 * 极光推送模块的服务；未接入该模块时取到 EmptyService
 */
public interface IJPushService {

    /**
     * 推送消息详情页
     */
    Class<? extends Activity> getDetailActivity();

    class EmptyService implements IJPushService {

        @Override
        public Class<? extends Activity> getDetailActivity() {
            return null;
        }
    }
}
