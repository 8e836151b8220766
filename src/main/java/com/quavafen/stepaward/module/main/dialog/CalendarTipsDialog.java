/*
 * Shows a centred, transparent-background prompt with a cancel and a confirm button for deleting
 * account calendar entries. Its layout and click handlers are set up in the constructor, and
 * window sizing is applied later in onCreate. Confirm reads the pending names from
 * AccountCalendarHelper. It closes with a toast when there are none; otherwise it hands them to
 * requestPermissionAndDelete with two result callbacks. Each click is also reported to the
 * analytics tracker after it is handled.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashSet;

import unnamed.AccountCalendarHelper;

public class CalendarTipsDialog extends Dialog {

    private final Context context;

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public CalendarTipsDialog(@NonNull Context context) {
        // R.style.UpdateDialog supplies the dialog theme; the window attributes it sets are partly
        // overridden in setupWindow.
        super(context, R.style.UpdateDialog);

        this.context = context;
        // The content view is set here rather than in onCreate, so findViewById in
        // bindClickListeners already finds the buttons when the dialog is constructed.
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }

    private void setupWindow() {
        final Window window = getWindow();
        // The transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void initView(Context context) {
        // Inflating with a null root drops the layout root's own size attributes, which is why
        // setupWindow forces WRAP_CONTENT.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_delete_calendar_tips_layout, null));
        bindClickListeners();
    }

    /**
     * 绑定按钮点击监听
     */
    private void bindClickListeners() {
        findViewById(R.id.dialog_delete_image_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.dialog_delete_image_comfirm).setOnClickListener(this::onConfirmClick);
    }

    /**
     * 处理“取消”按钮点击
     */
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 处理“确定删除”按钮点击
     */
    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        // A null set and an empty set are treated alike: the dialog shows a toast and closes
        // without calling the delete helper.
        HashSet names = AccountCalendarHelper.getPendingNames();
        if (names == null || names.size() == 0) {
            showToast(StringDecryptor.decryptStringAlt(""));
            dismiss();
            // Tracking is repeated here because the early return skips the call at the end of the
            // method.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // The first callback reports whether the deletion itself succeeded, and the second reports
        // the overall confirm result.
        AccountCalendarHelper.requestPermissionAndDelete(
                names,
                getContext(),
                this::onDeleteFinished,
                this::onConfirmResult
        );
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 删除完成后的 UI 处理
     */
    private void onDeleteFinished(boolean isSuccess) {
        // Only failure shows a toast here; success is left to onConfirmResult.
        if (!isSuccess){
            showToast(StringDecryptor.decryptStringAlt(""));
        }
    }

    /**
     * 显示 Toast 提示
     */
    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理回调后的逻辑
     */
    private void onConfirmResult(boolean isOK) {
        // The dialog closes only on success; on failure it stays open so the user can retry or
        // cancel.
        if (isOK){
            showToast(StringDecryptor.decryptStringAlt(""));
            dismiss();
        }else {
            showToast(StringDecryptor.decryptStringAlt(""));
        }
    }
}
