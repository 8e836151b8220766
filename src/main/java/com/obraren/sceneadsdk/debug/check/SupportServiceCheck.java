/*
 * Reports the support module. An EmptyService from ModuleService yields a title-only info entry.
 * Otherwise the module's version name is read by reflection and a warning is added, made of the
 * key alone because getSuffix keeps its empty default.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

/**
 * 检查支持库的版本号
 */
final class SupportServiceCheck extends BaseCheck{

    @Override
    String getTitle() {
        return StringDecoder.decode("");
    }

    SupportServiceCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void performCheck(Context context) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        // A null service is not an EmptyService, so it takes the else branch.
        if (service instanceof ISupportService.EmptyService) {
            addInfo(getTitle());
        } else {
            AdVersionRegistry.VersionInfo info = readVersion(StringDecoder.decode(""));
            // If the version cannot be read, no info entry is added, though the warning still is.
            if (info != null) {
                addInfoEntry(getTitle(), info.name);
            }
            addWarning(getKey());
        }
    }
}
