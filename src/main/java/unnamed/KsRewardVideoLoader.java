/*
 * Loads and shows a full-screen video ad from the Kuaishou SDK for a slot reported as a reward
 * video. loadAfterInit asks KsAdSDK's load manager for ads, keeps the first one in
 * fullScreenVideoAd, records its eCPM, and reports success or moves on with loadNext. doShow later
 * reads that same field to attach event callbacks and play the ad. Loading must therefore finish
 * before showing, and getAdvertisersInformation also reads the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringCipher;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoLoader extends KsBaseAdLoader
{
    private KsFullScreenVideoAd   fullScreenVideoAd;//快手的全屏视频对象
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener;


    public KsRewardVideoLoader(Context context, AdSource loadAdSource, PositionConfigBean.PositionConfigItem adPlan,
                               IAdListener adListener, AdWorkerParams params, String AD_LOG_TAG)
    {
        super(context, loadAdSource, adPlan, adListener, params, AD_LOG_TAG);

    }

    /**
     * Builds the request from createSceneBuilder; results arrive through the anonymous listener,
     * which sets fullScreenVideoAd and the price that doShow later uses.
     */
    @Override
    protected void loadAfterInit()
    {
            /**
             * 通过快手的 KsLoadManager （KsAdSDK.getLoadManager()） 加载全屏视频广告数据
             */
            KsAdSDK.getLoadManager().loadFullScreenVideoAd( createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener()
            {

                @Override
                public void onError(int code, String msg)
                {

                    LogUtils.loge(AD_LOG_TAG, StringCipher.decryptStringAlt("") + code + StringCipher.decryptStringAlt("") + msg);
                    //失败
                    loadNext();
                    loadFailStat(code + StringCipher.decryptStringAlt("") + msg);

                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List< KsFullScreenVideoAd> adList)
                {
                    LogUtils.loge(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                    //成功


                    if(adList != null && adList.size() > 0 && adList.get(0) != null)
                    {

                        // Only the first ad of the list is kept; any others are ignored.
                        fullScreenVideoAd = adList.get(0);
                        // A zero or negative eCPM leaves the current price untouched; a positive
                        // one is divided by 100, so 1234 is stored as 12.34.
                        if (fullScreenVideoAd.getECPM()>0){
                            setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM()/100.0);
                        }

                        if(adListener != null)
                        {
                            adListener.onAdLoaded();
                        }
                    }
                    else
                    {
                        // A null list, an empty list or a null first element counts as a failure
                        // and falls through to the next source.
                        loadNext();
                        loadFailStat(StringCipher.decryptStringAlt(""));
                    }

                }

                @Override
                public void onRequestResult(int adNumber)
                {

                }
            });
        }


    /**
     * Always true, marking this loader as one whose eCPM price is taken from the loaded ad.
     */
    @Override
    public boolean isSupportCalculateECPM()
    {
        return true;
    }


    @Override
    protected AdSourceType getAdSourceType()
    {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doShow(Activity activity)
    {
       // Nothing is shown, and no callback fires, if no ad was loaded, the ad reports it is not
       // enabled, or activity is null.
       if(fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable())
       {
           if(activity != null)
           {
               // Playback is set to portrait, since showLandscape is false.
               KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
               // The stored price is multiplied back by 100 and cast to int, which drops any
               // fraction: 12.34 gives 1234, and 12.345 also gives 1234.
               if(curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0){
                   fullScreenVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
               }
               // Callbacks are attached just before showing, so playback events of this show reach
               // adListener.
               fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener()
               {
                   @Override
                   public void onAdClicked()
                   {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                       if (adListener!=null){adListener.onAdClicked();}

                   }

                   @Override
                   public void onPageDismiss()
                   {

                       LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                       // Closing the page reports reward finished and then closed, in that order,
                       // whether or not the video played to the end.
                       if (adListener!=null){adListener.onRewardFinish();adListener.onAdClosed();}

                   }

                   @Override
                   public void onSkippedVideo()
                   {
                       LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                       if(adListener!=null)
                       {
                          adListener.onSkippedVideo();
                       }
                   }

                   @Override
                   public void onVideoPlayEnd()
                   {

                       LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                       if (adListener!=null){adListener.onVideoFinish();}

                   }

                   @Override
                   public void onVideoPlayError(int code, int extra)
                   {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt("") + code + StringCipher.decryptStringAlt("") + extra);
                        // A play error is recorded as a show failure and reported to the listener;
                        // nothing is retried.
                        showFailStat(code + StringCipher.decryptStringAlt("") + extra);
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }

                   }

                   @Override
                   public void onVideoPlayStart()
                   {
                       LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                       if(adListener!=null) adListener.onAdShowed();

                   }
               });

               fullScreenVideoAd.showFullScreenVideoAd(activity, config);
           }
       }
    }
    /**
     * Reads a private field of the stored ad by reflection, using a field name from StringCipher,
     * and casts it to AdInfo. getDeclaredField looks only at the runtime class itself, not its
     * superclasses. Calling this before a successful load throws NullPointerException; a missing
     * field or another type throws, and the error passes to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable
    {
        Field adInfoField = fullScreenVideoAd.getClass().getDeclaredField(StringCipher.decryptStringAlt(""));
        adInfoField.setAccessible(true);
        return (AdInfo) adInfoField.get(fullScreenVideoAd);
    }
}
