/*
 * Adapts a Sigmob NativeADData to the SDK's NativeAd: title, description, icon, button text and
 * images are read from the Sigmob object, registering views hands them to Sigmob's
 * bindViewForInteraction, and unRegisterView destroys the Sigmob object.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sigmob原生广告转换：绑定视图后，曝光、点击由Sigmob回调
 */
public class SigmobNativeAdData extends NativeAd<NativeADData> {

    public SigmobNativeAdData(Activity activity, AdLoader adLoader, NativeADData nativeADData, IAdListener adListener) {
        super(nativeADData, adListener);
    }

    @Override
    protected void doRegister(ViewGroup container, View view) {
        // Wrapping the single view in a one-element list sends both overloads through the same
        // binding.
        doRegister(container, Collections.singletonList(view));
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // With no container or no click views nothing is bound, so Sigmob never reports an
        // exposure or click for this ad.
        if (container == null || clickViews == null) {
            return;
        }
        mNativeAdObj.bindViewForInteraction(container, clickViews, new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(WindAdError error) {
                // Binding errors are only logged; the ad listener hears nothing about them.
                LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + error.getMessage());
            }
        });
    }

    @Override
    public void unRegisterView() {
        // Releases the wrapped Sigmob ad through its destroy call rather than only unbinding the
        // views.
        mNativeAdObj.destroy();
    }

    /**
     * Fixed values for every Sigmob ad: tag 0, not an app download, and no custom advanced view.
     */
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
        return StringDecryptor.decryptStringAlt("");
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
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getCTAText();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        // Copies Sigmob's list on the first call and caches it, so later calls return the same
        // list and any change a caller makes to it stays.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>(mNativeAdObj.getImageUrlList());
        }
        return mImageUrlList;
    }
}
