/*
 * A presenter drives a sign-in dialog by calling SignApi and passing results to the attached
 * SignView or to per-call listeners. View callbacks are dropped when no view is attached or the
 * presenter is marked destroyed, so late responses are ignored. A successful sign-in reloads the
 * sign-in data. The reloaded data is posted on the default EventBus before the view check, so
 * other subscribers get it even with no view attached. A preference flag that defaults to true
 * records whether the sign guide should still appear.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BasePresenter;

public class SignPresenter extends BasePresenter<SignView> {

    private static final String tag = StringDecryptor.decrypt("");

    /**
     * 弹框引导key
     */
    public static final String signInPrefKey = StringDecryptor.decrypt("");

    public static final int REQUEST_CODE_SIGN = 123;



    public SignPresenter(Context context, SignView view) {
        super(context, view);
    }

    public SignPresenter(Context context) {
        // This constructor uses the application context and no view, so every view callback is
        // skipped. Only the listener-based methods and the EventBus post deliver results.
        super(context.getApplicationContext(), null);
    }


    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    public void requestDoubleReward() {
        SignApi.requestSignStatus(new IResponse<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The response may arrive after the view is detached or the presenter is
                // destroyed; in that case it is dropped.
                if (view == null || destroyed) {
                    return;
                }
                view.doubleSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                if (view == null || destroyed) {
                    return;
                }
                view.doubleFail();
            }
        });
    }

    /**
     * 签到
     */
    public void signIn(int day, final ICommonRequestListener<SignInResultBean> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt("") , day);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The day is sent by SignApi itself as a request parameter.
        SignApi.requestSignIn(day, new IResponse<SignInResultBean>() {

            @Override
            public void onSuccess(SignInResultBean response) {
                callback.onSuccess(response);
                // The listener is told first, then the sign-in data is refreshed so that the view
                // and EventBus subscribers see the new state.
                loadSignInData();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only the message reaches the listener; the error code is dropped.
                callback.onFail(msg);
            }
        });
    }

    public boolean isSignGuideEnabled() {
        // A missing key reads as true, so the guide shows until disableSignGuide stores false.
        return PreferenceUtils.getBooleanOrDefault(signInPrefKey, true);
    }

    public void disableSignGuide() {
        PreferenceUtils.putBoolean2(signInPrefKey, false);
    }

    public void loadSignInData() {
        SignApi.requestSignInInfo(new IResponse<SignInBean>() {
            @Override
            public void onSuccess(SignInBean response) {
                // The post comes before the view check, so subscribers receive the data even after
                // destroy or with no view.
                EventBus.getDefault().post(response);
                if (view == null || destroyed) {
                    return;
                }

                view.signInData(response);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (view == null || destroyed) {
                    return;
                }
                view.signInDataFail();
            }
        });
    }

    public void loadCloseIconConfig() {
        SignApi.requestConfig(new IResponse<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (response == null || view == null || destroyed) {
                    return;
                }

                try {
                    // The response is turned into text and parsed; the has check means a missing
                    // field leaves the icon as it was. optBoolean returns false for values that
                    // are neither booleans nor "true"/"false" strings.
                    JSONObject responseJsonObject = new JSONObject(response.toString());
                    if (responseJsonObject.has(StringDecryptor.decrypt(""))) {
                        boolean showIcon = responseJsonObject.optBoolean(StringDecryptor.decrypt(""));
                        view.setCloseIcon(showIcon);
                    }
                } catch (JSONException e) {
                    // If the text cannot be parsed, the error is printed and the view is left
                    // untouched.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    public void receiveRedPacketReward(int times, ICommonRequestListener<RedPacketRewardBean> callback) {
        // The times count is sent as the coin parameter of the red packet request.
        SignApi.requestRedPacketReward(times, new IResponse<RedPacketRewardBean>() {
            @Override
            public void onSuccess(RedPacketRewardBean response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFail(msg);
            }
        });
    }

}
