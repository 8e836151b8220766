package com.quavafen.stepaward.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.quavafen.stepaward.AppStart;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.TestServer;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import unnamed.CoinChangeDialog;
import unnamed.UserPrefs;


@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The server's tab id 3 is the Mine page. Its view set-up parses a hidden (empty) colour for
     * its tip text: it throws there (the code has no guard).
     * A tap on its tab loads the user through the page's presenter from the server, then throws
     * where the page reads its interstitial flag: that flag's hidden (empty) key is the one under
     * which the main screen cached its tab list (a string). The answer still comes: the page shows
     * the coins, and as it is the first load, no rise is shown. A second tap loads the user again;
     * as it is the tab shown, the rise in coins shows the coin-change dialog
     * (unnamed/CoinChangeDialog); its flying coin asks for the window service under a hidden (empty)
     * name, gets none and throws, so the coin never flies and the dialog's end listener is never heard.
     */
    @Test
    public void mineTabLoadsTheUserFromTheServerAndShowsTheCoinRise() throws Exception {
        try (TestServer server = TestServer.start(RuntimeEnvironment.getApplication(),
                TestServer.ok("[{\"desc\":\"tab\",\"index\":0,\"type\":1,\"id\":3,\"title\":\"Mine\"}]"))) {
            // the answer may come while the main screen is still being set up
            assertThrows(IndexOutOfBoundsException.class, () -> {
                AppStart.launch();
                TestServer.awaitMain(() -> false);
            });
            FragmentActivity main = null;
            for (Stage stage : Stage.values()) {
                for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                    if (activity instanceof MainActivity) {
                        main = (MainActivity) activity;
                    }
                }
            }
            MineFragment mine = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MineFragment) {
                    mine = (MineFragment) fragment;
                }
            }
            assertTrue(mine != null);
            // the status bar's place keeps no height when the platform hides it (not -1, which fills the page)
            assertEquals(0, mine.getView().findViewById(R.id.bar_status_bar).getLayoutParams().height);

            server.setBody(TestServer.ok("{\"coin\":12345,\"signCount\":1}"));
            View mineTab = ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(0);
            ClassCastException flag = assertThrows(ClassCastException.class, mineTab::performClick);
            assertTrue(Arrays.stream(flag.getStackTrace()).anyMatch(frame ->
                    frame.getClassName().equals(UserPrefs.class.getName()) && frame.getMethodName().equals("isFlagF")));
            TextView coin = mine.getView().findViewById(R.id.tv_coin);
            TestServer.awaitMain(() -> "12345".equals(coin.getText().toString()));
            // the first load claims no rise (the coins were not known before)
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof CoinChangeDialog));

            server.setBody(TestServer.ok("{\"coin\":12400,\"signCount\":1}"));
            assertThrows(ClassCastException.class, mineTab::performClick);
            NullPointerException noWindow = assertThrows(NullPointerException.class, () -> TestServer.awaitMain(() -> false));
            assertEquals(CoinChangeDialog.class.getName(), noWindow.getStackTrace()[0].getClassName());
            // the main screen's guide-reward dialog may come up too: take the coin-change one
            Dialog change = ShadowDialog.getShownDialogs().stream()
                    .filter(shown -> shown instanceof CoinChangeDialog).findFirst().orElseThrow();
            assertEquals("55", ((TextView) change.findViewById(R.id.tv_coin)).getText().toString());
            assertTrue(change.isShowing());
            // it closes itself after two seconds
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(change.isShowing());
        }
    }
}
