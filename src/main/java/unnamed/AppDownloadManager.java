/*
 * Follows a list of app entries, keyed by package name, through download, install, launch and
 * removal, sends each status as a string through statusListener, and reports selected events to
 * StatisticsManager. setAppList stores the list and gives each entry a starting status based on
 * installed packages, saved keys and downloaded files. It then emits the list as one JSON array
 * and registers a BroadcastHelper receiver with this object as its ActionListener. Each package
 * maps to one download file, and whether that file exists decides the status in several methods.
 * The Context is held only weakly, and release tears down the downloader, receiver and list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理应用列表的下载、安装、启动状态，并上报统计事件
 */
public class AppDownloadManager implements BroadcastHelper.ActionListener {

    /**
     * Weak so this manager does not keep the Context alive; get() may return null once it has been
     * collected.
     */
    protected WeakReference<Context> contextRef;
    private VarargsLogger statusListener;
    private BroadcastReceiver receiver;
    private DownloadTaskManager downloader;
    /**
     * The caller's own list object, stored without a copy; it stays null until setAppList runs,
     * and while it is null findApp finds nothing.
     */
    private List<AdReportInfo> apps;

    public AppDownloadManager(Context context, VarargsLogger statusListener) {
        this.contextRef = new WeakReference<>(context);
        this.statusListener = statusListener;
        downloader = new DownloadTaskManager();
    }

    private AdReportInfo findApp(String pkg) {
        if (apps == null) return null;
        for (AdReportInfo app : apps) {
            // Matches the package against each scene key, ignoring case; if two entries match, the
            // first one wins.
            if (app.getSceneKey().equalsIgnoreCase(pkg)) {
                return app;
            }
        }
        return null;
    }

    private void reportApp(String event, String pkg) {
        AdReportInfo reportInfo = findApp(pkg);
        if (reportInfo == null) return;
        doStatistics2(event, reportInfo.getPageName(), reportInfo.getExtraInfo());
    }

    /**
     * Every caller passes a package name, so each package maps to exactly one file under the
     * download directory.
     */
    private File getDownloadFile(String url) {
        return new File(IConstants.Path.DOWNLOAD_APP_PATH, String.format(Locale.getDefault(), StringDecryptor.decryptStringAlt(""), url));
    }

    private void doStatistics2(String eventId, String pageName, String extraInfo) {
        // Nothing is sent unless all three values are non-empty and the Context is still alive; a
        // JSON failure is logged and the partly filled object is still sent.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(pageName) || TextUtils.isEmpty(extraInfo)) return;
        Context context = contextRef.get();
        if (context == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecryptor.decryptStringAlt(""), pageName);
            object.put(StringDecryptor.decryptStringAlt(""), extraInfo);
        } catch (JSONException e) {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), e);
        }
        StatisticsManager.getIns(context).doStatistics(eventId, object);
    }

    public void startDownload(String url, String pkg) {
        // The target path is derived from the package, not from the URL, so starting the same
        // package again targets the same path.
        File file = getDownloadFile(pkg);
        String target = file.getPath();
        downloader.startDownload(url, target, pkg, new com.liulishuo.filedownloader.Oooo() {
            @Override
            protected void oOO0O00O(com.liulishuo.filedownloader.oOOOoooO task) {
                // The callbacks read the package back from the task's tag and use it for both the
                // status log and the report.
                String pkg = (String) task.getTag();
                statusListener.log(StringDecryptor.decryptStringAlt(""), pkg);
                reportApp(StringDecryptor.decryptStringAlt(""), pkg);
            }

            @Override
            protected void oOOoO0o0(com.liulishuo.filedownloader.oOOOoooO task, int soFarBytes, int totalBytes) {
                // Multiplying by 100.0f before dividing keeps the result a float percentage, e.g.
                // 512 of 2048 bytes gives 25.0 instead of an integer 0.
                statusListener.log(StringDecryptor.decryptStringAlt(""), task.getTag(), String.valueOf(soFarBytes * 100.0f / totalBytes));
            }

            @Override
            protected void oo0Oo0(com.liulishuo.filedownloader.oOOOoooO task, Throwable e) {
                statusListener.log(StringDecryptor.decryptStringAlt(""), task.getTag());
            }
        });
        // This report is sent right after the download starts, before any download callback.
        reportApp(StringDecryptor.decryptStringAlt(""), pkg);
    }

    public void release() {
        if (downloader != null) {
            downloader.release();
            downloader = null;
        }
        // The receiver is unregistered while the Context is still reachable; the Context reference
        // is cleared only inside this branch.
        if (receiver != null) {
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    context.unregisterReceiver(receiver);
                }
                contextRef.clear();
                contextRef = null;
            }
            receiver = null;
        }

        if (apps != null) {
            // This also empties the caller's list, because it is the same object.
            apps.clear();
            apps = null;
        }

        if (statusListener != null) {
            statusListener = null;
        }
    }

    @Override
    public void checkStatus(String pkg) {
        Context context = contextRef.get();
        // The status starts at a default value and changes only when the Context is alive and the
        // permission is granted; it then takes one of two values depending on whether the download
        // file is a regular file.
        String status = StringDecryptor.decryptStringAlt("");
        if (context != null) {
            int isGranted = ContextCompat.checkSelfPermission(context, StringDecryptor.decryptStringAlt(""));
            if (isGranted == PackageManager.PERMISSION_GRANTED) {
                File file = getDownloadFile(pkg);
                status = (file.exists() && file.isFile()) ? StringDecryptor.decryptStringAlt("") : StringDecryptor.decryptStringAlt("");
            }
        }
        statusListener.log(status, pkg);
    }

    @Override
    public void onAppRemoved(String pkg) {
        // Packages that are not in the current list are ignored.
        AdReportInfo info = findApp(pkg);
        if (info != null) {
            statusListener.log(StringDecryptor.decryptStringAlt(""), pkg);
            doStatistics2(StringDecryptor.decryptStringAlt(""), info.getPageName(), info.getExtraInfo());
        }
    }

    public void cancelDownload(String pkg) {
        downloader.pauseTask(pkg);
    }

    public void setAppList(List<AdReportInfo> apps) {
        Context context = contextRef.get();
        Set<String> savedKeys = downloader.loadSavedKeys(context);
        // A null list of installed packages sends every entry to the file check.
        List<String> installedPkgs = AppUtils.getAllInstallPackage(context);
        this.apps = apps;
        String pkg;
        File file;
        AdReportInfo info;
        JSONArray array = new JSONArray();
        for (int i = 0; i < apps.size(); i++) {
            info = apps.get(i);
            pkg = info.getSceneKey();
            if (installedPkgs != null && installedPkgs.contains(pkg)) {
                // Installed apps get one of two statuses depending on whether their package is in
                // savedKeys; the others get one depending on the download file; the result is
                // written into the entry itself.
                info.setAdSourceName(StringDecryptor.decryptStringAlt((savedKeys != null && savedKeys.contains(pkg)) ? "" : ""));
            } else {
                file = getDownloadFile(pkg);
                info.setAdSourceName(StringDecryptor.decryptStringAlt((file.exists() && file.isFile()) ? "" : ""));
            }
            try {
                // When toJson fails, the error is logged and this index holds null if later
                // entries are added.
                array.put(i, info.toJson());
            } catch (JSONException e) {
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), e);
            }
        }
        // Registered only once however often the list is replaced; release unregisters it.
        if (receiver == null) {
            receiver = BroadcastHelper.registerReceiver(context, this);
        }
        statusListener.log(StringDecryptor.decryptStringAlt(""), array.toString());
    }

    public void installApp(String pkg) {
        File file = getDownloadFile(pkg);
        // A status is sent only when the install cannot start and the file is missing; if the
        // install fails while the file is present, nothing is reported.
        if (!AppUtils.gotoInstall(contextRef.get(), file)) {
            if (!file.exists() || !file.isFile()) {
                statusListener.log(StringDecryptor.decryptStringAlt(""), pkg);
            }
        }
    }

    public void openAppSettings() {
        Context context = contextRef.get();
        if (context == null) return;
        Intent intent = new Intent(StringDecryptor.decryptStringAlt(""));
        intent.setData(Uri.fromParts(StringDecryptor.decryptStringAlt(""), context.getPackageName(), null));
        try {
            // A missing handler or any other start failure is caught and printed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchApp(String pkg) {
        Context context = contextRef.get();
        if (context == null) return;
        boolean launched = AppUtils.launchApp(context, pkg);
        // The fallback runs only when the launch failed and the package is not installed; it
        // repeats checkStatus's permission and file test.
        if (!launched) {
            boolean isInstalled = AppUtils.isAppInstall(context, pkg);
            if (!isInstalled) {
                String status = StringDecryptor.decryptStringAlt("");
                int isGranted = ContextCompat.checkSelfPermission(context, StringDecryptor.decryptStringAlt(""));
                if (isGranted == PackageManager.PERMISSION_GRANTED) {
                    File file = getDownloadFile(pkg);
                    status = (file.exists() && file.isFile()) ? StringDecryptor.decryptStringAlt("") : StringDecryptor.decryptStringAlt("");
                }
                statusListener.log(status, pkg);
            }
        }
    }
}
