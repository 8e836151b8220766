package unnamed;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

/**
 * Helper class for sending a network request with two parameters
 */
public class NetworkRequestHelper {

    /**
     * Sends both values as request parameters
     *
     * @param response network callback to handle responses
     */
    public void sendRequest(String token, String bidToken, IResponse response) {
        // Build request
        NetworkManager.newRequest(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .addParam(StringDecryptor.decryptStringAlt(""), token)
                .addParam(StringDecryptor.decryptStringAlt(""), bidToken)
                .execute(response);
    }
}
