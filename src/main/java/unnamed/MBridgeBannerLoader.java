/*
 * Loads and shows a banner through the MBridge SDK. onWinnerReady builds an MBBannerView sized to
 * the container's width, attaches its listener, and loads either directly or from bidToken. doShow
 * adds the view to params' banner container, and pause, resume and destroy pass the lifecycle on
 * to the view. The loadSucceeded and loadFailed flags ensure that at most one failure is passed
 * on, and only if no load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;

public class MBridgeBannerLoader extends ActivityAdLoader {
    private MBBannerView bannerView;
    /**
     * Together with loadFailed, this is set from the listener and decides whether a failure
     * callback still counts.
     */
    private boolean loadSucceeded;
    private boolean loadFailed;


    public MBridgeBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adSourceId, IAdListener baseAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, adSourceId, baseAdListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // The view is removed from whatever parent holds it before it is released, so no container
        // keeps a released banner.
        super.destroy();

        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }

            bannerView.release();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (bannerView != null) {
            // The view is added only if it has no parent yet; a banner already attached stays
            // where it is, and with no params or no container nothing is shown.
            if (bannerView.getParent() == null && params != null) {
                if (params.getBannerContainer() != null) {
                    // The SDK receives the current activity through a WeakReference, which does
                    // not keep it alive.
                    MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
                    params.getBannerContainer().addView(bannerView);
                }
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    /**
     * @return 是否支持加载
     */
    @Override
    public boolean isSupportCache() {
        // Caching is reported as supported only when a bid token exists.
        return bidToken != null;
    }

    /**
     * @return 是否支持预加载
     */
    @Override
    public boolean isSupportPreLoad() {
        // Preloading follows the same rule: true only when bidToken is non-null.
        return bidToken != null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (bannerView != null) {
            bannerView.onResume();
        }
    }

    @Override
    protected void onWinnerReady() {
        // Defaults to 320 when there is no container or its inner width is 0 or less, as before
        // layout; otherwise the inner pixel width, for example 1080 minus 24 padding on each side
        // giving 1032, is converted to dip.
        int bannerWidth = 320;

        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int adWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (adWidth > 0) {
                bannerWidth = PxUtils.px2dip(adWidth);
            }
        }

        bannerView = new MBBannerView(context);
        // The height of 45 matches the 45 dp layout height set below.
        BannerSize bannerSize = new BannerSize(5, bannerWidth, 45);
        bannerView.init(bannerSize, portionId, portionId2);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PxUtils.dip2px(45)));
        bannerView.setRefreshTime(15);
        //控制是否展示关闭按钮
        bannerView.setAllowShowCloseBtn(true);

        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // A successful load clears mIsClick and mIsNotifyShowEvent, so the new banner's
                // click and show are handled afresh.
                loadSucceeded = true;
                mIsClick = false;
                mIsNotifyShowEvent = false;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorMsg);
                // Only the first failure before any success goes on to loadNext and the stat;
                // later failures, or failures after a success, are only logged.
                if (!loadSucceeded && !loadFailed) {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorMsg);

                    loadNext();
                    loadFailStat(errorMsg);

                    loadFailed = true;
                }
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // onPreloadComplete runs on each impression, after adListener has been told of the
                // show.
                onPreloadComplete();
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        // A null or empty bidToken means a plain load; otherwise the banner loads from the bid.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView.load();
        } else {
            //bid广告
            bannerView.loadFromBid(bidToken);
        }
    }
}
