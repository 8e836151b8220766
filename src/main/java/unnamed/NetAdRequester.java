/*
 * Builds a bid request and posts it as JSON through SecurityNetRequest for one ad source and slot,
 * then hands the parsed BidResponse3 or the failure message to the caller's listener. The request
 * has one impression, app details and device details. The device details include the screen size,
 * network type, carrier code, IMEI, OAID and Android ID, each ID also as an MD5 hash. The class is
 * a lazily created singleton bound to the SDK application context.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetAdRequester extends BaseNetController {

    public static NetAdRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created once
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final NetAdRequester INSTANCE = new NetAdRequester();
    }

    private NetAdRequester() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * adSource becomes the app ID and adSlotId the placement ID. Results arrive asynchronously
     * through requestListener, and this method returns nothing.
     */
    public final void postRequest(String adSource, String adSlotId, ICommonRequestListener<BidResponse3> requestListener) {
        BidRequest3 bidRequest3 = new BidRequest3();

        BidRequest3.Imp imp = new BidRequest3.Imp();
        imp.placementId = adSlotId;
        imp.displayManager = StringDecryptor.decryptStringAlt("");
        imp.displayManagerVersion = StringDecryptor.decryptStringAlt("");
        imp.bidFloorCurrency = StringDecryptor.decryptStringAlt("");

        // The impression list always holds exactly this one impression.
        List<BidRequest3.Imp> impList = new ArrayList<>();
        impList.add(imp);
        bidRequest3.imps = impList;

        BidRequest3.App app = new BidRequest3.App();
        app.appId = adSource;
        app.version = AppUtils.getAppVersionName();
        app.bundle = AppUtils.getAppPackageName();
        app.orientation = 1;
        app.name = AppUtils.getAppName();

        bidRequest3.app = app;

        BidRequest3.Device device = new BidRequest3.Device();

        device.userAgent = Machine.getUserAgentWeb();
        device.deviceType = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecryptor.decryptStringAlt("");
        device.osVersion = Build.VERSION.RELEASE;
        // The height uses the full screen height, and the width uses the app-area width. The
        // screenHeight and screenWidth fields below both use full-screen values.
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = StringDecryptor.decryptStringAlt("");


        // 按运营商名称填写运营商标识
        String operator = PhoneUtils.getSimOperatorByMnc();
        // The carrier name is compared against three known values. If none matches, mccmnc stays
        // at its default.
        if (operator.equals(StringDecryptor.decryptStringAlt(""))) {
            device.mccmnc = StringDecryptor.decryptStringAlt("");
        } else if (operator.equals(StringDecryptor.decryptStringAlt(""))) {
            device.mccmnc = StringDecryptor.decryptStringAlt("");
        } else if (operator.equals(StringDecryptor.decryptStringAlt(""))) {
            device.mccmnc = StringDecryptor.decryptStringAlt("");
        }

        // Connection codes: ethernet 101, Wi-Fi 100, 2G/3G/4G give 2/3/4, and anything else gives
        // 0. For example, a Wi-Fi connection sends 100.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 101;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 100;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 4;
        } else {
            device.connectionType = 0;
        }

        // Each identifier is sent both raw and as an MD5 hash through Md5Utils. OAID and Android
        // ID below follow the same pattern.
        String imei = Machine.getIMEI(SceneAdSdk.getApplication());
        device.imei = imei;
        device.imeiMd5 = Md5Utils.MD5Encode(imei);

        String oaid = SceneAdSdk.getDeviceIds().getOaid();
        device.oaid = oaid;
        device.oaidMd5 = Md5Utils.MD5Encode(oaid);

        String dpid = Machine.getAndroidId(SceneAdSdk.getApplication());
        device.dpid = dpid;
        device.dpidMd5 = Md5Utils.MD5Encode(dpid);

        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getScreenWidth();

        bidRequest3.device = device;

        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));

        try {

            // The request object is serialized with fastjson and then rewrapped as an org.json
            // JSONObject for the request builder. If that conversion throws JSONException, the
            // exception is swallowed and the listener is never called.
            JSONObject object = new JSONObject(JSON.toJSONString(bidRequest3));

            // On success the response JSON is parsed into BidResponse3. On failure only the
            // error's message string reaches the listener.
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Method(1)
                    .Success(jsonObject -> requestListener.onSuccess(JSON.parseObject(jsonObject.toString(), BidResponse3.class)))
                    .Fail(volleyError -> requestListener.onFail(volleyError.getMessage()))
                    .build()
                    .request();

        } catch (JSONException ignored) {
        }

    }

}
