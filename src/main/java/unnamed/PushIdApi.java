/*
 * Lazily created singleton that sends push-ID requests through NetworkManager. postPushId submits
 * a push ID with its type, and checkPushId queries by type; each hands the caller's IResponse to
 * request(). getInstance uses double-checked locking on the volatile instance. destroyInstance
 * calls release and clears the instance, so the next getInstance builds a new object.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ProxyChecker;

public class PushIdApi {
    private volatile static PushIdApi instance;
    private final boolean debugMode = ProxyChecker.isEnabled();
    private final String tag;

    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    /**
     * The constructor ignores the Context, and once an instance exists, the context passed on
     * later calls is not used at all.
     */
    public static PushIdApi getInstance(Context context) {
        if (instance == null) {
            synchronized (PushIdApi.class) {
                if (instance == null) {
                    instance = new PushIdApi(context);
                }
            }
        }
        return instance;
    }

    private PushIdApi(Context context) {
        this.tag = getClass().getSimpleName();
    }

    public void release() {
    }

    public void postPushId(int type, String pushId, final IResponse<Object> response) {

        NetworkManager.lookupService(NetworkParams
                .buildUrl("push-service-api/api/pushId/post"))
                .addParam("pushId", pushId)
                .addParam("type", type)
                .request(response);
    }

    public void checkPushId(int type, final IResponse<String> response) {

        NetworkManager.lookupService(NetworkParams
                .buildUrl("push-service-api/api/pushId/checkCS"))
                .addParam("type", type)
                .request(response);
    }
}
