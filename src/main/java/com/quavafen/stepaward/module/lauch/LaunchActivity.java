package com.quavafen.stepaward.module.lauch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavafen.stepaward.StepAwardApplication;
import com.quavafen.stepaward.business.startup.GuardedLauncher;
import com.quavafen.stepaward.business.utils.SplashTimer;
import com.quavafen.stepaward.module.main.MainActivity;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

/**
 * The launcher: records the start for SplashTimer, lets GuardedLauncher skip the splash when
 * the cached config allows it, and opens the main screen.
 */
public class LaunchActivity extends Activity {

    private boolean mainOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashTimer.recordStartTime();
        // the launcher's splash stage: the server's group list, then the config request
        ((StepAwardApplication) getApplication()).getLauncher().showSplash(getApplication());
        GuardedLauncher.runIfAllowed(() -> {
            SplashTimer.skipAdFlag = true;
            return Unit.INSTANCE;
        }, attempt -> Unit.INSTANCE, () -> {
            openMain();
            return Unit.INSTANCE;
        }, Dispatchers.getMain());
        if (!SplashTimer.skipAdFlag) {
            openMain();
        }
    }

    private void openMain() {
        if (mainOpened) {
            return;
        }
        mainOpened = true;
        SplashTimer.onLeaveSplash();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
