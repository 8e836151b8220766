/*
 * Binds the views of the layout_step_notification_cash layout, a RelativeLayout root, into final
 * typed fields. bind looks up five child ids in sequence and throws with the name of the first
 * missing one. The layoutNotification field is not looked up at all; it is the root itself, so it
 * and getRoot always return the same object.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class LayoutStepNotificationCashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Same object as rootView, so changes made through this field, such as visibility, affect the
     * whole layout.
     */
    @NonNull
    public final RelativeLayout layoutNotification;

    @NonNull
    public final LinearLayout notificationLayoutStep;

    @NonNull
    public final TextView notificationTvTodayStep;

    @NonNull
    public final TextView tvStep;

    @NonNull
    public final TextView tvWithdrawCount;

    private LayoutStepNotificationCashBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivClose, @NonNull RelativeLayout layoutNotification,
            @NonNull LinearLayout notificationLayoutStep, @NonNull TextView notificationTvTodayStep,
            @NonNull TextView tvStep, @NonNull TextView tvWithdrawCount) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.layoutNotification = layoutNotification;
        this.notificationLayoutStep = notificationLayoutStep;
        this.notificationTvTodayStep = notificationTvTodayStep;
        this.tvStep = tvStep;
        this.tvWithdrawCount = tvWithdrawCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStepNotificationCashBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are generated for the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStepNotificationCashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout's own root is returned; attaching happens below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_step_notification_cash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStepNotificationCashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ivClose is checked before the root cast below, so a missing close icon is reported
            // as a missing id even when the root is also of the wrong type.
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // The root view itself is the notification layout.
            RelativeLayout layoutNotification = (RelativeLayout) rootView;

            id = R.id.notification_layout_step;
            LinearLayout notificationLayoutStep = rootView.findViewById(id);
            if (notificationLayoutStep == null) {
                break missingId;
            }

            id = R.id.notification_tv_today_step;
            TextView notificationTvTodayStep = rootView.findViewById(id);
            if (notificationTvTodayStep == null) {
                break missingId;
            }

            id = R.id.tv_step;
            TextView tvStep = rootView.findViewById(id);
            if (tvStep == null) {
                break missingId;
            }

            id = R.id.tv_withdraw_count;
            TextView tvWithdrawCount = rootView.findViewById(id);
            if (tvWithdrawCount == null) {
                break missingId;
            }

            // The same cast root is passed twice, once as rootView and once as layoutNotification.
            return new LayoutStepNotificationCashBinding((RelativeLayout) rootView, ivClose,
                    layoutNotification, notificationLayoutStep, notificationTvTodayStep, tvStep,
                    tvWithdrawCount);
        }
        // id still holds the child id whose lookup returned null, because each lookup sets it just
        // before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
