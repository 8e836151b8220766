/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adsdkstub.StubAdServer;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
        StubAdServer.track(context);
    }

    public void loadData(int count) {
        StubAdServer.post(() -> {
            String error = StubAdServer.error(posId);
            if (error != null) {
                listener.onNoAD(new AdError(5004, error));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new Data(posId, StubAdServer.price(posId)));
            }
            listener.onADLoaded(ads);
        });
    }

    private static class Data implements NativeUnifiedADData {
        private final String posId;
        private final int price;
        private NativeADEventListener eventListener;
        private boolean exposed;

        Data(String posId, int price) {
            this.posId = posId;
            this.price = price;
        }

        @Override
        public int getECPM() {
            return price;
        }

        @Override
        public String getECPMLevel() {
            return price == StubAdServer.NO_PRICE ? null : String.valueOf(price / 100.0);
        }

        /**
         * The title and description are both a fixed text built from posId, and the image getters
         * give null or an empty list. The SDK returns the ad's own material.
         */
        @Override
        public String getTitle() {
            return "ad: " + posId;
        }

        @Override
        public String getDesc() {
            return "ad: " + posId;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public List<String> getImgList() {
            return Collections.emptyList();
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
            return null;
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
            StubAdServer.whenAttached(container, () -> {
                if (eventListener != null && !exposed) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            });
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        /**
         * The video option and media listener are ignored, so no video callbacks ever fire in this
         * stub, unlike the SDK.
         */
        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
            mediaView.addView(StubAdServer.placeholder(mediaView.getContext(), posId));
        }

        /**
         * This is empty in this stub; the SDK reports the bidding result.
         */
        @Override
        public void sendWinNotification(int price) {
        }

        @Override
        public void sendLossNotification(int price, int reason, String winner) {
        }

        @Override
        public void destroy() {
            eventListener = null;
        }
    }
}
