/*
 * Gets the application Context through the IModuleSceneAdService registered in ModuleService. It
 * returns null when no service is found, so callers must handle null.
 */
package com.obraren.sceneadsdk.base;

import android.content.Context;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

/**
 * 基础层取应用 Context 的入口
 */
public class BaseApplicationProxy {

    public static Context getContext() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        return service != null ? service.getApplicationContext() : null;
    }
}
