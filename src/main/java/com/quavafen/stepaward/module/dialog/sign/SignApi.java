/*
 * Static helpers build a service address and send sign-in related requests through the shared
 * network manager, passing results to the caller's callback. Four methods choose their base
 * address the same way. When the proxy checker is enabled, a prefix picked by whether a proxy is
 * in use is joined to a path; otherwise a single fixed address is used. requestConfig builds its
 * address with NetworkParams.buildUrl instead. No state is held between calls.
 */
package com.quavafen.stepaward.module.dialog.sign;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ProxyChecker;

public class SignApi {

    /**
     * 看广告领现金翻倍
     */
    public static void requestSignStatus(IResponse<Object> callback) {
        // This parses as enabled ? (prefix + path) : fallback, and the inner ternary only picks
        // the prefix.
        final String baseUrl = ProxyChecker.isEnabled()
                ? StringDecryptor.decrypt(ProxyChecker.isUsingProxy() ? "" : "")
                + StringDecryptor.decrypt("") : StringDecryptor.decrypt("");

        NetworkManager.lookupService(baseUrl)
                .request(callback);
    }

    /**
     * 领红包
     */
    public static void requestRedPacketReward(int coin , IResponse<RedPacketRewardBean> callBack) {

        String baseUrl = ProxyChecker.isEnabled() ? StringDecryptor.decrypt(ProxyChecker.isUsingProxy() ? "" : "")
                                                            + StringDecryptor.decrypt("") : StringDecryptor.decrypt("");

        // The coin value is the only parameter sent.
        NetworkManager.lookupService(baseUrl)
                .addParam(StringDecryptor.decrypt("") , coin)
                .request(callBack);
    }

    /**
     * 签到请求
     */
    public static void requestSignInInfo(IResponse<SignInBean> callBack) {
        String baseUrl = ProxyChecker.isEnabled() ? StringDecryptor.decrypt(ProxyChecker.isUsingProxy() ? "" : "")
                + StringDecryptor.decrypt("") : StringDecryptor.decrypt("");

        NetworkManager.lookupService(baseUrl)
                .request(callBack);
    }

    /**
     * 签到
     */
    public static void requestSignIn(int day, IResponse<SignInResultBean> callBack) {
        String baseUrl = ProxyChecker.isEnabled() ? StringDecryptor.decrypt(ProxyChecker.isUsingProxy() ? "" : "")
                + StringDecryptor.decrypt("") : StringDecryptor.decrypt("");

        // The day number is the only parameter sent.
        NetworkManager.lookupService(baseUrl)
                .addParam(StringDecryptor.decrypt("") , day)
                .request(callBack);
    }

    /**
     * The callback is a raw IResponse, so the response type is unchecked; the presenter reads it
     * through toString as JSON.
     */
    public static void requestConfig(IResponse callBack) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decrypt("")))
                .request(callBack);
    }
}
