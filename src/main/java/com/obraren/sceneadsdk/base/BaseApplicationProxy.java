package com.obraren.sceneadsdk.base;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

/**
 * 基础层取应用 Context 的入口：模块服务给出的 Context，没有注册模块服务时用 SDK 初始化时的应用
 */
public class BaseApplicationProxy {

    public static Context getContext() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        return service != null ? service.getApplicationContext() : SceneAdSdk.getApplication();
    }
}
