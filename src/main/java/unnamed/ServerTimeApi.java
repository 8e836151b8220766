/*
 * Asks the server for its clock through NetworkManager. NetworkParams.buildUrl turns the path into
 * a full address, and the callback receives the answer as a Long.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

/**
 * The server's clock, which signs a withdraw request.
 */
public class ServerTimeApi {

    public static void getServerTime(IResponse<Long> callback) {
        // No parameters or headers are added before the request is sent.
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(callback);
    }
}
