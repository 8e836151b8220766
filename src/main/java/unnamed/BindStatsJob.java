/*
 * Wraps a BindStateHandler so that the oOOOoooO override forwards to its reportBindResult, while
 * oOO0O00O returns a fixed label; the int goes straight to the superclass constructor.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

class BindStatsJob extends XMPushService.oOOoO0o0 {
    final BindStateHandler bindStateHandler;

    BindStatsJob(BindStateHandler bindStateHandler, int i) {
        super(i);
        this.bindStateHandler = bindStateHandler;
    }

    @Override
    public String oOO0O00O() {
        return "Handling bind stats";
    }

    @Override
    public void oOOOoooO() {
        this.bindStateHandler.reportBindResult();
    }
}
