/*
 * Static account requests. Each one looks up a service for a URL that NetworkParams builds from a
 * decrypted path, adds its parameters and sends the request. The result or failure arrives only
 * through the IResponse callback. Callers receive nothing back from the call itself.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

import java.util.Map;

/**
 * The account API: user info, withdraw, login and logout.
 */
public class AccountApi {

    public static void getUserInfo(IResponse<UserInfo> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(callback);
    }

    public static void getWithdrawConfig(IResponse<WithdrawConfig> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(callback);
    }

    /**
     * The body object is sent unchanged under one parameter. Any signing has to happen before this
     * call.
     */
    public static void postWithdraw(Object signedBody, IResponse<RespWithdraw> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .addParam(StringDecryptor.decryptStringAlt(""), signedBody)
                .request(callback);
    }

    public static void checkManyUsers(String gameId, IResponse<CheckManyUserDto> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .addParam(StringDecryptor.decryptStringAlt(""), gameId)
                .request(callback);
    }

    /**
     * Every entry of the JSON object becomes a request parameter under its own key. An empty
     * object sends no parameters.
     */
    public static void login(JSONObject params, IResponse<LoginResultBean> callback) {
        // The builder is kept in a variable so that parameters can be added in a loop.
        RequestBuilder2 builder = NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")));
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addParam(entry.getKey(), entry.getValue());
        }
        builder.request(callback);
    }

    /**
     * Sends the request with no parameters at all.
     */
    public static void fetchDefault(IResponse<Object> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(callback);
    }

    /**
     * Sends the token and then the user id as two parameters.
     */
    public static void postWithTwoParams(String token, String userId, IResponse<Object> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .addParam(StringDecryptor.decryptStringAlt(""), token)
                .addParam(StringDecryptor.decryptStringAlt(""), userId)
                .request(callback);
    }
}
