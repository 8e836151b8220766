/*
 * Singleton default uncaught-exception handler. setContext must be called before start, which
 * installs the handler and remembers the one it replaces. On a crash it writes the URI, thread
 * name and stack trace to a file, notifies in NOTIFICATION mode, and then hands the crash to the
 * remembered handler. stop puts that handler back, replacing any handler installed since.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.obraren.tool.statistics.CrashReportSetup;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃收集：接管未捕获异常，把报告写到应用目录下（连同上报地址），按交互方式发出通知，再交回原来的处理器
 */
public class CrashReportBuilder implements Thread.UncaughtExceptionHandler {
    private static final String REPORT_DIR = "crash_reports";
    private static final String CHANNEL_ID = "crash_report";
    private static final int NOTIFICATION_ID = 0x0c4a5;

    private static final CrashReportBuilder INSTANCE = new CrashReportBuilder();

    /**
     * Used only as the report's first line; a null value gives uri=null.
     */
    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    private Bundle notificationExtras;
    /**
     * Must be set before any crash; without it, saving fails, the error is only logged, and the
     * crash still reaches the previous handler.
     */
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Guards start: installing twice would record this object as its own previous handler, and a
     * crash would then recurse.
     */
    private boolean started;

    public static CrashReportBuilder getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setNotificationExtras(Bundle notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        if (!started) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            started = true;
        }
    }

    public synchronized void stop() {
        if (started) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            started = false;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Failures while saving or notifying are logged and swallowed, so the previous handler
        // still runs.
        try {
            saveReport(thread, throwable);
            // A null mode, as when setInteractionMode was never called, gives no notification.
            if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                notifyCrash();
            }
        } catch (Exception e) {
            CrashLogger.debug(CrashReportSetup.TAG_CRASH, String.valueOf(e));
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveReport(Thread thread, Throwable throwable) throws Exception {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        File dir = new File(context.getFilesDir(), REPORT_DIR);
        dir.mkdirs();
        // Named by the crash time in milliseconds, so two crashes in the same millisecond share
        // one file and the later one overwrites it.
        File report = new File(dir, System.currentTimeMillis() + ".txt");
        try (FileWriter writer = new FileWriter(report)) {
            writer.write("uri=" + reportUri + "\n");
            writer.write("thread=" + thread.getName() + "\n");
            writer.write(trace.toString());
        }
    }

    private void notifyCrash() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || notificationExtras == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(notificationExtras.getInt(CrashReportSetup.KEY_TITLE)),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Each resource id comes from Bundle.getInt, which yields 0 for a missing key;
        // getString(0) then throws, and uncaughtException logs the error.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(notificationExtras.getInt(CrashReportSetup.KEY_NOTIFY_ICON))
                .setTicker(context.getString(notificationExtras.getInt(CrashReportSetup.KEY_TICKER_TEXT)))
                .setContentTitle(context.getString(notificationExtras.getInt(CrashReportSetup.KEY_TITLE)))
                .setContentText(context.getString(notificationExtras.getInt(CrashReportSetup.KEY_TEXT)))
                .setAutoCancel(true);
        // Uses a fixed id, so a newer crash notification replaces an older one that is still
        // shown.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
