/*
 * Issues three network requests through the oOO0O00O and oOoOoO0 helpers. Each is built from a
 * path string from StringDecryptor and delivers its response to the given IResponse. requestAward
 * also passes a token string and the coin count before the callback is attached.
 */
package unnamed;

import com.quavafen.stepaward.module.redpacket_rain.model.bean.RespAwardInfo;
import com.quavafen.stepaward.module.redpacket_rain.model.bean.RespDouble;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.oOO0O00O;
import com.obraren.tool.network.oOoOoO0;
import com.obraren.tool.network.response.IResponse;

public class RewardApi {
    public static void requestRainConfig(IResponse callback) {
        oOO0O00O.oo0Oo0(oOoOoO0.oO0oOooO(
                StringDecryptor.decryptStringAlt(""))).oOOOoooO(callback);
    }

    public static void requestDoubleReward(IResponse<RespDouble> callback) {
        oOO0O00O.oo0Oo0(oOoOoO0.oO0oOooO(
                StringDecryptor.decryptStringAlt(""))).oOOOoooO(callback);
    }

    /**
     * coins is sent as given, with no range check here.
     */
    public static void requestAward(int coins, IResponse<RespAwardInfo> callback) {
        String token = StringDecryptor.decryptStringAlt("");
        oOO0O00O.oo0Oo0(oOoOoO0.oO0oOooO(
                StringDecryptor.decryptStringAlt(""))).oOO0O00O(token, coins)
                .oOOOoooO(callback);
    }

}
