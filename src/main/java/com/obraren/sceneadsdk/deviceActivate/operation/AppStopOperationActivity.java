/*
 * A full-screen stop notice that takes its title and text from the activation result held by
 * OperationManager. It offers only one way out: the exit button finishes every activity through
 * ActivityUtils.
 */
package com.obraren.sceneadsdk.deviceActivate.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;

/**
 * 停止运营页：展示激活结果中的停运通知，只能退出应用
 */
public class AppStopOperationActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppStopOperationActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_stop_operation);
        // 激活结果中的停运通知
        DeviceActivateBean bean = OperationManager.getInstance().getActivateBean();
        // Title and content are checked separately. With no bean, or with an empty title or
        // content, the layout's own text for that view stays in place.
        if (bean != null && !TextUtils.isEmpty(bean.noticeTitle)) {
            ((TextView) findViewById(R.id.app_stop_title)).setText(bean.noticeTitle);
        }
        if (bean != null && !TextUtils.isEmpty(bean.noticeContent)) {
            ((TextView) findViewById(R.id.app_stop_content)).setText(bean.noticeContent);
        }
        findViewById(R.id.app_stop_exit).setOnClickListener(v -> exitApp());
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    private void exitApp() {
        ActivityUtils.finishAllActivities();
    }
}
