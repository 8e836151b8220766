package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepAwardApplication;
import com.quavafen.stepaward.module.lauch.LaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StepNotifierTest {

    private ServerSocket server;
    private volatile int requests;

    /** A plain loopback responder (the network layer's signed-params header has an empty name). */
    @Before
    public void startServer() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                            StandardCharsets.UTF_8));
                    int length = 0;
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    requests++;
                    // the success flag sits under the (hidden) empty response key
                    byte[] body = "{\"\":true,\"data\":{\"remain\":\"3 withdrawals left\"}}"
                            .getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                            + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(StepAwardApplication.AppConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(StepAwardApplication.AppConfig.KEY_SERVER_HOST,
                        "http://127.0.0.1:" + server.getLocalPort()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private Notification awaitNotification(NotificationManager manager) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        Notification notification = null;
        while (notification == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            notification = shadowOf(manager).getNotification(StepNotifier.NOTIFICATION_ID);
        }
        return notification;
    }

    @Test
    public void ongoingNotificationShowsWithdrawCountAndItsTapsOpenTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        StepNotifier.showNotification(app);
        Notification notification = awaitNotification(manager);

        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View content = notification.contentView.apply(app, null);
        assertEquals("3 withdrawals left",
                String.valueOf(((TextView) content.findViewById(R.id.tv_withdraw_count)).getText()));

        // the step area opens the launcher with the step code
        content.findViewById(R.id.rl_step_container).performClick();
        Intent step = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), step.getComponent().getClassName());
        assertEquals(StepNotifier.STEP_REQUEST_CODE, step.getIntExtra(StepNotifier.EXTRA_KEY, 0));

        // the withdraw area goes through the relay page, which opens the app with the withdraw code
        content.findViewById(R.id.rl_withdraw).performClick();
        Intent relay = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyTransplantActivity.class.getName(), relay.getComponent().getClassName());
        ActivityController<NotifyTransplantActivity> page = Robolectric.buildActivity(NotifyTransplantActivity.class, relay).create();
        assertTrue(NotifyTransplantActivity.isActive());
        Intent withdraw = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(StepNotifier.WITHDRAW_REQUEST_CODE, withdraw.getIntExtra(StepNotifier.EXTRA_KEY, 0));
        page.destroy();

        // while the relay page is up the notification is not refreshed
        int before = requests;
        Robolectric.buildActivity(NotifyTransplantActivity.class, new Intent(app, NotifyTransplantActivity.class)).create();
        StepNotifier.showNotification(app);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, requests);
    }
}
