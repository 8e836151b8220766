/*
 * Runs on the UI thread when the reward video is shown and tells the loader's ad listener, if
 * there is one.
 */
package unnamed;

public class ShowRunnable implements Runnable {
    public final RewardVideoListener2 listener;

    public ShowRunnable(RewardVideoListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (RewardVideoAdLoader.getShowCheckListener(listener.loader) != null) {
            RewardVideoAdLoader.getShowListener(listener.loader).onAdShowed();
        }
    }
}
