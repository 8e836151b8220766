/*
 * Parses customerData as JSON and checks one decrypted field against a fixed decrypted value. On a
 * match, it starts a fixed activity class in a new task and returns true. A missing or different
 * value, or bad JSON, returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 打开页面
 */
public class LaunchSchemeHandler extends BaseLaunchHandler
{

    @Override
    public boolean tryLaunch(Context context, String customerData)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(customerData);
            String jumpDestNation = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            if (!TextUtils.isEmpty(jumpDestNation) && jumpDestNation.equals(StringDecryptor.decryptStringAlt("")))
            {
                Intent intent = new Intent();
                intent.setClassName(context, StringDecryptor.decryptStringAlt(""));
                // NEW_TASK is needed because the context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }
}
