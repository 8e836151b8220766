/*
 * Fetches item detail data by GET for a given jump detail type and routes the reply through this
 * class. onResponse passes the JSON to the listener stored by the latest requestItem call, then
 * saves its text in StringPrefStore, so the last non-empty reply stays stored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class ItemDetailController extends BaseNetController implements Response.Listener<JSONObject> {
    private final String tag = getClass().getSimpleName();

    /**
     * Each requestItem call overwrites this; if two requests overlap, both replies go to the newer
     * listener.
     */
    private Response.Listener<JSONObject> responseListener;

    public ItemDetailController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    /**
     * 请求数据，结果经本类回调并缓存
     */
    public void requestItem(int jumpDetailType, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        this.responseListener = responseListener;
        // The type number is appended after a separator string, so each jump detail type gets its
        // own URL.
        String fullUrl = getUrl(StringDecryptor.decryptStringAlt("")) + StringDecryptor.decryptStringAlt("") + jumpDetailType;
        try {
            JSONObject jsonObject = new JSONObject();
            requestBuilder().Url(fullUrl).Json(jsonObject).Success(this).Fail(errorListener).Method(Request.Method.GET).build().request();
        } catch (Exception e) {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        // The caller is notified before the store is written, so a listener that reads the store
        // right now still sees the previous value.
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
        // A null response gives an empty string, which skips the write and keeps the value already
        // stored.
        String jumpDetail = response != null ? response.toString() : "";
        if (!TextUtils.isEmpty(jumpDetail)) {
            StringPrefStore.getInstance(mContext).setValue(jumpDetail);
        }
    }
}
