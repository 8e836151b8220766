/*
 * Keeps one process-wide holder of the user's account data and runs the requests that refresh it.
 * Most requests first post a UserEvent marking the start, then call ApiNetController. On success
 * the response is parsed into a UserInfoBean, cached and announced with another UserEvent; on
 * failure a third code is posted. Codes come in groups: 1, 2, 3 for user info, 21, 22, 23 for a
 * coin award, and 11, 12, 13 for counted rewards.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserEvent;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringCipher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoManager
{
    private static UserInfoManager sInstance;
    private Context appContext;
    /**
     * Written and read under the CoinBean.class lock; volatile also makes a new reference visible
     * across threads.
     */
    private volatile UserInfoBean userInfo;
    private ApiNetController apiClient;

    private UserInfoManager(Context context)
    {
        appContext = context.getApplicationContext();
        apiClient = new ApiNetController(appContext);
    }

    /**
     * Double-checked locking: only the first call's context is used, and later calls get the same
     * instance whatever context they pass.
     */
    public static UserInfoManager getInstance(Context context)
    {
        if(sInstance == null)
        {
            synchronized(UserInfoManager.class)
            {
                if(sInstance == null)
                    sInstance = new UserInfoManager(context);
            }
        }
        return sInstance;
    }

    private void cacheUserInfo(UserInfoBean userInfo)
    {
        // A null bean leaves the previously cached one in place.
        if(userInfo == null) return;
        synchronized(CoinBean.class)
        {
            this.userInfo = userInfo;
        }
    }

    private void postLoginEvent(JSONObject response)
    {
        UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
        cacheUserInfo(bean);
        EventBus.getDefault().post(new UserEvent(2, bean));
    }

    private void postAwardEvent(JSONObject response)
    {
        UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
        cacheUserInfo(bean);
        EventBus.getDefault().post(new UserEvent(22, bean));
    }

    private void postUserInfoWithCallback(final UserInfoCallback callback, JSONObject response)
    {
        final UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
        cacheUserInfo(bean);
        EventBus.getDefault().post(new UserEvent(12, bean));
        // The callback runs on the UI thread, after the event has been posted.
        if(callback != null) ThreadUtils.runInUIThread(() -> callback.onSuccess(bean));
    }

    private void handleAwardDialog(SceneAdPath path, JSONObject response)
    {
        UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
        cacheUserInfo(bean);
        EventBus.getDefault().post(new UserEvent(12, bean));
        // Cache and event come first; the award dialog opens only when the parsed award coin is
        // above zero, so a coin of 0 or a null bean shows nothing.
        if(bean == null || bean.getAwardCoin() <= 0) return;
        ModuleService.getService(ISupportService.class).openJddDialog(appContext, bean.getAwardCoin(), bean.getAwarDtime(), path);
    }

    private void notifyUserInfoSuccess(ICommonRequestListener listener, JSONObject response)
    {
        UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
        cacheUserInfo(bean);
        NetRequestNotify.success(listener, bean);
    }

    public void requestCoinAward(int source, int price, String orderId)
    {
        EventBus.getDefault().post(new UserEvent(21));

        apiClient.reportEvent(source, price, orderId,
                response -> postAwardEvent(response),
                error -> EventBus.getDefault().post(new UserEvent(23)));
    }

    public void requestUserInfo()
    {
        EventBus.getDefault().post(new UserEvent(1));

        apiClient.fetchConfig(
                response -> postLoginEvent(response),
                error -> EventBus.getDefault().post(new UserEvent(3)));
    }

    /**
     * Unlike queryUserInfo, this hands the parsed result straight to the listener without caching
     * it or posting events.
     */
    public void fetchUserInfo(final ICommonRequestListener<UserInfoBean> listener)
    {
        JSONObject param = new JSONObject();
        NetRequest.requestBuilder(appContext)
                .Method(0)
                .Json(param)
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getBaseHost(), StringCipher.decryptStringAlt(""), StringCipher.decryptStringAlt("")))
                .Success(response -> NetRequestNotify.success(listener, JSON.parseObject(response.toString(), UserInfoBean.class)))
                .Fail(error -> NetRequestNotify.error(listener, error.getMessage()))
                .build().request();
    }

    public void requestAdAward(SceneAdPath path)
    {
        EventBus.getDefault().post(new UserEvent(11));

        // Fixed source 10036 and price 0, with an order id from StringCipher; a success may open
        // the award dialog.
        apiClient.reportEventCount(10036, 0, StringCipher.decryptStringAlt(""),
                response -> handleAwardDialog(path, response),
                error -> EventBus.getDefault().post(new UserEvent(13)));
    }

    public void requestCoinWithCallback(int source, int price, String orderId, final UserInfoCallback callback)
    {
        EventBus.getDefault().post(new UserEvent(11));

        apiClient.reportEventCount(source, price, orderId,
                response -> postUserInfoWithCallback(callback, response),
                error -> {
                    // The error message goes both into the event and, on the UI thread, to the
                    // callback.
                    EventBus.getDefault().post(new UserEvent(13, error.getMessage()));
                    if(callback != null) ThreadUtils.runInUIThread(() -> callback.onFail(error.getMessage()));
                });
    }

    /**
     * Caches the result but posts no UserEvent, so event subscribers are not told of this refresh.
     */
    public void queryUserInfo(final ICommonRequestListener<UserInfoBean> listener)
    {
        apiClient.fetchConfig(
                response -> notifyUserInfoSuccess(listener, response),
                error -> NetRequestNotify.error(listener, error.getMessage()));
    }

    public UserInfoBean getUserInfo()
    {
        // Returns null until a successful response has been cached.
        synchronized(CoinBean.class)
        {
            return userInfo;
        }
    }
}
