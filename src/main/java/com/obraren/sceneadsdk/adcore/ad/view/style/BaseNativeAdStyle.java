/*
 * Builds a vertical block with a title, a description, an optional advanced view and a button,
 * adds it to the given container, and registers it with the ad. Subclasses call super.render and
 * then restyle btnView. destroy() takes the block back out of the container.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * 基础原生广告样式：标题、描述、视频/大图视图与按钮，整块可点击
 */
public class BaseNativeAdStyle implements INativeAdRender {

    protected final Context context;
    protected final ViewGroup container;
    protected LinearLayout adView;
    protected TextView btnView;

    public BaseNativeAdStyle(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(nativeAd.getTitle());
        adView.addView(title);
        TextView desc = new TextView(context);
        desc.setText(nativeAd.getDescription());
        adView.addView(desc);
        View advancedView = nativeAd.getAdvancedView();
        // A view that already has a parent cannot be added (Android throws). Such a view is left
        // out, and the block is shown without it.
        if (advancedView != null && advancedView.getParent() == null) {
            adView.addView(advancedView);
        }
        // Kept in a field so that subclasses can style the button after render returns.
        btnView = new TextView(context);
        btnView.setText(nativeAd.getBtnText());
        adView.addView(btnView);
        // The block is added to the container before registerView, which receives both the
        // container and the block.
        container.addView(adView);
        nativeAd.registerView(container, adView);
    }

    @Override
    public ViewGroup getAdContainer() {
        return container;
    }

    public void destroy() {
        // Removes the block only while it is still a child of this container.
        if (adView != null && adView.getParent() == container) {
            container.removeView(adView);
        }
        // Set to null so a second destroy() does nothing.
        adView = null;
    }
}
