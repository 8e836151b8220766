/*
 * Handles a launch request given as JSON: it reads a launch type and a parameter object. For one
 * specific type, it calls a static method, found by reflection, with the current Activity and two
 * strings from the parameters. A context that is not an Activity is logged and sent to statistics
 * instead, and still counts as handled. Any parse or reflection failure returns false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反射调用处理器
 *
 */
public class ReflectActionHandler extends BaseLaunchHandler {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        try {
            JSONObject launchObject = new JSONObject(launchParams);
            String launchType = launchObject.optString(StringDecryptor.decryptStringAlt(""));
            JSONObject jsonObject = launchObject.optJSONObject(StringDecryptor.decryptStringAlt(""));
            // A missing launch type returns false without logging.
            if (TextUtils.isEmpty(launchType)) {
                return false;
            }

            if (launchType.equals(StringDecryptor.decryptStringAlt(""))) {
                // Returns true below, so the request counts as handled even though nothing was
                // invoked; the statistics event carries the logged message.
                if (!(context instanceof Activity)) {
                    String msg = StringDecryptor.decryptStringAlt("");
                    LogUtils.loge(null, msg);
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                        object.put(StringDecryptor.decryptStringAlt(""), msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), object);
                    return true;
                }
                // jsonObject is null when the parameter object is absent; the resulting
                // NullPointerException is caught below and gives false.
                String firstArgument = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
                String secondArgument = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
                // 通过反射调用静态方法 (Activity, String, String)
                Class<?> targetClass = Class.forName(StringDecryptor.decryptStringAlt(""));
                Method targetMethod = targetClass.getDeclaredMethod(StringDecryptor.decryptStringAlt(""),
                        Activity.class, String.class, String.class);
                // The method is looked up among declared methods and made accessible so that a
                // non-public static method can be called; the null receiver in invoke relies on it
                // being static.
                targetMethod.setAccessible(true);
                targetMethod.invoke(null, (Activity) context, firstArgument, secondArgument);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a missing class gets an extra error log; every other failure just prints the
            // stack trace.
            if (e instanceof ClassNotFoundException) {
                LogUtils.loge(null, StringDecryptor.decryptStringAlt(""));
            }
        }
        // Also reached when the launch type is not the one handled here.
        return false;
    }
}
