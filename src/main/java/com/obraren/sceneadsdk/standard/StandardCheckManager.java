/*
 * Keeps a fixed list of three readiness items and, in debug builds only, shows a dialog at most
 * once that lists the items not yet satisfied. Callers mark items done through markItemChecked,
 * matching on each item's parentId. showDialogIfNeeded is meant to be called repeatedly. The first
 * call only starts a timer. A call made more than 20 seconds later checks a flag kept in the
 * preference store. If the flag is not set, that call shows CheckStandardDialog with the
 * describeItems text when isAllChecked is false, and then saves the flag. All methods share one
 * lazily created instance.
 */
package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.os.SystemClock;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 规范检查处理
 */
public class StandardCheckManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile StandardCheckManager instance;

    private List<StandardItem> items;
    /**
     * -1 means the 20-second wait has not started. SystemClock.elapsedRealtime is monotonic, so
     * changing the wall clock does not shorten or stretch the wait.
     */
    private long firstCheckTime = -1;
    /**
     * 弹出过规范检查弹窗
     */
    private boolean dialogShown = false;

    /**
     * 列表项的状态，包括未完成、检查中、满足条件
     */
    public interface StandardState {
        int STATE_INACTIVE = 0;
        int STATE_PENDING = 1;
        int STATE_ACTIVE = 2;
    }

    /**
     * 待检测列表项，包括标题和正文说明
     */
    private class StandardItem {
        private int id;
        /**
         * markItemChecked matches on this field, not on id. For example, markItemChecked(1) checks
         * the item whose id is 2.
         */
        private int parentId; // 保存执行动作的id
        private String title;
        private String content;
        private boolean checked;

        public StandardItem(int id, int parentId, String title, String content, boolean checked) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.content = content;
            this.checked = checked;
        }

        public void markChecked() {
            checked = true;
        }

        @Override
        public String toString() {
            // Unchecked items get a newline and their content after the status text, so the dialog
            // explains what is still missing.
            StringBuffer str = new StringBuffer();
            str.append(id);
            str.append(StringDecryptor.decryptStringAlt(""));
            str.append(title);
            str.append(StringDecryptor.decryptStringAlt(""));
            str.append(checked ?
                    StringDecryptor.decryptStringAlt("") :
                    StringDecryptor.decryptStringAlt(""));
            if (!checked) {
                str.append("\n ");
                str.append(content);
            }
            return str.toString();
        }
    }

    private StandardCheckManager() {
        items = new ArrayList<>();
        // describeItems lists items in this insertion order. The parentIds 0, 1 and 2 are the
        // values callers pass to markItemChecked.
        items.add(new StandardItem(1, 0,
                StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt(""),
                false));
        items.add(new StandardItem(2, 1,
                StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt(""),
                false));
        items.add(new StandardItem(3, 2,
                StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt(""),
                false));
    }

    /**
     * 获取项
     *
     * @return 返回所有准备项的状态说明，一共三项
     */
    public static String describeItems() {
        // Needed before reading the static instance field, which is null until first use. The
        // bFirst flag puts newlines between items only, with no trailing newline.
        getInstance();
        StringBuffer str = new StringBuffer();
        boolean bFirst = true;
        for (StandardItem item : instance.items) {
            if (!bFirst) {
                str.append("\n");
            }
            bFirst = false;
            str.append(item.toString());
        }
        return str.toString();
    }

    /**
     * 如果条件都满足就不弹窗，否则的话，弹窗。但只弹一次，检查之后会把记录保存起来的
     *
     * @param activity 当前的activity，用来打开对话框
     */
    public static void showDialogIfNeeded(Activity activity) {
        // 仅供调试模式下使用
        if (!SceneAdSdk.isDebug()) {
            return;
        }

        getInstance();
        if (instance.dialogShown) {
            return;
        }

        // The first call only records the start time and shows nothing. For example, a first call
        // at 5,000 ms does nothing; a call at 20,000 ms (15 s later) still does nothing; a call at
        // 26,000 ms (21 s later) goes on to the preference check.
        if (instance.firstCheckTime <= 0) {
            instance.firstCheckTime = SystemClock.elapsedRealtime();
        } else if (SystemClock.elapsedRealtime() - instance.firstCheckTime > 20 * 1000) {
            SharePrefenceUtils utils = new SharePrefenceUtils(activity.getApplicationContext(),
                    StringDecryptor.decryptStringAlt(""));
            // Reading the persisted flag keeps the dialog to once across app restarts. The
            // in-memory dialogShown stops later calls from reaching the preference store again.
            instance.dialogShown = utils.getBoolean(StringDecryptor.decryptStringAlt(""));
            if (!instance.dialogShown) {
                // Set and persisted even when every item is already checked. If everything is done
                // at that moment, the dialog is never shown afterwards.
                instance.dialogShown = true;
                if (!instance.isAllChecked()) {
                    CheckStandardDialog dialog = new CheckStandardDialog(activity);
                    dialog.show(StandardCheckManager.describeItems());
                }
                utils.putBoolean(StringDecryptor.decryptStringAlt(""), true);
            }
        }

    }

    public static StandardCheckManager getInstance() {
        // The second null check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (StandardCheckManager.class) {
                if (instance == null) {
                    instance = new StandardCheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据准备项的id号，将当前项标记成已检查
     *
     * @param parentId 当前项的标志id，用来查找当前的列表项
     */
    public static void markItemChecked(int parentId) {
        getInstance();
        for (StandardItem item : instance.items) {
            // Only the first match is marked. An unknown parentId changes nothing, and marking the
            // same item twice has no further effect.
            if (item.parentId != parentId) {
                continue;
            }

            item.markChecked();
            break;
        }
    }

    /**
     * 所有检查项都已处理
     *
     * @return true表示所有项都已处理，false表示有一项或以上未处理
     */
    public boolean isAllChecked() {
        // Reads the static instance instead of this. Because the constructor is private and
        // getInstance is the only creator, both refer to the same object.
        for (StandardItem item : instance.items) {
            if (!item.checked) {
                return false;
            }
        }
        return true;
    }

}
