package com.quavafen.stepaward;

import android.provider.Settings;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * The app as Robolectric starts it for each test (Robolectric takes "Test" + the manifest's
 * Application name from the test classes): the device has an Android id, as a real device does,
 * before the app starts. Robolectric leaves Settings.Secure.ANDROID_ID unset, and the ad SDK's
 * start (AdConfigManager.init, AdRevenueTracker) reads it. Bugly (the real SDK, which the start's
 * launcher initialises) sends its reports to the app's default server host on this machine, not to
 * Tencent's servers.
 */
public class TestStepAwardApplication extends StepAwardApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        CrashReport.setServerUrl(getString(R.string.server_host));
        super.onCreate();
    }
}
