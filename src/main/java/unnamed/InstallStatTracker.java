/*
 * Keeps clicked ad apps that are not yet installed, stores them in MMKV as JSON, and polls on a
 * dedicated HandlerThread until each package is installed or its record expires. When a package is
 * installed, its stored statistics bean is parsed again, flagged as installed and reported.
 * Installed and expired entries are removed, the map is saved asynchronously, and another check is
 * posted a minute later while entries remain. The constructor reloads stored records so that
 * resumeChecks can continue polling after a restart. Both public entry points only log unless the
 * SDK params enable ad click install statistics.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvProvider;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//安装统计管理
public class InstallStatTracker
{
    private static final String TAG = StringDecryptor.decryptStringAlt("");
    private static final String unusedKey = StringDecryptor.decryptStringAlt("");
    /**
     * Key under which persist writes the JSON map.
     */
    private static final String storageKey = StringDecryptor.decryptStringAlt("");
    /**
     * ConcurrentHashMap, because addInstallRecord writes from the caller's thread while
     * checkInstalls iterates on the check thread. Its weakly consistent iterator does not throw on
     * concurrent adds.
     */
    private final Map<String, AppClickRecord> pendingInstalls = new ConcurrentHashMap<>();
    private final MMKV store;
    /**
     * Created lazily by the first scheduleCheck.
     */
    private CheckThread checkThread;

    private InstallStatTracker()
    {
        store = MmkvProvider.getMmkv(StringDecryptor.decryptStringAlt(""));
        String jsonData = store.decodeString(StringDecryptor.decryptStringAlt(""));
        if (!TextUtils.isEmpty(jsonData))
        {
            // The TypeToken keeps the generic map type for Gson. An empty string or a null parse
            // result leaves the map empty.
            Map<String, AppClickRecord> storedMap = GsonUtils.fromJson(jsonData, new TypeToken<Map<String, AppClickRecord>>()
            {
            }.getType());
            if (storedMap != null)
            {
                pendingInstalls.putAll(storedMap);
            }
        }
    }

    // check安装
    private void checkInstalls()
    {
        if (pendingInstalls.isEmpty())
        {
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
            return;
        }
        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));

        if (SceneAdSdk.isDebug())
        {
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt("") + pendingInstalls);
        }
        // Keys to remove are collected first and removed after the loop, not during iteration.
        Iterator<String> iterator = pendingInstalls.keySet().iterator();
        List<String> installedList = new ArrayList<>();
        while (iterator.hasNext())
        {
            String pkg = iterator.next();
            // Expiry is checked before installation, so an expired record is dropped without
            // reporting even if the app is installed.
            if (pendingInstalls.get(pkg).isExpired())
            {
                LogUtils.logi(TAG, pkg + StringDecryptor.decryptStringAlt(""));
                installedList.add(pkg);
            }
            else if (AppUtils.isAppInstalled(pkg))
            {
                LogUtils.logi(TAG, pkg + StringDecryptor.decryptStringAlt(""));
                String adAppLabel = pendingInstalls.get(pkg).getAppLabel();
                if (adAppLabel != null)
                {
                    // appLabel holds the JSON of the request's installData written by
                    // addInstallRecord, turned back into a StatisticsAdBean here.
                    StatisticsAdBean statisticsAdBean = GsonUtils.fromJson(adAppLabel, StatisticsAdBean.class);
                    statisticsAdBean.setInstall(true);
                    StatisticsReporter.reportAdClickDetail(statisticsAdBean);
                }
                installedList.add(pkg);
            }
            else
            {
                LogUtils.logi(TAG, pkg + StringDecryptor.decryptStringAlt(""));
            }
        }
        for (String pkg : installedList)
        {
            pendingInstalls.remove(pkg);
        }

        // Saves after every pass, even when no entry was removed.
        persistAsync();
        if (!pendingInstalls.isEmpty())
        {
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
            // 1_000 * 60 = 60000 ms, so the next check runs one minute later.
            checkThread.postCheck(1_000 * 60);
        }
        else
        {
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
        }
    }

    private static class CheckThread extends HandlerThread {

        private Handler handler;
        private final Runnable task;

        public CheckThread(Runnable task) {
            super(StringDecryptor.decryptStringAlt(""));
            this.task = task;
        }

        private void postCheck(long delay) {
            // Removes any queued check first, so at most one check is pending. postCheck(0)
            // replaces a pending one-minute check.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
        }

        private void startThread() {
            // getLooper blocks until the started thread has prepared its looper, so the handler is
            // bound to this thread.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }
    }

    // 处理安装任务
    private void scheduleCheck() {
        if (checkThread == null) {
            Runnable task = () -> checkInstalls();
            checkThread = new CheckThread(task);
            checkThread.startThread();
        }
        if (!pendingInstalls.isEmpty()) {
            LogUtils.logi(TAG,
                    StringDecryptor.decryptStringAlt(""));
            // Runs a check right away; later checks reschedule themselves from checkInstalls.
            checkThread.postCheck(0);
        }
    }

    // 持久化记录
    private void persistAsync()
    {
        // Runs the MMKV write on a shared executor instead of the calling thread.
        CommonCachedExecutors.getInstance().execute(this::persist);
    }

    // 持久化记录
    private void persist()
    {
        store.encode(storageKey, GsonUtils.toJson(pendingInstalls));
    }

    // 添加安装记录
    private void addInstallRecord(InstallRequest request) {
        AppClickRecord record = new AppClickRecord();
        String pkg = request.getPackageName();
        // An app already installed at click time is not tracked or reported.
        if (AppUtils.isAppInstalled(pkg)) {
            LogUtils.logi(TAG, pkg + StringDecryptor.decryptStringAlt(""));
        } else {
            record.setAdAppPackageName(pkg);
            record.setClickTime(request.getClickTime());
            record.setAppLabel(GsonUtils.toJson(request.installData));
            // put replaces any earlier record for the same package, so the latest click wins.
            pendingInstalls.put(pkg, record);
            scheduleCheck();
        }
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance, and with it the MMKV load, is created on first getInstance
         * with JVM class-init locking.
         */
        private static final InstallStatTracker INSTANCE = new InstallStatTracker();
    }

    public static InstallStatTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 处理安装记录操作
    public void onInstallRecord(InstallRequest request) {
        if (SceneAdSdk.getParams().isEnableAdClickStatisticsInstall()) {
            if (request != null) {
                addInstallRecord(request);
            }
        } else {
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
        }
    }

    // 恢复安装检查操作
    public void resumeChecks() {
        if (SceneAdSdk.getParams().isEnableAdClickStatisticsInstall()) {
            if (pendingInstalls.isEmpty()) {
                LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
                return;
            }
            scheduleCheck();
        } else {
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
        }
    }
}
