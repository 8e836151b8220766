/*
 * Checks the crash handler that CrashReportSetup installs as the JVM's default uncaught-exception
 * handler: on a crash it writes one report file under the app's files directory, posts one
 * notification and hands the same throwable on to the handler that was installed before it. The
 * test installs a recording handler first so the pass-on can be seen, and stopping the builder
 * must put that handler back.
 */
package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.statistics.internal.crashreport.CrashReportBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /**
     * Captured when the test instance is built, before any test code runs, so restore() can reset
     * the process-wide handler that other test classes share.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        // Stop first, then reset, so no crash handler is left installed even when the test failed
        // before its own stop call.
        CrashReportBuilder.getInstance().stop();
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void crashIsSavedNotifiedAndPassedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> passedOn = new ArrayList<>();
        // Installed before start(app) so the crash handler takes it as the one to delegate to.
        Thread.UncaughtExceptionHandler previous = (t, e) -> passedOn.add(e);
        Thread.setDefaultUncaughtExceptionHandler(previous);

        CrashReportSetup.start(app);
        RuntimeException crash = new RuntimeException("step counter broke");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        File[] reports = new File(app.getFilesDir(), "crash_reports").listFiles();
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("step counter broke"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(1, passedOn.size());
        assertSame(crash, passedOn.get(0));

        CrashReportBuilder.getInstance().stop();
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
    }
}
