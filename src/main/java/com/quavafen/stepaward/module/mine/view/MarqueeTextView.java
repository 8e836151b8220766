/*
 * A single-line text view whose overflowing text scrolls as a marquee. Callers start and stop the
 * scrolling with resumeScroll and pauseScroll.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls while resumed.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A TextView marquee only runs while the view is selected, so toggling selection starts and
     * stops it.
     */
    public void resumeScroll() {
        setSelected(true);
    }

    public void pauseScroll() {
        setSelected(false);
    }
}
