/*
 * Sends an encrypted ad bid query and returns the parsed AdBidResponse to a listener. The single
 * instance is bound to the SDK's Application. It builds an AdBidRequest from the SDK version and
 * one entry that joins the product ID, ad source and ad type. It posts this as JSON through
 * SecurityNetRequest and reads the bid result out of one field of the reply.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;

import org.json.JSONObject;

public final class SecureNetController extends BaseNetController {

    private static class InstanceHolder {
        /**
         * The holder class is loaded only on the first getInstance call, so the instance is
         * created lazily and once, with JVM class initialisation providing thread safety.
         */
        private final static SecureNetController INSTANCE = new SecureNetController();
    }

    public static SecureNetController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SecureNetController() {
        super(SceneAdSdk.getApplication());
    }

    // 以加密请求提交，并解析返回结果
    public final void postSecureRequest(String sdkVer, String adSource, String adType, final ICommonRequestListener<AdBidResponse> listener) {
        AdBidRequest adBidRequest = new AdBidRequest();
        adBidRequest.sdkVersion = sdkVer;
        adBidRequest.adInfoList = new ArrayList<>();
        adBidRequest.adInfoList.add(StringDecryptor.decryptStringAlt("") + SceneAdSdk.getPrdid() + StringDecryptor.decryptStringAlt("") + adSource + StringDecryptor.decryptStringAlt("") + adType);

        String apiUrl = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));

        try {
            // fastjson serialises the bean to text and org.json parses it again, because the
            // request builder takes a JSONObject.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(adBidRequest));
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(apiUrl)
                    .Json(jsonObject)
                    .Method(Request.Method.POST)
                    .Success(response -> {
                        AdBidResponse adBidResponse = JSON.parseObject(response.optString(StringDecryptor.decryptStringAlt("")), AdBidResponse.class);
                        // A missing field yields null, which is reported as a failure rather than
                        // passed on.
                        if (adBidResponse == null) {
                            listener.onFail(StringDecryptor.decryptStringAlt(""));
                            return;
                        }

                        listener.onSuccess(adBidResponse);
                    })
                    .Fail(error -> {
                        listener.onFail(error.getMessage());
                    })
                    .build()
                    .request();
        } catch (Exception e) {

        }
    }

    @Override
    protected String getFunName() {
        return null;
    }
}
