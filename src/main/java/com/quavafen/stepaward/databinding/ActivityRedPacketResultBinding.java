/*
 * View binding for the activity_red_packet_result layout: inflate builds the view tree and passes
 * its root to bind, which finds fifteen child views by id and stores them, with the
 * ConstraintLayout root, in final fields. The lookups run in a fixed order and stop at the first
 * id not found, which is reported by resource name in a NullPointerException, so a returned
 * binding never holds a null reference. Callers reach the views through the public fields and the
 * root through getRoot.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class ActivityRedPacketResultBinding implements ViewBinding {
    /**
     * Private and exposed only by getRoot, typed as ConstraintLayout because bind casts the view
     * it receives to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group: changing its visibility changes that of every view it references,
     * so each of the three groups switches a whole set of views at once.
     */
    @NonNull
    public final Group redPacketGroupDouble;

    @NonNull
    public final Group redPacketGroupLoading;

    @NonNull
    public final Group redPacketGroupWithdraw;

    /**
     * Kept as ImageView so callers can set images or click listeners without casting.
     */
    @NonNull
    public final ImageView redPacketIvClose;

    @NonNull
    public final ImageView redPacketIvDoubleMovie;

    @NonNull
    public final FrameLayout redPacketLayoutAd;

    @NonNull
    public final LinearLayout redPacketLayoutAmountRate;

    @NonNull
    public final LinearLayout redPacketLayoutDoubleMovie;

    /**
     * A Lottie view, which plays a Lottie animation file rather than a static drawable.
     */
    @NonNull
    public final LottieAnimationView redPacketLayoutLottie;

    @NonNull
    public final ProgressBar redPacketLayoutPb;

    @NonNull
    public final TickerView redPacketTvAmount;

    @NonNull
    public final TextView redPacketTvAmountFlag;

    @NonNull
    public final TextView redPacketTvAmountRate;

    @NonNull
    public final TextView redPacketTvDouble;

    @NonNull
    public final TextView redPacketTvWithdraw;

    /**
     * Private so that bind is the only way to build one; the argument order matches the field
     * order and the order of the lookups in bind.
     */
    private ActivityRedPacketResultBinding(@NonNull ConstraintLayout rootView, @NonNull Group redPacketGroupDouble, @NonNull Group redPacketGroupLoading, @NonNull Group redPacketGroupWithdraw, @NonNull ImageView redPacketIvClose, @NonNull ImageView redPacketIvDoubleMovie, @NonNull FrameLayout redPacketLayoutAd, @NonNull LinearLayout redPacketLayoutAmountRate, @NonNull LinearLayout redPacketLayoutDoubleMovie, @NonNull LottieAnimationView redPacketLayoutLottie, @NonNull ProgressBar redPacketLayoutPb, @NonNull TickerView redPacketTvAmount, @NonNull TextView redPacketTvAmountFlag, @NonNull TextView redPacketTvAmountRate, @NonNull TextView redPacketTvDouble, @NonNull TextView redPacketTvWithdraw) {
        this.rootView = rootView;
        this.redPacketGroupDouble = redPacketGroupDouble;
        this.redPacketGroupLoading = redPacketGroupLoading;
        this.redPacketGroupWithdraw = redPacketGroupWithdraw;
        this.redPacketIvClose = redPacketIvClose;
        this.redPacketIvDoubleMovie = redPacketIvDoubleMovie;
        this.redPacketLayoutAd = redPacketLayoutAd;
        this.redPacketLayoutAmountRate = redPacketLayoutAmountRate;
        this.redPacketLayoutDoubleMovie = redPacketLayoutDoubleMovie;
        this.redPacketLayoutLottie = redPacketLayoutLottie;
        this.redPacketLayoutPb = redPacketLayoutPb;
        this.redPacketTvAmount = redPacketTvAmount;
        this.redPacketTvAmountFlag = redPacketTvAmountFlag;
        this.redPacketTvAmountRate = redPacketTvAmountRate;
        this.redPacketTvDouble = redPacketTvDouble;
        this.redPacketTvWithdraw = redPacketTvWithdraw;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRedPacketResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRedPacketResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // No attaching at inflate time, so parent only supplies layout params; with attachToParent
        // true the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_red_packet_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRedPacketResultBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before the lookup, so breaking out leaves exactly the id
        // that was not found. For example, if red_packet_layout_pb is absent, the nine lookups
        // before it succeed, id holds R.id.red_packet_layout_pb, and the five after it are never
        // tried.
        missingId: {
            id = R.id.red_packet_group_double;
            Group redPacketGroupDouble = rootView.findViewById(id);
            if (redPacketGroupDouble == null) {
                break missingId;
            }

            id = R.id.red_packet_group_loading;
            Group redPacketGroupLoading = rootView.findViewById(id);
            if (redPacketGroupLoading == null) {
                break missingId;
            }

            id = R.id.red_packet_group_withdraw;
            Group redPacketGroupWithdraw = rootView.findViewById(id);
            if (redPacketGroupWithdraw == null) {
                break missingId;
            }

            id = R.id.red_packet_iv_close;
            ImageView redPacketIvClose = rootView.findViewById(id);
            if (redPacketIvClose == null) {
                break missingId;
            }

            id = R.id.red_packet_iv_double_movie;
            ImageView redPacketIvDoubleMovie = rootView.findViewById(id);
            if (redPacketIvDoubleMovie == null) {
                break missingId;
            }

            id = R.id.red_packet_layout_ad;
            FrameLayout redPacketLayoutAd = rootView.findViewById(id);
            if (redPacketLayoutAd == null) {
                break missingId;
            }

            id = R.id.red_packet_layout_amount_rate;
            LinearLayout redPacketLayoutAmountRate = rootView.findViewById(id);
            if (redPacketLayoutAmountRate == null) {
                break missingId;
            }

            id = R.id.red_packet_layout_double_movie;
            LinearLayout redPacketLayoutDoubleMovie = rootView.findViewById(id);
            if (redPacketLayoutDoubleMovie == null) {
                break missingId;
            }

            id = R.id.red_packet_layout_lottie;
            LottieAnimationView redPacketLayoutLottie = rootView.findViewById(id);
            if (redPacketLayoutLottie == null) {
                break missingId;
            }

            id = R.id.red_packet_layout_pb;
            ProgressBar redPacketLayoutPb = rootView.findViewById(id);
            if (redPacketLayoutPb == null) {
                break missingId;
            }

            id = R.id.red_packet_tv_amount;
            // The generic findViewById casts to the variable's type, so a view of another class
            // under this id throws ClassCastException rather than breaking out.
            TickerView redPacketTvAmount = rootView.findViewById(id);
            if (redPacketTvAmount == null) {
                break missingId;
            }

            id = R.id.red_packet_tv_amount_flag;
            TextView redPacketTvAmountFlag = rootView.findViewById(id);
            if (redPacketTvAmountFlag == null) {
                break missingId;
            }

            id = R.id.red_packet_tv_amount_rate;
            TextView redPacketTvAmountRate = rootView.findViewById(id);
            if (redPacketTvAmountRate == null) {
                break missingId;
            }

            id = R.id.red_packet_tv_double;
            TextView redPacketTvDouble = rootView.findViewById(id);
            if (redPacketTvDouble == null) {
                break missingId;
            }

            id = R.id.red_packet_tv_withdraw;
            TextView redPacketTvWithdraw = rootView.findViewById(id);
            if (redPacketTvWithdraw == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups found a view; the root cast needs a
            // ConstraintLayout at the top of the layout.
            return new ActivityRedPacketResultBinding((ConstraintLayout) rootView, redPacketGroupDouble, redPacketGroupLoading, redPacketGroupWithdraw, redPacketIvClose, redPacketIvDoubleMovie, redPacketLayoutAd, redPacketLayoutAmountRate, redPacketLayoutDoubleMovie, redPacketLayoutLottie, redPacketLayoutPb, redPacketTvAmount, redPacketTvAmountFlag, redPacketTvAmountRate, redPacketTvDouble, redPacketTvWithdraw);
        }
        // getResourceName gives the full package:type/entry name of the id left by the failed
        // lookup, which is appended to the decoded text to form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
