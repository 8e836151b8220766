/*
 * Requests a FloatWindowABBean from a service whose URL is built from a StringDecryptor result,
 * reporting success or failure through the supplied IResponse callback.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

public class FloatWindowABRequest {

    public static void requestBean(IResponse<FloatWindowABBean> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt(""))).request(callback);
    }
}
