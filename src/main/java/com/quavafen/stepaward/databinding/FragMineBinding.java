/*
 * Holds typed references to the views of the frag_mine layout, whose root is a NestedScrollView,
 * so callers can reach them without repeated lookups. Both inflate overloads build the view tree
 * and hand its root to bind. bind looks up each required child by id in a fixed order and wraps
 * four included sub-layouts in their own binding classes. Only after all lookups succeed does it
 * call the private constructor. A binding is therefore either complete, with every field non-null,
 * or never created, because bind throws on the first id it cannot find.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * All fields are final and set once by the private constructor, and only bind calls that
 * constructor, so a binding's references never change after creation.
 */
public final class FragMineBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
     * NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Layer layerOption;

    @NonNull
    public final ImageView mineIvCoin;

    @NonNull
    public final ImageView mineIvCoinBack;

    @NonNull
    public final ImageView mineIvRedPacket;

    @NonNull
    public final ImageView mineIvSetting;

    /**
     * This field and the other Layout...Binding fields wrap included sub-layouts; the views inside
     * them are reached through these nested bindings, not through fields of this class.
     */
    @NonNull
    public final LayoutAboutUsBinding mineLayoutAboutUs;

    @NonNull
    public final LayoutAddWidgteBinding mineLayoutAddWidget;

    @NonNull
    public final LinearLayout mineLayoutCoin;

    @NonNull
    public final LayoutFeedbackBinding mineLayoutFeedback;

    @NonNull
    public final FrameLayout mineLayoutFlowAd;

    /**
     * Held as a plain View, so any view type carrying this id satisfies bind.
     */
    @NonNull
    public final View mineLayoutGuideAmount;

    @NonNull
    public final LayoutQuestionBinding mineLayoutQuestion;

    @NonNull
    public final LinearLayout mineLayoutWithdraw;

    @NonNull
    public final TextView mineTvAmount;

    @NonNull
    public final TextView mineTvAmountFlag;

    @NonNull
    public final TextView mineTvCashBean;

    @NonNull
    public final TextView mineTvCashBeanNum;

    @NonNull
    public final TextView mineTvMyCash;

    @NonNull
    public final TextView mineTvWithdraw;

    /**
     * Stores the references as given and does no lookup or checking of its own, which is why only
     * bind, after testing each view for null, calls it.
     */
    private FragMineBinding(@NonNull NestedScrollView rootView, @NonNull Layer layerOption,
            @NonNull ImageView mineIvCoin, @NonNull ImageView mineIvCoinBack,
            @NonNull ImageView mineIvRedPacket, @NonNull ImageView mineIvSetting,
            @NonNull LayoutAboutUsBinding mineLayoutAboutUs,
            @NonNull LayoutAddWidgteBinding mineLayoutAddWidget,
            @NonNull LinearLayout mineLayoutCoin,
            @NonNull LayoutFeedbackBinding mineLayoutFeedback,
            @NonNull FrameLayout mineLayoutFlowAd, @NonNull View mineLayoutGuideAmount,
            @NonNull LayoutQuestionBinding mineLayoutQuestion,
            @NonNull LinearLayout mineLayoutWithdraw, @NonNull TextView mineTvAmount,
            @NonNull TextView mineTvAmountFlag, @NonNull TextView mineTvCashBean,
            @NonNull TextView mineTvCashBeanNum, @NonNull TextView mineTvMyCash,
            @NonNull TextView mineTvWithdraw) {
        this.rootView = rootView;
        this.layerOption = layerOption;
        this.mineIvCoin = mineIvCoin;
        this.mineIvCoinBack = mineIvCoinBack;
        this.mineIvRedPacket = mineIvRedPacket;
        this.mineIvSetting = mineIvSetting;
        this.mineLayoutAboutUs = mineLayoutAboutUs;
        this.mineLayoutAddWidget = mineLayoutAddWidget;
        this.mineLayoutCoin = mineLayoutCoin;
        this.mineLayoutFeedback = mineLayoutFeedback;
        this.mineLayoutFlowAd = mineLayoutFlowAd;
        this.mineLayoutGuideAmount = mineLayoutGuideAmount;
        this.mineLayoutQuestion = mineLayoutQuestion;
        this.mineLayoutWithdraw = mineLayoutWithdraw;
        this.mineTvAmount = mineTvAmount;
        this.mineTvAmountFlag = mineTvAmountFlag;
        this.mineTvCashBean = mineTvCashBean;
        this.mineTvCashBeanNum = mineTvCashBeanNum;
        this.mineTvMyCash = mineTvMyCash;
        this.mineTvWithdraw = mineTvWithdraw;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragMineBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent to generate layout params for the root, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the call returns the layout's own root rather
        // than the parent; a non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.frag_mine, parent, false);
        // Attaching is done here instead, so attachToParent true with a null parent fails with a
        // NullPointerException at addView before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragMineBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; when a lookup fails, the break leaves it set to
        // that id so the code after the block can name it.
        int id;
        // Labeled block: any break skips the constructor call and falls through to the error path,
        // and the only normal exit is the return at its end.
        missingId: {
            id = R.id.layer_option;
            // Lookups run in this fixed sequence, so when several ids are absent, the first absent
            // one in this order is the one reported.
            Layer layerOption = rootView.findViewById(id);
            if (layerOption == null) {
                break missingId;
            }

            id = R.id.mine_iv_coin;
            ImageView mineIvCoin = rootView.findViewById(id);
            if (mineIvCoin == null) {
                break missingId;
            }

            id = R.id.mine_iv_coin_back;
            ImageView mineIvCoinBack = rootView.findViewById(id);
            if (mineIvCoinBack == null) {
                break missingId;
            }

            id = R.id.mine_iv_red_packet;
            ImageView mineIvRedPacket = rootView.findViewById(id);
            if (mineIvRedPacket == null) {
                break missingId;
            }

            id = R.id.mine_iv_setting;
            ImageView mineIvSetting = rootView.findViewById(id);
            if (mineIvSetting == null) {
                break missingId;
            }

            id = R.id.mine_layout_about_us;
            View mineLayoutAboutUs = rootView.findViewById(id);
            if (mineLayoutAboutUs == null) {
                break missingId;
            }
            // The included layout is found as a plain View and then handed to its own binding,
            // whose bind does further lookups and may throw for ids missing inside that
            // sub-layout.
            LayoutAboutUsBinding binding_mineLayoutAboutUs = LayoutAboutUsBinding.bind(mineLayoutAboutUs);

            id = R.id.mine_layout_add_widget;
            View mineLayoutAddWidget = rootView.findViewById(id);
            if (mineLayoutAddWidget == null) {
                break missingId;
            }
            LayoutAddWidgteBinding binding_mineLayoutAddWidget = LayoutAddWidgteBinding.bind(mineLayoutAddWidget);

            id = R.id.mine_layout_coin;
            LinearLayout mineLayoutCoin = rootView.findViewById(id);
            if (mineLayoutCoin == null) {
                break missingId;
            }

            id = R.id.mine_layout_feedback;
            View mineLayoutFeedback = rootView.findViewById(id);
            if (mineLayoutFeedback == null) {
                break missingId;
            }
            LayoutFeedbackBinding binding_mineLayoutFeedback = LayoutFeedbackBinding.bind(mineLayoutFeedback);

            id = R.id.mine_layout_flow_ad;
            FrameLayout mineLayoutFlowAd = rootView.findViewById(id);
            if (mineLayoutFlowAd == null) {
                break missingId;
            }

            id = R.id.mine_layout_guide_amount;
            View mineLayoutGuideAmount = rootView.findViewById(id);
            if (mineLayoutGuideAmount == null) {
                break missingId;
            }

            id = R.id.mine_layout_question;
            View mineLayoutQuestion = rootView.findViewById(id);
            if (mineLayoutQuestion == null) {
                break missingId;
            }
            LayoutQuestionBinding binding_mineLayoutQuestion = LayoutQuestionBinding.bind(mineLayoutQuestion);

            id = R.id.mine_layout_withdraw;
            LinearLayout mineLayoutWithdraw = rootView.findViewById(id);
            if (mineLayoutWithdraw == null) {
                break missingId;
            }

            id = R.id.mine_tv_amount;
            TextView mineTvAmount = rootView.findViewById(id);
            if (mineTvAmount == null) {
                break missingId;
            }

            id = R.id.mine_tv_amount_flag;
            TextView mineTvAmountFlag = rootView.findViewById(id);
            if (mineTvAmountFlag == null) {
                break missingId;
            }

            id = R.id.mine_tv_cash_bean;
            TextView mineTvCashBean = rootView.findViewById(id);
            if (mineTvCashBean == null) {
                break missingId;
            }

            id = R.id.mine_tv_cash_bean_num;
            TextView mineTvCashBeanNum = rootView.findViewById(id);
            if (mineTvCashBeanNum == null) {
                break missingId;
            }

            id = R.id.mine_tv_my_cash;
            TextView mineTvMyCash = rootView.findViewById(id);
            if (mineTvMyCash == null) {
                break missingId;
            }

            id = R.id.mine_tv_withdraw;
            TextView mineTvWithdraw = rootView.findViewById(id);
            if (mineTvWithdraw == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a NestedScrollView; a different root type
            // throws ClassCastException here even though every child was found.
            return new FragMineBinding((NestedScrollView) rootView, layerOption, mineIvCoin,
                    mineIvCoinBack, mineIvRedPacket, mineIvSetting, binding_mineLayoutAboutUs,
                    binding_mineLayoutAddWidget, mineLayoutCoin, binding_mineLayoutFeedback,
                    mineLayoutFlowAd, mineLayoutGuideAmount, binding_mineLayoutQuestion,
                    mineLayoutWithdraw, mineTvAmount, mineTvAmountFlag, mineTvCashBean,
                    mineTvCashBeanNum, mineTvMyCash, mineTvWithdraw);
        }
        // Turns the failed id into its full resource name, in package:type/entry form, for the
        // message; getResourceName throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException whose message ends with that resource
        // name, raised as soon as the layout and this class disagree on a required id.
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
