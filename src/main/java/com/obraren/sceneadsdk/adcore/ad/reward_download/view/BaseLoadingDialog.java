/*
 * Dialog that can inflate a layout on creation and show a second progress dialog on top of itself.
 * The extra dialog comes from the overridable createDialog, is built on the first
 * showLoadingDialog call and then reused, and hideLoadingDialog dismisses it. onStop marks the
 * dialog destroyed and onStart clears the mark, so showLoadingDialog does nothing between a stop
 * and the next start. show and dismiss log and absorb exceptions instead of throwing.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.utils.DialogUtils;
import com.obraren.step_obraren.StringDecryptor;

public class BaseLoadingDialog extends Dialog {

    private final static String logTag = StringDecryptor.decrypt("");
    protected Activity activity;
    protected Dialog loadingDialog;
    private boolean destroyed;
    /**
     * 加载的布局
     */
    protected View mView;
    private int layoutResId;

    public BaseLoadingDialog(Context context) {
        this(context, R.style.SceneSdkCustomDialog, 0);
    }

    /**
     * Subclasses can return a different dialog; it is called only once, when loadingDialog is
     * still null.
     */
    protected Dialog createDialog() {
        return DialogUtils.createProcessDialog(activity);
    }

    /**
     * Any exception from the platform dismiss is logged at error level and not rethrown.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
        }
    }


    /**
     * @return 加载的布局
     */
    public View getContentView() {
        return mView;
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected boolean isDestroy() {
        return destroyed;
    }

    protected boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layoutResId of 0, as set by the one-argument constructor, skips inflation, leaving
        // content to be set later.
        if (layoutResId > 0) {
            View contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            setContentView(contentView);
            mView = contentView;
        }
    }

    @Override
    protected void onStart() {
        destroyed = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        destroyed = true;
        super.onStop();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        mView = view;
    }

    /**
     * Exceptions from showing are logged at debug level and dropped, so callers are not told
     * whether the dialog appeared.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            LogUtils.logd(logTag, e.getMessage());
        }
    }

    public void showLoadingDialog() {
        // destroyed starts false, so a call before the first onStart still shows the loading
        // dialog.
        if (destroyed) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createDialog();
        }
        // The isShowing check keeps repeated calls from showing the same dialog again.
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    public BaseLoadingDialog(Context context, int layoutResId) {

        this(context, R.style.SceneSdkCustomDialog, layoutResId);
    }

    public BaseLoadingDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        // The cast throws ClassCastException unless the context is an Activity; createDialog needs
        // that Activity.
        activity = (Activity) context;
        this.layoutResId = layoutResId;
    }

}
