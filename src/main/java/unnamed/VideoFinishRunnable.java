/*
 * Runs on the UI thread when the reward video plays to its end and calls onVideoFinish on the
 * loader's ad listener, if there is one.
 */
package unnamed;

public class VideoFinishRunnable implements Runnable {
    public final RewardVideoListener2 listener;

    public VideoFinishRunnable(RewardVideoListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (RewardVideoAdLoader.getVideoFinishCheckListener(listener.loader) != null) {
            RewardVideoAdLoader.getVideoFinishListener(listener.loader).onVideoFinish();
        }
    }
}
