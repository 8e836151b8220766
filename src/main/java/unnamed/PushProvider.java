/*
 * Module lifecycle provider that picks one push channel for the device and registers with it.
 * initPush reads the ROM type from DeviceUtils, may change type 1 to channel 4 through
 * adjustPushType, and then asks PushIdApi whether that channel is allowed. A true status keeps the
 * channel; a false status, a parse error or a failed request use channel 1, which falls to
 * initGetuiPush. initPushByChannel sends each channel number to its init method, and the
 * registration callbacks store client ids through PushManager2. init must run first, because
 * initGetuiPush reads the appContext field it sets.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.igexin.sdk.PushManager;
import com.vivo.push.PushClient;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.stepaward.push.EmbeddedPushManager;
import com.obraren.stepaward.push.PushManager2;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;
import com.obraren.stepaward.push.service.GTPushService;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.DeviceUtils;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ProxyChecker;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/push/provider/PushProviderService")
public class PushProvider implements ModuleLifecycle {
    /**
     * Set only by init; initPush uses a local of the same name instead.
     */
    private Context appContext;

    /**
     * 是否是主进程
     */
    private boolean isMainProcess(Context context) {
        // True only when the current process name equals the package name.
        String packageName = context.getPackageName();
        String processName = AppUtils.getCurProcessName(context);
        if (packageName.equals(processName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ROM 类型为 1 且支持 OPPO 推送时改用 OPPO 推送
     */
    private int adjustPushType(Context context, int pushType) {
        // Example: pushType 1 with HeytapPushManager.isSupportPush() true returns 4; any other
        // value, or 1 without that support, is returned unchanged.
        if (1 == pushType) {
            if (HeytapPushManager.isSupportPush()) {
                return 4;
            } else {
                return pushType;
            }
        } else {
            return pushType;
        }
    }

    @Override
    public void initPush(Context context) {
        // This local shadows the appContext field, which stays as init left it.
        Context appContext = context.getApplicationContext();
        int type = DeviceUtils.getRomType();
        LogUtils2.debugWithTag("pushLog", "type : " + type);
        // Runs before adjustPushType, which queries HeytapPushManager.isSupportPush; the second
        // argument comes from ProxyChecker.isEnabled().
        HeytapPushManager.init(context, ProxyChecker.isEnabled());

        int pushType = adjustPushType(appContext, type);
        // The onFailure path passes appContext, while onSuccess passes the original context. A
        // missing or non-boolean status throws JSONException and falls back to channel 1, as does
        // status false.
        PushIdApi.getInstance(appContext).checkPushId(pushType, new IResponse<String>() {
            @Override
            public void onFailure(String errCode, String msg) {
                LogUtils2.debugWithTag("pushLog", "获取过审状态失败,默认使用个推，msg : " + msg);
                initPushByChannel(appContext, 1);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    LogUtils2.debugWithTag("pushLog", "initDevicePush:" + body);
                    JSONObject jsonObject = new JSONObject(body);
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        initPushByChannel(context, pushType);
                    } else {
                        initPushByChannel(context, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initPushByChannel(context, 1);
                }
            }
        });
    }

    @Override
    public void clear() {
        EmbeddedPushManager.clearAll();
    }

    @Override
    public void init(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Registers only when DeviceUtils reports ROM type 3; app id and key come from the ad service
     * through ModuleRouter. The logger given to the SDK forwards log and logWithThrowable messages
     * to debug logs (without the throwable) and drops logMessage.
     */
    public void initXiaomiPush(Context context) {
        if (DeviceUtils.getRomType() != 3) {
            LogUtils2.debugWithTag("pushLog", "init xiaomi push not");

            return;
        }
        LogUtils2.debugWithTag("pushLog", "init xiaomi push");

        com.xiaomi.mipush.sdk.MiPushClient.registerPush(context, ModuleRouter.getInstance().getAdService().getXiaomiAppId(),
                ModuleRouter.getInstance().getAdService().getXiaomiAppKey());

        com.xiaomi.mipush.sdk.Logger.setLogger(context, new MiPushCallback() {
            @Override
            public void logMessage(String s) {

            }

            @Override
            public void log(String s) {
                LogUtils2.debugWithTag("小米推送", s);

            }

            @Override
            public void logWithThrowable(String s, Throwable throwable) {
                LogUtils2.debugWithTag("pushLog", "小米推送" + s);
            }
        });
    }

    public void initOppoPush(Context context) {
        // Any exception during channel creation or registration is caught and printed, so a
        // failure here does not propagate to initPushByChannel.
        try {
            Log.e("pushLog", "initOppoPush");
            // NotificationChannel exists only from API 26 (O), so only there is a channel created
            // first, with the package name as both id and name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//注册channel
                String channelId = context.getPackageName();
                CharSequence channelName = channelId;
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            HeytapPushManager.register(context, ModuleRouter.getInstance().getAdService().getOppoAppKey(),
                    ModuleRouter.getInstance().getAdService().getOppoAppSecret(), new ICallBackResultService() {

                        @Override
                        public void onUnRegister(int responseCode) {
                        }

                        @Override
                        public void onSetPushTime(int responseCode, String pushTime) {
                        }

                        @Override
                        public void onRegister(int responseCode, String registerId) {
                            LogUtils2.debugWithTag("pushLog", "oppo推送 responseCode" + responseCode);

                            // Only responseCode 0 stores the registerId, under id 4; other codes
                            // are only logged.
                            if (responseCode == 0) {
                                LogUtils2.debugWithTag("pushLog", "oppo注册成功 registerId:" + registerId);

                                PushManager2.getInstance(context).updateClientId(4, registerId);
                            } else {
                                LogUtils2.debugWithTag("pushLog", "oppo注册失败 responseCode=" + responseCode + ",msg=" + registerId);
                            }
                        }

                        @Override
                        public void onGetPushStatus(int code, int status) {
                        }

                        @Override
                        public void onGetNotificationStatus(int code, int status) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initEmbeddedPush(Context context) {
        // Only ROM type 2 reaches EmbeddedPushManager.init, even when initPushByChannel routes
        // channel 2 here.
        if (DeviceUtils.getRomType() != 2) {
            return;
        }
        EmbeddedPushManager.init(context);
    }

    public void initVivoPush(Context context) {
        PushClient.getInstance(context).initialize();
        // On state 0 the reg id is read and stored under id 6 unless empty; any other state is
        // only logged.
        PushClient.getInstance(context).turnOnPush(state -> {
            if (state == 0) {
                String regId = PushClient.getInstance(context).getRegId();
                LogUtils2.debugWithTag("pushLog", "Vivo turnOnPush success  " + regId);
                if (!TextUtils.isEmpty(regId)) {
                    PushManager2.getInstance(context).updateClientId(6, regId);
                }
            } else {
                LogUtils2.debugWithTag("pushLog", "Vivo turnOnPush fail  " );
            }
        });
    }

    public void initPushByChannel(Context context, int pushChannel) {
        LogUtils2.debugWithTag("pushLog", "initDevicePush:" + pushChannel);
        // Channel 3 also requires the main process, and channel 6 needs API 23 (M) or falls back
        // to initGetuiPush. Any unlisted value, including 1, goes to initGetuiPush.
        switch (pushChannel) {
            case 3:
                // 小米推送
                if (isMainProcess(context)) {
                    initXiaomiPush(context);
                }
                break;
            case 5: {
                // 设置魅族推送配置
                initMeizuPush(context);
                break;
            }
            case 4: {
                // 设置OPPO推送配置
                initOppoPush(context);
                break;
            }
            case 6: {
                // 设置VIVO推送配置
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initVivoPush(context);
                } else {
                    initGetuiPush();
                }
                break;
            }
            case 2:
                initEmbeddedPush(context);
                break;
            default:
                // 个推
                initGetuiPush();
        }
    }

    /**
     * Uses the appContext field rather than a passed context, so init must have been called before
     * any path that reaches here.
     */
    public void initGetuiPush() {
        // GTPushService is passed to initialize, and GTPushReceiverIntentService is registered to
        // receive the push intents.
        com.igexin.sdk.PushManager.getInstance().initialize(appContext, GTPushService.class);
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(appContext, GTPushReceiverIntentService.class);
    }

    /**
     * App id and key come from the ad service through ModuleRouter; no registration result is
     * handled here.
     */
    public void initMeizuPush(Context context) {
        com.meizu.cloud.pushsdk.PushManager.register(context, ModuleRouter.getInstance().getAdService().getMeizuAppId(),
                ModuleRouter.getInstance().getAdService().getMeizuAppKey());
    }
}
