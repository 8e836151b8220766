/*
 * Asks the user to confirm an app download. It reads a CommonAdDownloadInfo from the launching
 * intent, shows the app name, and on OK passes the URL, name, package and notify flag to
 * ZhikeDownloadManager.startDownloadOrInstall before closing; Cancel only closes.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.step_obraren.StringDecryptor;

import unnamed.ZhikeDownloadManager;

/**
 * 应用下载的二次确认：确认后开始下载（或安装已下载的）应用
 */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CommonAdDownloadInfo info = (CommonAdDownloadInfo) getIntent().getSerializableExtra(StringDecryptor.decryptStringAlt(""));
        // A missing extra leaves nothing to show, so the activity finishes before building views;
        // unlike the mustang screen, the info's own fields are not checked.
        if (info == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(info.getAppName());
        root.addView(name);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            // This activity serves as the context for getInstance.
            ZhikeDownloadManager.getInstance(this).startDownloadOrInstall(info.getDownloadUrl(),
                    info.getAppName(), info.getPackageName(), info.isNeedNotify());
            // finish runs as soon as the manager call returns, whatever that call did.
            finish();
        });
        root.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);
        setContentView(root);
    }
}
