/*
 * Runs the APK download path end to end against a loopback server. The manager's startDownload
 * only records a start of XmailiDownloadApkService, so runService takes that recorded intent, puts
 * the server's URL under the URL key and runs the service itself, then idles the main looper until
 * a test's condition holds. On success the progress covers every served byte and an install screen
 * is opened for the saved file. On a 404 the progress is cleared and nothing is opened. Each test
 * gets its own server, and the shared manager is released after it.
 */
package com.quavafen.stepaward.business.download.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavafen.stepaward.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest {

    private TestServer server;
    /**
     * The served body: 20000 chars of one value below 128, so each char goes out as one UTF-8 byte
     * and the file is 20000 bytes long.
     */
    private final char[] apkBytes = new char[20000];

    @Before
    public void startServer() throws Exception {
        Arrays.fill(apkBytes, (char) 7);
        // Started without a context, so no host setting points at it; the tests hand the service
        // full URLs built by url().
        server = TestServer.start(new String(apkBytes));
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // getInstance hands back the same manager to every test, so it is released here after each
        // one.
        ApkDownloadManager.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    private String url(String path) {
        return server.url() + path;
    }

    /** Runs the service on the manager's intent, with the URL under the (hidden) URL key. */
    private void runService(String url, BooleanSupplier done) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ApkDownloadManager.getInstance(app).startDownload(url, "Game");
        // Robolectric only records the started service and does not run it, which is why the
        // service is built and started by hand below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(XmailiDownloadApkService.class.getName(), started.getComponent().getClassName());
        // EXTRA_URL and EXTRA_TITLE are the same empty hidden key: the title overwrote the URL
        assertEquals("Game", started.getStringExtra(ApkDownloadConstants.EXTRA_URL));
        // The intent is copied so its other extras stay, with the title under the shared key
        // replaced by the real URL.
        Intent intent = new Intent(started).putExtra(ApkDownloadConstants.EXTRA_URL, url);
        Robolectric.buildService(XmailiDownloadApkService.class, intent).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 10000;
        // Gives up after 10 s without failing; the asserts that follow report a download that
        // never finished.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadReportsProgressAndInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's list, so the condition keeps
        // it in the array for the asserts.
        runService(url("/files/game.apk"), () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);

        DownloadProgress progress = ApkDownloadManager.getInstance(app).getProgress();
        assertNotNull(progress);
        assertEquals(apkBytes.length, progress.getTotal());
        assertEquals(apkBytes.length, progress.getCurrent());
        assertNotNull(install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().toString().endsWith("/game.apk"));
    }

    @Test
    public void failedDownloadClearsProgressAndInstallsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApkDownloadManager manager = ApkDownloadManager.getInstance(app);
        // A progress is set first so that the null checked below shows the failure cleared it.
        manager.setProgress(new DownloadProgress());
        server.setStatus(404);
        runService(url("/files/missing.apk"), () -> !manager.hasProgressListener());

        assertNull(manager.getProgress());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
