/*
 * Sends one request per call with three int parameters: coin count, reason id and media id. The
 * JSON answer or failure arrives through the callback.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

/**
 * Adds coins to the user's account (after a reward video).
 */
public class AddCoinApi {

    /**
     * The values are not checked here, so a zero or negative coin count is sent as given.
     */
    public static void addCoin(int coin, int reasonId, int mediaId, IResponse<JSONObject> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .addParam(StringDecryptor.decryptStringAlt(""), coin)
                .addParam(StringDecryptor.decryptStringAlt(""), reasonId)
                .addParam(StringDecryptor.decryptStringAlt(""), mediaId)
                .request(callback);
    }
}
