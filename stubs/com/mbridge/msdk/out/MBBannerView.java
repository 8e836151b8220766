/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

import adstub.StubAdView;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: a load fills it with the ad; once on screen it reports the impression. */
public class MBBannerView extends FrameLayout {

    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean allowShowCloseBtn;
    private boolean loaded;
    private boolean impressed;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * The interval is ignored, so a banner here never reloads by itself, whereas the Mintegral SDK
     * reloads a banner at this interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        startLoad(false, null);
    }

    public void loadFromBid(String bidToken) {
        startLoad(true, bidToken);
    }

    private void startLoad(boolean bid, String token) {
        StubAdView.runOnMain(() -> {
            if (listener == null) {
                return;
            }
            if (ids == null || StubAdView.isEmpty(ids.getUnitId())) {
                listener.onLoadFailed(ids, "unit id is empty");
            } else if (bid && StubAdView.isEmpty(token)) {
                listener.onLoadFailed(ids, "bid token is empty");
            } else {
                StubAdView ad = new StubAdView(getContext(), "Mintegral " + ids.getUnitId(),
                        () -> {
                            if (listener != null) {
                                listener.onClick(ids);
                            }
                        },
                        () -> {
                            if (listener != null) {
                                listener.onCloseBanner(ids);
                            }
                        });
                ad.findViewWithTag("close").setVisibility(allowShowCloseBtn ? VISIBLE : GONE);
                removeAllViews();
                addView(ad);
                loaded = true;
                listener.onLoadSuccessed(ids);
                reportImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (loaded && !impressed && isAttachedToWindow()) {
            impressed = true;
            StubAdView.runOnMain(() -> {
                if (listener != null) {
                    listener.onLogImpression(ids);
                }
            });
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
        removeAllViews();
    }
}
