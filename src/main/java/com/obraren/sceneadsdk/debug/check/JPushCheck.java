/*
 * Reports a push service module. An EmptyService returned by ModuleService marks the module as
 * absent and yields a title-only info entry. Otherwise the module's version name is read by
 * reflection and a warning is added.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

final class JPushCheck extends BaseCheck{

    @Override
    String getTitle() {
        return StringDecoder.decode("");
    }

    JPushCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    String getSuffix() {
        return StringDecoder.decode("");
    }

    @Override
    public void performCheck(Context context) {
        IJPushService service = ModuleService.getService(IJPushService.class);
        // instanceof is false for null, so a null service takes the else branch.
        if (service instanceof IJPushService.EmptyService) {
            addInfo(getTitle());
        } else {
            AdVersionRegistry.VersionInfo info = readVersion(StringDecoder.decode(""));
            // An unreadable version adds no info entry, but the warning is still added.
            if (info != null) {
                addInfoEntry(getTitle(), info.name);
            }
            addWarning(getKey());
        }
    }
}
