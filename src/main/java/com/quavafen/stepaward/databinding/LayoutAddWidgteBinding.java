/*
 * View binding for layout_add_widgte, a layout made of one TextView and nothing else; inflate
 * creates it and bind wraps it.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class LayoutAddWidgteBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private LayoutAddWidgteBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddWidgteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddWidgteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the next lines, so parent only supplies layout params and must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_add_widgte, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddWidgteBinding bind(@NonNull View rootView) {
        // A null root slips past @NonNull at run time, so it is rejected here with a
        // NullPointerException carrying a decoded message.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return new LayoutAddWidgteBinding((TextView) rootView);
    }
}
