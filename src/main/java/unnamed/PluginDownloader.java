/*
 * Downloads a plugin file with FileDownloader, adding a progress watchdog and retry handling on
 * top of PluginDownloader2. doDownload starts the task, and started and progress callbacks keep
 * rearming a timeout on DelayHandler. A finished download goes back to verifyOrDownload, while an
 * error or timeout goes to notifyFailure. That method retries while canRetry allows and only then
 * reports and passes the failure to the parent. stopDownload detaches the listener and cancels the
 * timeout before any new step.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

class PluginDownloader extends PluginDownloader2 {

    private BaseDownloadTask downloadTask;

    /**
     * Created during construction, so it uses the looper of the thread that builds the downloader.
     */
    private DelayHandler delayHandler = new DelayHandler();

    private static final int WHAT_TIMEOUT = 1;
    private static final long TIMEOUT_MS = 3000;

    // 下载进度长时间没有更新时，按失败处理
    private final class DelayHandler extends Handler {

        /**
         * Clears any pending timeout first, so only one is queued and it fires 3000 ms after the
         * most recent start or progress event.
         */
        private void scheduleTimeout() {
            removeMessages(WHAT_TIMEOUT);
            sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT_MS);
        }

        private void cancelTimeout() {
            removeMessages(WHAT_TIMEOUT);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_TIMEOUT) {
                logWarning(StringDecryptor.decryptStringAlt(""));
                // Runs when no progress arrived within TIMEOUT_MS and treats the stall as an
                // ordinary failure, so it goes through the retry logic.
                notifyFailure(StringDecryptor.decryptStringAlt(""));
            }
        }
    }

    PluginDownloader(Context mContext, PluginListBean data, String pluId) {
        super(mContext, data, pluId);
    }

    private void stopDownload() {
        // Removing the listener stops late callbacks from a paused task from rearming the timeout
        // or starting another verify or failure.
        downloadTask.pause();
        downloadTask.setListener(null);
        delayHandler.cancelTimeout();
    }

    @Override
    void verifyOrDownload() {
        // The task is stopped first, so the watchdog cannot fire while the parent verifies the
        // file.
        stopDownload();
        super.verifyOrDownload();
    }

    @Override
    void doDownload(String url, String downPath) {
        File file = new File(downPath);
        final String fileName = file.getName();
        // With progress at most once per 1000 ms, a steady download rearms the 3000 ms watchdog
        // well before it fires.
        downloadTask = FileDownloader.getImpl()
                .create(url)
                .setPath(downPath)
                .setTag(file.getName())
                .setCallbackProgressMinInterval(1000)
                .setForceReDownload(true)
                .setAutoRetryTimes(3)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        LogUtils.logi(StringDecryptor.decryptStringAlt(""), fileName + StringDecryptor.decryptStringAlt(""));
                        // verifyOrDownload stops the task and cancels the timeout before the
                        // parent checks the file.
                        verifyOrDownload();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // Integer division by 1000 truncates, e.g. 2,500,600 bytes logs as 2500.
                        int soFar = soFarBytes / 1000;
                        int total = totalBytes / 1000;
                        LogUtils.logi(StringDecryptor.decryptStringAlt(""), fileName + StringDecryptor.decryptStringAlt("") + soFar
                                + StringDecryptor.decryptStringAlt("") + total + StringDecryptor.decryptStringAlt(""));
                        delayHandler.scheduleTimeout();
                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
                        super.retry(task, e, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // Reached only after FileDownloader's own retries are used up.
                        notifyFailure(e.getMessage());
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);
                        delayHandler.scheduleTimeout();
                    }
                });
        downloadTask.start();
    }

    @Override
    void notifyFailure(String msg) {
        // The current task is halted before either retrying or reporting, so the old listener
        // cannot fire again.
        stopDownload();
        if (canRetry()) {
            LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + this.getRetryCount());
            retryDownload();
        } else {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + getRetryCount());
            // Reports the URL before the parent receives the final failure.
            StatisticsReporter2.reportErrorMessage(context, getUrl());
            super.notifyFailure(msg);
        }
    }
}
