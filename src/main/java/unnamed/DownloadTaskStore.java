/*
 * Runs file downloads through FileDownloader into a folder under the app's cache directory, and
 * lets them be paused and restarted as a group. startDownload creates and starts a task and
 * records it in activeTasks. pauseAndSaveTasks pauses the running ones, keeps what is needed to
 * restart them in savedTasks, and empties activeTasks. restoreTasks starts each saved entry again
 * and then empties savedTasks. Both lists are static, and the methods that change them are
 * synchronized on the class.
 */
package unnamed;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DownloadTaskStore {
    private static final String cacheSubdir = StringDecryptor.decryptStringAlt("");
    private static final String cacheSubdirSuffix = StringDecryptor.decryptStringAlt("");
    private static final List<BaseDownloadTask> activeTasks = new ArrayList();
    private static final List<SavedTask> savedTasks = new ArrayList();

    /**
     * Holds enough to recreate a paused task: its URL, its bare file name and the first finish
     * listener it carried, if any.
     */
    private static final class SavedTask {
        private String fileName;
        private BaseDownloadTask.FinishListener listener;
        private String url;

        private SavedTask() {
        }
    }

    static String getFilePath(String url) {
        return buildFilePath(buildCacheName(url));
    }

    static synchronized void pauseAndSaveTasks() {
        for (BaseDownloadTask task : activeTasks) {
            if (task.isRunning()) {
                task.pause();
                SavedTask savedTask = new SavedTask();
                savedTask.url = task.getUrl();
                // Only the file name is saved, because startDownload rebuilds the full path with
                // buildFilePath.
                savedTask.fileName = new File(task.getPath()).getName();
                if (task instanceof com.liulishuo.filedownloader.DownloadTask) {
                    com.liulishuo.filedownloader.DownloadTask downloadTask = (com.liulishuo.filedownloader.DownloadTask) task;
                    // Only the first finish listener is kept; for a task made by startDownload
                    // that is the wrapper it adds, which in turn calls the caller's listener.
                    if (downloadTask.getFinishListenerList() != null && downloadTask.getFinishListenerList().size() > 0) {
                        savedTask.listener = (BaseDownloadTask.FinishListener) downloadTask.getFinishListenerList().get(0);
                    }
                }
                savedTasks.add(savedTask);
            }
        }
        // Cleared for every task, so tasks that were not running are forgotten rather than saved.
        activeTasks.clear();
    }

    static String buildFilePath(String fileName) {
        return getDownloadDir() + File.separator + fileName;
    }

    static String getDownloadDir() {
        return getAppCacheDir() + File.separator + cacheSubdirSuffix;
    }

    static synchronized void restoreTasks() {
        for (SavedTask savedTask : savedTasks) {
            BaseDownloadTask.FinishListener finishListener = savedTask.listener;
            LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + savedTask.url + StringDecryptor.decryptStringAlt("") + savedTask.fileName);
            // Each restart goes through startDownload, which adds the new task to activeTasks
            // again.
            startDownload(savedTask.url, savedTask.fileName, finishListener);
        }
        savedTasks.clear();
    }

    /**
     * Reads the cache directory of the Application held by SceneAdSdk, so one must already be set
     * there.
     */
    static String getAppCacheDir() {
        return SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    /**
     * Sets the target path and tags the task with its URL for the log lines. It also allows 3
     * automatic retries and limits progress callbacks to one per 1000 ms, then starts the task.
     */
    static synchronized void startDownload(String url, String fileName, final BaseDownloadTask.FinishListener finishListener) {
        BaseDownloadTask task = com.liulishuo.filedownloader.FileDownloader.getImpl().create(url);
        activeTasks.add(task);
        task.setPath(buildFilePath(fileName)).setTag(url).setForceReDownload(true).setAutoRetryTimes(3).setCallbackProgressMinInterval(1000).addFinishListener(new BaseDownloadTask.FinishListener() {
            @Override
            public void over(BaseDownloadTask finishedTask) {
                // A null finishListener is allowed; the wrapper then does nothing.
                if (finishListener != null) {
                    finishListener.over(finishedTask);
                }
            }
        }).setListener(new com.liulishuo.filedownloader.FileDownloadSampleListener() {
            @Override
            protected void error(BaseDownloadTask failedTask, Throwable th) {
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + failedTask.getTag() + StringDecryptor.decryptStringAlt("") + th.getMessage());
                LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + failedTask.getTag() + StringDecryptor.decryptStringAlt(""));
                // Failures are also forwarded to the caller's listener from here.
                if (finishListener != null) {
                    finishListener.over(failedTask);
                }
            }

            @Override
            protected void completed(BaseDownloadTask callbackTask) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt(""));
            }

            @Override
            protected void progress(BaseDownloadTask callbackTask, int first, int second) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt("") + second + StringDecryptor.decryptStringAlt("") + first);
            }

            @Override
            protected void pending(BaseDownloadTask callbackTask, int first, int second) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt(""));
            }

            @Override
            protected void retry(BaseDownloadTask callbackTask, Throwable th, int first, int second) {
                LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt("") + first + StringDecryptor.decryptStringAlt("") + Thread.currentThread());
            }

            @Override
            protected void warn(BaseDownloadTask callbackTask) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt(""));
            }
        });
        task.start();
    }

    static String buildCacheName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The name is the URL's MD5 hash followed by the URL's tail from the last occurrence of a
        // fixed marker string; a null or empty URL returns null instead.
        String extension = url.substring(url.lastIndexOf(StringDecryptor.decryptStringAlt("")));
        return EncodeUtils.getMD5(url) + extension;
    }
}
