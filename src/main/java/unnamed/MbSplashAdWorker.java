package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;

public class MbSplashAdWorker extends ActivityAdLoader {

    private MBSplashHandler splashHandler;

    public MbSplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (params == null || params.getBannerContainer() == null) {
            return;
        }

        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

        if (TextUtils.isEmpty(bidToken)) {
            splashHandler.show(params.getBannerContainer());
            return;
        }

        splashHandler.show(params.getBannerContainer(), bidToken);

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashHandler != null) {
            splashHandler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashHandler != null) {
            splashHandler.onResume();
        }
    }

    @Override
    protected void onWinnerReady() {
        if (activity == null) {
            String logMsg = StringDecryptor.decryptStringAlt("");
            LogUtils.logi(AD_LOG_TAG, logMsg);
            loadNext();

            loadFailStat(logMsg);

            if (SceneAdSdk.isDebug()) {
                Toast.makeText(context, StringDecryptor.decryptStringAlt("") + sceneAdId + " " + logMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        splashHandler = new MBSplashHandler(activity, portionId, portionId2, false, 5);

        //设置开屏加载超时时间
        splashHandler.setLoadTimeOut(8);

        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                //切换到下一个广告位
                loadNext();

                String logMsg = i + StringDecryptor.decryptStringAlt("") + s;
                loadFailStat(logMsg);
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }
        });

        splashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                onPreloadComplete();
            }

            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String s) {
                notifyAdShowFailed(-1, s);
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int i) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + i);
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long l) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + l);
            }
        });

        if (TextUtils.isEmpty(bidToken)) {
            splashHandler.preLoad();
            return;
        }

        splashHandler.preLoadByToken(bidToken);
    }
}
