package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloadManager;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.quavafen.stepaward.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Run by unnamed.PluginDownloadTest: FileDownloader serves one Robolectric app per JVM.
 */
public class MustangDownloadTest {

    /**
     * The download ad's confirm screen shows the plan's app; confirming hands the plan to
     * MustangDownloader, which downloads the APK into the SDK's download directory and asks for
     * the installer. (Its progress notification is not posted: the name under which it looks up
     * the notification service is a hidden, empty string.)
     */
    public void confirmedPlanDownloadsTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new File(IConstants.Path.DOWNLOAD_APP_PATH).mkdirs();
        try (TestServer server = TestServer.start(app, "mustang-apk")) {
            String url = server.url() + "/mustang.apk";
            CommonAdDownloadInfo info = new CommonAdDownloadInfo();
            info.setDownloadUrl(url);
            info.setAppName("Game");
            info.setPackageName("com.example.game");
            info.setNeedNotify(true);
            AdPlanDto plan = new AdPlanDto();
            plan.setCommonAdDownloadInfo(info);
            // the extra's key is a hidden (empty) string on both sides
            Intent intent = new Intent(app, ConfirmDownloadActivity.class).putExtra("", plan);
            ConfirmDownloadActivity screen = Robolectric.buildActivity(ConfirmDownloadActivity.class, intent).setup().get();
            ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("Game", ((TextView) root.getChildAt(0)).getText().toString());

            root.getChildAt(1).performClick();
            // FileDownloader hands its callbacks to the main looper in short delayed batches
            Intent install;
            long end = System.currentTimeMillis() + 20_000;
            while ((install = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            File apk = new File(AppDownloadManager.getDownloadPath(url));
            assertArrayEquals("mustang-apk".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content://" + app.getPackageName() + ".fileprovider/external/sceneadsdk/download/" + apk.getName(),
                    install.getData().toString());
        }
    }
}
