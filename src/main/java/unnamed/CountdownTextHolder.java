/*
 * Base for Renderer implementations that hold a countdown TextView through a WeakReference, so the
 * holder does not keep the view alive.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class CountdownTextHolder implements Renderer {
    private WeakReference<TextView> mCountdownTvRef;

    public CountdownTextHolder(TextView textView) {
        if (textView != null) {
            mCountdownTvRef = new WeakReference<>(textView);
        }
    }

    /**
     * Returns null both when no view was given and when it has been collected, so subclasses must
     * check before use.
     */
    protected TextView getTextView() {
        return mCountdownTvRef == null ? null : mCountdownTvRef.get();
    }
}
