/*
 * Builds an OpenRTB-style bid request for one ad slot and posts it as JSON through
 * SecurityNetRequest. The request holds the slot ids split from unitId, a banner size taken from
 * the container or the screen, and device, network and identifier data. The reply is parsed into a
 * BidResponse, or the error message is passed on, through the caller's listener. A single lazily
 * created instance is bound to the application context. Each requestAd call builds its own request
 * objects, so calls share no mutable state.
 */
package com.obraren.sceneadsdk.mobvistacore;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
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

import unnamed.BidRequest;
import unnamed.BidResponse;

public class MobvistaAdController extends BaseNetController {

    /**
     * The holder class is initialized only on the first call, so the controller and its base-class
     * context are created at that moment and reused afterwards.
     */
    public static MobvistaAdController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHost3();
    }


    /**
     * Nothing is returned; the outcome arrives later through listener. unitId must be non-null,
     * while adWorkerParams may be null.
     */
    public final void requestAd(String appId, AdWorkerParams adWorkerParams, AdSourceType adSourceType, String unitId, String sessionId,  ICommonRequestListener<BidResponse> listener) {

        BidRequest bidRequest = new BidRequest();
        List<BidRequest.Imp> impList = new ArrayList<BidRequest.Imp>();
        BidRequest.Imp imp = new BidRequest.Imp();


        // String.split treats the separator as a regular expression; with fewer than two parts
        // both ids stay unset but the request is still sent, and parts after the second are
        // ignored.
        String[] split = unitId.split(StringDecryptor.decryptStringAlt(""));
        if(split.length>1){
            imp.placementId = split[0];
            imp.tagId = split[1];
        }

        imp.displayManagerVersion = StringDecryptor.decryptStringAlt("");
        imp.bidFloor = StringDecryptor.decryptStringAlt("");
        imp.bidFloorCurrency = StringDecryptor.decryptStringAlt("");

        // Only banner slots get a Banner object; for every other source type imp.banner stays
        // unset.
        if(adSourceType== AdSourceType.BANNER){
            BidRequest.Imp.Banner banner = new BidRequest.Imp.Banner();
            banner.width = ScreenUtils.getAppScreenWidth();
            // The default is a 3:1 strip across the screen, e.g. a width of 1080 gives a height of
            // 360 by integer division.
            banner.height = banner.width / 3;
            if(adWorkerParams!=null) {
                ViewGroup bannerAdRoot = adWorkerParams.getBannerContainer();
                if(bannerAdRoot!=null) {
                    int scaledWidth = bannerAdRoot.getWidth();
                    int scaledHeight = bannerAdRoot.getHeight();
                    // A container not yet laid out reports 0 x 0, so the screen-based default is
                    // kept unless both measured sides are positive.
                    if (scaledWidth > 0 && scaledHeight > 0) {
                        banner.width = scaledWidth;
                        banner.height = scaledHeight;
                    }
                }
            }
            imp.banner = banner;
        }
        impList.add(imp);
        bidRequest.imps = impList;

        //App&app_ext
        BidRequest.App app = new BidRequest.App();
        app.appId = appId;
        BidRequest.App.AppExt appExt = new BidRequest.App.AppExt();
        appExt.extValue = 1;
        app.ext = appExt;
        bidRequest.app = app;

        //Device
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.deviceType = 1;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecryptor.decryptStringAlt("");
        device.osVersion = Build.VERSION.RELEASE;
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = StringDecryptor.decryptStringAlt("");
        // If the operator name matches none of the three compared names, device.carrier is left
        // unset.
        String simOperatorByMnc = PhoneUtils.getSimOperatorByMnc();
        // map the SIM operator name to the carrier value
        if (simOperatorByMnc.equals(StringDecryptor.decryptStringAlt(""))) {
            device.carrier = StringDecryptor.decryptStringAlt("");
        } else if (simOperatorByMnc.equals(StringDecryptor.decryptStringAlt(""))) {
            device.carrier = StringDecryptor.decryptStringAlt("");
        } else if (simOperatorByMnc.equals(StringDecryptor.decryptStringAlt(""))) {
            device.carrier = StringDecryptor.decryptStringAlt("");
        }

        // The network type becomes a numeric code: ethernet 1, Wi-Fi 9, 2G 2, 3G 3, 4G 4, any
        // other type 0; a phone on Wi-Fi therefore sends flags = 9.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if(networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET){
            device.flags = 1;
        }else if(networkType == NetworkUtils.NetworkType.NETWORK_WIFI){
            device.flags = 9;
        }else if(networkType == NetworkUtils.NetworkType.NETWORK_2G){
            device.flags = 2;
        }else if(networkType == NetworkUtils.NetworkType.NETWORK_3G){
            device.flags = 3;
        }else if(networkType == NetworkUtils.NetworkType.NETWORK_4G){
            device.flags = 4;
        }else {
            device.flags = 0;
        }
        device.imei = Machine.getIMEI(SceneAdSdk.getApplication());
        String deviceId = Machine.getIMEI(SceneAdSdk.getApplication());
        // The SHA-1 and MD5 digests are set only for a non-empty IMEI; otherwise both stay unset,
        // and the same rule applies to the Android ID below.
        if (!TextUtils.isEmpty(deviceId)) {
            device.didSha1 = EncryptUtils.encryptSHA1ToString(deviceId);
            device.didMd5 = EncryptUtils.encryptMD5ToString(deviceId);
        }

        String android_id = NetSeverUtils.getAndroidId(SceneAdSdk.getApplication());
        if(!TextUtils.isEmpty(android_id)){
            device.dpidSha1 = EncryptUtils.encryptSHA1ToString(android_id);
            device.dpidMd5 = EncryptUtils.encryptMD5ToString(android_id);
        }

        bidRequest.device = device;
        BidRequest.User user = new BidRequest.User();
        user.buyerUid = sessionId;

        bidRequest.auctionType = 1;
        bidRequest.user = user;
        try {
            String url = getUrl(StringDecryptor.decryptStringAlt(""));

            // The bean is serialized with fastjson and reparsed into an org.json object because
            // the request builder's Json method takes that type; if this throws, nothing is sent
            // and the listener is never called.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            // On success the raw response text is parsed with fastjson into BidResponse; on
            // failure only the error's message string reaches the listener.
            SecurityNetRequest build = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(Request.Method.POST)
                    .Success(response -> listener.onSuccess(JSON.parseObject(response.toString(), BidResponse.class)))
                    .Fail(error -> listener.onFail(error.getMessage()))
                    .build();
            build.request();
        } catch (JSONException e) {
        }
    }

    private MobvistaAdController() {
        super(SceneAdSdk.getApplication());
    }

    private static class SingletonHolder {
        private static final MobvistaAdController INSTANCE = new MobvistaAdController();
    }


}
