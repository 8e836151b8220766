/*
 * Checks what DebugChecker reports about the ad SDK, without a full SDK start, by writing
 * SceneAdSdk's private statics through reflection. The first test leaves the SDK marked as not
 * started and expects both result lists to stay empty. The second test marks it started and runs
 * the check against a Robolectric activity. It then asserts on the errors, the infos and the text
 * CheckShowDebug puts in its alert dialog. Its finally block puts the started flag back, so later
 * tests in the same JVM begin with the SDK not started.
 */
package com.obraren.sceneadsdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.debug.check.CheckResult;
import com.obraren.sceneadsdk.debug.check.DebugChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {

    /**
     * Writes a static field of SceneAdSdk by name, whatever its access; a renamed field throws
     * NoSuchFieldException and fails the test.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = SceneAdSdk.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * These statics outlive a single test in the JVM, while each test gets a new application, so
     * both are reset before every test.
     */
    @Before
    public void setUp() throws Exception {
        setStatic("application", RuntimeEnvironment.getApplication());
        setStatic("adParams", new SceneAdParams());
    }

    @Test
    public void selfCheckDoesNothingBeforeTheSdkStarts() throws Exception {
        // Set explicitly because an earlier test may have left the flag true.
        setStatic("initialized", false);
        DebugChecker checker = DebugChecker.create();
        checker.performCheck(RuntimeEnvironment.getApplication());
        assertTrue(checker.getInfos().isEmpty());
        assertTrue(checker.getErrors().isEmpty());
    }

    /**
     * No ad module ships a BuildConfig in this build: each is listed as missing, the version
     * result is a failure naming them all, and no version is too old.
     */
    @Test
    public void selfCheckReportsTheMissingAdModules() throws Exception {
        setStatic("initialized", true);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            DebugChecker checker = DebugChecker.create();
            checker.performCheck(activity);

            List<CheckResult> errors = checker.getErrors();
            assertEquals(1, errors.size());
            // A status of -1 is what marks this result as the failed version check.
            assertEquals(-1, errors.get(0).status);
            // Compared as an exact string, so both the module names and their order are pinned.
            assertEquals("gdtcore,baiducore,mobvistacore,kuaishoucore,bingomobicore,iqiyicore", errors.get(0).detail);
            // Each extra or removed check changes this count.
            assertEquals(8, checker.getInfos().size());
            assertFalse(checker.hasFailure(activity));

            new CheckShowDebug(activity).show();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog's text is read from the framework's standard AlertDialog message view.
            String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            // Passing the shown text as the assertion message prints it when the check fails.
            assertTrue(shown, shown.contains("gdtcore,baiducore"));
        } finally {
            // Runs even when an assertion fails, so the started flag never leaks into another
            // test.
            setStatic("initialized", false);
        }
    }
}
