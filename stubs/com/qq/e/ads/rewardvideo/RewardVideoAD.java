/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.AbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adsdkstub.StubAdServer;

public class RewardVideoAD extends AbstractAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions verificationOptions;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    /**
     * volumeOn and token are ignored here; in the SDK volumeOn sets whether the video starts with
     * sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        super(posId, token);
        this.context = context;
        this.listener = listener;
        StubAdServer.track(context);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    public void loadAD() {
        fetch(error -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = StubAdServer.showFullScreen(context, posId, new StubAdServer.Screen() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onComplete() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                if (verificationOptions != null) {
                    // transId here carries the verification user id, while the SDK gives its own
                    // transaction id.
                    reward.put("transId", verificationOptions.getUserId());
                }
                listener.onReward(reward);
            }

            @Override
            public void onClose() {
                listener.onADClose();
            }
        });
        if (!shown) {
            listener.onError(new AdError(4014, "no activity to show on"));
        }
    }
}
