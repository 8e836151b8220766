/*
 * Checks the ongoing step notification end to end under Robolectric. A local TestServer answers
 * the notification's data request, and the test polls the shadow NotificationManager until the
 * notification is posted. It then inflates the notification's RemoteViews and clicks its two areas
 * to see which activities they start. The server's request count at the end shows that
 * showNotification sends no request while a relay page is active. The server is started before
 * each test and closed after it.
 */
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
import com.quavafen.stepaward.TestServer;
import com.quavafen.stepaward.module.lauch.LaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StepNotifierTest {

    private TestServer server;

    /**
     * Each test gets a fresh server whose body carries the text the notification shows, so the
     * withdraw-count assertion compares against exactly "3 withdrawals left".
     */
    @Before
    public void startServer() throws Exception {
        // the success flag sits under the (hidden) empty response key
        server = TestServer.start(RuntimeEnvironment.getApplication(), TestServer.ok("{\"remain\":\"3 withdrawals left\"}"));
    }

    @After
    public void stopServer() throws Exception {
        // Closing here frees the server even when the test fails, so the next test can start its
        // own.
        server.close();
    }

    /**
     * Polls because the notification is posted only after an asynchronous request. Each round
     * sleeps 50 ms so background work can progress, then idles the main looper to run posted
     * callbacks. It stops at the first non-null notification, or after 15 s, returning null so
     * that assertNotNull reports the timeout.
     */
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
        // Tests the FLAG_ONGOING_EVENT bit, so the notification must be posted as ongoing,
        // whatever other flags it has.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Inflating the RemoteViews with a null parent gives a real view tree, so findViewById and
        // performClick behave as in the shown notification.
        View content = notification.contentView.apply(app, null);
        assertEquals("3 withdrawals left",
                String.valueOf(((TextView) content.findViewById(R.id.tv_withdraw_count)).getText()));

        // the step area opens the launcher with the step code
        content.findViewById(R.id.rl_step_container).performClick();
        // getNextStartedActivity pops intents from the shadow's queue in start order, so each read
        // matches the click just made.
        Intent step = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), step.getComponent().getClassName());
        // The default of 0 makes a missing extra fail unless the expected code were itself 0.
        assertEquals(StepNotifier.STEP_REQUEST_CODE, step.getIntExtra(StepNotifier.EXTRA_KEY, 0));

        // the withdraw area goes through the relay page, which opens the app with the withdraw code
        content.findViewById(R.id.rl_withdraw).performClick();
        Intent relay = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyTransplantActivity.class.getName(), relay.getComponent().getClassName());
        // Creating the relay page with the intercepted intent runs its onCreate, which must mark
        // it active and start LaunchActivity with the withdraw code.
        ActivityController<NotifyTransplantActivity> page = Robolectric.buildActivity(NotifyTransplantActivity.class, relay).create();
        assertTrue(NotifyTransplantActivity.isActive());
        Intent withdraw = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(StepNotifier.WITHDRAW_REQUEST_CODE, withdraw.getIntExtra(StepNotifier.EXTRA_KEY, 0));
        page.destroy();

        // while the relay page is up the notification is not refreshed
        int before = server.requests();
        // This second relay page is created and never destroyed, so it stays active while
        // showNotification runs.
        Robolectric.buildActivity(NotifyTransplantActivity.class, new Intent(app, NotifyTransplantActivity.class)).create();
        StepNotifier.showNotification(app);
        // The 300 ms sleep and the idle give any request time to reach the server; an unchanged
        // count means none was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.requests());
    }
}
