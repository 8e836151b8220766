package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /** A page's content whose visible part loses the soft keyboard's height while it is up. */
    static class Content extends FrameLayout {
        int keyboard;

        Content(Context context) {
            super(context);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            super.getWindowVisibleDisplayFrame(outRect);
            outRect.bottom -= keyboard;
        }
    }

    /**
     * A full-screen web page: when the keyboard comes up the page's content shrinks to the part
     * that stays visible, and it gets the whole height back when the keyboard goes.
     */
    @Test
    public void keyboardResizeFitsTheContentAboveTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Content content = new Content(activity);
        activity.setContentView(content);
        KeyboardResizeHelper.assistActivity(activity, true);
        Rect screen = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screen);

        content.keyboard = screen.height() / 2;
        content.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(screen.height() - screen.height() / 2, content.getLayoutParams().height);

        content.keyboard = 0;
        content.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(screen.height(), content.getLayoutParams().height);
    }
}
