package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.quavafen.stepaward.R;

/**
 * Shown when content fails to load: a tap asks the listener to load again (and hide this view).
 */
public class LoadFailView extends AppCompatTextView {

    private Runnable onRefreshListener;

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.load_fail_retry);
        setOnClickListener(v -> {
            if (onRefreshListener != null) {
                onRefreshListener.run();
            }
        });
    }

    public void setOnRefreshListener(Runnable listener) {
        this.onRefreshListener = listener;
    }

    public void hide() {
        setVisibility(GONE);
    }
}
