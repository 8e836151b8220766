/*
 * Shows the user's coin balance, a row of withdrawal amounts and a guide-withdraw panel with an
 * optional countdown, and fills two ad slots. Data is requested from the WithdrawPresenter on
 * resume and whenever the page becomes visible. The presenter answers through the MineView
 * callbacks: updateUserInfo sets the balance and related views, and updateWithdrawConfig rebuilds
 * the withdrawal list and the guide panel. The guide panel may start a one-second Timer that
 * counts down, then requests data again. The timer field, userInfo and mWithdrawConfig are shared
 * between these callbacks and the click listeners.
 */
package com.quavafen.stepaward.module.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.quavafen.stepaward.base.utils.DeviceInfoUtils;
import com.quavafen.stepaward.base.view.CommonConfirmDialog;
import com.quavafen.stepaward.business.startup.CommonABTestManager;
import com.quavafen.stepaward.business.event.IntHolderB;
import com.quavafen.stepaward.business.event.TwoTypeEventB;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawExceedLimitDialog;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionDispatcher;
import unnamed.WithdrawPresenter;
import unnamed.AdEventReporter;
import unnamed.UserPrefs;
import unnamed.UrlKeys;
import unnamed.Analytics;
import unnamed.CoinChangeDialog;
import unnamed.MessageDialog;

/**
 * Acts both as the page and as the MineView that the presenter created in getPresenter reports
 * back to.
 */
public class MineFragment extends BaseSimpleFragment<WithdrawPresenter> implements MineView {

    /**
     * Compared with the group of the JbbWithdrawAbInfo: a GROUP_B match shows the extra group
     * title and content views, and the guide button's toast is skipped for GROUP_A or an empty
     * group.
     */
    public static final String GROUP_A = StringDecryptor.decryptStringAlt("");
    public static final String GROUP_B = StringDecryptor.decryptStringAlt("");

    private RelativeLayout mm_view;
    private LinearLayout llWithdrawContent;
    private TickerView tvCoin;
    private RelativeLayout rlNewUserWithdrawTips;
    private TextView tvGoSign;
    private TextView tvTransferMoney;
    private TextView tvNewUserSignTips;
    private ImageView ivRedPackage;
    private FrameLayout flAdContainer;
    private ImageView ivGoldPigAward;
    private LinearLayout llRedPackageBox;
    private ActivityEntranceConfigView activityEntranceConfigView;
    private TextView tvEnterInviteCode;
    private AdWorkerParams params;
    private AdWorker mAdWorker;
    private RelativeLayout rlGuideWithdraw;
    private TextView tvGuideWithdrawContent;
    private TextView tvGuideWithdrawProgressContent;
    private ProgressBar progressBarGuideWithdraw;
    private LinearLayout llGuideWithdrawBtn;
    private TextView tvGuideWithdrawBtnContent;
    private TextView tvGuideWithdrawBtnCountDown;
    private TextView tvGuideWithdrawTitle;
    private JindouFloatView jindouFloatView;
    private LinearLayout llProgressGuideWithdraw;
    private TextView tvGuideWithdrawContentGroup;
    private TextView tvGuideWithdrawTitleGroup;
    private MarqueeTextView tvMarquee;
    private View mStatusBar;
    private LinearLayout llWithdrawComplaint;

    /**
     * Becomes true once the layout id is handed out and false again in onDestroy.
     * setUserVisibleHint only requests data and loads ads while it is true.
     */
    boolean isViewCreated = false;

    /** 用于记录每次进入获取的金币 */
    private int oldCoin = 0;

    /** 存储用户信息 */
    private UserInfo userInfo;

    /**（金豆宝）*/
    private WithdrawConfig mWithdrawConfig;

    /***（金豆宝）*/
    private Timer mWithdrawWithdrawTimer;
    /**
     * Countdown position in milliseconds, kept offset by BASE_TIME, so the countdown is over once
     * it drops to BASE_TIME or below.
     */
    private long mCountDownSecs;
    /**
     * 16 × 60 × 60 × 1000 = 57,600,000 milliseconds, added to the server's countdown before
     * formatting and subtracted again for the end check.
     */
    private static final long BASE_TIME = 16L * 60L * 60L * 1000L;

    /*** 第一次加载数据 */
    private boolean isFirstLoadData = true;

    /*** 是否可见*/
    private boolean isVisibleToUser;

    /**
     * Lottie finger animation on the guide button, shown only while withdrawal is possible and
     * hidden again each time the guide panel is rebuilt.
     */
    LottieAnimationView guideFinger;
    /**
     * Created lazily on the first interstitial check and then reused for the counters it stores.
     */
    private UserPrefs mCacheModel;

    @Override
    protected int getContentViewId() {
        // Used as the marker that the view is being built, because the base class asks for the
        // layout id before the view exists.
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    public void firstInit() {

    }

    @Override
    protected WithdrawPresenter getPresenter() {
        // Each call builds a new presenter bound to this fragment as its MineView.
        return new WithdrawPresenter(getContext(), this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the listeners are attached to fields it fills, such as
        // tvGoSign and llGuideWithdrawBtn.
        initView(view);
        initListeners(view);
    }

    @Override
    public void onDestroy() {
        // Stopping the countdown here keeps the Timer thread from outliving the fragment and from
        // touching its views or requesting data after destruction.
        isViewCreated = false;
        if (mWithdrawWithdrawTimer != null) {
            mWithdrawWithdrawTimer.cancel();
            mWithdrawWithdrawTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 进入页面，或从后台切换到前台, 刷新余额，个人信息
     */
    @Override
    public void onResume() {
        super.onResume();
        // Balance and config are fetched again on every resume, so the coin difference dialog in
        // updateUserInfo can compare against the previous value.
        requestData();
        onResumeView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Work is done only when the page becomes visible after its view exists. A hint that
        // arrives before view creation falls to onStopView, which does nothing while tvMarquee is
        // still null.
        if (isVisibleToUser && isViewCreated) {
            requestData();
            loadAd();
            onResumeView();
            //视图位插屏广告展示逻辑
            handleMyViewInterstitial();
        } else {
            // Every hidden or not-yet-ready state pauses the marquee so it does not scroll off
            // screen.
            onStopView();
        }
    }

    /**
     * 显示广告展示逻辑
     */
    private void handleMyViewInterstitial() {
        // Lazy creation also covers calls that come before any other use of the preferences.
        if (mCacheModel == null) {
            mCacheModel = new UserPrefs(getContext());
        }
        // The whole interstitial is skipped when this stored flag is off, but the counter stamp is
        // still saved below.
        boolean showAd = mCacheModel.isFlagF();
        Log.i(StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt("") + showAd);
        if (showAd) {
            // A counter of zero or less shows the interstitial at once, loaded into mm_view and
            // shown from the load callback.
            if (mCacheModel.getCounterValue() <= 0) {
                Log.i(StringDecryptor.decryptStringAlt(""),
                        StringDecryptor.decryptStringAlt(""));
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(mm_view);
                SceneAdRequest request = new SceneAdRequest(StringDecryptor.decryptStringAlt(""));
                AdWorker worker = new AdWorker(getActivity(), request, params);
                worker.load();

                worker.setAdListener(new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (worker != null)
                            worker.show(getActivity());
                    }
                });
            } else {
                // Otherwise the ad is shown only on every oddNum-th count. For example, with a
                // counter of 6 and oddNum 3, 6 % 3 == 0 shows it; with 7 it does not.
                int counterValue = mCacheModel.getCounterValue();
                int oddNum = mCacheModel.getCounterToday();
                // A zero divisor returns here, before the modulo would throw, and this path also
                // skips the saveCounterStamp call at the end.
                if (oddNum == 0) {
                    return;
                }
                Log.i(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + counterValue
                        + StringDecryptor.decryptStringAlt("") + oddNum);
                if (counterValue % oddNum == 0 && counterValue > 0) {
                    AdWorkerParams params = new AdWorkerParams();
                    params.setBannerContainer(mm_view);
                    SceneAdRequest request = new SceneAdRequest(StringDecryptor.decryptStringAlt(""));
                    AdWorker worker = new AdWorker(getActivity(), request, params);
                    worker.load();

                    worker.setAdListener(new SimpleAdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (worker != null)
                                worker.show(getActivity());
                        }
                    });
                }
            }
        }
        // Runs after every check that did not return early, whether or not an ad was shown.
        mCacheModel.saveCounterStamp();
    }

    private void requestData() {
        // Both requests go through the presenter, which replies asynchronously through
        // updateUserInfo and updateWithdrawConfig. Nothing happens before the base class has set
        // mPresenter.
        if (mPresenter != null) {
            mPresenter.loadUserInfo();
            mPresenter.loadWithdrawConfig();
        }
    }

    private void onResumeView() {
        // Resumes only when the marquee is shown, i.e. when updateUserInfo found withdrawal
        // failure text.
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.resumeScroll();
        }
    }

    private void onStopView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.pauseScroll();
        }
    }

    private void loadAd() {
        // The banner params and worker are built once and reused, so each later visibility change
        // only calls load again.
        if (params == null) {
            params = new AdWorkerParams();
            params.setBannerContainer(flAdContainer);
        }

        if (mAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(StringDecryptor.decryptStringAlt(""));
            mAdWorker = new AdWorker(getActivity(), request, params, new SimpleAdListener() {
                @Override
                public void onAdShowFailed() {

                }

                @Override
                public void onAdLoaded() {
                    // Old banner views are cleared from the last index down, so removing one does
                    // not shift the indexes still to be visited. The new ad then shows into the
                    // emptied container.
                    if (flAdContainer != null && flAdContainer.getChildCount() > 0) {
                        for (int i = flAdContainer.getChildCount() - 1; i >= 0; i--) {
                            flAdContainer.removeView(flAdContainer.getChildAt(i));
                        }
                    }
                    mAdWorker.show(getActivity());
                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                @Override
                public void onAdClicked() {

                }
            });
        }
        // Runs on every call, including the first, after the worker has been set up above.
        mAdWorker.load();
    }

    @Override
    public void updateWithdrawConfig(final WithdrawConfig config) {
        // The config is stored even when null, so the guide button's click handler sees the latest
        // answer, including an empty one.
        runInUIThread(() -> {
            mWithdrawConfig = config;
            // Without a config or a built view, neither the guide panel nor the list is touched.
            if (config == null || llWithdrawContent == null) {
                return;
            }
            // 引导提现动效
            initJbbWithdrawAb(config);
            // The guide panel is set up before the list, and the list is rebuilt from scratch each
            // time.
            initWithdrawLayout(config);
        });
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        // A null tvCoin means the view is not built yet, so the update is dropped and userInfo is
        // not stored.
        if (tvCoin == null || userInfo == null) {
            return;
        }
        tvEnterInviteCode.setVisibility(userInfo.isShowInvitedCodeButton() ? View.VISIBLE : View.GONE);
        // A rise in coins seen while the page is visible, after the first load, shows a dialog
        // with the difference (for example, 1,500 old and 1,800 new shows 300). The ticker is only
        // set to the new total when the dialog calls back.
        if (isVisibleToUser && !isFirstLoadData && (userInfo.getCoin() > oldCoin)) {
            new CoinChangeDialog(getContext(),
                    "" + (userInfo.getCoin() - oldCoin),
                    tvCoin,
                    () -> {
                        if (tvCoin != null) {
                            tvCoin.setText("" + userInfo.getCoin());
                        }
                    }
            ).show();

            oldCoin = userInfo.getCoin();
        } else if (isVisibleToUser) {
            tvCoin.setText("" + userInfo.getCoin());
            oldCoin = userInfo.getCoin();
        }
        // The first answer always records the baseline and sets the ticker, even while hidden, so
        // later rises are measured from it.
        if (isFirstLoadData) {
            oldCoin = userInfo.getCoin();
            isFirstLoadData = false;
            tvCoin.setText("" + userInfo.getCoin());
        }

        this.userInfo = userInfo;

        // Converts coins to money at 10,000 coins per unit, e.g. 12,345 coins gives 1.2345 before
        // formatting.
        float money = userInfo.getCoin() * 1.0f / 10000;
        tvTransferMoney.setText(StringDecryptor.decryptStringAlt("") + String.format(StringDecryptor.decryptStringAlt(""), money) + StringDecryptor.decryptStringAlt(""));

        if (userInfo.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(userInfo.getMyViewConfigList());
        } else {
            llRedPackageBox.setVisibility(View.GONE);
        }

        // The complaint bar is hidden first and shown again only when the server sends non-empty
        // failure text, which the marquee then scrolls.
        llWithdrawComplaint.setVisibility(View.GONE);
        String withdrawFailureContent = userInfo.getWithdrawFailureContent();

        if(!TextUtils.isEmpty(withdrawFailureContent)){
            llWithdrawComplaint.setVisibility(View.VISIBLE);
            tvMarquee.setText(withdrawFailureContent);
            tvMarquee.resumeScroll();
        } else {
            tvMarquee.pauseScroll();
        }
    }

    @Override
    public void balanceNotEnough(String title, String content) {
        // Builds a single-button confirm dialog. Its button closes the dialog, posts an
        // IntHolderB(0) event and records an analytics event.
        new CommonConfirmDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(content)
                .setButton(StringDecryptor.decryptStringAlt(""), (dialog) -> {
                    dialog.dismiss();
                    // Posted on the default EventBus, so any subscriber elsewhere in the app
                    // reacts to it.
                    EventBus.getDefault().post(new IntHolderB(0));
                    Analytics.trackWithEmptyField(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                })
                .build()
                .show();
    }

    @Override
    public void withdrawExceedLimit(float withdrawPrice, int withdrawExceedMaxValue, int todayWithdrawExceedMaxCount) {
        String title = "";
        String message = "";
        // A positive exceed value picks a title that includes the withdrawal price; otherwise both
        // texts are fixed strings.
        if (withdrawExceedMaxValue > 0) {
            title = StringDecryptor.decryptStringAlt("") + withdrawPrice + StringDecryptor.decryptStringAlt("");
            message = StringDecryptor.decryptStringAlt("");
        } else {
            title = StringDecryptor.decryptStringAlt("");
            message = StringDecryptor.decryptStringAlt("");
        }
        // The dialog is given the remaining count and the daily maximum: with a daily maximum of 5
        // and an exceed value of 2 it receives 3 and 5.
        new WithdrawExceedLimitDialog(getContext(),
                title,
                message,
                todayWithdrawExceedMaxCount - withdrawExceedMaxValue,
                todayWithdrawExceedMaxCount,
                StringDecryptor.decryptStringAlt(""),
                null
        ).show();
    }

    @Override
    public void withdrawFail(String title, String message) {
        new MessageDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .build().show();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void commonNetworkFail(String msg) {
        ToastUtils2.showToast(getContext(), msg);
    }

    @Override
    public void showError() {
        ToastUtils2.showToast(getContext(), StringDecryptor.decryptStringAlt(""));
    }

    @Override
    public void showEmpty() {

    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        guideFinger = view.findViewById(R.id.guide_finger);
        mm_view = view.findViewById(R.id.mm_view);
        llWithdrawContent = view.findViewById(R.id.ll_withdraw_content);
        tvCoin = view.findViewById(R.id.tv_coin);
        rlNewUserWithdrawTips = view.findViewById(R.id.rl_new_user_withdraw_tips);
        tvGoSign = view.findViewById(R.id.tv_go_sign);
        tvTransferMoney = view.findViewById(R.id.tv_transfer_money);
        tvNewUserSignTips = view.findViewById(R.id.tv_new_user_sign_tips);
        ivRedPackage = view.findViewById(R.id.iv_red_package);
        flAdContainer = view.findViewById(R.id.fl_ad_container);
        ivGoldPigAward = view.findViewById(R.id.iv_gold_pig_award);
        llRedPackageBox = view.findViewById(R.id.ll_red_package_box);
        activityEntranceConfigView = view.findViewById(R.id.activity_entrance_config);
        tvEnterInviteCode = view.findViewById(R.id.tv_enter_invite_code);
        rlGuideWithdraw = view.findViewById(R.id.rl_guide_withdraw);
        tvGuideWithdrawContent = view.findViewById(R.id.tv_guide_withdraw_content);
        tvGuideWithdrawProgressContent = view.findViewById(R.id.tv_guide_withdraw_progress_content);
        progressBarGuideWithdraw = view.findViewById(R.id.progress_guide_withdraw);
        llGuideWithdrawBtn = view.findViewById(R.id.ll_guide_withdraw_btn);
        tvGuideWithdrawBtnContent = view.findViewById(R.id.tv_guide_withdraw_btn_content);
        tvGuideWithdrawBtnCountDown = view.findViewById(R.id.tv_guide_withdraw_btn_count_down);
        tvGuideWithdrawTitle = view.findViewById(R.id.tv_guide_withdraw_title);
        jindouFloatView = view.findViewById(R.id.fl_jindou);
        tvGuideWithdrawTitleGroup = view.findViewById(R.id.tv_guide_withdraw_title_group);
        tvGuideWithdrawContentGroup = view.findViewById(R.id.tv_guide_withdraw_content_group);
        llProgressGuideWithdraw = view.findViewById(R.id.ll_progress_guide_withdraw);
        tvMarquee = view.findViewById(R.id.tv_marquee);
        llWithdrawComplaint = view.findViewById(R.id.ll_withdraw_complaint);

        //沉浸式状态栏
        mStatusBar = (View) view.findViewById(R.id.bar_status_bar);
        // Sizes the placeholder bar at the top of the layout to the device's status bar height.
        DeviceInfoUtils.applyStatusBarHeight(getContext(), mStatusBar);

        // If loading the bundled font throws, the ticker keeps its existing typeface and the page
        // still builds.
        try {
            Typeface font = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
            tvCoin.setTypeface(font);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringDecryptor.decryptStringAlt(""));
        // Colours the characters at indexes 6 and 7 of the tip text. The text must be at least 8
        // characters long or setSpan throws.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptStringAlt(""))), 6, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvNewUserSignTips.setText(spannableStringBuilder);

    }

    /**
     * 初始化提现列表
     */
    private void initWithdrawLayout(WithdrawConfig config) {
        List<WithdrawConfig.WithdrawListBean> withdrawList = config.getWithdrawList();
        // An empty or missing list leaves the previously built rows in place.
        if (withdrawList == null || withdrawList.size() == 0 || llWithdrawContent == null || rlNewUserWithdrawTips == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        // Rows from an earlier config are removed so that repeated calls do not stack duplicates.
        llWithdrawContent.removeAllViews();

        for (int i = 0; i < withdrawList.size(); i++) {
            final int index = i;
            WithdrawConfig.WithdrawListBean bean = withdrawList.get(i);

            View inflate = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_withdraw_money, llWithdrawContent, false);

            // Only the first row has its margins zeroed, so the row spacing appears between items
            // only.
            if (i == 0) {
                ((ViewGroup.MarginLayoutParams) inflate.getLayoutParams()).setMargins(0, 0, 0, 0);
            }

            //初始化样式和数据
            View iv_subscript = inflate.findViewById(R.id.iv_subscript);
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the badge
            // shows.
            iv_subscript.setVisibility(bean.isShow() ? View.VISIBLE : View.INVISIBLE);

            inflate.setOnClickListener(v -> {

                // For a badged amount while userInfo reports fewer than 2 sign-ins, the tip
                // appears only when the row was not already selected. Any other click hides the
                // tip.
                if (bean.isShow() && userInfo != null && userInfo.getSignCount() < 2) {
                    if (!v.isSelected()) {
                        rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlNewUserWithdrawTips.setVisibility(View.GONE);
                }

                // Clears the selection on every row before selecting the clicked one, so at most
                // one row stays selected.
                for (int j = 0; j < llWithdrawContent.getChildCount(); j++) {
                    this.llWithdrawContent.getChildAt(j).setSelected(false);
                }
                v.setSelected(true);

                // The balance check is skipped for a badged amount with fewer than 2 sign-ins.
                // Otherwise the user's coins are compared with that row's price: enough coins
                // reports an event, too few opens the balance dialog.
                if (userInfo != null) {
                    if (!bean.isShow() || userInfo.getSignCount() >= 2) {
                        // ab 测试 和 签到天数满足条件才可以做这一步操作
                        if (userInfo.getCoin() >= withdrawList.get(index).getCoin()) {
                            // 余额充足
                            // 上报点击提现事件
                            AdEventReporter.reportEvent(getContext(), StringDecryptor.decryptStringAlt(""), true, StringDecryptor.decryptStringAlt(""));
                        } else {
                            // 余额不足
                            balanceNotEnough(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                        }
                    }
                } else {
                    // A click before any user info has arrived only shows a toast.
                    ToastUtils2.showToast(getContext(), StringDecryptor.decryptStringAlt(""));
                }

                // Reports the click to the Sensors auto-track helper. Every click path reaches
                // this line.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            TextView tv_withdraw_money = inflate.findViewById(R.id.tv_withdraw_money);
            tv_withdraw_money.setText(bean.getMoney() + "");

            TextView tv_paid_coin = inflate.findViewById(R.id.tv_paid_coin);
            tv_paid_coin.setText(bean.getCoin() + StringDecryptor.decryptStringAlt(""));

            llWithdrawContent.addView(inflate);
        }
    }

    /** 引导提现 Ab*/
    private void initJbbWithdrawAb(WithdrawConfig config) {
        // Any running finger animation is stopped first, because only the can-withdraw branch
        // below starts it again.
        stopAnim();
        if (rlGuideWithdraw == null) {
            return;
        }
        // Without AB data the panel is hidden and TwoTypeEventB(2) is posted, the same event as
        // the cannot-withdraw case.
        if (config == null || config.getJbbWithdrawAb() == null) {
            rlGuideWithdraw.setVisibility(View.GONE);
            EventBus.getDefault().post(new TwoTypeEventB(2));
            return;
        }
        rlGuideWithdraw.setVisibility(View.VISIBLE);
        // The panel stays visible but is left unchanged if any of these views is missing.
        if (tvGuideWithdrawBtnCountDown == null || tvGuideWithdrawTitle == null
                || tvGuideWithdrawContent == null || tvGuideWithdrawProgressContent == null  || llProgressGuideWithdraw == null
                || tvGuideWithdrawTitleGroup == null || tvGuideWithdrawContentGroup == null) {
            return;
        }
        // Every optional part is hidden first, and the branches below turn on only what their case
        // needs.
        tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
        tvGuideWithdrawTitle.setVisibility(View.GONE);
        tvGuideWithdrawContent.setVisibility(View.GONE);
        tvGuideWithdrawProgressContent.setVisibility(View.GONE);
        llProgressGuideWithdraw.setVisibility(View.GONE);
        tvGuideWithdrawTitleGroup.setVisibility(View.GONE);
        tvGuideWithdrawContentGroup.setVisibility(View.GONE);

        JbbWithdrawAbInfo jbbWithdrawAb = config.getJbbWithdrawAb();
        float money = 0.00F;
        // Negative or zero amounts are shown as 0.
        if (jbbWithdrawAb.getMoney() > 0) {
            money = jbbWithdrawAb.getMoney();
        }
        String group = jbbWithdrawAb.getGroup();
        // The group title and content appear only for GROUP_B. Empty content falls back to a
        // formatted string built from the amount.
        if (GROUP_B.equals(group)) {
            tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setText(TextUtils.isEmpty(jbbWithdrawAb.getContent()) ? String.format(StringDecryptor.decryptStringAlt(""), money) : jbbWithdrawAb.getContent());
        }
        tvGuideWithdrawBtnContent.setText(jbbWithdrawAb.getButtonText());

        jbbWithdrawAb = config.getJbbWithdrawAb();
        // A countdown of zero means the decision is made now, using isCanWithdraw.
        if (jbbWithdrawAb.getCountDownSecs() == 0) {
            tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
            if (!jbbWithdrawAb.isCanWithdraw()) {
                // 提现不可用的状态
                progressBarGuideWithdraw.setProgress(100);
                llGuideWithdrawBtn.setAlpha(0.5f);
                tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                // Cannot withdraw: the progress bar is filled, the button dimmed to half opacity,
                // and TwoTypeEventB(2) posted.
                EventBus.getDefault().post(new TwoTypeEventB(2));
            } else {
                // 提现是可用的状态
                playAnim();
                // Can withdraw: the finger animation plays and TwoTypeEventB(1) is posted carrying
                // the config.
                EventBus.getDefault().post(new TwoTypeEventB(1, config));
            }
        } else {
            // While counting down, the progress count is tracked, the same event as the
            // can-withdraw case is posted, and the visible countdown starts.
            Analytics.trackIntProperty(StringDecryptor.decryptStringAlt(""), GuideRewardUtils.getsProgressCount());
            EventBus.getDefault().post(new TwoTypeEventB(1, config));
            tvGuideWithdrawBtnCountDown.setVisibility(View.VISIBLE);
            startWithdrawCountDown(jbbWithdrawAb.getCountDownSecs());
        }
    }

    /** 提现倒计时 */
    private void startWithdrawCountDown(long initTime) {
        // Only one timer runs at a time; a new config replaces any running countdown.
        if (mWithdrawWithdrawTimer != null) {
            mWithdrawWithdrawTimer.cancel();
            mWithdrawWithdrawTimer = null;
        }
        //把UTC时间转换为本地时间
        mCountDownSecs = initTime * 1000L + BASE_TIME;
        // The formatter and Date are created once and reused for every tick of this countdown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""));
        Date date = new Date(mCountDownSecs);
        mWithdrawWithdrawTimer = new Timer();
        // Fires at once and then every second on the Timer's own thread, passing each tick to
        // runInUIThread.
        mWithdrawWithdrawTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runInUIThread(() -> {
                    // Ticks queued before onDestroy or a restart nulled the field are dropped
                    // here.
                    if (mWithdrawWithdrawTimer == null) {
                        return;
                    }
                    date.setTime(mCountDownSecs);
                    String time = simpleDateFormat.format(date);
                    // The check comes before the decrement. A start value of 3 seconds shows three
                    // values (57,603,000, 57,602,000, 57,601,000) and ends on the fourth tick, at
                    // 57,600,000.
                    if (mCountDownSecs - BASE_TIME <= 0) {
                        // Ending the countdown requests fresh data. A config reply goes back
                        // through updateWithdrawConfig, which rebuilds the panel and may start a
                        // new countdown.
                        requestData();
                        if (mWithdrawWithdrawTimer != null) {
                            mWithdrawWithdrawTimer.cancel();
                            mWithdrawWithdrawTimer = null;
                        }
                        // Navigates to a route only when the AB test group for id 75 matches;
                        // otherwise the countdown just stops.
                        if (CommonABTestManager.getAbTestGroup(75).equalsIgnoreCase(StringDecryptor.decryptStringAlt(""))) {
                            ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).navigation();
                        }
                    } else {
                        if (tvGuideWithdrawBtnCountDown != null) {
                            tvGuideWithdrawBtnCountDown.setText(time);
                        }
                        // Moves the position back by one second per tick, matching the 1000 ms
                        // period.
                        mCountDownSecs -= 1000;
                    }
                });
            }
        }, 0, 1000);
    }

    /** 显示引导提现动效 */
    private void playAnim() {
        if (guideFinger != null) {
            guideFinger.setVisibility(View.VISIBLE);
            // The animation file is set inside post, so loading and playing wait until the view's
            // message queue runs.
            guideFinger.post(() -> {
                guideFinger.setAnimation(StringDecryptor.decryptStringAlt(""));
                guideFinger.playAnimation();
            });
        }
    }

    /** 取消引导提现动效 */
    private void stopAnim() {
        if (guideFinger != null) {
            // Cancelling before hiding leaves the view ready for a fresh playAnim.
            guideFinger.cancelAnimation();
            guideFinger.setVisibility(View.GONE);
        }
    }
    /**
     * 初始化点击事件
     */
    private void initListeners(View view) {
        // Chooses the route by comparing the button's current text with the mine_sign_tips_new
        // string, then records an analytics event.
        tvGoSign.setOnClickListener(v -> {
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(StringDecryptor.decryptStringAlt(""))
                        .withString(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
                        .navigation();
            } else {
                ActionDispatcher.openPage(getContext(), StringDecryptor.decryptStringAlt(""));
            }
            Analytics.trackWithEmptyField(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Does the same as the tvGoSign click, reading tvGoSign's text, so both entries always
        // lead to the same page.
        view.findViewById(R.id.tv_new_user_sign).setOnClickListener(v -> {
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(StringDecryptor.decryptStringAlt(""))
                        .withString(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
                        .navigation();
            } else {
                ActionDispatcher.openPage(getContext(), StringDecryptor.decryptStringAlt(""));
            }
            Analytics.trackWithEmptyField(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.iv_setting)
                .setOnClickListener(v -> {
                    ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).navigation();
                    Analytics.trackWithEmptyField(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        view.findViewById(R.id.tv_withdraw_detail)
                .setOnClickListener(v -> {
                    ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).navigation();
                    Analytics.trackWithEmptyField(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        // Opens a routed page with two string extras, one of them the web URL that NetworkParams
        // stores under UrlKeys.WEB_URL.
        view.findViewById(R.id.iv_withdraw_problem)
                .setOnClickListener(v -> {
                    ARouter.getInstance().build(StringDecryptor.decryptStringAlt(""))
                            .withString(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
                            .withString(StringDecryptor.decryptStringAlt(""), NetworkParams.getWebUrl(UrlKeys.WEB_URL)).navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        view.findViewById(R.id.ll_withdraw_complaint)
                .setOnClickListener(v -> {
                    // Does nothing before user info arrives; afterwards it shows the server's
                    // pop-up title and content.
                    if(userInfo != null){
                        new MessageDialog.Builder(getContext())
                                .setTitle(userInfo.getPopUpTitle())
                                .setMessage(userInfo.getPopUpContent())
                                .build().show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        // Acts on the last config stored by updateWithdrawConfig, not on what the panel currently
        // shows.
        llGuideWithdrawBtn.setOnClickListener(v -> {
            Analytics.trackIntProperty(StringDecryptor.decryptStringAlt(""), GuideRewardUtils.getsProgressCount());
            // Tracks the click even when there is no AB data, then returns without further action.
            if (mWithdrawConfig == null || mWithdrawConfig.getJbbWithdrawAb() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            JbbWithdrawAbInfo jbbWithdrawAb = mWithdrawConfig.getJbbWithdrawAb();
            // 倒计时结束
            if (jbbWithdrawAb.getCountDownSecs() == 0) {
                // 提现可用
                if (jbbWithdrawAb.isCanWithdraw()) {
                    AdEventReporter.reportEvent(getContext(), StringDecryptor.decryptStringAlt(""), true, StringDecryptor.decryptStringAlt(""));
                }
            } else {
                // During a countdown, a toast appears only for groups that are neither GROUP_A nor
                // empty. The IntHolderB(0) event is posted in every group.
                if (!GROUP_A.equals(jbbWithdrawAb.getGroup()) && !TextUtils.isEmpty(jbbWithdrawAb.getGroup())) {
                    Toast.makeText(getContext(), StringDecryptor.decryptStringAlt(""), Toast.LENGTH_SHORT).show();
                }
                EventBus.getDefault().post(new IntHolderB(0));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }



    @Override
    public void showFloatJinDouView() {
        // Starts the float view's listener with a new SceneAdPath once the view has been found.
        if (jindouFloatView != null) {
            jindouFloatView.startListener(new SceneAdPath());
        }
    }

}
