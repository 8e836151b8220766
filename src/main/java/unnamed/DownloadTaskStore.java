package unnamed;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class DownloadTaskStore {
    private static final String cacheSubdir = StringDecryptor.decryptStringAlt("");
    private static final String cacheSubdirSuffix = StringDecryptor.decryptStringAlt("");
    private static final List<BaseDownloadTask> activeTasks = new ArrayList();
    private static final List<SavedTask> savedTasks = new ArrayList();

    private static final class SavedTask {
        private String fileName;
        private WeakReference<BaseDownloadTask.oOOOoooO_2> listenerRef;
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
                savedTask.fileName = new File(task.getPath()).getName();
                if (task instanceof com.liulishuo.filedownloader.oo0Oo0) {
                    com.liulishuo.filedownloader.oo0Oo0 downloadTask = (com.liulishuo.filedownloader.oo0Oo0) task;
                    if (downloadTask.oOOOO0OO() != null && downloadTask.oOOOO0OO().size() > 0) {
                        savedTask.listenerRef = new WeakReference<>((BaseDownloadTask.oOOOoooO_2) downloadTask.oOOOO0OO().get(0));
                    }
                }
                savedTasks.add(savedTask);
            }
        }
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
            BaseDownloadTask.oOOOoooO_2 finishListener = savedTask.listenerRef != null ? savedTask.listenerRef.get() : null;
            LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + savedTask.url + StringDecryptor.decryptStringAlt("") + savedTask.fileName);
            startDownload(savedTask.url, savedTask.fileName, finishListener);
        }
        savedTasks.clear();
    }

    static String getAppCacheDir() {
        return SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    static synchronized void startDownload(String url, String fileName, final BaseDownloadTask.oOOOoooO_2 finishListener) {
        BaseDownloadTask task = com.liulishuo.filedownloader.oo0O00o0.oO0oOooO().oo0Oo0(url);
        activeTasks.add(task);
        task.setPath(buildFilePath(fileName)).o0OO0ooO(url).oooOOO0o(true).oooo0o0(3).oO0o0oO0(1000).oOooO00(new BaseDownloadTask.oOOOoooO_2() {
            @Override
            public void oOOOoooO(BaseDownloadTask finishedTask) {
                if (finishListener != null) {
                    finishListener.oOOOoooO(finishedTask);
                }
            }
        }).oo0oo0Oo(new com.liulishuo.filedownloader.Oooo() {
            @Override
            protected void oo0Oo0(BaseDownloadTask failedTask, Throwable th) {
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + failedTask.getTag() + StringDecryptor.decryptStringAlt("") + th.getMessage());
                LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + failedTask.getTag() + StringDecryptor.decryptStringAlt(""));
                if (finishListener != null) {
                    finishListener.oOOOoooO(failedTask);
                }
            }

            @Override
            protected void oOO0O00O(BaseDownloadTask callbackTask) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt(""));
            }

            @Override
            protected void oOOoO0o0(BaseDownloadTask callbackTask, int first, int second) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt("") + second + StringDecryptor.decryptStringAlt("") + first);
            }

            @Override
            protected void oo00OOOo(BaseDownloadTask callbackTask, int first, int second) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt(""));
            }

            @Override
            protected void oo00oOoo(BaseDownloadTask callbackTask, Throwable th, int first, int second) {
                LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt("") + first + StringDecryptor.decryptStringAlt("") + Thread.currentThread());
            }

            @Override
            protected void o000OO0O(BaseDownloadTask callbackTask) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + callbackTask.getTag() + StringDecryptor.decryptStringAlt(""));
            }
        });
        task.start();
    }

    static String buildCacheName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String extension = url.substring(url.lastIndexOf(StringDecryptor.decryptStringAlt("")));
        return EncodeUtils.getMD5(url) + extension;
    }
}
