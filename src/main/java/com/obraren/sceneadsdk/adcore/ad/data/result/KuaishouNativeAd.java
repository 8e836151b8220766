/*
 * Adapts a Kuaishou KsNativeAd to NativeAd, passing most metadata getters straight through to the
 * SDK object. Registration ends in the list overload of doRegister. It hands the views to
 * registerViewForInteraction and maps the SDK's click and show callbacks to notifyAdClick and
 * notifyAdShow.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.kuaishoucore.R;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 快手原生广告转换
 */

public class KuaishouNativeAd extends NativeAd<KsNativeAd>{

    public KuaishouNativeAd(KsNativeAd ksNativeAd,IAdListener adListener) {
        super(ksNativeAd, adListener);
    }


    /**
     * Wraps the single view in a one-element list for the list overload, but only when the
     * reflective lookup on NativeAd throws NoSuchMethodException. That lookup is for a (ViewGroup,
     * List) method whose name comes from StringDecryptor.
     */
    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View view) {
        boolean hasMethod = false;
        try {
            NativeAd.class.getDeclaredMethod(StringDecryptor.decrypt(""), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if(!hasMethod) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            List<View> objects = new ArrayList<>();
            objects.add(view);
            doRegister(container, objects);
        }
    }

    @Override
    public int getAdTag() {
        // Unlike the Tencent adapter's 0, the tag here is a drawable resource id from the Kuaishou
        // core module.
        return R.drawable.sceneadsdk_kuaishow_ks_ad_tag;

    }

    @Override
    public boolean isIsApp() {
        //下载类广告
        return mNativeAdObj.getInteractionType() == 1;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getAdSource();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    /**
     * Falls back to a default text from StringDecryptor when the SDK action description is null or
     * empty.
     */
    @Override
    public String getBtnText() {
        String actionDescription = mNativeAdObj.getActionDescription();
        return TextUtils.isEmpty(actionDescription) ? StringDecryptor.decrypt("") : actionDescription;
    }

    /**
     * Each call builds a new play config with sound disabled and requests a video view with the
     * application context; nothing is cached here.
     */
    @Override
    public View getAdvancedView() {
        KSAdVideoPlayConfigImpl playConfig = new KSAdVideoPlayConfigImpl();
        // 视频静音播放
        playConfig.setVideoSoundEnable(false);
        return mNativeAdObj.getVideoView(SceneAdSdk.getApplication(), playConfig);
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Computed once and cached; each KsImage contributes its URL in list order, and a null SDK
     * list leaves the result empty.
     */
    @Override
    public List<String> getImageUrlList() {
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<KsImage> imageList = mNativeAdObj.getImageList();

            if (imageList != null){
                for (KsImage ksImage : imageList) {
                    mImageUrlList.add(ksImage.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    public KsNativeAd getNativeAd() {
        return mNativeAdObj;
    }


    /**
     * Does nothing: the KsNativeAd is neither released nor unbound here.
     */
    @Override
    public void unRegisterView() {

    }

    /**
     * Registers only when the ad object exists and at least one click view is given; otherwise the
     * call is silently ignored.
     */
    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0){
            // A missing container comes from the first click view: the view itself if it is a
            // ViewGroup, else its parent cast to ViewGroup, else null.
            if (container == null){
                View view = clickViews.get(0);
                if (view instanceof ViewGroup){
                    container = (ViewGroup) view;
                }else if (view.getParent() != null){
                    container = (ViewGroup) view.getParent();
                }else {
                    container = null;
                }
            }
            mNativeAdObj.registerViewForInteraction(container,clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    notifyAdClick();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    notifyAdShow();
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                // Returns false without using the supplied click listener; the dialog show and
                // dismiss callbacks above are empty.
                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }
            });
        }
    }


}
