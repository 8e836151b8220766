/*
 * Opens two ad-related screens through services fetched from ModuleService. One passes the
 * position, delay and scene path straight to ITuiaAdService. The other puts the scene path into an
 * Intent extra for ISupportService.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

public class AdLauncher {

    public static void launchTuia2(Context context, String posId, int delayLoadTime, SceneAdPath scenePath) {
        ITuiaAdService service = ModuleService.getService(ITuiaAdService.class);
        service.launchTuia(context,posId,delayLoadTime,scenePath);
    }
    public static void launchIdiomAnswer2(Context context,@NonNull SceneAdPath scene) {
        Intent intent = new Intent();
        // The scene path goes in as an extra under a key from StringDecryptor, and the Intent gets
        // no target component here.
        intent.putExtra(StringDecryptor.decryptStringAlt(""), scene);
        ISupportService mSupportService = ModuleService.getService(ISupportService.class);
        mSupportService.launchIdiomAnswer(context, intent);
    }

}
