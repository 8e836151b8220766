/*
 * Checks that ImageConfig.create copies the placeholder and error resources into
 * GlideCacheConfigurator's companion, and that loadImage with a builder that sets no model ends
 * with Glide showing the configured error drawable.
 */
package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.obraren.tool.image.ImageConfig;
import com.obraren.tool.image.api.ImageApiKtKt;
import com.obraren.tool.image.glide.GlideCacheConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Test
    public void configSetsTheDefaultsAndLoadImageShowsTheErrorImage() {
        Application app = RuntimeEnvironment.getApplication();
        ImageConfig.Companion.create(app, config -> {
            config.setPlaceholderRes(android.R.drawable.ic_menu_help);
            config.setErrorRes(android.R.drawable.ic_delete);
            return Unit.INSTANCE;
        });
        assertEquals(android.R.drawable.ic_menu_help, GlideCacheConfigurator.Companion.getPlaceholderRes());
        assertEquals(Integer.valueOf(android.R.drawable.ic_delete), GlideCacheConfigurator.Companion.getErrorRes());

        // no model: Glide shows the configured error image
        ImageView view = new ImageView(app);
        ImageApiKtKt.loadImage(view, builder -> Unit.INSTANCE);
        // Glide delivers the failed load on the main thread, and Robolectric's main looper only
        // runs it when idled, so the view has no drawable before this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
