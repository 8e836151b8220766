/*
 * Shows the logout hint screen and settles it one of two ways. onCreate shows the undo button only
 * while OperationManager reports that the logout can still be cancelled. Undo clears the saved
 * cancel state and finishes this page. Exit, which back also reaches, posts the logged-out
 * UserEvent and then closes every activity. Both paths clear OperationManager's activity-started
 * flag before calling flushPending, passing true after undo and false after exit.
 */
package com.obraren.sceneadsdk.adcore.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.common.account.UserEvent;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号注销提示页：账号已注销（或注销中）时展示；可撤销时可撤销注销继续使用，否则只能退出
 */
public class LogoutHintActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutHintActivity.class);
        // Starting from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 执行退出登录：通知用户模块账号已退出
     */
    public static void logoutOperating(Activity activity) {
        EventBus.getDefault().post(new UserEvent(23));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_hint);
        View undo = findViewById(R.id.logout_hint_undo);
        if (OperationManager.getInstance().isCanCancel()) {
            undo.setOnClickListener(v -> undoLogout());
        } else {
            undo.setVisibility(View.GONE);
        }
        findViewById(R.id.logout_hint_exit).setOnClickListener(v -> exit());
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void undoLogout() {
        OperationManager manager = OperationManager.getInstance();
        manager.saveCancelState(false, false, 0);
        manager.setActivityStarted(false);
        manager.flushPending(true);
        finish();
    }

    private void exit() {
        logoutOperating(this);
        OperationManager.getInstance().setActivityStarted(false);
        OperationManager.getInstance().flushPending(false);
        ActivityUtils.finishAllActivities();
    }
}
