package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.quavafen.stepaward.module.dialog.LoopbackServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DownloadListener;

/**
 * Run by unnamed.PluginDownloadTest: FileDownloader serves one Robolectric app per JVM (its service
 * connection and task database are static), so both download jobs run in that one test.
 */
public class AppDownloadManagerTest {

    /** An APK server on 127.0.0.1. */
    private static ServerSocket apkServer(byte[] apk) throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    // the request's head ends with an empty line
                    for (int c, n = 0; n < 4 && (c = in.read()) >= 0; ) {
                        n = (c == '\r' || c == '\n') ? n + 1 : 0;
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.android.package-archive\r\nContent-Length: "
                            + apk.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(apk);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /**
     * A download started with its notification goes pending, then finishes with the APK in the
     * SDK's download directory. (The notification itself is not posted here: the name under which
     * the manager looks up the notification service is a hidden, empty string.)
     */
    public void downloadGoesPendingThenFinishesWithTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileDownloader's download service, bound in this process
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // the SDK's download directory on the device's storage
        new File(IConstants.Path.DOWNLOAD_APP_PATH).mkdirs();
        byte[] apk = new byte[8192];
        try (ServerSocket server = apkServer(apk)) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/game.apk";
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
            LoopbackServer.await(() -> heard.contains("finished") || heard.contains("failed"));

            assertEquals(Arrays.asList("pending", "finished"), heard);
            assertTrue(AppDownloadManager.isFileDownloaded(url));
            assertEquals(apk.length, new File(AppDownloadManager.getDownloadPath(url)).length());
        }
    }
}
