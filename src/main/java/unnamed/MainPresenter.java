/*
 * Drives the main screen: it loads the tab list, timers, pop-up settings and optional reward and
 * float-button data, and passes results to a MainView. start() runs once and starts several
 * independent network requests. Tab lists are saved as JSON in UserPrefs on success and reloaded
 * from there on failure. Updates are posted to the main thread and dropped once destroy() has set
 * the destroyed flag. buildTabFragments turns sorted tab beans into fragments and records which
 * positions hold the welfare, mine and step tabs, which onTabSelected and the getters read later.
 * The exit flow uses a once-per-day counter to choose between finishing the activity directly and
 * showing the exit dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.ChannelChecker;
import com.quavafen.stepaward.business.utils.SplashTimer;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog2;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fragment.IdiomFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.bean.KuaishouMediaBean;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;
import com.quavafen.stepaward.module.mine.AuroraMineFragment;
import com.quavafen.stepaward.module.mine.DropMineFragment;
import com.quavafen.stepaward.module.mine.FakeMineFragment;
import com.quavafen.stepaward.module.mine.HappyStepMineFragment;
import com.quavafen.stepaward.module.mine.MineFragment;
import com.quavafen.stepaward.module.mine.PocketStepMineFragment;
import com.quavafen.stepaward.module.mine.RainbowMineFragment;
import com.quavafen.stepaward.module.mine.SumMoreStepMineFragment;
import com.quavafen.stepaward.module.mine.TaurusMineFragment;
import com.quavafen.stepaward.module.mineSetting.SettingMineFragment;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkCallback;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkHelper;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkType;
import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity1;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MainPresenter implements Lifecycle2 {
    @Nullable
    private Context context;
    @Nullable
    private MainView mainView;
    /**
     * Set only when cached tabs are parsed into a non-empty list, and passed with every tab update
     * so the view knows whether cached tabs exist.
     */
    private boolean hasTabData;
    /**
     * Starts true and becomes false only when the media response says so; a failed request keeps
     * the previous value.
     */
    private boolean kuaishouMedia = true;
    /**
     * Checked both before posting a tab update and again when it runs, so an update posted before
     * destroy() is still dropped.
     */
    private boolean destroyed;
    /**
     * Built on the application context so it does not hold the activity; it stores the cached tab
     * JSON and the day counter, the E and B flags and the pop-up settings.
     */
    private final UserPrefs tabCache;
    /**
     * Each tab index stays -1 until buildTabFragments finds a matching tab id, so callers must
     * treat -1 as "no such tab".
     */
    private int mineTabIndex = -1;
    private int fuliTabIndex = -1;
    private int stepTabIndex = -1;
    /**
     * Set by start() so that repeated calls do not send the startup requests again.
     */
    private volatile boolean started;

    public MainPresenter(Context context, MainView mainView) {
        this.context = context;
        this.tabCache = new UserPrefs(context.getApplicationContext());
        this.mainView = mainView;
        this.destroyed = false;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    /**
     * Does nothing after destroy(), because destroy() clears context; otherwise it runs once for
     * each presenter.
     */
    public void start() {
        if (context == null) {
            return;
        }

        if (started) {
            return;
        }

        started = true;
        fetchTabs(false);
        loadSignTabPosition();
        fetchPopUps();
        FeatureFlags.loadFlags();

        // Each of these two methods checks the ConfigStore switches itself, so either may return
        // without doing anything.
        loadGuideRewardIfAllowed();
        showFloatWindow();
    }

    /**
     * Runs the media request first and then always runs the guide reward request, because both
     * media callbacks call onComplete.
     */
    private void loadGuideRewardIfAllowed() {
        if (ConfigStore.isEnabled()) {
            return;
        }

        if (ConfigStore.isFlagEnabled()) {
            return;
        }

        fetchKuaishouMedia(() -> fetchGuideReward());
    }

    @Override
    public void destroy() {
        // Later network callbacks check mainView, context or destroyed, so clearing them here
        // stops most late view updates.
        destroyed = true;
        mainView = null;
        context = null;
    }

    /**
     * The view is always updated on success; exitIfNoData only adds the fallback toast when the
     * request fails.
     */
    public void fetchTabs(boolean exitIfNoData) {
        requestTabs(exitIfNoData, true);
    }

    private void requestTabs(boolean exitIfNoData, boolean updateView) {
        NetworkApi.requestMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> data) {
                // Only a non-null list is cached, so a null success does not overwrite a good
                // cache; the null is still passed to the view.
                if (data != null && tabCache != null) {
                    tabCache.saveCachedValue(JSON.toJSONString(data));
                }

                if (updateView) {
                    scheduleTabView(data);
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // The cache is read in the background, so the fallback toast below appears before
                // any cached tabs are shown.
                loadCachedTabs();
                if (exitIfNoData) {
                    openFallbackPage();
                }
            }
        });
    }

    private void scheduleTabView(List<MainTabBean> data) {
        if (destroyed) {
            return;
        }

        // destroy() may run between posting and running, so applyTabs checks the flag again.
        ThreadUtils2.runOnMainThread(() -> applyTabs(data));
    }

    private void applyTabs(List<MainTabBean> data) {
        if (destroyed) {
            return;
        }
        // On the network path hasTabData is true only if an earlier cache load set it.
        mainView.updateTabView(data, hasTabData);
    }

    private void loadCachedTabs() {
        ThreadUtils2.executeInBackground(() -> loadTabsFromStorage());
    }

    /**
     * A missing or empty cache leaves the view unchanged; a parse error is printed and ignored.
     */
    private void loadTabsFromStorage() {
        if (tabCache == null) {
            return;
        }

        String cached = tabCache.getKeyValueOrCached();
        if (TextUtils.isEmpty(cached)) {
            return;
        }

        try {
            List<MainTabBean> beans = JSON.parseArray(cached, MainTabBean.class);
            // For example, cached "[]" parses to an empty list: hasTabData becomes false, but the
            // empty list is still sent to the view.
            hasTabData = beans != null && beans.size() > 0;
            scheduleTabView(beans);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both outcomes reach the view, with null on failure, so the view decides what to show when no
     * reward data arrives.
     */
    private void fetchGuideReward() {
        NetworkApi.requestGuideReward(new IResponse<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo data) {
                if (mainView != null) {
                    mainView.onGuideRewardDialog(data);
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if (mainView != null) {
                    mainView.onGuideRewardDialog(null);
                }
            }
        });
    }

  /**
   * Initializes the A/B manager with the context and registers a callback; the float button
   * changes only when that callback delivers a bean.
   */
  public void showFloatWindow() {
    if (context == null) {
      return;
    }
    if (ConfigStore.isEnabled()) {
      return;
    }
    if (ConfigStore.isFlagEnabled()) {
      return;
    }

    FloatWindowABManager exposureManager = FloatWindowABManager.getInstance();
    exposureManager.init(context);
    exposureManager.addCallback(bean -> handleFloatWindowBean(exposureManager, bean));
  }

  private void handleFloatWindowBean(
      FloatWindowABManager exposureManager, FloatWindowABBean bean) {
    if (mainView == null) {
      return;
    }

    // Beans for which isNullOrTargetGroup is true are dropped here, before any main-thread work.
    if (exposureManager.isNullOrTargetGroup(bean)) {
      return;
    }

    ThreadUtils2.runOnMainThread(() -> updateFloatBtn(exposureManager, bean));
  }

    /**
     * Target-group beans show the float button with the bean's times value; any other bean hides
     * it.
     */
    private void updateFloatBtn(FloatWindowABManager m, FloatWindowABBean bean) {
        if (m.isTargetGroup(bean)) {
            mainView.initFloatBtn(bean.getTimes());
        } else {
            mainView.isShowFloatBtn(false);
        }
    }

  /**
   * Unlike showFloatWindow, this does not call init on the manager; it only registers a further
   * callback.
   */
  public void showFloatWindowWithTag(String freevalue) {
    if (mainView == null) {
      return;
    }

    if (context == null) {
      return;
    }

    if (ConfigStore.isEnabled()) {
      return;
    }

    if (ConfigStore.isFlagEnabled()) {
      return;
    }

    FloatWindowABManager m = FloatWindowABManager.getInstance();
    m.addCallback(bean -> handleFloatBtnWithTag(m, freevalue, bean));

  }

  private void handleFloatBtnWithTag(
      FloatWindowABManager m, String freevalue, FloatWindowABBean bean) {
    if (m.isNullOrTargetGroup(bean)) {
      return;
    }

    ThreadUtils2.runOnMainThread(() -> updateFloatBtnVisibility(m, bean, freevalue));
  }

  private void updateFloatBtnVisibility(
      FloatWindowABManager m, FloatWindowABBean bean, String freevalue) {
    // Beans outside the target group leave the button as it is rather than hiding it.
    if (!m.isTargetGroup(bean)) {
      return;
    }

    // The button is hidden only when freevalue equals the decoded constant; freevalue must not be
    // null, or equals throws here.
    boolean shouldShow = !freevalue.equals(StringDecryptor.decryptStringAlt(""));
    mainView.isShowFloatBtn(shouldShow);
  }

    public void onTabSelected(int tabIndex) {
        // True only when the selected index equals the recorded welfare tab; before any tabs are
        // built that index is -1, which no real tab matches.
        SplashTimer.mainFlag = tabIndex == fuliTabIndex;
        SignTimerController.getInstance(context).setSignTabVisible(SplashTimer.mainFlag);
    }

    /**
     * 退出：满足条件时直接关闭页面，否则走退出弹窗流程
     */
    public void handleExit() {
        // isReadyToShow also records today's counter, so the first exit of a day shows the exit
        // dialog and later exits that day finish directly; the view is cast to MainActivity.
        if (isReadyToShow()) {
            MainView view = this.mainView;
            if (view != null) {
                ((MainActivity) view).finish();
                return;
            }
        }
        showExitAd();
    }


  /**
   * 构建tab数据
   *
   * @param data mainTabList
   * @return arrayList
   */
  public @Nullable ArrayList<BaseFragment> buildTabFragments(@Nullable List<MainTabBean> data) {
    // Returns null for null input; otherwise it sorts the caller's list in place, so the caller
    // sees the new order.
    ArrayList fragments = new ArrayList<>();
    if (data == null) {
      return null;
    }

    // Orders tabs by index, lowest first; equal indices and null entries compare as -1, so they do
    // not count as equal.
    Collections.sort(data, (t1, t2) -> {
      if (t1 != null && t2 != null && t1.getIndex() > t2.getIndex()) {
        return 1;
      }
      return -1;
    });

    // The recorded tab indices are positions in this sorted list, and entries that produce no
    // fragment still use up a position.
    for (int i = 0; i < data.size(); i++) {
      Fragment fragment = null;
      Bundle args = new Bundle();
      MainTabBean bean = data.get(i);
      int type = bean.getType();

      // Type 1 chooses a fragment by id; type 2 gives a web page, type 4 an empty page, and type 3
      // or any other type gives none.
      if (type == 1) {
        int id = bean.getId();
        if (id == 0) {
          // Ids 0 and 31 both set the welfare index, ids 3, 8 and 20 the mine index, and id 7 the
          // step index; if several match, the last one in the list wins.
          fuliTabIndex = i;
          fragment = new FuLiFragment();
        } else if (id == 31) {
          fuliTabIndex = i;
          // 动态福利
          fragment = new DynamicFuLiFragment();
        } else if (id == 3) {
          mineTabIndex = i;
          fragment = new MineFragment();
        } else if (id == 4) {
          fragment = new IdiomFragment();
        } else if (id == 5) {
          fragment = new EmptyFragment();
        } else if (id == 6) {
          fragment = new EmptyFragment();
        } else if (id == 7) {
          stepTabIndex = i;
          fragment = new StepFragment();
        } else if (id == 8) {
          mineTabIndex = i;
          fragment = new SettingMineFragment();
        } else if (id == 19) {
          fragment = new KsVideoFragment();
        } else if (id == 20) {
          mineTabIndex = i;
          fragment = new FakeMineFragment();
        } else if (id == 21) {
          // Ids 21, 49, 77, 66 and 67 get their fragments from ServiceLocator services instead of
          // direct construction.
          fragment = ServiceLocator.getInstance()
              .getServiceSeven()
              .createEarningRecordFragment();
          // 开心走路我的页面 fragment
        } else if (id == 57) {
          fragment = new HappyStepMineFragment();
        } else if (id == 82) {
          fragment = new PocketStepMineFragment();
        } else if (id == 99) {
          fragment = new SumMoreStepMineFragment();
        } else if ((id == 49)) {
          fragment = ServiceLocator.getInstance()
              .getServiceSix()
              .createRedPacketHomeFragment();
        } else if (id == 77) {
          fragment = ServiceLocator.getInstance()
              .getServiceSix()
              .createRedPacketMineFragment();
        } else if (id == 78) {
          fragment = new DropMineFragment();
        } else if (id == 101) {
          fragment = new AuroraMineFragment();
        } else if (id == 102) {
          fragment = new RainbowMineFragment();
        } else if (id == 66) {
          fragment = ServiceLocator.getInstance().getServiceSix().createDynamicTurntableFragment();
          // --------------走路赚章节--金牛版--fragment
        } else if (id == 68) {
          fragment = new TaurusMineFragment();
        } else if (id == 67) {
          fragment = ServiceLocator.getInstance().getServiceSix().createGoneFullFragment();
        }
      } else if (type == 2) {
        fragment = new SceneSdkWebFragment();
      } else if (type == 3) {
        fragment = null;
      } else if (type == 4) {
        fragment = new EmptyFragment();
      }

      // Only real fragments get arguments and are added; each one receives the tab's id, url and
      // title under the decoded keys.
      if (fragment != null) {
        args.putInt(StringDecryptor.decryptStringAlt(""), bean.getId());
        args.putString(StringDecryptor.decryptStringAlt(""), bean.getUrl());
        args.putString(StringDecryptor.decryptStringAlt(""), bean.getTitle());
        fragment.setArguments(args);
        fragments.add(fragment);
      }
    }

    return fragments;
  }

  public boolean isEmptyTabId(int id) {
    // These are the two ids that buildTabFragments maps to EmptyFragment for type 1 tabs; id 6 is
    // also the wheel tab in handleTabClick.
    return id == 5 || id == 6;
  }

  public boolean isKuaishouMedia() {
    return kuaishouMedia;
  }

  private void fetchKuaishouMedia(NetworkApi.Callback2 callback) {
    // Sends 0 as the request argument; a null response body counts as true, so the flag changes
    // only for an explicit false.
    NetworkApi.requestKuaishouMedia(0, new IResponse<KuaishouMediaBean>() {
      @Override
      public void onSuccess(KuaishouMediaBean data) {
        kuaishouMedia = data == null || data.isKuaishouMedia();
        callback.onComplete();
      }

      @Override
      public void onFailure(String errorCode, String msg) {
        callback.onComplete();
      }
    });
  }

    private void openFallbackPage() {
        // Only shows a toast with a decoded message; context is null if the presenter was already
        // destroyed.
        ToastUtils2.showToast(context, StringDecryptor.decryptStringAlt(""));
    }

    @Deprecated
    public void fetchCalendar() {
        // Skipped when there is no cache or when either ConfigStore switch is on.
        if (tabCache == null) {
            return;
        }

        if (ConfigStore.isEnabled()) {
            return;
        }

        if (ConfigStore.isFlagEnabled()) {
            return;
        }

        NetworkApi.requestCalendar(new IResponse<CalendarResponse>() {
            @Override
            public void onSuccess(CalendarResponse data) {
                if (data == null) {
                    return;
                }

                boolean tabCalendarSwitchFlag = data.isShowCalendar();
                boolean markCalendar = data.isMarkCalendar();
                boolean e = tabCache.isFlagE();

                ArrayList<CalendarResponse.CalendarListBean> calendarList =
                    (ArrayList<CalendarResponse.CalendarListBean>) data.getCalendarList();
                // Every calendar entry is added as a pending name, whether or not permission is
                // asked for below.
                for (CalendarResponse.CalendarListBean bean : calendarList) {
                    AccountCalendarHelper.addPendingName(bean.getCalendarText());
                }

                // For example, show=true, mark=false and flag E true leads to a statistic and a
                // permission request; any other combination only records the pending names.
                if (tabCalendarSwitchFlag && !markCalendar && e) {
                    PermissionHelper.reportStatistics(context, StringDecryptor.decryptStringAlt(""),
                        StringDecryptor.decryptStringAlt(""));
                    AccountCalendarHelper.requestPermission(
                        b -> applyCalendarResponse(data, calendarList, b));
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
            }
        });

    }

    private void applyCalendarResponse(CalendarResponse data,
        ArrayList<CalendarResponse.CalendarListBean> c,
        boolean b) {
        // Flag E is cleared whatever the user chose, so the permission prompt is not offered
        // again.
        tabCache.saveFlagE(false);

        if (!b) {
            return;
        }

        PermissionHelper.reportStatistics(context, StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt(""));

        // Defaults to 10:00; if the first part parses but the second is missing, the exception
        // keeps the parsed hour and a minute of 0.
        String time = data.getCalendarTime();
        int h = 10;
        int m = 0;
        try {
            String ts[] = time.split(StringDecryptor.decryptStringAlt(""));
            h = Integer.parseInt(ts[0]);
            m = Integer.parseInt(ts[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (b && c != null) {
            // Adds one reminder per entry on consecutive days from today, at h:m; three entries
            // give today, tomorrow and the day after. Seconds and milliseconds keep the current
            // clock values.
            Calendar calendar = Calendar.getInstance();
            for (CalendarResponse.CalendarListBean bean : c) {
                calendar.set(Calendar.HOUR_OF_DAY, h);
                calendar.set(Calendar.MINUTE, m);

                AccountCalendarHelper.addReminder(context, bean.getCalendarText(),
                    calendar.getTimeInMillis());

                calendar.add(Calendar.DATE, 1);
            }

            // Reports after reminders are added; both outcomes are ignored.
            NetworkApi.requestCalendarInfo(new IResponse<CalendarResponse>() {
                @Override
                public void onSuccess(CalendarResponse data0) {
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                }
            });
        }
    }

    /**
     * 新人红包的弹窗
     */
    public void showNewUserDialog(Activity mainActivity, String type, JSONObject data) {
        try {
            // The two type checks are separate, and each reads a point string from data with "" as
            // the default; an exception, such as from a null type, is printed and ignored.
            if (type.equals(StringDecryptor.decryptStringAlt("")) && data != null) {
                String point = data.optString(StringDecryptor.decryptStringAlt(""), "");
                new NewUserRewardDialog(mainActivity, point).show();
            }
            if (type.equals(StringDecryptor.decryptStringAlt("")) && data != null) {
                String point = data.optString(StringDecryptor.decryptStringAlt(""), "");
                new NewUserRewardDialog2(mainActivity, point).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击页签操作
     *
     * @param context 上下文
     * @param id tabId
     * @return 是否执行了页签点击事件
     */
    public boolean handleTabClick(Context context, int id) {

        // Only id 6 is handled, by opening the wheel screen; true tells the caller that the click
        // was used.
        if (id == 6) {
            startWheelActivity(context);
            return true;
        }

        return false;
    }

    private void startWheelActivity(@Nullable Context context) {
        if (context == null) {
            return;
        }

        // Uses the context passed in, not the presenter's field, so it works after destroy() if
        // the caller's context is still valid.
        context.startActivity(new Intent(context, WheelActivity1.class));
    }

    /**
     * Returns true if the counter was already saved today; otherwise it saves today's counter and
     * returns false, so it is false only on the first call of each day.
     */
    public boolean isReadyToShow() {
        if (tabCache.isCounterToday()) {
            return true;
        }

        tabCache.saveDayCounter();
        return false;
    }

    public int getFuliTabIndex() {
        return fuliTabIndex;
    }

    public void loadSignTabPosition() {
    NetworkApi.requestCount(new IResponse<Integer>() {
      @Override
      public void onSuccess(Integer data) {
        // The returned count is used as the splash timeout; a failure sets it to 0.
        SplashTimer.timeoutSeconds = data;
      }

      @Override
      public void onFailure(@Nullable String errorCode, @Nullable String msg) {
        SplashTimer.timeoutSeconds = 0;
      }
    });
    }

    public boolean consumeSignTab() {
        // For other channels it returns false without touching flag B.
        if (!ChannelChecker.isChannelSecond()) {
            return false;
        }

        // Reads and clears flag B, so it returns true at most once until the flag is set again.
        boolean b = tabCache.isFlagB();
        tabCache.saveFlagB(false);
        return b;
    }

    public boolean openAdTab(@NonNull MainTabBean bean, Context context) {
        // Only type 4 tabs open as ad pages, using the tab's style as the URL; a launch exception
        // gives false.
        if (bean == null || bean.getType() != 4) {
            return false;
        }

        try {
            SceneAdSdk.launchWithUrl(context, bean.getStyle());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 启动退出弹窗
     */
    public void showExitAd() {
        GdtApkHelper.showAppDialog(new GdtApkCallback() {
            @Override
            public void onApkStatus(GdtApkType.Type type) {
                if (mainView == null) {
                    return;
                }

                // The NO_APP status only finishes the activity, and every other status calls
                // trulyFinish; user actions on the dialog are ignored.
                if (type == GdtApkType.Type.NO_APP) {
                    ((MainActivity) mainView).finish();
                } else {
                    mainView.trulyFinish();
                }
            }

            @Override
            public void onApkAction(GdtApkType.Type type) {
            }
        });
    }

    public int getMineTabIndex() {
        return mineTabIndex;
    }

    public void fetchPopUps() {
        NetworkRequests2.requestPopUpsInfo(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo abTestMyViewPopUpsInfo) {
                // Saves the pop-up switch and its count; a failure leaves the saved values
                // unchanged.
                tabCache.saveVersion(abTestMyViewPopUpsInfo.isPopUps(),
                    abTestMyViewPopUpsInfo.getNum());
            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });
    }
}
