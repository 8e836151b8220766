/*
 * Wraps a Tencent unified native ad (NativeUnifiedADData) as a NativeAd, reading title, icon,
 * images and the app flag from the SDK object in mNativeAdObj. Registration goes through the list
 * overload of doRegister. It binds the SDK to a NativeAdContainer, routes exposure and click
 * callbacks to notifyAdShow and notifyAdClick, and reports errors to StatisticsManager. For a
 * video ad, getAdvancedView must run before registration, because only a MediaView it created gets
 * bound at the end of doRegister.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 腾讯优量汇原生广告事件回调
 */
public class GdtNativeAd extends NativeAd<NativeUnifiedADData> {
    //点击区域大小
    private static final int clickViewSize = PxUtils.dip2px(15);
    /**
     * Created lazily by getAdvancedView and reused, so the view placed in the layout is the same
     * one later passed to bindMediaView; it stays null for other ad patterns.
     */
    private MediaView mediaView;

    /**
     * These three values are used only to label the error statistics sent from onADError.
     */
    private final String sceneId;
    private final String adPosition;
    private final String adSourceName;

    public GdtNativeAd(NativeUnifiedADData nativeADDataRef, String sceneId, String adPosition, String adName, IAdListener adListener) {
        super(nativeADDataRef, adListener);
        this.sceneId = sceneId;
        this.adPosition = adPosition;
        this.adSourceName = adName;
    }

    /**
     * Looks up, by reflection on NativeAd, a declared (ViewGroup, List) method whose name comes
     * from StringDecryptor. The single view is wrapped in a one-element list and passed to the
     * list overload only when that lookup throws NoSuchMethodException; otherwise nothing else
     * happens here.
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

        if (!hasMethod) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            List<View> objects = new ArrayList<>();
            objects.add(view);
            doRegister(container, objects);
        }
    }

    @Override
    public int getAdTag() {
        return 0; //没有广告标签 gdt_ad_tag
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    /**
     * Uses the MIIT app name when that info exists and the name is non-empty, else the ad title;
     * getSource returns the plain title in every case.
     */
    @Override
    public String getTitle() {
        if (mNativeAdObj.getAppMiitInfo() != null && !StringUtil.isEmpty(mNativeAdObj.getAppMiitInfo().getAppName())) {
            return mNativeAdObj.getAppMiitInfo().getAppName();
        } else {
            return mNativeAdObj.getTitle();
        }
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getBtnText() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Only pattern type 2 yields a view, built with the application context; any other type
     * returns null, so no media is bound during registration.
     */
    @Override
    public View getAdvancedView() {
        //视频类型广告
        if (mNativeAdObj.getAdPatternType() == 2) {
            if (mediaView == null) {
                mediaView = new MediaView(SceneAdSdk.getApplication());
            }
            return mediaView;
        }
        return null;
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Built once and cached. When the SDK image list is null or empty, the single getImgUrl value
     * is added, so the list holds one element, possibly null, rather than none.
     */
    @Override
    public List<String> getImageUrlList() {
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<String> imgList = mNativeAdObj.getImgList();

            if (imgList == null || imgList.isEmpty()) {
                mImageUrlList.add(mNativeAdObj.getImgUrl());
            } else {
                mImageUrlList.addAll(imgList);
            }
        }
        return mImageUrlList;
    }

    /**
     * Any exception thrown by destroy is swallowed, so unregistering never throws to the caller.
     */
    @Override
    public void unRegisterView() {
        if (mNativeAdObj != null) {
            try {
                mNativeAdObj.destroy();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 向上查找点击区域外部的容器
     */
    private NativeAdContainer findAdContainer(ViewGroup container) {
        // Index 0 tests the direct parent and index 5 the sixth ancestor, so at most six levels
        // are checked before returning null; reaching a null parent stops the walk early.
        ViewParent parent = container.getParent();
        for (int i = 0; i <= 5; i++) {
            if (parent instanceof NativeAdContainer) {
                return (NativeAdContainer) parent;
            }
            if (parent == null) {
                break;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Uses an existing NativeAdContainer ancestor with the caller's click views when one is found.
     * Otherwise it adds a full-size container (-1 means MATCH_PARENT) holding a clickViewSize
     * proxy view and binds the SDK to that proxy alone.
     */
    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        if (container == null && clickViews != null && clickViews.size() > 0) {
            return;
        }
        Context context = container.getContext();

        //广告点击区域外部的容器
        NativeAdContainer adContainer = findAdContainer(container);
        List<View> bindViews;
        //不存在时，添加特殊点击按钮
        if (adContainer == null) {
            adContainer = new NativeAdContainer(context);
            container.addView(adContainer, -1, -1);
            //特殊点击按钮
            View clickView = new View(context);
            bindViews = new ArrayList<>();
            bindViews.add(clickView);
            adContainer.addView(clickView, clickViewSize, clickViewSize);
            //设置广告可点击
            View finalClickView = clickView;
            // Only the first click view is wired: its clicks call performClick on the proxy, which
            // the SDK is bound to, then record the click with Sensors Data; further click views
            // get no listener on this path.
            clickViews.get(0).setOnClickListener(v -> {
                //点击特殊点击按钮
                finalClickView.performClick();
                //神策点击统计
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            bindViews = clickViews;
        }

        LogUtils.logi(null, StringDecryptor.decrypt("") + clickViews.size());
        mNativeAdObj.bindAdToView(context, adContainer, null, bindViews);

        //设置广告展示和点击监听器
        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(AdError error) {
                // Joins the error code and message with a separator and passes 1 as the first
                // statistics argument.
                String ss = error.getErrorCode() + StringDecryptor.decrypt("") + error.getErrorMsg();
                //广告展示错误统计
                StatisticsManager.getIns(SceneAdSdk.getApplication())
                        .doAdErrorStat(1, sceneId, adPosition,
                                adSourceName, ss);
            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // Non-null only if getAdvancedView ran earlier for a video ad; autoplay is muted with
        // policy 0 and every media callback is empty.
        if (mediaView != null) {
            mNativeAdObj.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(true)
                            .setAutoPlayPolicy(0)
                            .build(),
                    new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {

                        }

                        @Override
                        public void onVideoLoading() {

                        }

                        @Override
                        public void onVideoReady() {

                        }

                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoResume() {

                        }

                        @Override
                        public void onVideoCompleted() {

                        }

                        @Override
                        public void onVideoError(AdError adError) {

                        }

                        @Override
                        public void onVideoStop() {

                        }

                        @Override
                        public void onVideoClicked() {

                        }

                        @Override
                        public void onVideoLoaded(int i) {

                        }
                    });
        }
    }
}
