/*
 * Sends server requests whose endpoint paths are decrypted strings, which NetworkParams.buildUrl
 * turns into full URLs, and delivers typed results to the caller's IResponse. Every method except
 * requestCount gets its request through NetworkManager.lookupService; requestCount uses
 * getService.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.KuaishouMediaBean;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

import java.util.List;

public class NetworkApi {

    public static void requestGuideReward(IResponse<GuideRewardInfo> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(callback);
    }

    public static void requestCalendar(
            IResponse<CalendarResponse> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(callback);
    }

    public static void requestMainTabs(IResponse<List<MainTabBean>> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(callback);
    }

    /**
     * The only request here that carries a parameter: mediaId is added under a decrypted key
     * before sending.
     */
    public static void requestKuaishouMedia(int mediaId, IResponse<KuaishouMediaBean> callback) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .addParam(StringDecryptor.decryptStringAlt(""), mediaId)
                .request(callback);
    }
    /**
     * requestCalendar and requestCalendarInfo both expect a CalendarResponse, each from its own
     * decrypted path.
     */
    public static void requestCalendarInfo(IResponse<CalendarResponse> listener) {
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(listener);
    }
    public static void requestCount(IResponse<Integer> callback) {
        NetworkManager.getService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .request(callback);
    }

    public interface Callback2 {
        void onComplete();
    }
}
