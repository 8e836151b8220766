package com.obraren.sceneadsdk.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for numbers that change, such as the coin balance.
 */
public class TickerView extends AppCompatTextView {

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
