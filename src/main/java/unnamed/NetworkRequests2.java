/*
 * Static helpers that request A/B-test data: four Boolean flags, path info and pop-up info. Each
 * takes its endpoint from StringDecryptor.decryptStringAlt, builds a service through
 * NetworkManager and passes the caller's IResponse to execute, so the result reaches the caller
 * only through that callback. Endpoints are formed in three ways: through NetworkParams.buildUrl,
 * appended to the API host, or passed unchanged to lookupService. The class keeps no state.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestPathInfo;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ProxyChecker;

public class NetworkRequests2 {

    public static void requestFlagOne(IResponse<Boolean> responder) {
        NetworkManager.getService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt(""))).execute(responder);
    }

    public static void requestFlagTwo(IResponse<Boolean> responder) {
        // The host is picked from ProxyChecker.isEnabled() on every call, so two calls can target
        // different hosts if that setting changes between them.
        NetworkManager.getService(NetworkParams.getApiHost(ProxyChecker.isEnabled()) + StringDecryptor.decryptStringAlt("")).execute(responder);
    }

    public static void requestPathInfo(IResponse<ABTestPathInfo> responder) {
        // This is the only request whose endpoint goes to lookupService without buildUrl or a host
        // prefix.
        NetworkManager.lookupService(StringDecryptor.decryptStringAlt("")).execute(responder);
    }

    public static void requestPopUpsInfo(IResponse<ABTestMyViewPopUpsInfo> responder) {
        NetworkManager.getService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt(""))).execute(responder);
    }

    public static void requestFlagThree(IResponse<Boolean> responder) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt(""))).execute(responder);
    }

    public static void requestFlagFour(IResponse<Boolean> responder) {
        NetworkManager.getService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt(""))).execute(responder);
    }
}
