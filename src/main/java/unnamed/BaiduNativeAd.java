/*
 * Adapts a Baidu NativeResponse to the SDK's NativeAd type, exposing its title, description, icon,
 * images, logo and button text. It also wires view registration to Baidu's interaction callbacks,
 * which forward exposure and clicks to notifyAdShow and notifyAdClick. Registering a single view
 * is routed into list registration unless a method is found on NativeAd by reflection. The video
 * player view is built lazily and cached in nativeView.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {

    private final Context context;
    protected XNativeView nativeView;

    public BaiduNativeAd(Context context, NativeResponse mNativeAdObj, IAdListener adListener) {
        super(mNativeAdObj, adListener);
        this.context = context;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View advertiserView) {
        // If the reflective lookup throws, this stays false and the single view is wrapped in a
        // one-item list for the list overload below. When the method is found, nothing is
        // registered here.
        boolean existsCustomMethod = false;

        // Only fall back to the list-based registration when NativeAd lacks the looked-up method
        try {
            NativeAd.class.getDeclaredMethod(
                    StringDecryptor.decryptStringAlt(""), ViewGroup.class, List.class);
            existsCustomMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (!existsCustomMethod) {
            LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));

            List<View> advertiserViews = new ArrayList<>();
            advertiserViews.add(advertiserView);
            doRegister(container, advertiserViews);
        }
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + mNativeAdObj.getBaiduLogoUrl());
        return mNativeAdObj.getBaiduLogoUrl();
    }

    /**
     * Returns null unless the response has a non-empty video URL and a positive duration.
     * Otherwise the first call builds and renders an XNativeView with a 1dp grey-on-black progress
     * bar, and later calls return that same view.
     */
    @Override
    public View getAdvancedView() {

        // Only video ads get a player view
        if (TextUtils.isEmpty(mNativeAdObj.getVideoUrl())
                || mNativeAdObj.getDuration() <= 0) {
            LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
        } else {

            if (nativeView == null) {

                nativeView = new XNativeView(context);
                nativeView.setShowProgress(true);
                nativeView.setProgressBarColor(0xff888888);
                nativeView.setProgressBackgroundColor(0xff000000);
                nativeView.setProgressHeightInDp(1);
                nativeView.setNativeItem(mNativeAdObj);
                nativeView.render();
            }

            return nativeView;
        }


        return null;
    }

    /**
     * Built once and cached in mImageUrlList. A single image URL wins; only when it is empty are
     * the multi-picture URLs used. With neither, the list stays empty rather than null.
     */
    @Override
    public List<String> getImageUrlList() {

        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null
                    && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    /**
     * Picks the download label for app ads and the detail label otherwise, resolved through the
     * SDK application's resources.
     */
    @Override
    public String getBtnText() {
        int id = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return SceneAdSdk.getApplication().getResources().getString(id);
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public boolean isIsApp() {
        // Action type 2 counts as an app ad, which selects the download button text.
        return mNativeAdObj.getAdActionType() == 2;
    }

    /**
     * With a null container, the first advertiser view is used if it is a ViewGroup, otherwise its
     * parent. That same container is given to Baidu and later passed to recordImpression. Nothing
     * is registered for a null response or an empty list.
     */
    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull final List<View> advertiserViews) {
        if (mNativeAdObj != null && advertiserViews != null && advertiserViews.size() > 0) {
            if (container == null) {
                View view = advertiserViews.get(0);
                if (view instanceof ViewGroup) {
                    container = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    container = (ViewGroup) view.getParent();
                } else {
                    container = null;
                }
            }
            final View exposureView = container;
            mNativeAdObj.registerViewForInteraction(container, advertiserViews, advertiserViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));

                    // On exposure the impression is recorded against the container before the base
                    // class is told the ad showed. A union click only logs.
                    mNativeAdObj.recordImpression(exposureView);
                    notifyAdShow();
                }

                @Override
                public void onADExposureFailed(int i) {

                }

                @Override
                public void onAdClick() {
                    LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));
                    notifyAdClick();
                }

                @Override
                public void onAdUnionClick() {
                    LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));

                }

                @Override
                public void onADStatusChanged() {
                    LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));
                }

            });
        }
    }

}
