/*
 * Lazily created singleton that keeps the application context and issues two requests through
 * NetworkManager. requestData hands the caller's IResponse to a lookupService request, so result
 * handling is left entirely to the caller. fetchRemoteData builds a URL from a base path, the
 * Android ID encrypted with AesCipher, and the ad service's product id, and only logs the outcome.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.LogUtils2;

public class ProductRequester {

    private static ProductRequester instance;

    private Context appContext;

    private ProductRequester(Context context){
        // Keeping the application context stops the singleton from holding on to the caller's
        // Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static ProductRequester getInstance(Context context){
        if(instance == null){
            synchronized (ProductRequester.class){
                if(instance == null){
                    instance = new ProductRequester(context);
                }
            }
        }
        return instance;
    }

    public void requestData(IResponse response){
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringCBC(""))).execute(response);
    }

    public void fetchRemoteData() {

            try {
                // Any exception while building the URL, from encryption or the router lookup, is
                // caught below, and then no request is sent.
                String url = NetworkParams.buildUrl(StringDecryptor.decryptStringCBC(""))
                        + StringDecryptor.decryptStringCBC("")
                        + AesCipher.getInstance().encrypt(AndroidIdHelper.getAndroidId(appContext),
                                StringDecryptor.decryptStringCBC(""))
                        + StringDecryptor.decryptStringCBC("")
                        + ModuleRouter.getInstance().getAdService().getPrdId();
                // Both callbacks only log, and the response data is discarded.
                NetworkManager.getService(url).execute(new IResponse<Object>() {

                @Override
                public void onFailure(String code, String msg) {
                    LogUtils2.debug(StringDecryptor.decryptStringCBC("") + code + StringDecryptor.decryptStringCBC("") + msg);
                }



                    @Override
                    public void onSuccess(Object data) {
                        LogUtils2.debug(StringDecryptor.decryptStringCBC(""));

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

}
