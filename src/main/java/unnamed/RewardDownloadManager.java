/*
 * Process-wide singleton holding reward-download tasks keyed by bundle id, one downloader per
 * source type, and two lists of UI observers. addTask stores a task and, the first time a source
 * type is seen, creates that type's downloader and attaches the shared MessageListener. The
 * listener's callbacks carry a task id that updateTaskStatus maps to status codes -1, -2 and 0;
 * updateTaskStatus sets the status, notifies task observers on the UI thread and reports
 * statistics. Task list changes post a copied list to list observers on the UI thread.
 * Construction registers an install receiver and an EventBus subscription, so package installs set
 * status 1 and foreground events can show the task dialog.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.AppInfo;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardDownloadManager
{
    // ===== 构造函数 =====
    private RewardDownloadManager()
    {
        // Runs only once, because the private constructor is reached only from getInstance.
        SceneAdSdk.registerInstallReceiver();
        // Subscribes handleChangeForeground to foreground-change events.
        EventBus.getDefault().register(this);
    }

    // ==================== 成员变量 =====================
    private volatile static RewardDownloadManager instance;

    /**
     * Keyed by bundle id; when the same id is added again, the first AppInfo stored is kept.
     */
    private Map<String, AppInfo> tasks = new HashMap<>();

    /**
     * Keyed by source type; every task of that type shares one downloader.
     */
    private Map<String, AbstractTask> downloaders = new HashMap<>();

    private List<RewardDownloadListener> taskObservers = new LinkedList<>();

    private List<ListObserver> listObservers = new LinkedList<>();

    /** 每个任务的弹窗次数，同一个任务弹窗达到2次后不再弹窗 */
    private Map<String, Integer> dialogShowCounts = new HashMap<>();

    /**
     * Each callback's msg is used as a task key into tasks; messages that match no task change
     * nothing.
     */
    private MessageListener downloadListener = new MessageListener()
    {
        @Override
        public void onDebug(String msg)
        {
            // Sets status -1, which reportStatistics reports with its default action.
            updateTaskStatus(msg, -1);
        }

        @Override
        public void onInfo(String msg)
        {
            // Sets status -2; showTaskDialog later offers a dialog for tasks with this status.
            updateTaskStatus(msg, -2);

            // The toast is shown only for known tasks and is posted to the UI thread.
            if (tasks.get(msg) != null)
                ThreadUtils.runInUIThread(() -> ToastUtils.makeText(SceneAdSdk.getApplication(), StringDecryptor
                        .decrypt(""), Toast.LENGTH_SHORT)
                        .show());
        }

        @Override
        public void onWarn(String msg)
        {

            // Sets status 0, which is also reported with the default action.
            updateTaskStatus(msg, 0);

            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            if (tasks.get(msg) != null)
            {

                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // Shown after a 250 ms delay on the UI thread, only for a known task.
                ThreadUtils.runInUIThreadDelayed(() -> ToastUtils.makeText(SceneAdSdk.getApplication(), StringDecryptor
                        .decrypt(""), Toast.LENGTH_LONG)
                        .show(), 250);
            }

        }

        @Override
        public void onError(String msg)
        {

        }
    };

    private static final String logTag = StringDecryptor.decrypt("");


    /**
     * Status 1, 2 and -2 each select their own action; any other code, such as -1 or 0, keeps the
     * default action set first.
     */
    private void reportStatistics(String appName, int status)
    {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), appName);

        String action = StringDecryptor.decrypt("");

        switch (status)
        {
            case 1:
                action = StringDecryptor.decrypt("");
                break;
            case 2:
                action = StringDecryptor.decrypt("");
                break;
            case -2:
                action = StringDecryptor.decrypt("");
                break;
            default:
                break;
        }

        map.put(StringDecryptor.decrypt(""), action);


        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(StringDecryptor.decrypt(""), map);
    }

    // ==================== 业务型方法 =====================
    private void notifyListObservers()
    {
        // Observers receive a copy of the tasks, so later changes to the map do not alter the list
        // they were given.
        LinkedList<AppInfo> infos = new LinkedList<>(tasks.values());
        for (ListObserver observer : listObservers)
            observer.onListChanged(infos);
    }

    /**
     * 更新任务状态，同时通知相关的监听器
     *
     * @param taskId 任务key
     * @param status 任务状态
     */
    private void updateTaskStatus(String taskId, int status)
    {
        // The same monitor guards add and remove, so the lookup and setStatus see a consistent
        // map. Only the observer notification is moved to the UI thread; reporting runs on the
        // caller's thread while the lock is held.
        synchronized (this)
        {
            AppInfo info = tasks.get(taskId);
            if (info != null)
            {
                info.setStatus(status);

                ThreadUtils.runInUIThread(() -> notifyTaskObservers(info));

                reportStatistics(info.getAppName(), status);
            }
        }
    }

    /**
     * Shows at most one dialog per call: the first task with status -2 and a non-empty package
     * name whose count is below 2. Example: a count of 0 becomes 1 on the first foreground and 2
     * on the second, after which that package is skipped.
     */
    private synchronized void showTaskDialog()
    {
        Activity activity = SceneAdSdk.getCurrentActivity();
        if (activity == null)
            return;

        // getTasks takes the same monitor again, which is allowed because Java monitors are
        // reentrant.
        Collection<AppInfo> infos = getTasks();
        if (infos == null)
            return;

        for (AppInfo info : infos)
        {
            if (info.getStatus() != -2 || TextUtils.isEmpty(info.getPackageName()))
                continue;

            Integer count = dialogShowCounts.get(info.getPackageName());
            if (count == null)
                count = 0;

            if (count >= 2)
                continue;

            TaskDialog dialog = new TaskDialog(activity);
            dialog.show();

            ++count;
            dialogShowCounts.put(info.getPackageName(), count);
            break;
        }

    }

    /**
     * Double-checked locking: the volatile instance field lets the unsynchronized first check see
     * a fully built object, and the second check stops two threads from both constructing one.
     */
    public static RewardDownloadManager getInstance()
    {
        if (instance == null)
        {
            synchronized (RewardDownloadManager.class)
            {
                if (instance == null)
                {
                    instance = new RewardDownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * Always defers the list notification to the UI thread, whichever thread changed the map.
     */
    private void scheduleListNotify()
    {
        ThreadUtils.runInUIThread(() -> notifyListObservers());
    }

    private void notifyTaskObservers(AppInfo appInfo)
    {
        for (RewardDownloadListener listener : taskObservers)
            listener.onDownloadReady(appInfo);
    }

    // ==================== 功能型方法 =====================

    /**
     * 根据任务Id移除任务<br/>
     *
     * @param taskId 任务ID
     */
    public void removeTaskByKey(String taskId)
    {

        // Removing an unknown id still notifies list observers; the downloader for the task's
        // source type stays registered.
        synchronized (this)
        {
            tasks.remove(taskId);
            scheduleListNotify();
        }
    }

    /**
     * 添加下载任务
     *
     * @param info 下载任务数据类
     */
    public void addTask(AppInfo info)
    {
        if (info == null)
            return;

        synchronized (this)
        {
            // 获取或添加对应的下载器
            String sourceType = info.getSourceType();
            // Looks up the downloader for this task's source type, so each type needs only one
            // downloader.
            AbstractTask task = downloaders.get(sourceType);
            if (task == null)
            {
                task = TaskFactory.create(sourceType);
                // Every downloader reports through the shared listener, which maps its messages
                // back to tasks by key.
                task.setDownloadListener(downloadListener);
                downloaders.put(sourceType, task);
            }

            // 以bundleId作为任务的唯一key
            if (!tasks.containsKey(info.getBundleId()))
                tasks.put(info.getBundleId(), info);

            // List observers are notified even when the bundle id was already present and nothing
            // changed.
            scheduleListNotify();
        }
    }

    /**
     * 移除任务
     *
     * @param appInfo 任务数据类
     */
    public void removeTask(AppInfo appInfo)
    {
        // Null AppInfo is ignored; otherwise the task is removed by its bundle id.
        if (appInfo != null)
            removeTaskByKey(appInfo.getBundleId());
    }

    /**
     * Reads the map without taking the monitor.
     */
    public AppInfo getTask(String taskId)
    {
        return tasks.get(taskId);
    }

    public void validateTask(AppInfo info)
    {
        if (info == null)
            return;

        if (TextUtils.isEmpty(info.getBundleId()))
        {

        }

    }

    /**
     * 获取下载任务列表
     */
    public Collection<AppInfo> getTasks()
    {

        // Returns the live values view of the map rather than a copy, so later additions and
        // removals show through it; the lock covers only fetching the view.
        synchronized (this)
        {
            return tasks.values();
        }
    }

    // -------------- 任务监听器相关 --------------
    public void addTaskObserver(RewardDownloadListener listener)
    {
        // Null and duplicate listeners are ignored, so each listener is called once per status
        // change.
        if (listener != null)
        {
            synchronized (this)
            {
                if (!taskObservers.contains(listener))
                    taskObservers.add(listener);
            }
        }
    }

    public void removeTaskObserver(RewardDownloadListener observer)
    {
        if (observer != null)
        {
            synchronized (this)
            {
                taskObservers.remove(observer);
            }
        }
    }

    /**
     * Null and duplicate listeners are ignored here as well.
     */
    public void addListObserver(ListObserver listener)
    {
        if (listener != null)
        {
            synchronized (this)
            {
                if (!listObservers.contains(listener))
                    listObservers.add(listener);
            }
        }
    }

    public void removeListObserver(ListObserver observer)
    {
        if (observer != null)
        {
            synchronized (this)
            {
                listObservers.remove(observer);
            }
        }
    }

    /**
     * 当应用安装成功后，更新对应任务的状态
     *
     * @param packageName 包名
     */
    public void onPackageInstalled(String packageName)
    {
        // Every task whose package name matches is set to status 1; several tasks with the same
        // package name are all updated.
        synchronized (this)
        {
            for (Map.Entry<String, AppInfo> entry : tasks.entrySet())
            {
                AppInfo task = entry.getValue();
                if (task != null && TextUtils.equals(task.getPackageName(), packageName))
                {
                    updateTaskStatus(entry.getKey(), 1);
                    // The map is keyed by bundle id, so this toast is shown only when a task is
                    // also stored under a key equal to the package name.
                    if (tasks.get(packageName) != null)
                        ThreadUtils.runInUIThread(() -> ToastUtils.makeText(SceneAdSdk.getApplication(), StringDecryptor
                                .decrypt(""), Toast.LENGTH_SHORT)
                                .show());
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, which the dialog needs; only event code 1 has any
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent event)
    {
        if (event == null)
            return;

        switch (event.getWhat())
        {
            case 1:
                // 当app回到前台时，进行当前是否需要弹出dialog的判断，需要的话，则在当前显示的activity上弹出dialog
                showTaskDialog();
                break;
            default:
                break;
        }
    }
}
