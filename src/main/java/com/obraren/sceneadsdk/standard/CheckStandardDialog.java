/*
 * Debug dialog that shows a given check-result text; each show(content) call replaces the text
 * before showing, and the OK button only dismisses.
 */
package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

/**
 * 规范检查结果弹窗（调试模式）
 */
public class CheckStandardDialog extends Dialog {

    public CheckStandardDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_check_standard);
        findViewById(R.id.check_standard_ok).setOnClickListener(v -> dismiss());
    }

    public void show(String content) {
        ((TextView) findViewById(R.id.check_standard_content)).setText(content);
        show();
    }
}
