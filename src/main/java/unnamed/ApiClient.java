/*
 * Lazily created singleton that sends HTTP requests through NetworkManager to URLs built by
 * NetworkParams.buildUrl from decoded path strings. Each method builds a request, attaches any
 * parameters and passes the caller's IResponse to execute, so results arrive through that callback
 * rather than as return values. Plain requests use getService, and requests that carry parameters
 * use lookupService. syncServerTime handles its own response: it stores the server time in
 * MmkvStore and makes no request once a nonzero value is stored. reportEvent and reportDeviceInfo
 * collect local state, such as timestamps, developer settings and SIM state, into request
 * parameters.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.net.NetUtil;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.launch.bean.GroupInfoBean;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.MmkvStore;

import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class ApiClient {

    /**
     * Shared instance, created on the first getInstance call and reused for the life of the
     * process.
     */
    private static ApiClient sInstance;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (sInstance == null) {
            synchronized (ApiClient.class) {
                if (sInstance == null) {
                    sInstance = new ApiClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * 通用的请求，返回JSONObject
     *
     * @param response IResponse
     */
    public void requestJsonObject(IResponse<JSONObject> response) {
        NetworkManager.getService(NetworkParams.buildUrl(StringDecoder.decode(""))).execute(response);
    }

    /**
     * 通用的请求，返回的是布尔值
     *
     * @param response IResponse
     */
    public void requestBooleanResult(IResponse<Boolean> response) {
        NetworkManager.getService(NetworkParams.buildUrl(StringDecoder.decode(""))).execute(response);
    }

    /**
     * 通用的请求，附带参数
     *
     * @param response IResponse
     */
    public void postRouteInfo(IResponse response) {
        // Route info is read from the ad service each time this is called, so the parameter
        // reflects the state at call time.
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), ModuleRouter.getInstance().getAdService().getRouteInfo())
                .execute(response);
    }

    /**
     * 通用请求，返回JSONObject
     *
     * @param path     请求相对路径
     * @param response IResponse
     */
    public void requestJsonWithPath(String path, IResponse<JSONObject> response) {
        // The caller's path is joined directly after the decoded prefix with no separator added,
        // so path must already be relative to that prefix.
        NetworkManager.getService(NetworkParams.buildUrl(StringDecoder.decode("") + path)).execute(response);
    }

    /**
     * 通用的请求，返回布尔值
     *
     * @param response IResponse
     */
    public void requestBooleanFlag(IResponse<Boolean> response) {
        NetworkManager.getService(NetworkParams.buildUrl(StringDecoder.decode(""))).execute(response);
    }

    /**
     * 请求分组信息列表
     *
     * @param response IResponse
     */
    public void requestGroupList(IResponse<List<GroupInfoBean>> response) {
        NetworkManager.getService(NetworkParams.buildUrl(StringDecoder.decode(""))).execute(response);
    }

    /**
     * 上报埋点信息
     *
     * @param response       IResponse
     */
    public void reportEvent(boolean isLaunchOrExit, String startParams, boolean status, IResponse<Object> response) {
        // Builds the event body from four fields; it is signed before sending, not posted as raw
        // JSON.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), startParams);
            jsonObject.put(StringDecoder.decode(""), isLaunchOrExit);
            // Wall-clock milliseconds at the moment of reporting, not the time of the launch or
            // exit event itself.
            jsonObject.put(StringDecoder.decode(""), System.currentTimeMillis());
            // The mapping is inverted: status true is sent as 0 and false as 1.
            jsonObject.put(StringDecoder.decode(""), status ? 0 : 1);

            // Only the signed string is sent, as a single parameter, so the server receives the
            // body in its signed form.
            String params = SceneAdSdk.signRequestBody(jsonObject.toString());

            NetworkManager.lookupService(NetworkParams.buildUrl(StringDecoder.decode("")))
                    .addParam(StringDecoder.decode(""), params)
                    .execute(response);

        } catch (JSONException e) {
            // A JSONException from put skips the request entirely, so response receives neither
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * 与服务器进行时间同步
     */
    public void syncServerTime() {
        // 已经请求过一次，则no
        if (MmkvStore.getLong(StringDecoder.decode("")) != 0) {
            // A stored value of 0 counts as never synced, so a server reply of 0 would let later
            // calls request again.
            return;
        }

        String api = StringDecoder.decode("");

        NetworkManager.getService(NetworkParams.buildUrl(api)).execute(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (!data.containsKey(StringDecoder.decode(""))) {
                    // A reply without the key leaves the store unchanged, so the next call tries
                    // again.
                    return;
                }

                long syncTime = data.getLong(StringDecoder.decode(""));

                MmkvStore.putLong(StringDecoder.decode(""), syncTime);
            }

            @Override
            public void onFailure(String msg, String detail) {
                // Failures are only logged; nothing is stored, so a later call retries.
                LogUtils2.debugWithTag(StringDecoder.decode(""), detail);
            }
        });

    }

    /**
     * 上报设备信息
     */
    public void reportDeviceInfo(Context context, IResponse<Object> response) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        // A null manager, an absent SIM or an unknown SIM state all give false; any other state
        // counts as having a SIM.
        boolean isSIM = (tm != null && tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT
                && tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN);

        Random random = new Random();

        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenUsbDebug(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), isSIM ? StringDecoder.decode("") : StringDecoder.decode(""))
                .execute(response);
    }
}
