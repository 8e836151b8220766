/*
 * Binds the views of the layout_notify_top layout, a RelativeLayout root holding images, a Lottie
 * animation view, two nested RelativeLayouts and a title, into final typed fields. inflate builds
 * the view tree and passes its root to bind. bind checks the seven child ids in order and throws
 * with the name of the first missing one, so a returned binding never holds a null view.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class LayoutNotifyTopBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivWechat;

    /**
     * LottieAnimationView comes from the Lottie library; this class only finds it and makes no
     * calls on it.
     */
    @NonNull
    public final LottieAnimationView lottieBg;

    @NonNull
    public final RelativeLayout rlClose;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final TextView tvTitle;

    private LayoutNotifyTopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivClose, @NonNull ImageView ivWechat,
            @NonNull LottieAnimationView lottieBg, @NonNull RelativeLayout rlClose,
            @NonNull RelativeLayout rlContainer, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.ivWechat = ivWechat;
        this.lottieBg = lottieBg;
        this.rlClose = rlClose;
        this.rlContainer = rlContainer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNotifyTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNotifyTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching, if requested, happens on the
        // next lines and needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.layout_notify_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNotifyTopBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block with id left at the id that was not found,
        // which the code after the block turns into a name.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_wechat;
            ImageView ivWechat = rootView.findViewById(id);
            if (ivWechat == null) {
                break missingId;
            }

            id = R.id.lottie_bg;
            LottieAnimationView lottieBg = rootView.findViewById(id);
            if (lottieBg == null) {
                break missingId;
            }

            id = R.id.rl_close;
            RelativeLayout rlClose = rootView.findViewById(id);
            if (rlClose == null) {
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = rootView.findViewById(id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout, the type getRoot
            // promises; otherwise ClassCastException is thrown after all children were found.
            return new LayoutNotifyTopBinding((RelativeLayout) rootView, ivBg, ivClose, ivWechat,
                    lottieBg, rlClose, rlContainer, tvTitle);
        }
        // Resolves the failed id to its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
