/*
 * Base loader that turns a numeric failure type and an optional message into one failure text,
 * records it through loadFailStat, then calls loadNext. The constructor sets AD_LOG_TAG to a fixed
 * prefix followed by sceneAdId. Both failure methods are final, so every subclass reports failures
 * through the same path.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

public abstract class FailureAwareAdLoader extends AdLoader {
    public FailureAwareAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adSourceId, IAdListener baseAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, adSourceId, baseAdListener, adWorkerParams, sceneAdId);
        // 初始化日志Tag
        AD_LOG_TAG = StringDecryptor.decryptStringAlt("") + this.sceneAdId;
    }

    //============================封装错误信息获取============================
    public final void onLoadFailed(int type, @Nullable String message) {
        // A caller's message is kept; a null or empty one is replaced by a fixed text chosen by
        // type.
        String errorMessage = buildFailMessage(type, message);

        // The stat text is the type, a fixed string, then the message, so type 3 with no message
        // reports 3 joined to the fixed text for case 3.
        loadFailStat(type + StringDecryptor.decryptStringAlt("") + errorMessage);

        // The failure is recorded before loadNext is called.
        loadNext();
    }


    /**
     * 构建加载错误信息
     */
    public final String buildFailMessage(int type, @Nullable String message) {
        // Types 1 through 6 each get their own fixed text, and any other type, including 0 or a
        // negative one, gets the default text. A non-empty message is returned unchanged whatever
        // the type.
        if (TextUtils.isEmpty(message)) {
            switch (type) {
                case 1:
                    message = StringDecryptor.decryptStringAlt("");
                    break;
                case 2:
                    message = StringDecryptor.decryptStringAlt("");
                    break;
                case 3:
                    message = StringDecryptor.decryptStringAlt("");
                    break;
                case 4:
                    message = StringDecryptor.decryptStringAlt("");
                    break;
                case 5:
                    message = StringDecryptor.decryptStringAlt("");
                    break;
                case 6:
                    message = StringDecryptor.decryptStringAlt("");
                    break;
                default:
                    message = StringDecryptor.decryptStringAlt("");
                    break;
            }
        }

        return message;
    }
}
