/*
 * Runs on the UI thread after a reward-video playback error and reports a show failure to the
 * loader's listener.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

public class ErrorRunnable implements Runnable {
    public final RewardVideoListener2 listener;
    public final int code;

    public ErrorRunnable(RewardVideoListener2 listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        // An IAdListener2 gets an ErrorInfo with the code and the loader's failure message. A
        // plain IAdListener gets the no-argument callback. A null listener matches neither branch,
        // so nothing is sent.
        if (RewardVideoAdLoader.getErrorInstanceListener(listener.loader) instanceof IAdListener2) {
            ((IAdListener2) RewardVideoAdLoader.getErrorListener(listener.loader)).onAdShowFailed(new ErrorInfo(code, listener.loader.buildFailMessage(code, null)));
        } else if (RewardVideoAdLoader.getShowFailCheckListener(listener.loader) instanceof IAdListener) {
            RewardVideoAdLoader.getShowFailListener(listener.loader).onAdShowFailed();
        }
    }
}
