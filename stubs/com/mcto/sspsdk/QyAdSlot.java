/*
 * Stand-in for the iQiyi ad SDK (SSP SDK), com.mcto.sspsdk (no public artifact): only the
 * members that the app's iQiyi loaders call. No network: loads answer on the main looper.
 */
package com.mcto.sspsdk;

/** What one ad request asks for. */
public class QyAdSlot {

    private String codeId;
    private int rewardVideoAdOrientation;
    private boolean mute;
    private QyBannerStyle bannerStyle;
    private boolean supportNegativeFeedback;
    private int adDuration;
    private boolean supportPreRequest;
    private int splashLogo;
    private int timeout;

    private QyAdSlot() {
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    public static Builder newQyRollAdSlot() {
        return new Builder();
    }

    public static Builder newQySplashAdSlot() {
        return new Builder();
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public int getSplashLogo() {
        return splashLogo;
    }

    public static class Builder {

        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder rewardVideoAdOrientation(int orientation) {
            slot.rewardVideoAdOrientation = orientation;
            return this;
        }

        public Builder isMute(boolean mute) {
            slot.mute = mute;
            return this;
        }

        public Builder bannerStyle(QyBannerStyle style) {
            slot.bannerStyle = style;
            return this;
        }

        public Builder supportNegativeFeedback(boolean support) {
            slot.supportNegativeFeedback = support;
            return this;
        }

        public Builder adDuration(int seconds) {
            slot.adDuration = seconds;
            return this;
        }

        public Builder supportPreRequest(boolean support) {
            slot.supportPreRequest = support;
            return this;
        }

        public Builder splashLogo(int drawableRes) {
            slot.splashLogo = drawableRes;
            return this;
        }

        public Builder timeout(int millis) {
            slot.timeout = millis;
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
