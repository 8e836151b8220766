/*
 * Adapts AppDownloadManager's DownloadListener callbacks into the url-keyed abstract ones that
 * subclasses implement, adding a timestamp to progress.
 */
package unnamed;

/**
 * ZhikeDownloadManager 听的下载状态：AppDownloadManager 的回调（DownloadListener）按下载地址转过来
 */
public abstract class ZhikeDownloadListener implements DownloadListener {

    public abstract void onProgress(String downloadUrl, int progress, long millis);

    public abstract void onCanceled(String downloadUrl);

    public abstract void onPaused(String downloadUrl);

    public abstract void onFailed(String downloadUrl);

    public abstract void onCompleted(String downloadUrl);

    /**
     * Pending downloads are ignored; subclasses hear nothing until progress starts.
     */
    @Override
    public void onDownloadPending(String url) {
    }

    @Override
    public void onDownloadProgress(String url, int percent, int speed) {
        // Speed is dropped and the call time in milliseconds is passed instead.
        onProgress(url, percent, System.currentTimeMillis());
    }

    @Override
    public void onDownloadPaused(String url) {
        onPaused(url);
    }

    @Override
    public void onDownloadFailed(String url) {
        onFailed(url);
    }

    @Override
    public void onDownloadFinished(String url) {
        onCompleted(url);
    }
}
