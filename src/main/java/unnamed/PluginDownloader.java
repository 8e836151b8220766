package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.liulishuo.filedownloader.Oooo;
import com.liulishuo.filedownloader.oOOOoooO;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

class PluginDownloader extends PluginDownloader2 {

    private com.liulishuo.filedownloader.oOOOoooO downloadTask;

    private DelayHandler delayHandler = new DelayHandler();

    private static final int WHAT_TIMEOUT = 1;
    private static final long TIMEOUT_MS = 3000;

    // 下载进度长时间没有更新时，按失败处理
    private final class DelayHandler extends Handler {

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
                notifyFailure(StringDecryptor.decryptStringAlt(""));
            }
        }
    }

    PluginDownloader(Context mContext, PluginListBean data, String pluId) {
        super(mContext, data, pluId);
    }

    private void stopDownload() {
        downloadTask.pause();
        downloadTask.oo0oo0Oo(null);
        delayHandler.cancelTimeout();
    }

    @Override
    void verifyOrDownload() {
        stopDownload();
        super.verifyOrDownload();
    }

    @Override
    void doDownload(String url, String downPath) {
        File file = new File(downPath);
        final String fileName = file.getName();
        downloadTask = com.liulishuo.filedownloader.oo0O00o0.oO0oOooO()
                .oo0Oo0(url)
                .setPath(downPath)
                .o0OO0ooO(file.getName())
                .oO0o0oO0(1000)
                .oooOOO0o(true)
                .oooo0o0(3)
                .oo0oo0Oo(new Oooo() {
                    @Override
                    protected void oOO0O00O(oOOOoooO task) {
                        super.oOO0O00O(task);
                        LogUtils.logi(StringDecryptor.decryptStringAlt(""), fileName + StringDecryptor.decryptStringAlt(""));
                        verifyOrDownload();
                    }

                    @Override
                    protected void oOOoO0o0(oOOOoooO task, int soFarBytes, int totalBytes) {
                        super.oOOoO0o0(task, soFarBytes, totalBytes);
                        int soFar = soFarBytes / 1000;
                        int total = totalBytes / 1000;
                        LogUtils.logi(StringDecryptor.decryptStringAlt(""), fileName + StringDecryptor.decryptStringAlt("") + soFar
                                + StringDecryptor.decryptStringAlt("") + total + StringDecryptor.decryptStringAlt(""));
                        delayHandler.scheduleTimeout();
                    }

                    @Override
                    protected void oo00oOoo(oOOOoooO task, Throwable e, int soFarBytes, int totalBytes) {
                        super.oo00oOoo(task, e, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void oo0Oo0(oOOOoooO task, Throwable e) {
                        super.oo0Oo0(task, e);
                        notifyFailure(e.getMessage());
                    }

                    @Override
                    protected void ooOO0O0O(oOOOoooO task) {
                        super.ooOO0O0O(task);
                        delayHandler.scheduleTimeout();
                    }
                });
        downloadTask.start();
    }

    @Override
    void notifyFailure(String msg) {
        stopDownload();
        if (canRetry()) {
            LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + this.getRetryCount());
            retryDownload();
        } else {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + getRetryCount());
            DownloadFailureHandler.onFinalFailure(context, getUrl());
            super.notifyFailure(msg);
        }
    }
}
