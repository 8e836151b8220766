/*
 * Dialog that inflates its layout once at construction, so subclasses can reach views through
 * contentView before showing, and attaches it in onCreate. show and dismiss swallow any exception
 * from the platform call, and onStop records that the dialog has stopped.
 */
package com.quavafen.stepaward.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obraren.stepaward.business.R;

public class StyledDialog extends Dialog {
    protected View contentView;
    private int layoutRes;
    private boolean stopped;

    public StyledDialog(Activity activity, int layoutResId) {
        this(activity, R.style.customDialog, layoutResId);
    }

    public StyledDialog(Activity activity, int theme, int layoutResId) {
        super(activity, theme);
        this.layoutRes = layoutResId;
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        this.contentView = LayoutInflater.from(getContext()).inflate(this.layoutRes, null);
    }

    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    protected boolean isStopped() {
        return this.stopped;
    }

    public View getContentView() {
        return this.contentView;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.contentView);
    }

    protected void onStop() {
        this.stopped = true;
        super.onStop();
    }

    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}
