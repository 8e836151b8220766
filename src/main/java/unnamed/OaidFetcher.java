/*
 * Fetches the device OAID through the cn.shuzilm Main SDK and reports it through OaidCallback,
 * with a 3-second timeout. fetchOaid posts a timeout runnable on the main looper and initialises
 * the SDK. After 200 ms it asks for the id on a global worker thread. The SDK listener cancels the
 * timeout and reports either the id or ERROR_UNKNOWN. onTimeout reports ERROR_TIMEOUT and clears
 * callback, so a later result reaches no one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

public class OaidFetcher {
    /**
     * 获取oaid错误，错误码未知
     */
    public static final int ERROR_UNKNOWN = -1;
    /**
     * 获取oaid错误，错误码超时
     */
    public static final int ERROR_TIMEOUT = 500;
    /**
     * oaid回调接口
     */
    public interface OaidCallback {
        /**
         * 成功回调
         * @param oaid Open Anonymous Device Identifier
         */
        void OnOAIDAvalid(@NonNull String oaid);

        /**
         * 失败回调
         * @param errno 错误号，存在超时和未知错误两种错误
         */
        void OnError(int errno);
    }

    /**
     * Set to null by onTimeout; both result paths check it before reporting.
     */
    private OaidCallback callback;
    private Handler handler;
    private Runnable timeoutRunnable;

    private static final long TIMEOUT_MS = 3000; // 超时，单位毫秒
    public static final int FETCH_DELAY_MS = 200; // 线程延迟时间，单位毫秒


    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * 超时消息
     */
    private void onTimeout() {
        // 已回调
        if (callback == null) {
            return;
        }

        callback.OnError(ERROR_TIMEOUT);
        LogUtils.loge(null, StringDecryptor.decryptStringAlt(""));
        callback = null;
    }

    /**
     * 获取oaid，结果通过回调通知
     * @param context
     */
    public void fetchOaid(final Context context, String prodid) {
        // Each call replaces handler and timeoutRunnable, so the listener can cancel only the
        // latest call's timeout.
        handler = new Handler(Looper.getMainLooper());
        // 设置超时消息
        timeoutRunnable = () -> onTimeout();
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);

        Main.init(context, prodid);
        Main.setConfig(StringDecryptor.decryptStringAlt(""),StringDecryptor.decryptStringAlt(""));
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {

                    @Override
                    public void handler(String s) {
                        // 删除超时消息
                        if(handler != null){
                            // Fields are reset after cancelling, so a second listener result skips
                            // this block.
                            handler.removeCallbacks(timeoutRunnable);
                            timeoutRunnable = null;
                            handler = null;
                        }

                        // An empty id, or one equal to any of three rejected values, is reported
                        // as ERROR_UNKNOWN.
                        if (TextUtils.isEmpty(s) || StringDecryptor.decryptStringAlt("").equals(s) || StringDecryptor.decryptStringAlt("").equals(s) || StringDecryptor.decryptStringAlt("").equals(s)) {
                            LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + s);

                            if (callback != null) {
                             callback.OnError(ERROR_UNKNOWN);}

                        } else {
                            LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + s);

                            if (callback != null) {
                                callback.OnOAIDAvalid(s);
                            }
                        }
                    }
                });
            }
        }, FETCH_DELAY_MS);
    }

}
