/*
 * Loads and shows one feed ad through KsAdSDK, reusing the scene setup inherited from
 * KsRewardAdLoader. loadAfterInit requests a single ad sized to the banner container and keeps the
 * first result. It wires that ad's click, show and dislike callbacks to the SDK listener and
 * records its eCPM. doShow later adds the ad view to the banner container. On an SDK error or an
 * empty result, the loader moves on with loadNext and records the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdLoader extends KsRewardAdLoader {


    /**
     * 快手信息流广告
     */
    private KsFeedAd feedAd;

    public KsFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Skips when nothing has loaded or when the feed view is already attached to a parent,
        // since adding a view that already has a parent would throw.
        if (feedAd == null || activity == null
                || feedAd.getFeedView(activity).getParent() != null) {
            return;
        }

        if (params == null || params.getBannerContainer() == null) {
            return;
        }

        // Passes the stored price back to the SDK in the units the SDK reports, the inverse of the
        // division in onFeedAdLoad: a stored 1.5 becomes 150.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            this.feedAd.setBidEcpm((int)(curADSourceEcpmPrice * 100));
        }
        params.getBannerContainer().addView(feedAd.getFeedView(activity));
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the feed ad object by reflection; a missing field or failed
        // access propagates as the declared Throwable.
        Field field = feedAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        field.setAccessible(true);
        return (AdInfo) field.get(feedAd);
    }

    @Override
    protected void loadAfterInit() {
        KsScene.Builder builder = createSceneBuilder();
        //加载信息流广告
        builder.adNum(1);
        if (params != null && params.getBannerContainer() != null) {
            int containerWidth = params.getBannerContainer().getWidth();
            // A width of 0 usually means the container has not been laid out yet, so in that case
            // the SDK's default width is kept.
            if (containerWidth != 0) {
                builder.width(containerWidth);
            }
        }

        KsScene scene = builder.build();

        //请求信息流广告
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            /**
             * 加载错误时回调
             *
             * @param code code
             * @param msg  错误信息
             */
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + code + StringDecryptor.decryptStringAlt("") + msg);
                // Both error paths hand off to the next loader in the chain and then record the
                // failure reason.
                loadNext();
                loadFailStat(code + StringDecryptor.decryptStringAlt("") + msg);
            }

            /**
             * 加载完成时回调
             *
             * @param list 信息流广告的结果列表
             */
            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));

                // Only the first ad is used because the scene asks for one; a null list, an empty
                // list or a null first item is treated as a load failure.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    //加载下一个加载者
                    loadNext();
                    loadFailStat(StringDecryptor.decryptStringAlt(""));
                    return;
                }

                //赋值
                feedAd = list.get(0);
                //设置是否关闭视频播放时的声音
                feedAd.setVideoSoundEnable(false);

                //设置广告展示监听器
                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onDislikeClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });

                if(feedAd.getECPM() > 0){
                    // Dividing by 100.00 keeps the fraction, so an SDK eCPM of 150 is stored as
                    // 1.5; a zero or negative value leaves the price unset.
                    setCurADSourceEcpmPrice((double)(feedAd.getECPM()/100.00));
                }

                //加载成功
                if (adListener != null) {
                    // Success is reported only after the ad, its listener and its price are set,
                    // so doShow can use all of them.
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that this loader supplies its own eCPM, which is read in onFeedAdLoad.
        return true;
    }
}
