/*
 * View binding for activity_push_setting_guide that keeps only the root LinearLayout, since there
 * are no child views to look up; inflate builds the tree and bind wraps its root.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;

public final class ActivityPushSettingGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityPushSettingGuideBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPushSettingGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPushSettingGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflation from attaching while still using parent for layout params;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_push_setting_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPushSettingGuideBinding bind(@NonNull View rootView) {
        // No id is checked here; a root that is not a LinearLayout throws ClassCastException.
        return new ActivityPushSettingGuideBinding((LinearLayout) rootView);
    }
}
