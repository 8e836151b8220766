/*
 * Binds the views of the layout_push_guide_dialog layout, a ConstraintLayout root, into final
 * typed fields. Inflation always goes through bind. bind looks up ten child ids in a fixed
 * sequence and throws on the first absent one, so every field of a returned binding is set. Two of
 * the fields are androidx.legacy Space views, which take up room without drawing anything.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class LayoutPushGuideDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind looks this view up by R.id.immagevierw1, so the id in the layout must keep exactly this
     * spelling for the lookup to compile and succeed.
     */
    @NonNull
    public final ImageView immagevierw1;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivNotify;

    @NonNull
    public final LinearLayout llNotify;

    @NonNull
    public final LinearLayout llSetting;

    @NonNull
    public final LottieAnimationView lottieFinger;

    /**
     * Space views draw nothing, so only their size and visibility matter to callers.
     */
    @NonNull
    public final Space spaceLine;

    @NonNull
    public final Space spaceNotify;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvPush;

    private LayoutPushGuideDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView immagevierw1, @NonNull ImageView ivClose, @NonNull ImageView ivNotify,
            @NonNull LinearLayout llNotify, @NonNull LinearLayout llSetting,
            @NonNull LottieAnimationView lottieFinger, @NonNull Space spaceLine,
            @NonNull Space spaceNotify, @NonNull TextView tvAppName, @NonNull TextView tvPush) {
        this.rootView = rootView;
        this.immagevierw1 = immagevierw1;
        this.ivClose = ivClose;
        this.ivNotify = ivNotify;
        this.llNotify = llNotify;
        this.llSetting = llSetting;
        this.lottieFinger = lottieFinger;
        this.spaceLine = spaceLine;
        this.spaceNotify = spaceNotify;
        this.tvAppName = tvAppName;
        this.tvPush = tvPush;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPushGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params are generated for the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPushGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so this returns the dialog's own root; the parent, if present, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.layout_push_guide_dialog, parent, false);
        // attachToParent true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPushGuideDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this labeled block with id still set to the failed id,
        // skipping the constructor.
        missingId: {
            id = R.id.immagevierw1;
            ImageView immagevierw1 = rootView.findViewById(id);
            if (immagevierw1 == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_notify;
            ImageView ivNotify = rootView.findViewById(id);
            if (ivNotify == null) {
                break missingId;
            }

            id = R.id.ll_notify;
            LinearLayout llNotify = rootView.findViewById(id);
            if (llNotify == null) {
                break missingId;
            }

            id = R.id.ll_setting;
            LinearLayout llSetting = rootView.findViewById(id);
            if (llSetting == null) {
                break missingId;
            }

            id = R.id.lottie_finger;
            LottieAnimationView lottieFinger = rootView.findViewById(id);
            if (lottieFinger == null) {
                break missingId;
            }

            id = R.id.space_line;
            Space spaceLine = rootView.findViewById(id);
            if (spaceLine == null) {
                break missingId;
            }

            id = R.id.space_notify;
            Space spaceNotify = rootView.findViewById(id);
            if (spaceNotify == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = rootView.findViewById(id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_push;
            TextView tvPush = rootView.findViewById(id);
            if (tvPush == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a ConstraintLayout, since getRoot
            // returns that type.
            return new LayoutPushGuideDialogBinding((ConstraintLayout) rootView, immagevierw1,
                    ivClose, ivNotify, llNotify, llSetting, lottieFinger, spaceLine, spaceNotify,
                    tvAppName, tvPush);
        }
        // Only the first missing id in lookup order is reported, because the block exits at the
        // first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
