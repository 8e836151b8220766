/*
 * Root of the check tree: it builds the child checks, which share its result lists, then runs them
 * and prints what they collected. performCheck does nothing unless the SDK is initialized or
 * initializing and the process is the main one; otherwise it runs each child in a fixed order and
 * logs the messages, then errors without a status, then status entries. hasFailure asks the
 * children in the same order and stops at the first true.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 对ad版本进行检查
 */
public class DebugChecker extends BaseCheck {

    private final List<BaseCheck> checks;

    private DebugChecker() {
        // Passing null makes this the root, so the lists exist before the children are built and
        // forward into them.
        super(null);
        this.checks = new ArrayList<>();
        // This order sets the order of entries in the shared lists.
        checks.add(new ClassMethodCheck(this));
        checks.add(new SupportServiceCheck(this));
        checks.add(new AdVersionCheck(this));
        checks.add(new PlaceholderCheck(this));
    }

    @Override
    String getTitle() {
        return null;
    }

    /**
     * 创建对象
     * @return 创建 {@link DebugChecker}对象
     */
    public static DebugChecker create() {
        return new DebugChecker();
    }

    /**
     * 打印检查结果
     */
    void logResults() {
        // Only messages and errors are printed here; the warnings list is read only through
        // getWarnings.
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        for (CheckResult message : messages) {
            // An entry with an empty title logs its detail alone.
            if (TextUtils.isEmpty(message.title)) {
                LogUtils.logd(StringDecoder.decode(""), message.detail);
            } else {
                LogUtils.logd(StringDecoder.decode(""), message.title + StringDecoder.decode("") + message.detail);
            }
        }

        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        for (CheckResult checkWarning : errors) {
            // Entries with a status set are skipped here and printed in the next section instead.
            if (checkWarning.status != Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(checkWarning.title)) {
                LogUtils.logd(StringDecoder.decode(""), checkWarning.detail);
            } else {
                LogUtils.logd(StringDecoder.decode(""), checkWarning.title + StringDecoder.decode("") + checkWarning.detail);
            }
        }

        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        for (CheckResult checkWarning : errors) {
            if (checkWarning.status == Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(checkWarning.title)) {
                LogUtils.logd(StringDecoder.decode(""), checkWarning.detail);
            } else {
                LogUtils.logd(StringDecoder.decode(""), checkWarning.title + StringDecoder.decode("") + checkWarning.detail);
            }
        }
    }

    /**
     * Returns the live list. Nothing clears it, so repeated performCheck calls keep adding
     * entries.
     */
    public List<CheckResult> getInfos() {
        return messages;
    }

    public List<CheckResult> getWarnings() {
        return warnings;
    }

    public List<CheckResult> getErrors() {
        return errors;
    }

    @Override
    public boolean hasFailure(Context context) {
        for (BaseCheck check : checks) {
            // Of the checks built in the constructor, only AdVersionCheck overrides hasFailure, so
            // only it can make this return true.
            if (check.hasFailure(context)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void performCheck(Context context) {
        // The check is skipped when the SDK is neither initialized nor initializing.
        if (!SceneAdSdk.isSdkInitialized() && !SceneAdSdk.isInitializing()) {
            return;
        }

        if (!SceneAdSdk.isMainProcess(context)) {
            return;
        }

        // 调用所有的检查方法
        for (BaseCheck check : checks) {
            check.performCheck(context);
        }

        logResults();
    }
}
