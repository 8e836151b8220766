/*
 * Renders Sigmob native ads through the SDK's NativeAdRenderWrapper, holding the ad data the
 * loader built so rendering uses it in place of whatever ad the caller passes.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAdRenderWrapper;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/**
 * Sigmob原生广告的渲染样式：渲染加载器自己的广告数据
 */
public class SigmobNativeAdRenderWrapper extends NativeAdRenderWrapper {

    private final SigmobNativeAdData nativeAdData;

    public SigmobNativeAdRenderWrapper(INativeAdRender render, SigmobNativeAdData nativeAdData) {
        super(render);
        this.nativeAdData = nativeAdData;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        // A null stored ad falls back to the passed one.
        super.render(nativeAdData != null ? nativeAdData : nativeAd);
    }
}
