/*
 * Checks that LockScreenProvider passes a screen-off broadcast to its lock listener only while
 * setLAEnabled(true) is in force: of two broadcasts, sent before and after disabling, only the
 * first reaches the listener.
 */
package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obraren.tool.function.LockScreenProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenProviderTest {

    @Test
    public void screenOffReachesTheLockListenerWhileLockScreenIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> scenes = new ArrayList<>();
        LockScreenProvider provider = new LockScreenProvider();
        provider.init(app, "", "", "", false, 0);
        provider.setLockListener((context, intent, scene) -> {
            scenes.add(scene);
            return Unit.INSTANCE;
        });
        provider.setLAEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Delivery waits on the main looper; idling here runs it before the flag changes, so each
        // broadcast meets the flag as it was when that broadcast was sent.
        shadowOf(Looper.getMainLooper()).idle();
        provider.setLAEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Intent.ACTION_SCREEN_OFF), scenes);
        // the scene component SDK's class name is hidden: it is never loaded
        assertFalse(provider.isInitialized());
    }
}
