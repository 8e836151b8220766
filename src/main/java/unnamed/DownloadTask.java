/*
 * Downloads a plugin file through the system DownloadManager and finishes the job when a download
 * broadcast arrives. doDownload builds a request that is hidden from notifications and the
 * downloads UI, blocked while roaming, and written straight to the given path. It enqueues the
 * request, keeps the returned id, and registers the receiver only if the enqueue succeeded. Each
 * broadcast makes checkDownloadStatus look up that id. On success it hands off to
 * verifyOrDownload, on failure to notifyFailure, and in both cases it unregisters the receiver.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

/**
 * Supplies the DownloadManager-based doDownload and a rewritten getUrl to PluginDownloader2.
 */
class DownloadTask extends PluginDownloader2 {

    /**
     * The same title and description are set on every request this instance builds.
     */
    private String title = StringDecryptor.decryptStringAlt("");
    private String description = StringDecryptor.decryptStringAlt("");

    /**
     * Set by each successful enqueue; checkDownloadStatus filters on it, so only the latest
     * enqueued download is tracked.
     */
    private long downloadId;
    /**
     * Fetched lazily in doDownload; checkDownloadStatus uses it, which works because the receiver
     * is registered only after enqueue has run on a non-null manager.
     */
    private DownloadManager downloadManager;
    /**
     * Reacts to every broadcast matching the filter, not just this download's; the id filter in
     * checkDownloadStatus picks out the relevant row.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            checkDownloadStatus();
        }
    };

    /**
     * Statuses other than successful, running and failed (pending, paused) match no case and leave
     * the receiver registered for the next broadcast.
     */
    private void checkDownloadStatus() {
        // 根据下载管理Id查找下载记录
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        // No row for the id means nothing is done and the receiver stays registered.
        if (cursor.moveToFirst()) {
            // 获取下载状态
            int columnIndex = cursor.getColumnIndex(StringDecryptor.decryptStringAlt(""));

            int status = cursor.getInt(columnIndex);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    cursor.close();

                    // The cursor is closed before the base class takes over the finished file.
                    verifyOrDownload();

                    //注销监听
                    if (context != null && downloadReceiver != null) {
                        // Ends the listening that doDownload started, so later broadcasts no
                        // longer reach this task.
                        context.unregisterReceiver(downloadReceiver);
                    }
                    break;
                // Still in progress: nothing is done and a later broadcast triggers a new query.
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_FAILED:
                    LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    cursor.close();

                    // Failure goes to the base class before unregistering, the same order as the
                    // success path.
                    notifyFailure(StringDecryptor.decryptStringAlt(""));

                    //注销监听
                    if (context != null && downloadReceiver != null) {
                        context.unregisterReceiver(downloadReceiver);
                    }

                    break;
            }
        }
    }

    DownloadTask(@NonNull Context context, PluginListBean pluginDesc, @NonNull String path) {
        super(context, pluginDesc, path);
    }

    @Override
    void doDownload(String downloadUrl, String downloadPath) {
        logInfo(StringDecryptor.decryptStringAlt("")+downloadUrl + StringDecryptor.decryptStringAlt("") + downloadPath);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        //是否允许漫游
        request.setAllowedOverRoaming(false);
        //隐藏下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        //设置标题和描述
        request.setTitle(title);
        request.setDescription(description);
        //是否在下载的界面可见
        request.setVisibleInDownloadsUi(false);

        File file = new File(downloadPath);
        logInfo(StringDecryptor.decryptStringAlt("") + file.getAbsolutePath());
        // The file URI makes DownloadManager write directly to downloadPath.
        request.setDestinationUri(Uri.fromFile(file));

        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        }

        // Becomes true only if enqueue returns without throwing; both failure paths leave no
        // receiver registered.
        boolean isRegister = false;
        if (downloadManager != null) {
            try {
                //添加一个下载任务
                downloadId = downloadManager.enqueue(request);
                isRegister = true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any enqueue exception is reported with its message rather than thrown to the
                // caller.
                notifyFailure(e.getMessage());
            }
        } else {
            notifyFailure(StringDecryptor.decryptStringAlt(""));
        }

        if (isRegister) {
            // Registered after downloadId is stored, so the first broadcast already has an id to
            // query.
            context.registerReceiver(downloadReceiver, new IntentFilter(StringDecryptor.decryptStringAlt("")));
        }
    }

    @Override
    protected String getUrl() {
        String downloadUrl = super.getUrl();

        // String.replace swaps every literal occurrence of the first string for the second, with
        // no regex; the inherited URL is otherwise returned unchanged.
        return downloadUrl.replace(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
    }
}
