package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRoll;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

@Deprecated
public final class QiyiRollAdWorker extends FailureAwareAdLoader implements IQYNative.RollAdListener {

    private IQyRoll rollAd;

    private View rollView;

    public QiyiRollAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        if (rollAd != null) {
            rollAd.destroy();
            rollAd = null;
        }
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        // 物料view尚未挂载时才加入容器
        if (rollView != null && rollView.getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(rollView);
            }
        }
    }

    @Override
    public void loadAfterInit() {
        QyAdSlot slot = QyAdSlot.newQyRollAdSlot()
                /**广告持续时间*/
                .adDuration(300)
                /**代码位Id*/
                .codeId(positionId).build();

        QySdk.getAdClient().createAdNative(context).loadRollAd(slot,QiyiRollAdWorker.this);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void onError(int errorCode) {
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorCode);
        onLoadFailed(errorCode, null);
    }

    @Override
    public void onRollAdLoad(IQyRoll ad) {
        /**错误处理*/
        if (ad == null) {
            onError(-1);
            return;
        }
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));

        /**获取广告*/
        rollAd = ad;
        /**监听广告交互*/
        rollAd.setRollInteractionListener(new IQyRoll.IRollAdInteractionListener() {
            @Override
            public void onAdSkipped() {
            }

            @Override
            public void onAdStart(int duration) {
            }

            @Override
            public void onAdComplete(int duration) {
            }

            @Override
            public void onAdError(int duration) {
            }

            @Override
            public void onAdClick(int duration, String url) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAllComplete() {
            }
        });

        //获取物料view
        rollView = rollAd.getRollView();

        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
