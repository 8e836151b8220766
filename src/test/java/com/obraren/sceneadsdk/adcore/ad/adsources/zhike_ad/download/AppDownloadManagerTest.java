package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.quavafen.stepaward.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DownloadListener;

/**
 * Run by unnamed.PluginDownloadTest: FileDownloader serves one Robolectric app per JVM (its service
 * connection and task database are static), so both download jobs run in that one test.
 */
public class AppDownloadManagerTest {

    /**
     * A download started with its notification goes pending, then finishes with the APK in the
     * SDK's download directory and asks for the installer with the APK's content URI. (The
     * notification itself is not posted here: the name under which the manager looks up the
     * notification service is a hidden, empty string.)
     */
    public void downloadGoesPendingThenFinishesWithTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileDownloader's download service, bound in this process
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // the SDK's download directory on the device's storage (the SDK reads the storage once;
        // Robolectric gives each test a new one, so the device keeps the one the SDK read)
        ShadowEnvironment.setExternalStorageDirectory(new File(IConstants.Path.APP_PATH).getParentFile().toPath());
        new File(IConstants.Path.DOWNLOAD_APP_PATH).mkdirs();
        try (TestServer server = TestServer.start(app, "zhike-apk")) {
            String url = server.url() + "/game.apk";
            List<String> heard = new CopyOnWriteArrayList<>();
            AppDownloadManager manager = AppDownloadManager.getInstance(app);
            manager.addListener(new DownloadListener() {
                @Override
                public void onDownloadPending(String url) {
                    heard.add("pending");
                }

                @Override
                public void onDownloadProgress(String url, int percent, int speed) {
                }

                @Override
                public void onDownloadPaused(String url) {
                    heard.add("paused");
                }

                @Override
                public void onDownloadFailed(String url) {
                    heard.add("failed");
                }

                @Override
                public void onDownloadFinished(String url) {
                    heard.add("finished");
                }
            });
            manager.startDownload(url, "Game", true);
            TestServer.awaitMain(() -> heard.contains("finished") || heard.contains("failed"));

            assertEquals(Arrays.asList("pending", "finished"), heard);
            File apk = new File(AppDownloadManager.getDownloadPath(url));
            assertArrayEquals("zhike-apk".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://" + app.getPackageName() + ".fileprovider/external/sceneadsdk/download/" + apk.getName(),
                    install.getData().toString());
        }
    }
}
