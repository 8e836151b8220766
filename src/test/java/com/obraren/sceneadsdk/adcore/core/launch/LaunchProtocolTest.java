package com.obraren.sceneadsdk.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launch protocol: SceneAdSdk.launchWithUrl hands the JSON to LaunchHelper.routeLaunch, which
 * takes the token and the main-screen jump from its base object, then runs LaunchChain. Every key
 * is a hidden (empty) string and every handler acts only on a non-empty type equal to the hidden
 * (empty) one, so no handler of the chain acts: the chain ends at DefaultLaunchHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchProtocolTest {

    @Test
    public void launchJsonSetsTokenOpensMainScreenAndNoHandlerActs() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.getAdParams().setMainActivityClass(android.app.Activity.class);

        SceneAdSdk.launchWithUrl(app, "{\"\":{\"\":true}}");

        assertTrue(SceneAdSdk.isLoggedIn());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(android.app.Activity.class.getName(), main.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // an empty type: no base object, and each handler's isEmpty(type) check turns it away
        SceneAdSdk.launchWithUrl(app, "{\"\":\"\"}");
        SceneAdSdk.launchWithUrl(app, "not json");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
