/*
 * Shows a minimal confirmation screen for a download ad. It reads an AdPlanDto from the launching
 * intent, shows the app name, and on OK hands the whole plan to MustangDownloader and closes;
 * Cancel only closes. The layout is built in code, so no layout resource is involved.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 下载类广告的二次确认：确认后开始下载该广告计划的应用
 */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdPlanDto adPlanDto = (AdPlanDto) getIntent().getSerializableExtra(StringDecryptor.decryptStringAlt(""));
        // Without the plan or its download info there is nothing to show or download, so the
        // activity closes before building any views.
        if (adPlanDto == null || adPlanDto.getCommonAdDownloadInfo() == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(adPlanDto.getCommonAdDownloadInfo().getAppName());
        root.addView(name);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            // The download starts only from OK; finish follows at once so this screen does not
            // remain open.
            MustangDownloader.getInstance(this).download(adPlanDto);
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
