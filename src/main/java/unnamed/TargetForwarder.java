/*
 * Adapts ConnectionCallback to Callback2 by forwarding call() to its handleCallback.
 */
package unnamed;

class TargetForwarder implements Callback2 {
    final ConnectionCallback target;

    TargetForwarder(ConnectionCallback connectionCallback) {
        this.target = connectionCallback;
    }

    @Override
    public void call() {
        this.target.handleCallback();
    }
}
