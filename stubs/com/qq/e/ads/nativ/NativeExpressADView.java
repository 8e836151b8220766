/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import adsdkstub.StubAdServer;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final int price;
    private final NativeExpressAD.NativeExpressADListener listener;
    private Integer winPrice;
    private Integer lossPrice;

    NativeExpressADView(Context context, String posId, int price, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.price = price;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return price;
            }

            @Override
            public String getECPMLevel() {
                return price == StubAdServer.NO_PRICE ? null : String.valueOf(price / 100.0);
            }
        };
    }

    /**
     * Rendering in this stub always succeeds, so onRenderFail is never called, unlike the SDK.
     */
    public void render() {
        removeAllViews();
        View ad = StubAdServer.placeholder(getContext(), posId);
        ad.setOnClickListener(v -> listener.onADClicked(this));
        addView(StubAdServer.closable(getContext(), ad, () -> listener.onADClosed(this)));
        StubAdServer.post(() -> listener.onRenderSuccess(this));
        StubAdServer.whenAttached(this, () -> listener.onADExposure(this));
    }

    /**
     * Win and loss prices are only recorded here, whereas the SDK reports them back for bidding.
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
