/*
 * Starts the app from its launcher while a TestServer answers with two tabs, and checks that
 * LaunchActivity finishes and hands over to MainActivity, which shows the tabs in index order and
 * switches its title when a tab is clicked.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsToMainActivityWhichShowsTheServersTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StepAwardApplication);
        // The app's onCreate, run by Robolectric before the test, must already have started the ad
        // SDK.
        assertTrue(SceneAdSdk.isSdkInitialized());
        // the tabs come unsorted; the step tab (id 7) and an empty tab (id 5), both shown by title
        try (TestServer server = TestServer.start(RuntimeEnvironment.getApplication(), TestServer.ok(
                "[{\"desc\":\"tab\",\"index\":1,\"type\":1,\"id\":7,\"title\":\"Steps\"},"
                        + "{\"desc\":\"tab\",\"index\":0,\"type\":1,\"id\":5,\"title\":\"Home\"}]"))) {
            List<Activity> screens = AppStart.launch();
            // launch() stops following once no further activity is started, so MainActivity
            // opening nothing ends the list at two.
            assertEquals(2, screens.size());
            assertTrue(screens.get(0) instanceof LaunchActivity);
            assertTrue(screens.get(0).isFinishing());
            assertTrue(screens.get(1) instanceof MainActivity);
            assertFalse(screens.get(1).isFinishing());

            Activity main = screens.get(1);
            ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
            // The tabs come from the server after the activity is set up, so the bar is polled
            // through the main looper rather than read at once.
            TestServer.awaitMain(() -> tabBar.getChildCount() == 2);
            // Home has index 0 and comes first even though the server listed it second.
            assertEquals("Home", ((TextView) tabBar.getChildAt(0)).getText().toString());
            assertEquals("Steps", ((TextView) tabBar.getChildAt(1)).getText().toString());
            TestServer.awaitMain(() -> main.findViewById(R.id.tv_tab_title) != null);
            // With no click yet, the title shows the first tab.
            assertEquals("Home", ((TextView) main.findViewById(R.id.tv_tab_title)).getText().toString());

            tabBar.getChildAt(1).performClick();
            TestServer.awaitMain(() -> "Steps".contentEquals(((TextView) main.findViewById(R.id.tv_tab_title)).getText()));
            // The clicked tab now holds the selected state.
            assertTrue(tabBar.getChildAt(1).isSelected());
        }
    }
}
