/*
 * Builds a JSON body of device attributes and POSTs it through SecurityNetRequest, then records
 * the app install time as an analytics event. postDeviceInfo gathers the install time, the web and
 * HTTP user agents, an optional location, and the developer-settings, USB-debug and VPN flags. The
 * caller's listeners receive the server reply. reportInstallTime compares against
 * lastReportedInstallTime, which starts from a SharedPreferences value and is written back, so the
 * event is sent again only when the install time changes across runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.net.NetUtil;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;
import com.obraren.step_obraren.StringDecryptor;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter extends BaseNetController {

    /**
     * Both fields are set at construction, so SceneAdSdk.getApplication() must already return the
     * application when an instance is created.
     */
    private SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decrypt(""));
    private long lastReportedInstallTime = prefs.getLong(StringDecryptor.decrypt(""));

    public DeviceInfoReporter(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getUrl(String keyUrl) {
        // Joins the SDK host, the function name from getFunName and the given path into the
        // request URL.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), keyUrl);
    }

    public void postDeviceInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecryptor.decrypt(""));

        try {
            JSONObject param = new JSONObject();

            // 安装时间
            long installTime = Machine.getInstallTime(mContext);
            param.put(StringDecryptor.decrypt(""), installTime);

            // UA信息
            String UA = Machine.getUserAgentWeb();
            String httpUA = Machine.getUserAgentHttp();
            // Each user agent is added only when non-empty and is URL-encoded with the
            // one-argument URLEncoder.encode, which uses the platform default charset.
            if (!TextUtils.isEmpty(UA)) {
                param.put(StringDecryptor.decrypt(""), URLEncoder.encode(UA));
            }
            if (!TextUtils.isEmpty(httpUA)) {
                param.put(StringDecryptor.decrypt(""), URLEncoder.encode(httpUA));
            }

            // 地址信息
            if (SceneAdSdk.getAdParams().isEnableLocationAttribution()) {
                // Location is read only when the host enabled location attribution, and sent only
                // when a non-null array comes back; indexes 0 and 1 go under two separate keys.
                double[] location = Machine.getLocation(mContext);
                if (location != null) {
                    param.put(StringDecryptor.decrypt(""), location[0]);
                    param.put(StringDecryptor.decrypt(""), location[1]);
                }
            }

            param.put(StringDecryptor.decrypt(""), Machine.isOpenDevelopmentSettings(mContext));
            param.put(StringDecryptor.decrypt(""), Machine.isOpenUsbDebug(mContext));
            param.put(StringDecryptor.decrypt(""), NetUtil.isVPN());

            SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url).Json(param).Success(listener)
                    .Fail(errorListener).Method(Request.Method.POST).build();

            request.request();

            // Runs right after request() returns, without waiting on or depending on the listener
            // outcome.
            reportInstallTime(installTime);

        } catch (Exception e) {
            // Failures while building or sending are only printed; this method does not call
            // either listener for them.
            e.printStackTrace();
        }
    }

    private void reportInstallTime(long installTime) {

        // Example: if prefs held 1000 and installTime is 1000, nothing is sent; with 2000, the
        // field and prefs become 2000 and one event is tracked.
        if (installTime == lastReportedInstallTime) {
            return;
        }

        // The cached value and prefs are updated before tracking, so a JSON failure below still
        // suppresses later attempts for the same install time.
        lastReportedInstallTime = installTime;
        prefs.putLong(StringDecryptor.decrypt(""), installTime);

        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(""), SceneAdSdk.getPrdid());
            // The tracked time is the install time formatted by DateFormatUtils.formatMillis,
            // alongside the product id from SceneAdSdk.
            properties.put(StringDecryptor.decrypt(""), DateFormatUtils.formatMillis(lastReportedInstallTime, null));
            SensorsDataManager.getInstance().trackWithProperties(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
