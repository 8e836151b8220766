/*
 * Reports the device and app to a bidding endpoint and returns a parsed bid response.
 * reportDeviceInfo gathers screen, app, network and device-ID data into a BidRequest2 tree. It
 * then serializes that tree with fastjson into an org.json object and POSTs it through
 * SecurityNetRequest. The response is parsed into BidResponse2 for the listener. A single lazily
 * built instance is reached through getInstance.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备上报接口
 */
public final class DeviceReportController extends BaseNetController {

    public final void reportDeviceInfo(
            final String appId,
            final String adSceneId,
            final String bidder,
            ICommonRequestListener<BidResponse2> listener) {
        // The request has one impression, tagged with adSceneId and sized from the app screen.
        BidRequest2 bidRequest2 = new BidRequest2();
        List<BidRequest2.Impression> impressions = new ArrayList<>();
        BidRequest2.Impression impression = new BidRequest2.Impression();
        impression.bidFloorCurrency = StringDecryptor.decryptStringAlt("");

        BidRequest2.Impression.Video video = new BidRequest2.Impression.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        impression.video = video;

        impression.tagId = adSceneId;
        impressions.add(impression);
        bidRequest2.imps = impressions;

        BidRequest2.App app = new BidRequest2.App();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        bidRequest2.app = app;

        BidRequest2.Device device = new BidRequest2.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        // Network types map to codes: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6; any other type,
        // including none or unknown, gives 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        device.advertisingId = Machine.getIMEI(SceneAdSdk.getApplication());
        BidRequest2.Device.Geo geo = new BidRequest2.Device.Geo();
        geo.country = StringDecryptor.decryptStringAlt("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecryptor.decryptStringAlt("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecryptor.decryptStringAlt("");
        device.language = StringDecryptor.decryptStringAlt("");

        BidRequest2.Device.DeviceExt ext = new BidRequest2.Device.DeviceExt();
        ext.oaid = SceneAdSdk.getDeviceIds().getOaid();
        ext.androidId = NetSeverUtils.getAndroidId(SceneAdSdk.getApplication());
        device.extension = ext;
        bidRequest2.device = device;

        // The bidder argument goes out as the buyer ID in the request extension.
        BidRequest2.BidExt bidExt = new BidRequest2.BidExt();
        bidExt.buyerId = bidder;
        bidRequest2.extension = bidExt;


        // The URL is built directly from host3 instead of through getNewUrl, so getFunName is not
        // used on this path.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt(""));
        try {
            // Serializes the bean with fastjson and re-parses it, because the request builder
            // takes an org.json JSONObject.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest2));

            // On success the raw response is parsed into BidResponse2 before onSuccess; on failure
            // only the error message reaches onFail.
            SecurityNetRequest securityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(Request.Method.POST)
                    .Success(response -> listener.onSuccess(JSON.parseObject(response.toString(), BidResponse2.class)))
                    .Fail(error -> listener.onFail(error.getMessage()))
                    .build();

            securityNetRequest.request();
        } catch (JSONException e) {
            //ignore
        }
    }

    /**
     * The instance is created once by holder-class initialization on the first call.
     */
    public static DeviceReportController getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final DeviceReportController instance = new DeviceReportController();
    }

    private DeviceReportController() {
        // Holds whatever SceneAdSdk.getApplication() returns when getInstance is first called.
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        return null;
    }
}
