/*
 * Turns JSON action messages into effects inside the app. dispatch reads an action name and an
 * optional argument object, then walks one if-else chain. Depending on the action, it opens pages
 * through ARouter, posts EventBus events, sets static flags, updates stored counters, tracks
 * analytics or calls share, app-launch and ad services. openPage is used by dispatch and by
 * outside callers, and ChannelChecker decides whether it reports the encoded URL or opens a routed
 * page. Exceptions inside dispatch are caught and logged, so a malformed message stops at the
 * failing step and does not reach the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.event.DefaultEvent;
import com.quavafen.stepaward.business.event.BooleanHolderC;
import com.quavafen.stepaward.business.event.IntHolder;
import com.quavafen.stepaward.business.event.JsonEvent;
import com.quavafen.stepaward.business.event.EmptyMarkerA;
import com.quavafen.stepaward.business.event.EmptyMarkerB;
import com.quavafen.stepaward.business.event.TypeStringEvent;
import com.quavafen.stepaward.business.utils.ChannelChecker;
import com.quavafen.stepaward.business.utils.DebugLog;
import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.quavafen.stepaward.business.utils.SplashTimer;
import com.quavafen.stepaward.business.web.WebRouter;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.support.functions.WinningDialog.GeneralWinningDialog;
import com.obraren.step_obraren.StringDecryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds only static methods and needs no instance; the single field is the tag used for every log
 * line in dispatch.
 */
public class ActionDispatcher {
  /**
   * Tag passed to DebugLog for both the info logs and the error log written by dispatch.
   */
  private static final String logTag = StringDecryptor.decryptStringAlt("");

  /**
   * 打开指定页面
   *
   * @param context
   * @param url     页面路径
   */
  public static void openPage(Context context, String url) {
    // The two branches use the url differently. In the first, it is URL-encoded into a report
    // call. In the second, it is sent unchanged as a route extra.
    if (ChannelChecker.isChannelFirst()) {
      // Only the reporting branch needs a Context, so a null context skips it silently; the
      // routing branch below runs without one.
      if (context == null) return;

      try {
        // The encoded url is appended to a prefix and reported with false and a fixed third
        // argument; characters such as spaces or '&' are escaped, so the url survives as a single
        // value.
        AdEventReporter.reportEvent(context, StringDecryptor.decryptStringAlt("") + URLEncoder.encode(url, StringDecryptor.decryptStringAlt("")),
          false, StringDecryptor.decryptStringAlt(""));
      } catch (UnsupportedEncodingException e) {
        // If the charset name is not supported, the report is skipped and only the stack trace is
        // printed.
        e.printStackTrace();
      }

    } else {
      // Null or empty input becomes "", so the route extra is never null; for example,
      // openPage(ctx, null) routes with "".
      String dest = "";
      if (TextUtils.isEmpty(url)) {
        dest = "";
      } else {
        dest = url;
      }
      // The route needs no Context, because ARouter navigation is called without one here.
      ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).withString(StringDecryptor.decryptStringAlt(""), dest).navigation();
    }
  }

  /**
   * 分发统一事件
   *
   * @param context
   * @param data
   */
  public static void dispatch(Context context, JSONObject data) {
    try {
      // optString returns "" for a missing key, so a message without an action returns at the
      // check below and does nothing.
      final String action = data.optString(StringDecryptor.decryptStringAlt(""));
      if (TextUtils.isEmpty(action)) {
        return;
      }
      // optJSONObject yields null when the key is absent or is not an object. Branches that use
      // arg without a null check then throw, and the outer catch logs that.
      final JSONObject arg = data.optJSONObject(StringDecryptor.decryptStringAlt(""));
      // Comparisons run top to bottom and the first match wins. An action that matches nothing
      // falls out of the chain with no effect.
      if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // A missing url key becomes "", which openPage routes as "".
        openPage(context, arg.optString(StringDecryptor.decryptStringAlt(""), ""));
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // optInt gives 0 when the key is absent, so the posted IntHolder then carries 0.
        EventBus.getDefault().post(new IntHolder(arg.optInt(StringDecryptor.decryptStringAlt(""))));
      } else if (action.equals(StringDecryptor.decryptStringAlt("")) && arg != null) {
        ARouter.getInstance().build(StringDecryptor.decryptStringAlt(""))
          .withInt(StringDecryptor.decryptStringAlt(""), arg.optInt(StringDecryptor.decryptStringAlt("")))
          .withInt(StringDecryptor.decryptStringAlt(""), arg.optInt(StringDecryptor.decryptStringAlt("")))
          .withInt(StringDecryptor.decryptStringAlt(""), arg.optInt(StringDecryptor.decryptStringAlt("")))
          .withInt(StringDecryptor.decryptStringAlt(""), arg.optInt(StringDecryptor.decryptStringAlt("")))
          .withBoolean(StringDecryptor.decryptStringAlt(""), arg.optBoolean(StringDecryptor.decryptStringAlt("")))
          .withString(StringDecryptor.decryptStringAlt(""), arg.optString(StringDecryptor.decryptStringAlt("")))
          .navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // A missing key gives Integer.MAX_VALUE instead of 0, so the target page can tell "not
        // given" apart from any real value.
        int firstNav = arg.optInt(StringDecryptor.decryptStringAlt(""), Integer.MAX_VALUE);
        // A missing id stays null and is passed on to the route as null.
        String taskId = arg.optString(StringDecryptor.decryptStringAlt(""), null);
        ARouter.getInstance()
          .build(StringDecryptor.decryptStringAlt(""))
          .withInt(StringDecryptor.decryptStringAlt(""), firstNav)
          .withString(StringDecryptor.decryptStringAlt(""), taskId)
          .navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // Only switches the ad log on; no branch in this chain turns it off.
        LogSwitch.setAdLogEnabled(true);
      } else if (action.equals(StringDecryptor.decryptStringAlt("")) && arg != null) {
        BooleanHolderC holder = new BooleanHolderC();
        boolean open = arg.optBoolean(StringDecryptor.decryptStringAlt(""));
        // The posted flag is the inverse of the argument: open=true posts false, and a missing key
        // (read as false) posts true.
        holder.setFlag(!open);
        EventBus.getDefault().post(holder);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // Defaults to true, so a message without the key still calls SplashTimer.onBackPressed.
        boolean close = arg.optBoolean(StringDecryptor.decryptStringAlt(""), true);
        if (close) {
          SplashTimer.onBackPressed();
        }
        // Cleared whether or not the back press ran.
        SplashTimer.resumePending = false;
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        JsonEvent event = new JsonEvent();
        // The event is named by the action string itself and carries arg as given, which may be
        // null.
        event.setName(action);
        event.setJson(arg);
        EventBus.getDefault().post(event);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).withString(StringDecryptor.decryptStringAlt(""), arg.optString(StringDecryptor.decryptStringAlt(""), "")).navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // Missing integers default to -1 and missing strings to "".
        ARouter.getInstance()
          .build(StringDecryptor.decryptStringAlt(""))
          .withInt(StringDecryptor.decryptStringAlt(""), arg.optInt(StringDecryptor.decryptStringAlt(""), -1))
          .withInt(StringDecryptor.decryptStringAlt(""), arg.optInt(StringDecryptor.decryptStringAlt(""), -1))
          .withString(StringDecryptor.decryptStringAlt(""), arg.optString(StringDecryptor.decryptStringAlt(""), ""))
          .withString(StringDecryptor.decryptStringAlt(""), arg.optString(StringDecryptor.decryptStringAlt(""), ""))
          .navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).withString(StringDecryptor.decryptStringAlt(""), arg.optString(StringDecryptor.decryptStringAlt(""), "")).navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // A missing value is passed as 0L.
        ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).withLong(StringDecryptor.decryptStringAlt(""), arg.optLong(StringDecryptor.decryptStringAlt(""), 0L)).navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).withString(StringDecryptor.decryptStringAlt(""), arg.optString(StringDecryptor.decryptStringAlt(""), "")).navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        int index = arg.optInt(StringDecryptor.decryptStringAlt(""), 0);
        // Only a positive index posts an event; 0, a negative value or a missing key posts
        // nothing.
        if (index > 0) {
          TypeStringEvent event = new TypeStringEvent();
          event.setLevel(index);
          EventBus.getDefault().post(event);
        }
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // Posts a DefaultEvent built with 1 and no data from arg.
        EventBus.getDefault().post(new DefaultEvent(1));
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        String eventName = arg.optString(StringDecryptor.decryptStringAlt(""), "");
        // An empty event name skips tracking.
        if (TextUtils.isEmpty(eventName)) {
        } else {
          String extra = arg.optString(StringDecryptor.decryptStringAlt(""));
          // A missing extra reads as "", and new JSONObject("") throws. The outer catch logs it
          // and nothing is tracked.
          JSONObject extraJson = new JSONObject(extra);
          Analytics.trackEvent(eventName, extraJson, false);
        }
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        String eventName = arg.optString(StringDecryptor.decryptStringAlt(""), "");
        if (TextUtils.isEmpty(eventName)) {
        } else {
          String extra = arg.optString(StringDecryptor.decryptStringAlt(""));
          // The same parse rule applies here: invalid or missing extra ends the branch in the
          // catch.
          JSONObject extraJson = new JSONObject(extra);

          // 含该时间字段时，改为与本地保存时间的差值（单位：秒）
          if (extraJson.has(StringDecryptor.decryptStringAlt(""))) {
            long sp_time = LongValueStore.getStoredValue();
            // A stored value of 0 reports 0 and does not read the incoming field.
            if (sp_time == 0) {
              extraJson.put(StringDecryptor.decryptStringAlt(""), 0L);
            } else {
              // getLong throws if the field is not numeric, so nothing is tracked in that case.
              long show_time = extraJson.getLong(StringDecryptor.decryptStringAlt(""));
              // Integer division truncates. For example, a field of 1,500,000 and a stored
              // 1,497,500 differ by 2,500, which gives 2; abs makes the order irrelevant.
              long diff_time = Math.abs(show_time - sp_time) / 1000;
              extraJson.put(StringDecryptor.decryptStringAlt(""), diff_time);
            }
          }

          Analytics.trackEvent(eventName, extraJson, false);
        }
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // Sets the flag on only; this chain has no branch that sets it off.
        DayState.setEnabled(true);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        EventBus.getDefault().post(new EmptyMarkerA());
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        EventBus.getDefault().post(new EmptyMarkerB());
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // Sets the flag on only, like the other setters in this chain.
        AnalyticsReporter.setEnabled(true);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // getInt throws when the key is missing, so neither the dialog nor the route opens. Only
        // the value 1 opens the dialog; any other number uses the route.
        if (arg.getInt(StringDecryptor.decryptStringAlt("")) == 1) {
          Intent intent = new Intent();
          intent.setClass(context, GeneralWinningDialog.class);
          intent.putExtra(StringDecryptor.decryptStringAlt(""), arg.optString(StringDecryptor.decryptStringAlt("")));
          // FLAG_ACTIVITY_NEW_TASK is required when the Context is not an Activity, because
          // starting an activity from such a Context fails without it.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          AppUtils.startActivitySafely(context, intent);
        } else {
          ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).withString(StringDecryptor.decryptStringAlt(""), arg.optString(StringDecryptor.decryptStringAlt(""))).navigation();
        }
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // 无操作
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        WebRouter.openDefaultPage();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // These three actions only pass the context on to services obtained from ServiceLocator.
        ServiceLocator.getInstance().getDialogService().showAd(context);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        ServiceLocator.getInstance().getDialogService().showPopup(context);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        ServiceLocator.getInstance().getDropService().addDrop(context);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        long doubleTime = arg.optLong(StringDecryptor.decryptStringAlt(""), 0);
        // The route always carries 1 plus the given long, which defaults to 0.
        ARouter.getInstance().build(StringDecryptor.decryptStringAlt(""))
          .withInt(StringDecryptor.decryptStringAlt(""), 1)
          .withLong(StringDecryptor.decryptStringAlt(""), doubleTime)
          .navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // getInt throws on a missing key, so the stored count stays unchanged.
        int num = arg.getInt(StringDecryptor.decryptStringAlt(""));
        int d_num = PreferenceUtils.getIntOrDefault(StringDecryptor.decryptStringAlt(""), 0);
        // Adds to the stored total instead of replacing it. For example, a stored 3 plus num 2
        // stores 5.
        PreferenceUtils.putInt2(StringDecryptor.decryptStringAlt(""), d_num + num);
        DebugLog.logInfo(logTag, StringDecryptor.decryptStringAlt("") + num);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // Reads a stored count, defaulting to 0, and sends it to SceneAdSdk as a JSON string.
        int d_num = PreferenceUtils.getIntOrDefault(StringDecryptor.decryptStringAlt(""), 0);
        JSONObject extras = new JSONObject();
        extras.put(StringDecryptor.decryptStringAlt(""), d_num);
        SceneAdSdk.postEvent(StringDecryptor.decryptStringAlt(""), extras.toString());
        DebugLog.logInfo(logTag, StringDecryptor.decryptStringAlt("") + d_num);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // Both keys use strict getters, so a missing package or flag throws before any launch.
        String pkg = arg.getString(StringDecryptor.decryptStringAlt(""));
        boolean appahead = arg.getBoolean(StringDecryptor.decryptStringAlt(""));
        AppLauncher.launchApp(pkg, appahead);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        String pkg = arg.getString(StringDecryptor.decryptStringAlt(""));
        AppLauncher.launchAppByName(pkg);
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // Opens the route with a fixed int of 23.
        ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).withInt(StringDecryptor.decryptStringAlt(""), 23).navigation();
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        // A missing key sets false, and below a missing level sets 0.
        PrivacyHelper.setAgreed(arg.optBoolean(StringDecryptor.decryptStringAlt(""), false));
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        PrivacyHelper.setPrivacyLevel(arg.optInt(StringDecryptor.decryptStringAlt(""), 0));
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        JSONObject extras = new JSONObject();
        // Sends the stored user id and user name together in one SDK event.
        extras.put(StringDecryptor.decryptStringAlt(""), UserInfoStorage.getUserId());
        extras.put(StringDecryptor.decryptStringAlt(""), UserInfoStorage.getUserName());

        SceneAdSdk.postEvent(StringDecryptor.decryptStringAlt(""), extras.toString());
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        String shareContent = arg.optString(StringDecryptor.decryptStringAlt(""), "");
        String productName = arg.optString(StringDecryptor.decryptStringAlt(""), "");
        // The share text is saved in every case; sharing itself runs only when productName equals
        // one specific name.
        ShareHelper.saveShareText(context, shareContent);
        if (productName.equals(StringDecryptor.decryptStringAlt(""))) {
          ShareHelper.share(context, StringDecryptor.decryptStringAlt(""), shareContent, productName);
        }
      } else if (action.equals(StringDecryptor.decryptStringAlt(""))) {
        String shareType = arg.optString(StringDecryptor.decryptStringAlt(""), "");
        String shareContent = arg.optString(StringDecryptor.decryptStringAlt(""), "");
        String productName = arg.optString(StringDecryptor.decryptStringAlt(""), "");
        // Passes all three values on unchanged, with missing keys sent as "".
        ShareHelper.share(context, shareType, shareContent, productName);
      }

    } catch (Exception e) {
      // This catches JSON errors and null-argument failures from every branch; they are printed
      // and logged here and not passed to the caller.
      e.printStackTrace();
      DebugLog.logErrorWithTag(logTag, StringDecryptor.decryptStringAlt("") + e.toString());
    }
  }
}
