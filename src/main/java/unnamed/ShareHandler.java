/*
 * Turns a JSON share request into a system share-sheet launch: tryLaunch parses the text, checks
 * its type and its parameter object, and starts a chooser over an ACTION_SEND intent, returning
 * whether it launched.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 分享：把参数里的文字交给系统分享
 */
public class ShareHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String shareJson) {
        // Any exception, such as malformed JSON, lands in the catch and the method returns false.
        try {
            JSONObject jsonObject = new JSONObject(shareJson);
            String type = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            JSONObject params = jsonObject.optJSONObject(StringDecryptor.decryptStringAlt(""));
            // optString yields an empty string for a missing key and optJSONObject yields null, so
            // a request lacking either one falls through to false.
            if (!TextUtils.isEmpty(type) && type.equals(StringDecryptor.decryptStringAlt("")) && params != null) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType(StringDecryptor.decryptStringAlt(""));
                send.putExtra(Intent.EXTRA_TEXT, params.optString(StringDecryptor.decryptStringAlt("")));
                Intent chooser = Intent.createChooser(send, params.optString(StringDecryptor.decryptStringAlt("")));
                // NEW_TASK lets the chooser start when the context is not an Activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, chooser);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
