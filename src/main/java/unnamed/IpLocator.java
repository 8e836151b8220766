/*
 * Singleton that drives an IP lookup through a state field moving from 0 to 4, one step per
 * advanceState call. init must run first to set the context, create the DownloadStatus and start
 * the LocationClient. State 1 fills the shared RequestBuilder with device details and schedules
 * the handler, state 2 advances again at once, state 3 starts a RealIpTask against the base URL,
 * and state 4 cancels that task and passes the built IP string to the context's listeners.
 * handleIpMap feeds map values into the builder and advances the state.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * IP 定位服务管理类。
 * 负责管理定位客户端、执行 IP 定位请求、上报设备信息，
 * 并通过状态机（0-4）驱动完整的定位生命周期。
 */
public class IpLocator {

    private static IpLocator instance;
    private static String baseUrl;
    private Context context;
    private LocationClient locationClient;
    private DownloadStatus downloadStatus;
    RealIpTask realIpTask;
    Object lock = new Object();
    int state = 0;
    RequestBuilder requestBuilder = new RequestBuilder();
    Handler handler = new LocationHandler(this);

    /**
     * Nothing happens until ContextHolder reports ready; state only moves forward, and once it is
     * 4 no case matches, so further calls do nothing.
     */
    void advanceState() {
        if (!ContextHolder.getInstance().isReady()) {
            return;
        }
        switch (state) {
            case 0:
                // state is set before the phase's work so that nested calls, such as onPhaseOne
                // advancing at once, see the new phase instead of re-entering this one.
                state = 1;
                reportDeviceInfo();
                if (requestBuilder != null) {
                    scheduleTimeout();
                }
                break;
            case 1:
                state = 2;
                onPhaseOne();
                break;
            case 2:
                state = 3;
                requestRealIp();
                break;
            case 3:
                state = 4;
                // Relies on state 3 having run requestRealIp, which set realIpTask; clearing the
                // field drops the reference to the cancelled task.
                realIpTask.cancel(true);
                realIpTask = null;
                notifyIfReady();
                break;
        }
    }

    /**
     * 发起真实 IP 查询。
     * 创建 RealIpTask 异步任务，请求路径由 baseUrl 拼入 "/api/v2/realip" 构成。
     */
    private void requestRealIp() {
        realIpTask = new RealIpTask(this);
        // baseUrl is re-read from ContextHolder on every request, so the URL is the holder's
        // current base followed by the fixed realip path.
        baseUrl = ContextHolder.getInstance().getBaseUrl();
        StringBuffer sb = new StringBuffer(baseUrl);
        sb.append("/api/v2/realip");
        realIpTask.execute(new String[]{sb.toString()});
    }

    /**
     * 当状态机到达终态（4）时，将构建完毕的 IP 信息回调给监听器。
     */
    private void notifyIfReady() {
        if (state == 4) {
            RequestBuilder builder = requestBuilder;
            if (builder != null) {
                // The cast requires init to have been given an NlpContext; listeners get the IP
                // from a fresh build of the shared builder.
                String ip = builder.build().getIp().toString();
                ((NlpContext) context).notifyListeners(ip);
            }
        }
    }

    /**
     * 获取 IP 定位单例，首次调用时创建实例。
     */
    public static IpLocator getInstance() {
        // Creates the instance on the first call and returns that same instance on later calls.
        IpLocator locator = instance;
        if (locator == null) {
            instance = new IpLocator();
        }
        return instance;
    }

    /**
     * 向请求构建器注入设备信息（型号、设备ID、运营商等）。
     */
    private void reportDeviceInfo() {
        String sessionKey = StorageUtils.getKeyMain(context);
        String ip = StorageUtils.getKeyAt(context, 2);
        String clientId = StorageUtils.getKeyAt(context, 1);
        // Device details are written only when all three stored keys exist; otherwise the builder
        // is left unchanged while the state machine still goes on. downloadStatus must be set, so
        // this needs init and no onDestroy in between.
        if (sessionKey != null && ip != null && clientId != null) {
            RequestBuilder builder = requestBuilder;
            if (builder != null) {
                builder.withModel(Build.MODEL).withDeviceId(PhoneInfo.getDeviceId())
                        .withKey(sessionKey).withIp(ip).withCarrier(clientId)
                        .withTotal(downloadStatus.getTotal()).withPosition(downloadStatus.getPosition());
            }
        }
    }

    /**
     * 处理映射数据。
     * 提取对应的值注入请求构建器，移除指定键后写入其余值，并继续推进状态机。
     */
    final void handleIpMap(HashMap map) {
        if (map == null) {
            return;
        }
        // The value under the type key goes into the builder as a single value, but that entry
        // stays in the map, so it also appears in the values list below.
        String sessionKey = StorageUtils.getTypeKey(context);

        RequestBuilder builder = requestBuilder;
        if (builder != null && sessionKey != null) {
            builder.withSessionKey(sessionKey);
            if (map.containsKey(sessionKey)) {
                requestBuilder.withValue((String) map.get(sessionKey));
            }
        }
        String altKey = StorageUtils.getKeyAlt(context);
        if (altKey != null && map.containsKey(altKey)) {
            map.remove(altKey);
        }
        // Only the alt key entry is removed. Example: map {A:"1", B:"2"} with alt key B leaves
        // ["1"] as the values and advances; if nothing is left, the state does not move and waits
        // for a later call.
        if (requestBuilder != null && map.size() > 0) {
            List values = new ArrayList(map.values());
            requestBuilder.withValues(values);
            advanceState();
        }
    }

    /**
     * 状态机第二阶段：直接继续推进状态机。
     */
    private void onPhaseOne() {
        advanceState();
    }

    /**
     * 将 handler 交给 TimerScheduler 调度。
     */
    private void scheduleTimeout() {
        // Hands TimerScheduler the LocationHandler built for this instance.
        TimerScheduler.schedule(context, handler, 0);
    }

    public void onResume() {
        LocationClient client = locationClient;
        if (client != null) {
            client.resume();
        }
    }

    /**
     * 销毁资源，暂停并释放定位客户端，清空下载状态。
     */
    public void onDestroy() {
        // The client is paused before release and then dropped; downloadStatus is cleared too, so
        // reportDeviceInfo needs init to run again.
        LocationClient client = locationClient;
        if (client != null) {
            client.pause();
            locationClient.release();
            locationClient = null;
        }
        downloadStatus = null;
    }

    public void init(Context context) {
        this.context = context;
        // downloadStatus is created first so it can be installed as the client's status listener
        // right after start.
        downloadStatus = new DownloadStatus(this);
        locationClient = new LocationClient(context);
        locationClient.start();
        locationClient.setStatusListener(downloadStatus);
    }
}
