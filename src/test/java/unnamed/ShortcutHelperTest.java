/*
 * Checks that ShortcutHelper.addDesktopShortcut, driven by the channel cached in ConfigStore, adds
 * nothing for channel 42 and throws IllegalArgumentException for channel 101, leaving no dynamic
 * shortcut either way.
 */
package unnamed;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest {

    @Test
    public void channelsOneToHundredGetNoShortcutOthersBuildOne() {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);

        // 42 lies in the one-to-hundred range that the test name exempts, so the call returns
        // without an exception and adds nothing.
        ConfigStore.setCachedString("42");
        ShortcutHelper.addDesktopShortcut(app, null);
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());

        // any other channel builds the shortcut; its id is a hidden (empty) string, which
        // ShortcutInfo.Builder refuses
        ConfigStore.setCachedString("101");
        assertThrows(IllegalArgumentException.class, () -> ShortcutHelper.addDesktopShortcut(app, null));
        // The builder refuses the id before anything is published, so the list is still empty
        // after the throw.
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
    }
}
