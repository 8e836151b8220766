/*
 * Builds a request URL from a decrypted path with NetworkParams, then sends the request through
 * NetworkManager, passing the caller's IResponse straight through so the caller handles success
 * and failure.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import com.quavafen.stepaward.business.net.bean.coin.CoinResponseData;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

public class CoinAwardApi {

    public static void requestCoinData(IResponse<CoinResponseData> response) {

        String url = NetworkParams.buildUrl(StringDecryptor.decryptString(""));

        NetworkManager.lookupService(url).request(response);

    }
}
