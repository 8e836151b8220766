/*
 * Callback that receives a JSONObject result.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {

    void onResult(JSONObject object);
}
