/*
 * Runs the DebugChecker self-check on the activity and shows its infos, warnings and errors in one
 * dialog, each group under its own header in that order. performCheck runs before the three result
 * lists are read.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.debug.check.CheckResult;
import com.obraren.sceneadsdk.debug.check.DebugChecker;

import java.util.List;

/**
 * 调试菜单：SDK 自检，展示信息、警告和错误
 */
public class CheckShowDebug {

    private final Activity activity;

    public CheckShowDebug(Activity activity) {
        this.activity = activity;
    }

    void show() {
        DebugChecker checker = DebugChecker.create();
        checker.performCheck(activity);
        StringBuilder text = new StringBuilder();
        append(text, activity.getString(R.string.debug_check_infos), checker.getInfos());
        append(text, activity.getString(R.string.debug_check_warnings), checker.getWarnings());
        append(text, activity.getString(R.string.debug_check_errors), checker.getErrors());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.debug_check_title)
                .setMessage(text.toString())
                .setPositiveButton(R.string.device_ok, null)
                .show();
    }

    /**
     * Writes the header line, then one line per result as "title: detail", or only the detail when
     * the title is null. An empty list leaves just the header line.
     */
    private static void append(StringBuilder text, String header, List<CheckResult> results) {
        text.append(header).append('\n');
        for (CheckResult result : results) {
            if (result.title != null) {
                text.append(result.title).append(": ");
            }
            text.append(result.detail).append('\n');
        }
    }
}
