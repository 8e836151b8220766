package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
    public void launcherLeadsToMainActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StepAwardApplication);
        assertTrue(SceneAdSdk.isSdkInitialized());
        List<Activity> screens = AppStart.launch();
        assertEquals(2, screens.size());
        assertTrue(screens.get(0) instanceof LaunchActivity);
        assertTrue(screens.get(0).isFinishing());
        assertTrue(screens.get(1) instanceof MainActivity);
        assertFalse(screens.get(1).isFinishing());
    }
}
