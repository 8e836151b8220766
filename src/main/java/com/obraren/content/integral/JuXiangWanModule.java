/*
 * Wraps the TooMeeManager SDK as a content module that reports back through a JuXiangWanListener.
 * setShowModule and setListener come first. nativeInit refuses to run until a label is chosen,
 * then picks IMEI or OAID by Android version and checks permissions before building an identifier
 * string for TooMeeManager.init. startSdk stores the scene config, checks the place id and token,
 * and passes the inherited checkInit gate. It then opens the SDK, records an "open_page" statistic
 * and calls onSuccess; any failed check calls onError instead.
 */
package com.obraren.content.integral;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.toomee.mengplus.manager.TooMeeManager;
import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentParams;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IJuXiangWanSceneModule;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;

public final class JuXiangWanModule extends BaseContentModule implements IJuXiangWanSceneModule {

    private static final String TAG = "content_JuXiangWan";

    private SceneConfig sceneConfig;
    private JuXiangWanLabel label;
    private JuXiangWanListener listener;

    /**
     * Builds pipe-separated "key,value" pairs and sends them with the place id, Android id and
     * token. The IMEI goes under the key android_id, and each id pair is added only when
     * non-empty. "show,<label>" always comes last with no trailing pipe. For example, an empty
     * IMEI, OAID "X" and label L give "oaid,X|show,L". Both label and sceneConfig must be set, and
     * in this class only startSdk assigns sceneConfig.
     */
    private void initTooMee(String imei, String oaid) {

        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(imei)) {
            stringBuffer.append("android_id").append(",").append(imei).append("|");
        }
        if (!TextUtils.isEmpty(oaid)) {
            stringBuffer.append("oaid").append(",").append(oaid).append("|");
        }

        stringBuffer.append("show").append(",").append(label.toString());

        ContentLog.e(TAG, "getJxwMid " + sceneConfig.getPlaceId());
        ContentLog.e(TAG, "resource_id " + Machine.getAndroidId(mApplication));
        // Logs only whether the token is set, not its value.
        ContentLog.e(TAG, "getjxwToken " + (TextUtils.isEmpty(getKeyConfig().getJuxiangwanToken()) ? "empty" : "set"));
        ContentLog.e(TAG, "stringBuffer " + stringBuffer.toString());

        TooMeeManager.init(mApplication, sceneConfig.getPlaceId(), Machine.getAndroidId(mApplication), getKeyConfig().getJuxiangwanToken(), stringBuffer.toString(), null);
    }

    private ContentKeyConfig getKeyConfig() {
        return mContentParams.getContentKeyConfig();
    }

    @Override
    public boolean nativeInit(Application application, ContentParams params) {

        // Without a label, initTooMee would fail on label.toString(), so init is refused here.
        if (label == null) {
            ContentLog.e(TAG, "请选择设置展示标签");
            return false;
        }

        // Below Android 6.0 there is no runtime permission check, so the IMEI is passed straight
        // through.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ContentLog.e(TAG, "6.0以下的设备，不需要获取权限，默认获取");
            initTooMee(Machine.getIMEI(application), null);
            return true;
        }

        //存储读写
        int permissionWrite = ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Every path on 6.0 and above needs storage write permission before any identifier is
        // read.
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            ContentLog.e(TAG, "请先获取手机存储权限");
            return false;
        }

        // On Android 10 and above only the OAID is sent, and an empty OAID fails init rather than
        // falling back to the IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //安卓10及以上使用OAID
            String oaid = SceneAdSdk.getDeviceIds().getOaid();
            ContentLog.e(TAG, "安卓10.0设备，获取OAID " + oaid);

            if (TextUtils.isEmpty(oaid)) {
                ContentLog.e(TAG, "安卓10.0设备，获取OAID 失败");
                return false;
            } else {
                initTooMee(null, oaid);
                return true;

            }


        } else {  //手机识别码

            // Between 6.0 and 9 the IMEI needs READ_PHONE_STATE as well.
            int permissionReadPhoneState = ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE);
            if (permissionReadPhoneState != PackageManager.PERMISSION_GRANTED) {
                ContentLog.e(TAG, "请先获取手机设备标识权限");
                return false;
            }

            initTooMee(Machine.getIMEI(application), null);
            return true;

        }

    }

    @Override
    public void setListener(JuXiangWanListener listener) {
        this.listener = listener;
    }

    @Override
    public void setShowModule(JuXiangWanLabel label) {
        this.label = label;
        // The "all" label is swapped for the combined label, so the show value sent to TooMee is
        // never "all" itself.
        if (label == JuXiangWanLabel.all) {
            this.label = JuXiangWanLabel.isfast_ispuzzle_isfish_ismobile;
        }
    }

    @Override
    public void startSdk(Activity context, SceneConfig config) {
        sceneConfig = config;

        // The listener must already be set, because every outcome below reports through it.
        if (sceneConfig == null || TextUtils.isEmpty(config.getPlaceId())) {
            listener.onError("资源位 mid参数异常，请检查后端参数是否正常配置");
            return;
        }
        
        // The token must be non-empty before checkInit is even tried, so a missing token reports
        // its own error.
        if (null != mContentParams && null != getKeyConfig() && !TextUtils.isEmpty(getKeyConfig().getJuxiangwanToken())) {
            if (checkInit()) {
                TooMeeManager.start(context);
                ContentStatistics.newRequest("open_page")
                        .config(config)
                        .request();
                listener.onSuccess();
            } else {
                listener.onError("聚享玩初始化失败，详细错误，请看日志");
            }
        } else {
            listener.onError("参数异常，请设置聚享玩Token参数");
        }
    }

    @Override
    public String codeName() {
        // Matches VERSION_NAME in ContentBuildConfig.
        return "2.1.9.1";
    }

    @Override
    public int getCode() {
        // Matches VERSION_CODE in ContentBuildConfig.
        return 219;
    }
}
