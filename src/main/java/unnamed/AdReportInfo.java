/*
 * Holds the report fields for one ad event: scene key, page name, ad source name and extra info,
 * each set and read through plain accessors. toJson writes only the scene key and the ad source
 * name, each under its own fixed key, so page name and extra info never reach the JSON. A
 * JSONException during put is logged and the partly filled object is still returned.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.web.appOffer.constant.AppOfferType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportInfo {
    /**
     * Starts with the value from decryptStringAlt and keeps it until setAdSourceName replaces it.
     */
    private String adSourceName = StringDecryptor.decryptStringAlt("");
    private String sceneKey;
    private String pageName;

    private String extraInfo;

    public AdReportInfo() {
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSceneKey(String joinKey) {
        this.sceneKey = joinKey;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getPageName() {
        return pageName;
    }

    public void setAdSourceName(@AppOfferType String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // If sceneKey was never set it is null, and JSONObject.put with a null value leaves
            // the key out instead of storing null.
            object.put(StringDecryptor.decryptStringAlt(""), sceneKey);
            object.put(StringDecryptor.decryptStringAlt(""), adSourceName);
        } catch (JSONException e) {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""),e);
        }
        return object;
    }

    public String getAdSourceName() {
        return adSourceName;
    }
}
