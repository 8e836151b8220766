package com.quavafen.stepaward;

import android.app.Activity;

import com.obraren.tool.bucket.BucketInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The README's run command (mvn -Prun test): starts the app from the manifest's launcher and
 * prints each screen it opens and what the app logged. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = null;
        String host = System.getProperty("server.host");
        if (host != null && !host.isEmpty()) {
            RuntimeEnvironment.getApplication().getSharedPreferences(StepAwardApplication.AppConfig.PREFS, 0)
                    .edit().putString(StepAwardApplication.AppConfig.KEY_SERVER_HOST, host).commit();
        }
        System.out.println("== started: tool library (BucketInitializer.init) for "
                + BucketInitializer.getApplication().getClass().getName() + ", config "
                + BucketInitializer.getCallback().getClass().getName() + ", server host "
                + BucketInitializer.getCallback().getServerHost());
        List<Activity> screens = AppStart.launch();
        // the main screen's tabs come from the server: give its answer a moment
        android.view.ViewGroup tabBar = screens.get(screens.size() - 1).findViewById(R.id.main_tab_bar);
        for (int i = 0; i < 100 && tabBar != null && tabBar.getChildCount() == 0; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (Activity screen : screens) {
            System.out.println("== screen: " + screen.getClass().getName()
                    + (screen.isFinishing() ? " (finished)" : ""));
            if (!screen.isFinishing()) {
                System.out.print(AppStart.describe(screen));
            }
        }
        System.out.println("== log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.type + " " + item.tag + ": " + item.msg
                    + (item.throwable != null ? " (" + item.throwable + ")" : ""));
        }
    }
}
