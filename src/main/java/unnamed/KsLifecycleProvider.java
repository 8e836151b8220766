package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks for the Kuaishou content screens (package com.kwad.sdk): keep the one
 * in front, if any.
 */
public final class KsLifecycleProvider {

    /**
     * Matched as a class-name prefix, so activities in subpackages count too.
     */
    private static final String KS_PACKAGE = "com.kwad.sdk";

    /**
     * Static, so every callbacks object built below reads and writes this one field.
     */
    private static Activity current;

    private KsLifecycleProvider() {
    }

    /**
     * Each call returns a new callbacks object, but all of them share the static current field.
     * Registering more than one object therefore still tracks a single activity.
     */
    public static Application.ActivityLifecycleCallbacks createCallbacks() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only a resumed activity whose class name starts with the package is stored;
                // other activities leave the field as it is.
                if (activity.getClass().getName().startsWith(KS_PACKAGE)) {
                    current = activity;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Compares by identity. Only the tracked activity pausing clears the field, so
                // other activities pausing leave it set.
                if (activity == current) {
                    current = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
    }
}
