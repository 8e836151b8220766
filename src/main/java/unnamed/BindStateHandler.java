/*
 * Records the first state change out of binding on a push connection and reports it as a
 * statistics event. register attaches this handler to the connection manager and keeps the
 * service's current connection. Each state callback queues a BindStatsJob on the service.
 * reportBindResult detaches the handler and turns the captured state and error code into a
 * success, timeout or converted-error event. register must run before reportBindResult, because
 * the report reads the stored connection.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

class BindStateHandler implements com.xiaomi.push.service.ap.oOO0O00O.oOOOoooO {
    private com.xiaomi.smack.oOOOoooO connection;
    private com.xiaomi.push.service.ap.oOO0O00O connectionManager;
    private int bindErrorCode;
    private com.xiaomi.push.service.ap.c_2 currentState;
    /**
     * Set once, by the first transition out of binding, so later transitions cannot overwrite the
     * captured state and code.
     */
    private boolean bindingStarted = false;
    private XMPushService service;

    BindStateHandler(XMPushService service, com.xiaomi.push.service.ap.oOO0O00O connectionManager) {
        this.service = service;
        this.currentState = com.xiaomi.push.service.ap.c_2.binding;
        this.connectionManager = connectionManager;
    }

    final void reportBindResult() {
        // Detaches before any early return, so no further callbacks arrive even when nothing is
        // reported.
        unregisterListener();
        if (!bindingStarted) {
            return;
        }

        // Error code 11 suppresses the report entirely.
        if (bindErrorCode == 11) {
            return;
        }

        com.xiaomi.push.thrift.a_2 associatedWith = null;
        com.xiaomi.push.thrift.b_2 statsBuilder = StatsHelper.getInstance().createEvent();
        switch (currentState) {
            case binded:
                associatedWith = com.xiaomi.push.thrift.a_2.BIND_SUCCESS;
                statsBuilder.b = associatedWith.a();
                break;

            case unbind:
                // Within unbind, codes 17 and 21 map to dedicated timeout events; any other code
                // uses the tracker's last recorded error.
                if (bindErrorCode == 17) {
                    associatedWith = com.xiaomi.push.thrift.a_2.BIND_TCP_READ_TIMEOUT;
                    statsBuilder.b = associatedWith.a();
                    break;
                }
                if (bindErrorCode == 21) {
                    associatedWith = com.xiaomi.push.thrift.a_2.BIND_TIMEOUT;
                    statsBuilder.b = associatedWith.a();
                    break;
                }

                ErrorConverter.ErrorResult errorResult;
                try {
                    errorResult = ErrorConverter.toBindError(StatsHelper.getTracker().getLastError());
                    statsBuilder.b = errorResult.errorType.a();
                    statsBuilder.c(errorResult.errorMessage);
                } catch (NullPointerException e) {
                    // If the last error is missing and conversion throws, the event is dropped by
                    // clearing the builder.
                    statsBuilder = null;
                }
                break;

            default:
                break;
        }

        if (statsBuilder != null) {
            statsBuilder.b(connection.Oooo());
            statsBuilder.d(connectionManager.oOO0O00O_4);
            statsBuilder.c = 1;

            try {
                // A non-numeric value leaves this byte field unset rather than failing the whole
                // report.
                statsBuilder.a((byte) Integer.parseInt(connectionManager.oOOoO0o0));
            } catch (NumberFormatException e) {

            }
            StatsHelper.getInstance().submit(statsBuilder);
        }
    }

    private void unregisterListener() {
        connectionManager.oOooo0O0(this);
    }

    void register() {
        connectionManager.oO0oOooO(this);
        connection = service.O00OOOO();
    }

    @Override
    public void oOOOoooO(com.xiaomi.push.service.ap.c_2 oldState, com.xiaomi.push.service.ap.c_2 newState, int i) {
        // Only the first change whose old state is binding is captured; transitions from other
        // states are not recorded.
        if (!bindingStarted && oldState == com.xiaomi.push.service.ap.c_2.binding) {
            currentState = newState;
            bindErrorCode = i;
            bindingStarted = true;
        }

        // Queues a job on every callback, not only on the captured one.
        service.oOooo0O0(new BindStatsJob(this,4));
    }
}
