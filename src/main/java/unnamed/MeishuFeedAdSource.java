/*
 * Feed ad source that requests ads through the Meishu RecyclerAdLoader, keeps the first item
 * returned, and wraps it in a BingomobiRecyclerAd stored as nativeAdData. Load, exposure and error
 * callbacks are relayed to adListener. loadAfterInit starts the request, and onAdReady fills
 * recyclerAdData and nativeAdData. doShow, isVideo and destroy then use those fields, so doShow
 * depends on a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

import java.util.List;

public class MeishuFeedAdSource extends BaseAdSource { //feed数据

    private RecyclerAdLoader recyclerAdLoader;
    private RecyclerAdData recyclerAdData;

    public MeishuFeedAdSource(Context context, AdSource model, PositionConfigBean.PositionConfigItem posItem, IAdListener listener, AdWorkerParams params, String codeID) {
        super(context, model, posItem, listener, params, codeID);
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy() runs before the loader and the loaded item are released. Either may
        // still be null if no load happened.
        if (recyclerAdLoader != null) {
            recyclerAdLoader.destroy();
        }
        if (recyclerAdData != null) {
            recyclerAdData.destroy();
        }
    }

    /**
     * nativeAdData must already hold the BingomobiRecyclerAd created in onAdReady. The activity is
     * handed to it before rendering.
     */
    @Override
    public void doShow(Activity activity) {
        ((BingomobiRecyclerAd) nativeAdData).setActivity(activity);
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isVideo() {
        // Returns false until onAdReady has stored an item. After that, it compares the item's
        // pattern type with 2.
        if (recyclerAdData != null) {
            return recyclerAdData.getAdPatternType() == 2;
        }
        return false;
    }

    @Override
    public void loadAfterInit() {
        if (!canLoad()) {
            return;
        }
        RecyclerAdListener recyclerAdListener = new RecyclerAdListener() {
            @Override
            public void onAdReady(List<RecyclerAdData> list) {
                // An empty result moves on to the next source through loadNext, then records the
                // failure.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat("美数加载广告数据为null");
                    return;
                }
                recyclerAdData = list.get(0);
                nativeAdData = new BingomobiRecyclerAd(recyclerAdData, adListener);
                // An empty eCPM string counts as 0.0 and leaves the price unset. A positive value
                // is divided by 100, so "250" sets 2.5.
                double eCPM = Double.valueOf(TextUtils.isEmpty(recyclerAdLoader.eCPM()) ? "0.0" : recyclerAdLoader.eCPM());
                if (eCPM > 0) {
                    setCurADSourceEcpmPrice(eCPM / 100);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoaded(List<RecyclerAdData> list) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdError() {
                // errorCode and errorMessage are set in onAdPlatformError, so this report carries
                // the current load's details only if that callback fired first.
                loadNext();
                loadFailStat(errorCode, String.format("美数信息流广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                // The SDK passes the message first and then the code, while notifyShowFailed takes
                // the code first.
                notifyShowFailed(i, s);
            }
        };
        recyclerAdLoader = new RecyclerAdLoader(context, positionId, 1, recyclerAdListener);
        recyclerAdLoader.loadAd();
    }

}
