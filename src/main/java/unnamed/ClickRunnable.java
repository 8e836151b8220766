/*
 * Runs on the UI thread after a reward-video click and passes the click to the loader's ad
 * listener, but only if a listener is set.
 */
package unnamed;

public class ClickRunnable implements Runnable {

    public final RewardVideoListener2 listener;

    public ClickRunnable(RewardVideoListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (RewardVideoAdLoader.getClickCheckListener(listener.loader) != null) {
            RewardVideoAdLoader.getClickListener(listener.loader).onAdClicked();
        }
    }
}
