/*
 * Turns crash reporting on or off from a boolean in the default shared preferences, and configures
 * the CrashReportBuilder singleton. Calling start creates an instance that reads the flag, which
 * defaults to true when absent. When the flag is set, the instance gives the builder a report URI,
 * the notification interaction mode, a bundle of notification resource ids and the application
 * context, then starts it. The instance also registers itself as a preference listener, so later
 * changes to the flag start or stop the builder.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.statistics.internal.crashreport.CrashLogger;
import com.obraren.tool.statistics.internal.crashreport.CrashReportBuilder;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** 崩溃日志TAG */
    static public final String TAG_CRASH = StringDecryptor.decrypt("");
    /** 通知栏自定义ICON ResourceId KEY */
    public static final String KEY_NOTIFY_ICON = StringDecryptor.decrypt("");
    /** 自定义在通知栏Ticker文字 ResourceId KEY */
    public static final String KEY_TICKER_TEXT = StringDecryptor.decrypt("");
    /** 自定义在通知栏Title文字 ResourceId KEY */
    public static final String KEY_TITLE = StringDecryptor.decrypt("");
    /** 自定义在通知栏内容文字 ResourceId KEY */
    public static final String KEY_TEXT = StringDecryptor.decrypt("");
    /** 当用户点击通知或在应用打开时，显示的对话框的ICON resource id. */
    public static final String KEY_DIALOG_ICON = StringDecryptor.decrypt("");
    /** 当用户点击通知或在应用打开时，显示的对话框的Title resource id. */
    public static final String KEY_DIALOG_TITLE = StringDecryptor.decrypt("");
    /** 当用户点击通知或在应用打开时，显示的对话框的Text resource id. */
    public static final String KEY_DIALOG_TEXT = StringDecryptor.decrypt("");
    public static final String KEY_REPORT_URL = StringDecryptor.decrypt("");
    public static final String KEY_REPORT_SUFFIX = StringDecryptor.decrypt("");
    public static final String KEY_REPORT_PREFIX = StringDecryptor.decrypt("");
    
    /** 是否开启崩溃上传 */
    private static final String PREF_KEY_ENABLED = StringDecryptor.decrypt("");
    
    /**
     * Null until initialize runs; startReporting dereferences it.
     */
    private Context context = null;
    SharedPreferences preferences = null;
    
    /** 外部直接使用该静态方法启动上传崩溃 */
    public static void start(Context context) {
        // The new instance is not stored here; it is reachable only through the listener
        // registration made in initialize.
        CrashReportSetup setup = new CrashReportSetup();
        setup.initialize(context);
    }
    
    /**
     * 拼接在上报地址中的渠道标识
     */
    public String getChannel() {
        // The value is inserted between the prefix and suffix in getReportUri.
        return StringDecryptor.decrypt("");
    }
    
    /**
     * 构建异常通知Extras
     * @return Bundle
     */
    public Bundle createNotificationExtras() {
        // Each value is an int resource id, not text, stored under the key constants declared
        // above.
        Bundle data = new Bundle();
        
        // a resource id for an icon to use on the notification.
        data.putInt(KEY_NOTIFY_ICON, android.R.drawable.stat_notify_error);
        // 以下均为String的resource id
        // a text to display in the status bar.
        data.putInt(KEY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        // Notifications文字
        data.putInt(KEY_TITLE, R.string.crash_notif_title);
        // 内容
        data.putInt(KEY_TEXT, R.string.crash_notif_text);
        // 当用户点击通知或在应用打开时，显示的对话框的ICON resource id. 
        data.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
        // Title and text ids for the dialog shown after the notification is opened.
        data.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        data.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        
        return data;
    }
    
    /**
     * 构建Crash Report URI
     * @return Uri
     */
    public Uri getReportUri() {
        // URI = decrypted prefix + getChannel() + decrypted suffix; Uri.parse does not validate
        // the result.
        String uri = StringDecryptor.decrypt("") + getChannel() + StringDecryptor.decrypt("");
        return Uri.parse(uri);
    }
    
    private void initialize(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Registering before reading the flag means any later change to it reaches
        // onSharedPreferenceChanged.
        this.preferences.registerOnSharedPreferenceChangeListener(this);

        boolean isEnabled = false;
        try {
            // getBoolean throws ClassCastException if the key holds a non-boolean value; the empty
            // catch then leaves isEnabled false, so reporting stays off.
            isEnabled = preferences.getBoolean(PREF_KEY_ENABLED, true);
        } catch (Exception e) {
        }

        // 是否开始日志上报
        if (isEnabled) {   
            startReporting();
        } else {
            // Logs that reporting is disabled, including the package name.
            CrashLogger.debug(TAG_CRASH, StringDecryptor.decrypt("")+this.context.getPackageName() + StringDecryptor.decrypt(""));
        }
    }
    
    private void startReporting() {
        // Relies on context having been set by initialize before any call.
        CrashLogger.debug(TAG_CRASH, StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt(""));
        CrashReportBuilder mCrashReportBuilder = CrashReportBuilder.getInstance();
        mCrashReportBuilder.setReportUri(getReportUri());
        mCrashReportBuilder.setInteractionMode(getInteractionMode());

        /*
         * 构建Notification的Extras,主要用来展现通知栏上的信息
         */
        Bundle notificationExtras = createNotificationExtras();
        mCrashReportBuilder.setNotificationExtras(notificationExtras);

        // 设置Application Context对象
        Context appContext = context.getApplicationContext();
        // Uses the application context so the builder does not keep a reference to a shorter-lived
        // caller context.
        mCrashReportBuilder.setContext(appContext);
        
        // 启动崩溃上报
        mCrashReportBuilder.start();
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Ignores every other key. Reads through the field, which holds the same default
        // preferences as the parameter.
        if (PREF_KEY_ENABLED.equals(key)) {
            // A read failure leaves this false, so the else branch stops reporting.
            Boolean enabled = false;
            try {
                enabled = this.preferences.getBoolean(PREF_KEY_ENABLED, true);
            } catch (Exception e) {
            }
            
            // Each re-enable calls startReporting again, so the builder is reconfigured and
            // restarted every time.
            if (enabled) {
                this.startReporting();
            } else {
                CrashReportBuilder.getInstance().stop();
            }
        }
    }
    
    /**
     * Always NOTIFICATION; package-private, so only classes in this package can call it.
     */
    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }
}
