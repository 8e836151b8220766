/*
 * Base for the Baidu ad loaders. It turns the eCPM string reported by a Baidu ad object into a
 * price and keeps the outcome in one field. Later it maps that outcome to the reason each subclass
 * passes to biddingFail when it loses bidding. It also routes show failures to whichever listener
 * interface is attached.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 百度基础加载器
 */
abstract class BaiduBaseLoader extends AdLoader {

    /**
     * 非法数值
     */
    private static final double ECPM_PARSE_ERROR = -2;

    /**
     * 不可用
     */
    private static final double ECPM_NOT_AVAILABLE = -1;

    /**
     * 尚未设置ECPM
     */
    private static final double ECPM_UNSET = Double.MIN_VALUE;

    /**
     * Written only by parseEcpm and read by getBiddingFailReason, so the reason always reflects
     * the last parse, or this marker if no parse has run.
     */
    private double ecpm = ECPM_UNSET;

    public BaiduBaseLoader(Context context, AdSource adSource,
                           PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    /**
     * 获取竞败原因
     *
     * @return 竞败原因
     */
    final String getBiddingFailReason(){
        String reason;
        // A parse error (-2) and any real price both fall through to the last branch, so they
        // share one reason.
        if (ecpm == ECPM_NOT_AVAILABLE) {
            reason = StringDecryptor.decrypt("HwcD");
        } else if (ecpm == ECPM_UNSET) {
            if (isBiddingSource()) {
                reason = StringDecryptor.decrypt("HAcC");
            } else {
                reason = StringDecryptor.decrypt("FAcC");
            }
        } else {
            reason = StringDecryptor.decrypt("HwcB");
        }
        return reason;
    }

    protected void notifyShowFailed(int errorCode, String errorMsg) {
        if (adListener != null) {
            // Only IAdListener2 receives the code and message; a plain IAdListener gets the
            // no-argument call and both are dropped.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * 是否竞价广告
     *
     * @return 是否竞价广告
     */
    final boolean isBiddingSource() {
        // True only when the inherited property field equals 5; the subclasses parse the eCPM on
        // load only in that case.
        return property == 5;
    }

    /**
     * 获取ECPM
     *
     * @return ecpm
     */
    final double parseEcpm(@Nullable String ecpmStr) {
        if (ecpmStr == null || ecpmStr.isEmpty()) {
            ecpm = ECPM_NOT_AVAILABLE;
        } else {
            try {
                // The reported value is divided by 100, so "1500" becomes 15.0, while a
                // non-numeric string such as "abc" throws and -2 is stored instead.
                ecpm = Double.parseDouble(ecpmStr);
                ecpm = ecpm / 100;
            } catch (Exception e) {
                ecpm = ECPM_PARSE_ERROR;
            }
        }
        return ecpm;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
