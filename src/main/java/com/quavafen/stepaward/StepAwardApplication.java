package com.quavafen.stepaward;

import android.app.Application;

/**
 * The app's Application: runs the start-up chain of the parts in the build.
 */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
