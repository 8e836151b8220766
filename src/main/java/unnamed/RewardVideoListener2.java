/*
 * Receives playback events for one shown reward video and hands each to the UI thread as a
 * runnable that calls the loader's ad listener. The videoCompleted flag is the only state. It is
 * set on completion and read by CloseRunnable to decide whether reward callbacks come before the
 * close.
 */
package unnamed;

import com.mcto.sspsdk.IQyRewardVideoAd;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

public class RewardVideoListener2 implements IQyRewardVideoAd.IAdInteractionListener {

    public final RewardVideoAdLoader loader;
    /**
     * Stays false unless onVideoComplete fires, and is never reset, since each show builds a new
     * listener.
     */
    private boolean videoCompleted;

    public RewardVideoListener2(RewardVideoAdLoader loader) {
        this.loader = loader;
    }

    public static boolean hasVideoCompleted(RewardVideoListener2 listener) {
        return listener.videoCompleted;
    }

    @Override
    public void onAdShow() {
        LogUtils.logd(RewardVideoAdLoader.getShowLogTag(loader), StringDecryptor.decryptStringAlt(""));
        ThreadUtils.runInUIThread(new ShowRunnable(this));
    }

    @Override
    public void onAdClick() {
        LogUtils.logd(RewardVideoAdLoader.getClickLogTag(loader), StringDecryptor.decryptStringAlt(""));
        ThreadUtils.runInUIThread(new ClickRunnable(this));
    }

    @Override
    public void onVideoComplete() {
        // Set before the runnable is posted, so the close runnable, which is posted later, sees
        // it.
        videoCompleted = true;
        LogUtils.logd(RewardVideoAdLoader.getVideoCompleteLogTag(loader), StringDecryptor.decryptStringAlt(""));
        ThreadUtils.runInUIThread(new VideoFinishRunnable(this));
    }

    @Override
    public void onAdClose() {
        LogUtils.logd(RewardVideoAdLoader.getCloseLogTag(loader), StringDecryptor.decryptStringAlt(""));
        ThreadUtils.runInUIThread(new CloseRunnable(this));
    }

    @Override
    public void onVideoError(int errorCode) {
        LogUtils.logd(RewardVideoAdLoader.getVideoErrorLogTag(loader), StringDecryptor.decryptStringAlt(""));
        // The error code is carried into ErrorRunnable, which puts it in the failure info.
        ThreadUtils.runInUIThread(new ErrorRunnable(this, errorCode));
    }
}
