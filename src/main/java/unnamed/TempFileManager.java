/*
 * Singleton that tracks temporary files by absolute path in a concurrent set and keeps a
 * synchronized Vector of paths waiting for deletion. addFile starts tracking a file and removeFile
 * stops tracking it. removeFile then calls deletePendingFiles, which deletes each pending path
 * that exists and is writable. handleFileByName drops a file from CacheManager when its name ends
 * with either of two fixed suffixes. Calls may come from any thread, because both collections are
 * thread-safe.
 */
package unnamed;

import android.os.Build;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 临时文件管理
 */
public class TempFileManager {

    private static volatile TempFileManager instance;

    private Set<String> filePaths;

    /**
     * 待删除文件，等文件可删除时，再删除
     */
    private List<String> pendingDeletes;
    private static final String EMPTY = "";

    private TempFileManager() {

        // ConcurrentHashMap.newKeySet needs API 24 (N); older releases get an equivalent
        // concurrent set backed by a ConcurrentHashMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filePaths = ConcurrentHashMap.newKeySet();
        } else {
            filePaths = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        }
        pendingDeletes = new Vector<>();
    }

    public static TempFileManager getInstance() {
        if (instance == null) {
            synchronized (TempFileManager.class) {
                if (instance == null) {
                    instance = new TempFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null or missing files are ignored; the absolute path is stored, so one file reached through
     * different relative paths is tracked once.
     */
    public void addFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        filePaths.add(file.getAbsolutePath());
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + file.getName());
    }

    /**
     * 根据文件名称，处理文件
     */
    public void handleFileByName(File file) {
        // The file must be non-null; this method neither reads nor changes the tracked set.
        String fileName = file.getName();

        // 根据fileName后缀判断是否要删除
        if (fileName.endsWith(StringDecryptor.decryptStringAlt(""))
                || fileName.endsWith(StringDecryptor.decryptStringAlt(""))) {
            // 从缓存中删除文件
            CacheManager.getInstance(SceneAdSdk.getApplication())
                    .remove(file);
            LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + file.getName() + StringDecryptor.decryptStringAlt(""));
        }
    }

    /**
     * 删除所有可删除的文件
     */
    public void deletePendingFiles() {

        if (pendingDeletes.size() == 0) {
            return;
        }

        // Iterates over a snapshot so concurrent additions do not disturb the loop.
        List<String> files = new ArrayList<>(pendingDeletes);
        for (String fileName : files) {
            File file = new File(fileName);
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }

        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + files.size());

        // Removes only the snapshotted paths, whether or not each delete succeeded. Paths added
        // after the snapshot stay pending for the next run.
        pendingDeletes.removeAll(files);
    }

    public void removeFile(File file) {

        // A null or missing file is only logged; nothing is untracked and the pending list is not
        // processed.
        if (file == null || !file.exists()) {
            LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + (file == null ? StringDecryptor.decryptStringAlt("") : file.getName()) + StringDecryptor.decryptStringAlt(""));
            return;
        }

        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + file.getName());

        filePaths.remove(file.getAbsolutePath());

        // 删除待删除文件
        deletePendingFiles();
    }
}
