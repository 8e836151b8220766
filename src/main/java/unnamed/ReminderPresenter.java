/*
 * Chains network calls through NetworkRequests and reports to a StepListener. fetchData requests
 * an integer for onProgress, and on failure retry fetches again, up to five more times, before
 * calling onStart. sendRequest fetches a string, combines it with the given value, encrypts the
 * result with AesCipher and passes it to handleServerResult. That method posts it and forwards the
 * returned integer to a service. The lifecycle methods do nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.utils.AesCipher;
import com.obraren.tool.network.response.IResponse;

import static com.obraren.step_obraren.StringDecryptor.decryptStringAlt;

public class ReminderPresenter implements Lifecycle2 {

    /**
     * Example: failures at counts 1 through 5 each refetch and raise the count to 2 through 6. The
     * sixth failure sees 6 and calls onStart, for six attempts in all.
     */
    private int retryCount = 1;
    private final StepListener callback;

    public ReminderPresenter(Context context, StepListener callback) {
        this.callback = callback;
    }

    private void retry() {
        if (retryCount < 6) {
            retryCount++;
            fetchData();
        } else {
            // Only this path checks callback for null.
            if (callback != null) {
                callback.onStart();
            }
        }

    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }


    private void handleServerResult(String params) {
        NetworkRequests.requestJson(params, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    // The integer read from the response goes, with CommonApp's data, to the
                    // second service's updateValue.
                    final int value = response.getInteger(decryptStringAlt(""));
                    ServiceLocator.getInstance().getServiceTwo().updateValue(value, CommonApp.getInstance().getData());
                    com.obraren.sceneadsdk.adcore.core.o0oO0O0o.oo0o00oo(decryptStringAlt(""), decryptStringAlt(""));
                }
            }

            // Failures here are ignored and not retried.
            @Override
            public void onFailure(String msg, String logcatMsg) {

            }
        });
    }


    public void sendRequest(final int value) {

        NetworkRequests.requestString(new IResponse<String>() {
            @Override
            public void onSuccess(String response) {

                // A null or empty response sends nothing.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // The plaintext is the value, a fixed string and the response joined
                        // together. An encryption failure is printed and nothing is sent.
                        String des = AesCipher.getInstance().encryptDefault(value + decryptStringAlt("") + response, decryptStringAlt(""));
                        handleServerResult(des);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg, String logcatMsg) {

            }
        });
    }

    public void fetchData() {

        NetworkRequests.requestInteger(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                // The response is passed on unchanged.
                callback.onProgress(response);
            }

            @Override
            public void onFailure(String msg, String logcatMsg) {
                // Only fetchData failures advance the counter, and a success does not reset it.
                retry();
            }
        });
    }
}
