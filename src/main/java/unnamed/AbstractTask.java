/*
 * Holds one download listener, which setDownloadListener replaces on each call, and leaves start
 * and stop to subclasses.
 */
package unnamed;

/**
 * 按来源下载的任务：TaskFactory 创建，RewardDownloadManager 设置它的下载监听
 */
public abstract class AbstractTask {

    protected MessageListener downloadListener;

    public void setDownloadListener(MessageListener listener) {
        this.downloadListener = listener;
    }

    abstract void onStart();

    abstract void onStop();
}
