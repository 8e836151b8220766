/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import adsdkstub.StubAdServer;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int price = StubAdServer.NO_PRICE;
    private int refresh;
    private Integer winPrice;
    private Integer lossPrice;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> loadParams, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        StubAdServer.track(activity);
    }

    /**
     * This interval is only stored in this stub and never read, so the banner never reloads
     * itself; in the SDK a nonzero interval makes it refresh.
     */
    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void loadAD() {
        StubAdServer.post(() -> {
            String error = StubAdServer.error(posId);
            if (error != null) {
                listener.onNoAD(new AdError(5004, error));
                return;
            }
            price = StubAdServer.price(posId);
            removeAllViews();
            android.view.View ad = StubAdServer.placeholder(getContext(), posId);
            ad.setOnClickListener(v -> listener.onADClicked());
            addView(StubAdServer.closable(getContext(), ad, listener::onADClosed));
            listener.onADReceive();
            StubAdServer.whenAttached(this, listener::onADExposure);
        });
    }

    public int getECPM() {
        return price;
    }

    public String getECPMLevel() {
        return price == StubAdServer.NO_PRICE ? null : String.valueOf(price / 100.0);
    }

    /**
     * Win and loss prices are only recorded here, while the SDK reports them back for bidding.
     */
    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winner) {
        lossPrice = price;
    }

    public void destroy() {
        removeAllViews();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
