package unnamed;

/**
 * 下载状态监听（AppDownloadManager 在主线程回调，参数为下载地址）
 */
public interface DownloadListener {

    void onDownloadPending(String url);

    /**
     * @param percent 已下载的百分比
     * @param speed   下载速度（KB/s）
     */
    void onDownloadProgress(String url, int percent, int speed);

    void onDownloadPaused(String url);

    void onDownloadFailed(String url);

    void onDownloadFinished(String url);
}
