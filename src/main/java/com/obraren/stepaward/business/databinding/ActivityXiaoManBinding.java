/*
 * View binding for the activity_xiao_man layout. inflate builds the view tree, and bind looks up
 * the back image, content frame and title text by id and keeps them with the ConstraintLayout
 * root. Either path fails fast with a NullPointerException that names the first missing view id.
 */
package com.obraren.stepaward.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obraren.stepaward.business.R;

public final class ActivityXiaoManBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final TextView layoutTitle;

    private ActivityXiaoManBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull FrameLayout layoutContent, @NonNull TextView layoutTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutContent = layoutContent;
        this.layoutTitle = layoutTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityXiaoManBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityXiaoManBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_xiao_man, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityXiaoManBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so after a break it names the first view that was
        // missing.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layout_content;
            FrameLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_title;
            TextView layoutTitle = rootView.findViewById(id);
            if (layoutTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding any other root type throws
            // ClassCastException.
            return new ActivityXiaoManBinding((ConstraintLayout) rootView, ivBack, layoutContent,
                    layoutTitle);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
