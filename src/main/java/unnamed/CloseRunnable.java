/*
 * Runs on the UI thread when the reward video closes and reports the close to the loader's
 * listener, which gets reward callbacks first if the video played to its end.
 */
package unnamed;

public class CloseRunnable implements Runnable {
    public final RewardVideoListener2 listener;

    public CloseRunnable(RewardVideoListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (RewardVideoAdLoader.getCloseListener(listener.loader) != null) {
            // The flag is set only by onVideoComplete, so a video closed early gets only
            // onAdClosed.
            if (RewardVideoListener2.hasVideoCompleted(listener)) {
                RewardVideoAdLoader.getStimulateListener(listener.loader).onStimulateSuccess();
                RewardVideoAdLoader.getRewardListener(listener.loader).onRewardFinish();
            }
            RewardVideoAdLoader.getCloseNotifyListener(listener.loader).onAdClosed();
        }
    }
}
