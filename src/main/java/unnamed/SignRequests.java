/*
 * Static helpers that fire sign-in network calls. Each builds a URL from strings and passes the
 * caller's IResponse callback to a NetworkManager service.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ProxyChecker;

/**
 * 签到相关网络请求
 */
public class SignRequests {

    public static void requestSignInfo(IResponse<SignResponseData> callback) {
        // The path is expanded through NetworkParams.buildUrl, unlike requestUserInfo, which uses
        // its string as is.
        String urlSignData = NetworkParams.buildUrl(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
        NetworkManager.lookupService(urlSignData).request(callback);
    }

    public static void requestUserInfo(IResponse callback) {
        String urlUserInfo = com.obraren.step_obraren.StringDecryptor.decryptStringAlt("");
        NetworkManager.getService(urlUserInfo).request(callback);
    }

    public static void requestSignReward(IResponse<SignDialogRewardResData> callback) {
        // The base part depends on whether ProxyChecker reports a proxy, and a fixed suffix is
        // then appended.
        String url = com.obraren.step_obraren.StringDecryptor.decryptStringAlt(ProxyChecker.isUsingProxy() ? "" : "");
        url += com.obraren.step_obraren.StringDecryptor.decryptStringAlt("");

        NetworkManager.lookupService(url).request(callback);
    }

    public static void requestWithFlag(boolean flag, IResponse<String> callback) {
        // The boolean is appended as text, so true adds "true" to the path before buildUrl runs.
        String url = com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + flag;
        NetworkManager.getService(NetworkParams.buildUrl(url)).request(callback);
    }
}
