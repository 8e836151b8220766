package com.obraren.sceneadsdk.deviceActivate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.ad.controller.LogoutManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Puts the SDK state that device activation reads in place for each test (the singletons live
 * for the whole JVM) and feeds activation results as the server would hand them on.
 */
final class DeviceTestSupport {

    static final class UserService implements IUserService {
        long reCallTime = -1;
        int logins;

        @Override
        public void saveUserSecondAttributionTime(long reCallTime) {
            this.reCallTime = reCallTime;
        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            logins++;
        }
    }

    static SceneAdParams params;
    static UserService userService;

    static void reset() throws Exception {
        SdkTestSupport.registerAdService();
        userService = new UserService();
        ModuleService.registerService(IUserService.class, userService);
        params = new SceneAdParams();
        params.setEnableInnerAttribution(true);
        setStatic(SceneAdSdk.class, "application", RuntimeEnvironment.getApplication());
        setStatic(SceneAdSdk.class, "adParams", params);
        setStatic(DeviceActivateManager.class, "instance", null);
        setStatic(DeviceActivateManager2.class, "instance", null);
        setStatic(OperationManager.class, "instance", null);
        setStatic(LogoutManager.class, "instance", null);
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The server's answer to the activation request, as the request hands it on. */
    static void activationResult(String json) throws Exception {
        new DeviceActivateResponseListener(DeviceActivateManager.getInstance()).onResponse(new JSONObject(json));
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private DeviceTestSupport() {
    }
}
