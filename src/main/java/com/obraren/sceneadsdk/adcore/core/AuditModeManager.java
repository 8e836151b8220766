/*
 * Holds one process-wide audit-mode flag and uses bit 0x01 of a flags word to decide which entry
 * point may change it. When the bit is set, only dispatchAuditResult updates the mode, and it
 * passes the first result to the SDK's audit handler. When the bit is clear, only requestAuditMode
 * does. Both paths go through updateAuditMode, which asks SceneAdSdk for config2 again when the
 * mode turns from on to off.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

public class AuditModeManager {

    private int flags = 0;
    private boolean auditMode = false;
    /**
     * True until the handler has been called once, and it is cleared before the call, so later
     * results only update the stored mode.
     */
    private boolean handlerPending = true;

    public static AuditModeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void enableAuditMode() {
        getInstance().updateAuditMode(true);
    }

    public void addFlags(int flag) {
        this.flags |= flag;
    }

    public void removeFlags(int flag) {
        this.flags &= ~flag;
    }

    public void setFlags(int flag) {
        this.flags = flag;
    }

    public void dispatchAuditResult(boolean auditMode) {
        // With bit 0x01 clear the result is ignored entirely: no state change and no handler call.
        if ((flags & 0x01) == 0) {
            return;
        }

        updateAuditMode(auditMode);

        SceneAdParams params = SceneAdSdk.getAdParams();
        ResultCallback<Boolean> handler = params == null ? null : params.getAuditModeHandler();
        if (handlerPending && handler != null) {
            handlerPending = false;
            handler.onResult(auditMode);
        }
    }

    public void requestAuditMode(boolean auditMode) {
        // With bit 0x01 set the caller's request is logged and dropped, so the two entry points
        // never both change the mode.
        if ((flags & 0x01) != 0) {
            LogUtils.loge(null, StringDecryptor.decryptStringAlt(""));
            return;
        }

        updateAuditMode(auditMode);
    }

    public boolean isAuditMode() {
        return auditMode;
    }

    /**
     * 更新审核模式，只有【包含】到【未包含】，才重新触发一次 config2 请求：{@link SceneAdSdk#requestConfig2()}
     */
    private void updateAuditMode(boolean newState) {
        // Example: true to false triggers requestConfig2, while false to false, false to true and
        // true to true do not.
        boolean shouldUpdateConfig2 = !newState && auditMode;
        auditMode = newState;
        if (shouldUpdateConfig2) {
            SceneAdSdk.requestConfig2();
        }
    }

    private AuditModeManager() {
    }

    private static class SingletonHolder {
        private static final AuditModeManager INSTANCE = new AuditModeManager();
    }
}
