/*
 * Handlers form a singly linked chain, and doLaunch walks it until one handler's tryLaunch accepts
 * the request.
 */
package unnamed;

import android.content.Context;

public abstract class BaseLaunchHandler implements LaunchHandler {

    protected LaunchHandler next;

    public abstract boolean tryLaunch(Context context, String exchange);

    @Override
    public boolean doLaunch(Context context, String exchange) {
        // Later handlers run only when this one declines; a null next ends the chain with false.
        if (tryLaunch(context, exchange)) {
            return true;
        }
        if (next != null) {
            return next.doLaunch(context, exchange);
        }
        return false;
    }

    @Override
    public LaunchHandler getNextLaunchHandle() {
        return next;
    }

    @Override
    public void setNextLaunchHandle(LaunchHandler next) {
        this.next = next;
    }
}
