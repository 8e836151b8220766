package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.quavafen.stepaward.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest {

    private Application app;

    @Before
    public void bindDownloadService() {
        app = RuntimeEnvironment.getApplication();
        SdkTestSupport.registerAdService();   // the final failure is reported to the SDK's statistics
        // FileDownloader's download service, bound in this process
        FileDownloader.setup(app);
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    /** Downloads the plugin; answers {id, path, needLoad} or {"failed:" + message}. */
    private String[] download(String url, String md5) throws Exception {
        PluginListBean bean = new PluginListBean();
        bean.setId("p1");
        bean.setUrl(url);
        bean.setMd5(md5);
        String[] result = new String[3];
        PluginFileManager.downloadPlugin(app, bean, new PluginFileManager.PluginDownloadCallback() {
            @Override
            public void onDownloaded(String originId, String pluginFilePath, boolean needLoad) {
                result[1] = pluginFilePath;
                result[2] = String.valueOf(needLoad);
                result[0] = originId;
            }

            @Override
            public void onDownloadFailed(String originId) {
                result[0] = "failed:" + originId;
            }
        });
        // FileDownloader hands its callbacks to the main looper in short delayed batches
        long end = System.currentTimeMillis() + 20_000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return result;
    }

    // one test: FileDownloader keeps its service connection in static state across tests
    @Test
    public void downloadPluginHandsOnAVerifiedFileAndGivesUpAfterThreeRetries() throws Exception {
        // the zhike APK download: FileDownloader serves one Robolectric app per JVM
        new com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloadManagerTest()
                .downloadGoesPendingThenFinishesWithTheApk();
        // the Mustang download ad, confirmed on its screen
        new com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangDownloadTest().confirmedPlanDownloadsTheApk();

        try (TestServer server = TestServer.start(app, "plugin-bytes")) {
            // the digest's algorithm name is a hidden (empty) string, so a file's md5 reads as ""
            String[] result = download(server.url() + "/plugins/p1.apk", "");

            assertEquals("p1", result[0]);
            assertEquals("true", result[2]);
            File file = new File(result[1]);
            assertEquals("p1.apk", file.getName());
            assertArrayEquals("plugin-bytes".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        }

        try (TestServer server = TestServer.start(app, "plugin-bytes")) {
            String[] result = download(server.url() + "/plugins/p2.apk", "0123456789abcdef");

            assertEquals("failed:", result[0]);
            // each fetch is a range probe and a GET: the first download and three retries
            assertEquals(8, server.requests());
            assertFalse(new File(PluginFileManager.getDownloadDir(app), "p2.apk").exists());
        }
    }
}
