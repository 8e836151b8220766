/*
 * Process-wide holder for a retain-activities config bean and an enabled flag, reached through a
 * lazily created singleton; it only stores what callers set and returns it. The config starts null
 * and the flag false until set.
 */
package com.quavafen.stepaward.business.startup;

import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;

import unnamed.NetworkRequests2;

public class RetainConfigManager {
    private ExitDialogConfigBean.RetainActivitiesConfigBean retainConfig;
    private boolean retainEnabled = false;
    private NetworkRequests2 store;
    private static RetainConfigManager instance;

    private RetainConfigManager() {
    }

    /**
     * The instance is created on the first call, with no locking around the null check.
     */
    public static RetainConfigManager getInstance() {
        if (instance == null) {
            instance = new RetainConfigManager();
        }
        return instance;
    }

    public static interface RetainListener {
        public void onResult(boolean isRetain);
    }

    public void setRetainEnabled(boolean z) {
        this.retainEnabled = z;
    }

    public ExitDialogConfigBean.RetainActivitiesConfigBean getRetainConfig() {
        return this.retainConfig;
    }

    public boolean isRetainEnabled() {
        return this.retainEnabled;
    }

    public void setRetainConfig(ExitDialogConfigBean.RetainActivitiesConfigBean bean) {
        this.retainConfig = bean;
    }
}
