/*
 * A debug tool that asks for an ad position id in a dialog. It then loads an ad for that position
 * through AdWorker, shows the ad as soon as it has loaded, or toasts the failure message. The
 * dialog's positive button hands the typed text to loadAndShow, which runs the whole
 * load-then-show sequence.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * 调试菜单：按广告位加载并展示一次广告
 */
public class AdShowDebug {

    private final Activity activity;

    public AdShowDebug(Activity activity) {
        this.activity = activity;
    }

    void show() {
        EditText position = new EditText(activity);
        position.setHint(R.string.debug_ad_position);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.debug_ad_title)
                .setView(position)
                .setPositiveButton(R.string.debug_ad_show, (dialog, which) -> loadAndShow(position.getText().toString()))
                .show();
    }

    private void loadAndShow(String positionId) {
        // The listener needs the very worker it is passed to. It reaches that worker through a
        // one-slot array that is filled once the constructor returns.
        AdWorker[] worker = new AdWorker[1];
        worker[0] = new AdWorker(activity, new SceneAdRequest(positionId), null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                worker[0].show(activity);
            }

            @Override
            public void onAdFailed(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
        worker[0].load();
    }
}
