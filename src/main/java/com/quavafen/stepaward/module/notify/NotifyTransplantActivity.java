package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.quavafen.stepaward.module.lauch.LaunchActivity;

/**
 * The step notification's relay page: from the withdraw area it opens the app with the
 * withdraw code, from the close button it removes the notification; then it finishes.
 * While it is up, the notification is not refreshed.
 */
public class NotifyTransplantActivity extends Activity {

    private static boolean active;

    public static boolean isActive() {
        return active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        int code = getIntent().getIntExtra(StepNotifier.EXTRA_KEY, 0);
        if (code == StepNotifier.WITHDRAW_REQUEST_CODE) {
            Intent intent = new Intent(this, LaunchActivity.class);
            intent.putExtra(StepNotifier.EXTRA_KEY, code);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            NotificationManagerCompat.from(this).cancel(StepNotifier.NOTIFICATION_ID);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        active = false;
        super.onDestroy();
    }
}
