/*
 * Loads and shows a Sigmob splash ad once this source is chosen. onWinnerReady needs a non-null
 * activity, builds a WindSplashAdRequest for positionId with a fetch delay taken from the stratify
 * waiting time, and only loads the ad. doShow later displays it in the banner container from
 * params, but only when the SDK reports it ready. Load results and user events are forwarded to
 * adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringCipher;

public class SigmobSplashLoader extends SigmobBaseAdLoader
{
    private WindSplashAD splashAd;

    public SigmobSplashLoader(Context context, AdSource loadAdSource, PositionConfigBean.PositionConfigItem adPlan, IAdListener adListener, AdWorkerParams params, String AD_LOG_TAG)
    {
        super(context, loadAdSource, adPlan, adListener, params, AD_LOG_TAG);
    }


    @Override
    protected void onWinnerReady()
    {
        // Without an activity the splash cannot be created, so the load fails over to the next
        // source and is recorded; in debug mode a toast also shows the scene ad id and the reason.
        if(activity == null)
        {
            String reason = StringCipher.decryptStringAlt("");
            LogUtils.logi(AD_LOG_TAG, reason);
            loadNext();
            loadFailStat(reason);

            if (SceneAdSdk.getAdParams().isDebug()){
                Toast.makeText(context, StringCipher.decryptStringAlt("")+ sceneAdId + " " + reason, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Only the position id is given; the two other request arguments are null.
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(positionId, null, null);
        splashAdRequest.setDisableAutoHideAd(false);
        // The best-waiting value is divided by 1000 with integer truncation, so 3500 becomes 3 and
        // 999 becomes 0.
        splashAdRequest.setFetchDelay((int) (mStatisticsAdBean.getStratifyBestWaiting() / 1000L));
        splashAd = new WindSplashAD(activity, splashAdRequest, new WindSplashADListener()
        {
            @Override
            public void onSplashAdClicked()
            {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                if (adListener!=null){adListener.onAdClicked();}
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError windAdError, String s)
            {
                // Fallback message, kept when the SDK passes a null error.
                String errorMsg = StringCipher.decryptStringAlt("");
                if(windAdError != null)
                {
                    errorMsg = windAdError.getErrorCode() + StringCipher.decryptStringAlt("") + windAdError.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt("") + errorMsg);
                loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onSplashAdSuccessLoad()
            {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                if (adListener!=null){adListener.onAdLoaded();}
            }

            @Override
            public void onSplashAdSuccessPresent()
            {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                if (adListener!=null){adListener.onAdShowed();}
            }

            @Override
            public void onSplashClosed()
            {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decryptStringAlt(""));
                // Closing reports reward finished, then closed.
                if (adListener!=null){adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        });

        // Only loads; nothing is displayed until doShow calls showAd.
        splashAd.loadAdOnly();
    }

    @Override
    protected AdSourceType getAdSourceType()
    {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void doShow(Activity activity)
    {
        // The ad goes into params.getBannerContainer() only when it exists and the SDK reports it
        // ready; otherwise the call does nothing.
        if(splashAd != null && splashAd.isReady())
        {
            splashAd.showAd(params.getBannerContainer());
        }
    }
}
