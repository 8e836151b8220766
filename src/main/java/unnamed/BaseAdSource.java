/*
 * Base class for one ad source's loaders. canLoad refuses to load before the source is ready,
 * loadFailStat records the last error code and message for reporting, and notifyShowFailed reports
 * a show failure to whichever listener type was given.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * 美数（bingomobi）广告加载器基类：保存SDK回调的平台错误，供加载失败时上报
 */
public abstract class BaseAdSource extends AdLoader {

    /**
     * 最近一次平台错误的错误码和信息
     */
    protected int errorCode;
    protected String errorMessage;

    public BaseAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * 广告源未初始化时不加载，直接按失败处理
     */
    protected boolean canLoad() {
        // A ready source returns true. Otherwise the failure is recorded with code -1 and the next
        // loader is started. When this returns false, the caller must stop, because loading has
        // already moved on.
        if (getSource() != null && getSource().isReady()) {
            return true;
        }
        loadFailStat(-1, "美数SDK未初始化");
        loadNext();
        return false;
    }

    protected void loadFailStat(int code, String message) {
        errorCode = code;
        errorMessage = message;
        // The code and message are stored first, then only the message goes to AdLoader's own
        // failure statistic.
        loadFailStat(message);
    }

    /**
     * 广告展示（渲染）失败的时候通知
     */
    protected void notifyShowFailed(int code, String message) {
        // For code 40001 and message timeout, the statistic reads "40001 timeout".
        showFailStat(code + " " + message);
        // An IAdListener2 receives the code and message, and a plain listener only the bare
        // callback. With no listener, only the statistic is recorded.
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }
}
