/*
 * Sends one request to a single service URL built by NetworkParams and hands the result to the
 * given IResponse callback.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

public class NetworkRequest {


    public static void enqueueRequest(final IResponse response) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(response);
    }


}
