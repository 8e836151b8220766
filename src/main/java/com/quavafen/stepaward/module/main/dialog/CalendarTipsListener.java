/*
 * Callback for the calendar-deletion prompt, carrying a cancel signal or a success flag.
 */
package com.quavafen.stepaward.module.main.dialog;

/**
 *@description 删除账户日历操作回调
 **/
public interface CalendarTipsListener {
    void onCancel();
    void onResult(boolean isOk);
}
