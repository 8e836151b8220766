/*
 * Checks that applyWallpaper starts a picker request for the app's own live wallpaper service,
 * using the caller's request code. It also checks that the manifest exposes that service to the
 * system, and that WallpaperHelper has a bitmap to draw.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import com.obraren.step_obraren.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFacadeTest {

    @Test
    public void applyWallpaperAsksToSetTheAppsLiveWallpaper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A freshly set-up activity has no wallpaper of this app in place, so canSetWallpaper
        // reports false.
        assertFalse(WallpaperFacade.canSetWallpaper(activity));

        WallpaperFacade.applyWallpaper(activity, 7);

        // ShadowActivity records startActivityForResult calls with their request codes; a null
        // result would mean applyWallpaper started nothing.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(7, started.requestCode);
        // the action (the system's live wallpaper picker) is a hidden, empty string
        assertEquals("", started.intent.getAction());
        ComponentName wallpaper = started.intent.getParcelableExtra(StringDecryptor.decryptStringAlt(""));
        // The component must be LiveWallpaperService in this app's package, so the picker targets
        // this app and no other.
        assertEquals(new ComponentName(activity, LiveWallpaperService.class), wallpaper);
        // the picture the wallpaper draws: no system wallpaper here, so the app's default one
        assertNotNull(WallpaperHelper.getInstance().getWallpaperBitmap());

        // the manifest offers the named service to the system as a wallpaper
        List<ResolveInfo> services = activity.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(activity.getPackageName()),
                PackageManager.GET_META_DATA);
        // Exactly one service in this package answers WallpaperService.SERVICE_INTERFACE, and it
        // must be LiveWallpaperService.
        assertEquals(1, services.size());
        assertEquals(LiveWallpaperService.class.getName(), services.get(0).serviceInfo.name);
    }
}
