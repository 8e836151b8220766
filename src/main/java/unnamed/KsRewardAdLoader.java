/*
 * Base loader for the com.kwad SDK that adds two things to AdLoader. The first is a KsScene
 * builder for the position, carrying reward-callback extra data. The second is the statistics fill
 * step, which takes whatever getAdvertisersInformation returns as an AdInfo and copies its app
 * name, developer, package and description into mStatisticsAdBean. A missing or unreadable AdInfo
 * leaves the bean untouched.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 快手广告Loader基类
 */
public abstract class KsRewardAdLoader extends AdLoader {
    public KsRewardAdLoader(Context context, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adPlatform) {
        super(context, adConfig, positionConfigItem, adListener, params, adPlatform);
    }

    /**
     * 创建带奖励回调参数的场景
     */
    KsScene.Builder createSceneBuilder() {
        //创建场景，传入广告位ID
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        //服务端回调验证相关
        Map<String, String> extraData = new HashMap<>();
        // The user id and extra data come from the AdLoader helpers makeRewardCallbackUserid and
        // makeRewardCallbackExtraData; both entries reach the SDK only through
        // rewardCallbackExtraData below.
        extraData.put(StringDecryptor.decryptStringAlt(""), makeRewardCallbackUserid());
        extraData.put(StringDecryptor.decryptStringAlt(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(extraData);

        // Returned unbuilt so callers can add their own settings; the constructor above needs
        // positionId to hold a decimal long, otherwise Long.parseLong throws
        // NumberFormatException.
        return builder;
    }

    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            // A result that is not an AdInfo throws ClassCastException; it is caught below,
            // logged, and the statistics bean is left unchanged, just as for a null result.
            adInfo = (AdInfo) getAdvertisersInformation();

            if(adInfo == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null , StringDecryptor.decryptStringAlt(""));
            return;
        }

        if(adInfo.adBaseInfo != null) {
            //设置广告有关参数
            if(!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                // Developer and package names are copied only when appName is present; otherwise
                // productName stands in as the app name and those two fields are not set.
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            }else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }

            // The description is copied whichever name branch ran, as long as adBaseInfo exists.
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }
}
