package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Walks the app on a phone of 360 by 740 dp from the launcher by touch: each tab of the main
 * screen, then the control that each tab shows. Each control must lie whole on the screen, with
 * a size, and answer a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void everyTabAndItsControlIsShownAndAnswersATouch() throws Exception {
        try (TestServer server = TestServer.start(RuntimeEnvironment.getApplication(), TestServer.ok(
                "[{\"desc\":\"tab\",\"index\":0,\"type\":1,\"id\":7,\"title\":\"Steps\"},"
                        + "{\"desc\":\"tab\",\"index\":1,\"type\":1,\"id\":8,\"title\":\"Setting\"},"
                        + "{\"desc\":\"tab\",\"index\":2,\"type\":1,\"id\":19,\"title\":\"Video\"},"
                        + "{\"desc\":\"tab\",\"index\":3,\"type\":1,\"id\":6,\"title\":\"Wheel\"}]"))) {
            List<Activity> screens = AppStart.launch();
            Activity main = screens.get(screens.size() - 1);
            ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
            TestServer.awaitMain(() -> tabBar.getChildCount() == 4);

            touch(tabBar.getChildAt(1));
            assertTrue(tabBar.getChildAt(1).isSelected());
            int before = server.requests();
            touch(main.findViewById(R.id.tv_logout));
            TestServer.awaitMain(() -> ShadowToast.getLatestToast() != null);
            assertTrue(server.requests() > before);

            touch(tabBar.getChildAt(2));
            assertTrue(tabBar.getChildAt(2).isSelected());
            // the ad stand-in's video fails to load: the retry covers the tab
            assertOnScreen(main.findViewById(R.id.loadFailView));

            touch(tabBar.getChildAt(3));
            assertEquals(WheelActivity1.class.getName(), Shadows.shadowOf(main).getNextStartedActivity()
                    .getComponent().getClassName());

            touch(tabBar.getChildAt(0));
            assertTrue(tabBar.getChildAt(0).isSelected());
            assertOnScreen(main.findViewById(R.id.tv_tab_title));
        }
    }

    /** A touch at the view's centre, given to its window as a finger would, after the view is checked. */
    private static void touch(View view) throws InterruptedException {
        assertOnScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestServer.awaitMain(() -> true);
    }

    /** Shown, with a size, and whole on the screen. */
    private static void assertOnScreen(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect visible = new Rect();
        assertTrue(view + " is off the screen", view.getGlobalVisibleRect(visible)
                && visible.width() == view.getWidth() && visible.height() == view.getHeight());
    }
}
