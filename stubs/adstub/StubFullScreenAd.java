/*
 * Part of the ad SDK stand-ins (Mintegral, Sigmob, Meishu, iQiyi), no SDK class: the load/show
 * cycle of a full-screen or splash ad.
 */
package adstub;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A load fails without a unit id (or, for a bid load, without a bid token); a show puts a
 * placeholder up, reports it shown, plays the "video" to its end, and reports clicks and the close.
 */
public abstract class StubFullScreenAd {

    protected final String unitId;
    private final String label;
    private boolean ready;
    private boolean completed;

    protected StubFullScreenAd(String label, String unitId) {
        this.label = label;
        this.unitId = unitId;
    }

    protected void startLoad(boolean bid, String token) {
        StubAdView.runOnMain(() -> {
            if (StubAdView.isEmpty(unitId)) {
                onLoadFailed("unit id is empty");
            } else if (bid && StubAdView.isEmpty(token)) {
                onLoadFailed("bid token is empty");
            } else {
                ready = true;
                onLoaded();
            }
        });
    }

    protected boolean ready() {
        return ready;
    }

    /** Shows over the activity, or in the container if given. */
    protected void startShow(Activity activity, ViewGroup container) {
        if (!ready) {
            onShowFailed("ad is not ready");
            return;
        }
        if (container == null && activity == null) {
            onShowFailed("no activity to show the ad on");
            return;
        }
        ready = false;
        StubAdView view = new StubAdView(container != null ? container.getContext() : activity,
                label + " " + unitId, this::onClicked, () -> onClosed(completed));
        if (container != null) {
            container.addView(view);
        } else if (!view.showFullScreen(activity)) {
            onShowFailed("no activity to show the ad on");
            return;
        }
        StubAdView.runOnMain(this::onShown);
        StubAdView.runOnMain(() -> {
            completed = true;
            onCompleted();
        });
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(String message);

    protected abstract void onShown();

    protected abstract void onShowFailed(String message);

    protected abstract void onClicked();

    protected void onCompleted() {
    }

    protected abstract void onClosed(boolean completeView);
}
