/*
 * Starts FileDownloader tasks under a caller-supplied key, keeps them in a map so they can be
 * paused, and records each key in a set. That set is rewritten as a JSON array to a file under
 * IConstants.Path.APP_PATH on a global worker thread. loadSavedKeys reads that file back and
 * merges its keys into the in-memory set, so later writes keep keys from earlier sessions. release
 * pauses every held task and nulls both collections, which ends the instance's use.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.blankj.utilcode.util.FileIOUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadTaskManager {

    /**
     * 下载队列缓存
     */
    private Map<String, BaseDownloadTask> tasks;

    /**
     * 已保存的下载任务key
     */
    private Set<String> savedKeys = new LinkedHashSet<>();

    /**
     * 已保存的key的数据字典的文件名
     */
    private static final String savedKeysFileName = StringDecryptor.decryptStringAlt("");

    /**
     * Adds the key to the in-memory set, then rewrites the whole file in the background. Each call
     * writes every key, not only the new one; duplicates collapse because the set ignores them.
     */
    private void persistKey(String key) {
        savedKeys.add(key);
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(IConstants.Path.APP_PATH, StringDecryptor.decryptStringAlt(""));
                    RandomAccessFile accessFile = new RandomAccessFile(file, StringDecryptor.decryptStringAlt(""));
                    FileChannel channel = accessFile.getChannel();
                    FileLock fileLock;
                    // Polls every 500 ms until tryLock returns an exclusive lock. tryLock returns
                    // null while another process holds the lock, so writers take turns instead of
                    // mixing their bytes.
                    while (true) {
                        try {
                            fileLock = channel.tryLock();
                            if (fileLock != null) {
                                break;
                            }
                        } catch (IOException e) {
                            LogUtils.loge(StringDecryptor.decryptStringAlt(""), e);
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    synchronized (this) {
                        // The LinkedHashSet keeps insertion order, so the JSON array lists keys in
                        // the order they were first added.
                        String jsonData = new JSONArray(savedKeys).toString();
                        // Truncating before writing stops bytes of the old, possibly longer,
                        // content from being left after the new array.
                        accessFile.setLength(0);
                        accessFile.write(jsonData.getBytes(StandardCharsets.UTF_8.name()));
                    }
                    fileLock.release();
                    channel.close();
                    accessFile.close();
                } catch (IOException e) {
                    LogUtils.loge(StringDecryptor.decryptStringAlt(""), e);
                }
            }
        });
    }

    /**
     * Returns silently, with no listener callback, if url, path or key is null or empty.
     */
    public void startDownload(final String url, final String path, String key, FileDownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The key becomes the task tag. Progress callbacks arrive at most once per 100 ms, and a
        // failed download is retried up to 5 times before the listener sees the error.
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(path)
                .setTag(key)
                .setCallbackProgressMinInterval(100)
                .setAutoRetryTimes(5)
                .setListener(listener);

        // The map is created on the first download. It is a Hashtable, which rejects null keys;
        // the checks above guarantee a non-empty key.
        if (tasks == null) {
            tasks = new Hashtable<>();
        }

        // Reusing a key replaces the map entry. The earlier task is not paused here and can no
        // longer be reached through pauseTask.
        tasks.put(key, task);

        task.start();

        persistKey(key);

    }

    public void release() {
        if (tasks != null) {
            for (BaseDownloadTask task : tasks.values()) {
                if (task != null) {
                    task.pause();
                }
            }
            tasks.clear();
            tasks = null;
        }

        if (savedKeys != null) {
            savedKeys.clear();
            savedKeys = null;
        }
    }

    /**
     * 获取已持久化的key的数据字典
     *
     * @return 已持久化的key, 没有权限时为null
     */
    @Nullable
    public Set<String> loadSavedKeys(Context context) {
        // Returns null when the context is null or the permission named by decryptStringAlt is not
        // granted. The file is not read in that case.
        if (context != null && ContextCompat.checkSelfPermission(context, StringDecryptor.decryptStringAlt("")) == PackageManager.PERMISSION_GRANTED) {
            Set<String> savedData = new LinkedHashSet<>();
            File file = new File(IConstants.Path.APP_PATH, savedKeysFileName);
            // A missing file gives an empty set, which is still merged and returned.
            if (file.exists() && file.isFile()) {
                String jsonData = FileIOUtils.readFile2String(file.getPath());
                try {
                    // If parsing fails, the JSONArray constructor throws before any key is added,
                    // so an empty set is returned.
                    JSONArray jsonArray = new JSONArray(jsonData.trim());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        savedData.add(jsonArray.optString(i));
                    }
                } catch (JSONException e) {
                    LogUtils.loge(StringDecryptor.decryptStringAlt(""), e);
                }
            }
            // keys of earlier sessions stay in the file when this session persists its own
            savedKeys.addAll(savedData);
            // Only the keys read from the file are returned, not the merged in-memory set.
            return savedData;
        } else {
            return null;
        }
    }

    /**
     * pause任务, 不从队列中删除
     *
     * @param downloadId 任务id
     */
    public void pauseTask(String downloadId) {
        // Does nothing if no download has started yet, the id is empty, or no task is stored under
        // it. A paused task stays in the map.
        if (tasks != null) {
            if (TextUtils.isEmpty(downloadId)) {
                return;
            }
            BaseDownloadTask task = tasks.get(downloadId);
            if (task == null) {
                return;
            }
            task.pause();
        }
    }
}
