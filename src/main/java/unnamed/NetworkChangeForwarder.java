/*
 * Asks its NlpContext to scheduleTimeout whenever a network connects and ignores disconnections.
 */
package unnamed;

import android.net.NetworkInfo;

class NetworkChangeForwarder implements NetworkChangeListener {
    final NlpContext manager;

    NetworkChangeForwarder(NlpContext manager) {
        this.manager = manager;
    }

    @Override
    public void onNetworkConnected(NetworkInfo info) {
        this.manager.scheduleTimeout();
    }

    @Override
    public void onNetworkDisconnected(NetworkInfo info) {

    }
}
