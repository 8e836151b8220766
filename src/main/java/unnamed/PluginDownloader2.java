/*
 * Base for plugin downloaders. A subclass fetches the file in doDownload, and verifyOrDownload
 * then checks it against the plugin's MD5, deleting a bad copy and downloading again through
 * onCancel while retries remain. The outcome goes to the KeyValueListener stored by onResult:
 * onKeyValue with the plugin id and path on success, or onKey with a message on failure. Without
 * that listener, results are dropped.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

/**
 * @description: 插件下载器
 */
public abstract class PluginDownloader2 implements ResultCallback {

    private static final String DEFAULT_TAG = StringDecryptor.decryptStringAlt("");

    protected Context context;
    /**
     * canRetry uses <=, so retryCount values 0 through 3 still allow another download.
     */
    static final int MAX_RETRIES = 3;
    private int retryCount;
    private String filePath;
    private com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean plugin;
    private KeyValueListener callback;


    PluginDownloader2(Context context, com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean plugin, String filePath) {
        this.filePath = filePath;
        this.plugin = plugin;
        this.context = context;
        retryCount = 0;
    }

    void logInfo(String msg) {
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), msg);
    }

    void deleteFile() {
        File file = new File(filePath);
        // A missing or read-only file is left alone, and a failed delete is ignored.
        if (file.exists() && file.canWrite()) {
            file.delete();
        }
    }

    protected int getRetryCount() {
        return retryCount;
    }

    @Override
    public void onResult(KeyValueListener callback) {
        this.callback = callback;
    }

    void logWarning(String msg) {
        LogUtils.logw(StringDecryptor.decryptStringAlt(""), msg);
    }


    @Override
    public void onCancel() {
        // Counts the attempt before restarting with the same URL and path; retryDownload triggers
        // retries this way.
        retryCount++;
        doDownload(getUrl(), filePath);
    }


    String getMd5() {
        return plugin.getMd5();
    }

    protected boolean canRetry() {
        return retryCount <= MAX_RETRIES;
    }

    void verifyOrDownload() {
        boolean isRetryDownload = false;
        boolean canRetry = canRetry();
        // Trace: an invalid file seen with retryCount 3 still retries and raises it to 4, and the
        // next invalid result then fails, so at most four downloads follow the first.
        if (!isFileValid()) {
            deleteFile();
            if (canRetry) {
                isRetryDownload = true;
                retryDownload();
            }
        }

        // When no new download was started, success is reported only if canRetry was true when
        // checked above; otherwise the failure callback fires.
        if (!isRetryDownload) {
            if (canRetry) {
                if (callback != null) {
                    callback.onKeyValue(getId(), filePath);
                }
            } else {
                notifyFailure(StringDecryptor.decryptStringAlt(""));
            }
        }
    }

    String getId() {
        return plugin.getId();
    }

    protected void retryDownload() {
        onCancel();
    }


    abstract void doDownload(String url, String filePath);

    boolean isFileValid() {
        //是否存在
        File file = new File(filePath);
        if (file.exists() && file.canRead()) {
            //md5值是否一致
            String md5 = PluginFileManager.computeMd5(file);
            // The comparison ignores case; a missing or unreadable file counts as invalid.
            return getMd5().equalsIgnoreCase(md5);
        }
        return false;
    }

    protected String getUrl() {
        return plugin.getUrl();
    }

    void notifyFailure(String msg) {
        logWarning(StringDecryptor.decryptStringAlt("") + getUrl());
        if (callback != null) {
            callback.onKey(msg);
        }

    }


}
