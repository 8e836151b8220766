/*
 * Holds the logged-in user's state for the SDK, loading it from the server through
 * CommerceController and persisting two timestamps in MMKV. loginWithWx and bindWeixin send the
 * WeChat account to the server and store the parsed reply in wxUserLoginResult. fetchUserInfo
 * returns the cached result or starts a single status request; callers arriving while it is
 * pending are queued, and onUserInfoResponse or onLoginError drains and clears both queues. ctime
 * and serverTime are read at construction and overwritten only by nonzero values. getPreferredTime
 * prefers serverTime. requestWithKey and postUserAction refuse to send anything until a login
 * result exists.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.controller.StatisticsController;
import com.obraren.sceneadsdk.adcore.core.AdCore;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.net.NetUtil;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信用户信息管理
 */
public class WxUserManager {

    /**
     * 获取到的用户登录信息，不为null说明用户已登录
     */
    private WxUserLoginResult wxUserLoginResult;
    /**
     * Keys and store id under which saveCtime and setServerTime persist their values.
     */
    private static final String ctimeKey = StringDecryptor.decryptStringAlt("");
    private static final String serverTimeKey = StringDecryptor.decryptStringAlt("");
    private static final String mmkvId = StringDecryptor.decryptStringAlt("");

    /**
     * In-memory copies of the persisted values; 0 means unset for getPreferredTime.
     */
    private long ctime;
    private long serverTime;

    /**
     * Listeners waiting on the one fetchStatus request in flight; copy-on-write lists allow adding
     * while a response loop iterates, and both are cleared after a response or error.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;
    /**
     * Login and bind responses only ever raise it to true; onUserInfoResponse copies the server
     * value, so it can also turn it false.
     */
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;

    private final CommerceController api;

    public WxUserManager(Context context) {
        api = new CommerceController(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        MMKV mmkv = MMKVUtils.mmkvWithID(StringDecryptor.decryptStringAlt(""));
        // MMKV decodeLong returns 0 for a missing key, which later reads treat as no value.
        ctime = mmkv.decodeLong(StringDecryptor.decryptStringAlt(""));
        serverTime = mmkv.decodeLong(StringDecryptor.decryptStringAlt(""));
    }

    /**
     * 微信授权登录，微信授权登录成功后，调用此方法与服务器进行登录，登录完成后回调将包括用户信息等。
     *
     * @param wxLoginResult   微信登录结果
     * @param successListener 成功
     * @param errorListener   错误回调
     */
    public void loginWithWx(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // A null result fails immediately through the error listener without any request.
        if (wxLoginResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringDecryptor.decryptStringAlt("")));
            }
            return;
        }
        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        // Missing user info sends empty nickname and icon URL instead of failing.
        String nickName = userInfo != null ? userInfo.getNickName() : "";
        String imgUrl = userInfo != null ? userInfo.getIconUrl() : "";
        api.bindWx(imgUrl, nickName, wxLoginResult.getOpenId(), wxLoginResult.getUnionId(),
                response -> handleLoginResponse(successListener, response),
                error -> {
                    LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + error.getMessage());
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                });
    }

    /**
     * Marks the device logged out and notifies the queued error listeners. It clears both lists so
     * the next fetchUserInfo starts a fresh request, then uploads an error report.
     */
    private void onLoginError(VolleyError volleyError) {
        DeviceActivateManager.getInstance().onLoginStateChanged(false);
        for (Response.ErrorListener listener : errorListeners) {
            if (listener != null) {
                listener.onErrorResponse(volleyError);
            }
        }
        successListeners.clear();
        errorListeners.clear();
        reportError(volleyError);
    }

    /**
     * Stores the parsed reply and persists its ctime; it can only raise bindWeixinFlag, and it
     * reports to the single caller's listener, not to the queued lists.
     */
    private void handleLoginResponse(Response.Listener<WxUserLoginResult> successListener, JSONObject response) {
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + response);
        wxUserLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(wxUserLoginResult.getCtime());
        if (wxUserLoginResult != null && wxUserLoginResult.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }
        if (successListener != null) {
            successListener.onResponse(wxUserLoginResult);
        }
    }

    /**
     * Zero counts as absent: a reply with ctime 0 keeps the previous value in memory and in MMKV.
     */
    private void saveCtime(long ctime) {
        if (ctime == 0) return;
        this.ctime = ctime;
        MMKVUtils.mmkvWithID(mmkvId).encode(ctimeKey, this.ctime);
    }

    public long getCtime2() {
        return ctime;
    }

    /**
     * 微信绑定
     */
    public void bindWeixin(String iconUrl, String nickname, String openId, String unionId) {
        // Once bound, further bind calls return after logging, without a request.
        if (bindWeixinFlag) {
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            return;
        }
        // A successful bind replaces the cached login result through updateUserFromJson; errors
        // are only logged.
        api.bindWx(iconUrl, nickname, openId, unionId, this::updateUserFromJson, error -> LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + error.getMessage()));

    }

    /**
     * Precondition: errorListener must be non-null, because it is called unchecked when no login
     * result exists.
     */
    public void requestWithKey(String key, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (wxUserLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecryptor.decryptStringAlt("")));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put(StringDecryptor.decryptStringAlt(""), key);
        api.submitParams(param, listener, errorListener);
    }

    /**
     * Same state update as handleLoginResponse but with no callback to notify.
     */
    private void updateUserFromJson(JSONObject response) {
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + response);
        wxUserLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        //更新绑定微信标记
        saveCtime(wxUserLoginResult.getCtime());
        if (wxUserLoginResult != null && wxUserLoginResult.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }

    }

    /**
     * Zero is ignored, so an unset server time never overwrites a saved one.
     */
    public void setServerTime(long serverTime) {
        if (serverTime == 0) return;
        this.serverTime = serverTime;
        MMKVUtils.mmkvWithID(mmkvId).encode(serverTimeKey, this.serverTime);
    }

    /**
     * 优先返回已保存的服务器时间，未设置时返回ctime
     */
    public long getPreferredTime() {
        // With serverTime 0 and ctime 500 this returns 500; once serverTime is set to 800 it
        // returns 800.
        if (serverTime > 0) {
            return serverTime;
        }
        return ctime;
    }

    /**
     * A parsed reply marks the device logged in, copies both bind flags, recalibrates TimeCompat
     * from the server timestamp and saves ctime. Queued success listeners then receive the parsed
     * value, which may be null.
     */
    private void onUserInfoResponse(JSONObject response) {
        wxUserLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (wxUserLoginResult != null) {
            DeviceActivateManager.getInstance().onLoginStateChanged(true);
            bindWeixinFlag = wxUserLoginResult.isBindWeixinFlag();
            bindAliFlag = wxUserLoginResult.isBindAliFlag();
            //更新时间校准
            TimeCompat.updateCurrentTime(wxUserLoginResult.getCurrentTimeStamp());
            saveCtime(wxUserLoginResult.getCtime());
        }

        for (Response.Listener<WxUserLoginResult> listener : successListeners) {
            if (listener != null) {
                listener.onResponse(wxUserLoginResult);
            }
        }
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * 获取用户登录信息
     *
     * @param successListener 请求成功的回调
     * @param errorListener   请求失败的回调
     */
    public void fetchUserInfo(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // A cached result is delivered synchronously and no request is made.
        if (wxUserLoginResult != null) {
            if (successListener != null) {
                successListener.onResponse(wxUserLoginResult);
            }
            return;
        }
        // Empty lists mean no request is pending, so this caller's listeners are queued and one
        // request is started. If both listeners are null the lists stay empty, and the next call
        // starts another request.
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            if (successListener != null) {
                successListeners.add(successListener);
            }
            if (errorListener != null) {
                errorListeners.add(errorListener);
            }
            api.fetchStatus(this::onUserInfoResponse, this::onLoginError);
        } else {
            // A request is already pending; these listeners wait for its outcome instead of
            // issuing a duplicate.
            if (successListener != null) {
                successListeners.add(successListener);
            }
            if (errorListener != null) {
                errorListeners.add(errorListener);
            }
            LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
        }
    }

    /**
     * @param successListener 请求成功的回调
     * @param errorListener   请求失败的回调
     */
    public void fetchWxUserInfo(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // Issues its own request each call and does not cache the parsed result or change any
        // flags; errors are logged only when an error listener is present.
        api.fetchUserInfo(
                response -> {
                    if (successListener != null) {
                        successListener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
                    }
                },
                volleyError -> {
                    if (errorListener != null) {
                        LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + volleyError.getMessage());
                        errorListener.onErrorResponse(volleyError);
                    }
                }
        );
    }

    public WxUserLoginResult getUserLoginResult() {
        return wxUserLoginResult;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public static void reportError(VolleyError volleyError) {
        int statusCode;
        String errMsg;
        // Server errors supply their own code and message; any other VolleyError is reported with
        // code 500 and its Volley message.
        if (volleyError instanceof QuavafenServerError) {
            QuavafenServerError serverError = ((QuavafenServerError) volleyError);
            statusCode = serverError.getErrorCode();
            errMsg = serverError.getMessage();
        } else {
            statusCode = 500;
            errMsg = volleyError.getMessage();
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decryptStringAlt(""), statusCode);
            json.put(StringDecryptor.decryptStringAlt(""), errMsg);
            json.put(StringDecryptor.decryptStringAlt(""), Machine.isNetworkOK(AdCore.getContext()));
            json.put(StringDecryptor.decryptStringAlt(""), NetUtil.isVPN());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsController.getInstance(AdCore.getContext()).upload(StringDecryptor.decryptStringAlt(""), json);

    }

    /**
     * Same precondition as requestWithKey: without a login result the non-null errorListener is
     * called and nothing is sent.
     */
    public void postUserAction(String userAction, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (wxUserLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecryptor.decryptStringAlt("")));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put(StringDecryptor.decryptStringAlt(""), userAction);
        api.submitParams(param, listener, errorListener);
    }

    /**
     * 加挂阿里账号
     * @param aliUserId 阿里账号
     */
    public void bindAliUser(String aliUserId) {
        // Updates local state only, with no server call; an empty id or no login result leaves
        // everything unchanged.
        if (!TextUtils.isEmpty(aliUserId) && wxUserLoginResult != null) {
            wxUserLoginResult.setAliUserId(aliUserId);
            wxUserLoginResult.setBindAliFlag(true);
            bindAliFlag = true;
        }
    }
}
