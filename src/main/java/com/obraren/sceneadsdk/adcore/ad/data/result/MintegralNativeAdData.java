/*
 * Adapts a Mintegral Campaign to NativeAd. Text and image fields are read from the campaign, while
 * registration hands the click views to the MBNativeHandler given at construction. The views and
 * group used are remembered so unRegisterView releases the same pair, and a second unregister does
 * nothing.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mintegral原生广告转换：曝光、点击由加载器注册的NativeListener回调
 */
public class MintegralNativeAdData extends NativeAd<Campaign> {

    /**
     * Fallback parent used when doRegister receives a null group.
     */
    private final ViewGroup container;
    private final MBNativeHandler nativeHandler;
    private Activity activity;
    /**
     * Kept from the last registration so unRegisterView passes the same views and group; both stay
     * null until a registration goes through.
     */
    private List<View> registeredViews;
    private ViewGroup registeredViewGroup;

    public MintegralNativeAdData(ViewGroup container, Campaign campaign, MBNativeHandler nativeHandler, IAdListener adListener) {
        super(campaign, adListener);
        this.container = container;
        this.nativeHandler = nativeHandler;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup viewGroup, @NonNull View view) {
        // A single view is wrapped in a one-item list and sent down the list path.
        doRegister(viewGroup, Collections.singletonList(view));
    }

    @Override
    protected void doRegister(@NonNull ViewGroup viewGroup, @NonNull List<View> clickViews) {
        // Without a handler or views nothing is registered and the remembered views stay as they
        // were.
        if (nativeHandler == null || clickViews == null || clickViews.isEmpty()) {
            return;
        }
        // Copies the list so later changes by the caller do not alter what unRegisterView
        // releases.
        registeredViews = new ArrayList<>(clickViews);
        // Falls back to the construction-time container when no group is passed.
        registeredViewGroup = viewGroup != null ? viewGroup : container;
        nativeHandler.registerView(registeredViewGroup, registeredViews, mNativeAdObj);
    }

    @Override
    public void unRegisterView() {
        // Unregisters only after a registration went through; clearing both fields turns a repeat
        // call into a no-op.
        if (nativeHandler != null && registeredViews != null) {
            nativeHandler.unregisterView(registeredViewGroup, registeredViews, mNativeAdObj);
            registeredViews = null;
            registeredViewGroup = null;
        }
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public String getSource() {
        // Source and title both come from the campaign's app name.
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAppDesc();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getAdCall();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once from the campaign's single image URL; later calls return the same cached
        // list.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            mImageUrlList.add(mNativeAdObj.getImageUrl());
        }
        return mImageUrlList;
    }
}
