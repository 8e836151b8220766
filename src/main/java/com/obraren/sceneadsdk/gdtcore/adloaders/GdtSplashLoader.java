/*
 * Splash variant of GdtLoader7: when the caller's params supply a banner container, the render is
 * wrapped in a SplashStyle built on it, otherwise the parent's wrapping is kept. At most one
 * SplashStyle is kept alive here; it is destroyed when replaced and again in destroy.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.SplashStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class GdtSplashLoader extends GdtLoader7 {

    /**
     * The style last returned by wrapperRender, owned by this loader until replaced or destroyed.
     */
    private SplashStyle splashStyle;

    public GdtSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // params may be null, which is treated like a missing container.
        ViewGroup container = this.params == null ? null : this.params.getBannerContainer();
        // 没有提供容器时，使用父类的渲染
        if (container == null) {
            return super.wrapperRender(render);
        }
        SplashStyle style = new SplashStyle(application, container);
        // Destroying the old style first means repeated wrapperRender calls never leave more than
        // one SplashStyle alive.
        if (splashStyle != null) {
            splashStyle.destroy();
        }
        splashStyle = style;
        return style;
    }
}
