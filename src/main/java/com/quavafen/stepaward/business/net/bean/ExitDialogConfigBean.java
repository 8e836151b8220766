package com.quavafen.stepaward.business.net.bean;

/**
 * The server's config of the exit dialog; its retain-activities part is kept by
 * {@link com.quavafen.stepaward.business.startup.RetainConfigManager}.
 */
public class ExitDialogConfigBean {

    public static class RetainActivitiesConfigBean {
    }
}
