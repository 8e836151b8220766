/*
 * Drives push handling from channel setup to a tapped notification. PushProvider starts the push
 * SDK, which hands a client id to GTPushReceiverIntentService; the test runs that service by hand
 * and waits until the id appears in a body posted to the test server. A pass-through payload is
 * then delivered the same way. The test checks that PushManager2 stored the message by its
 * serverId, that exactly one notification with the payload's title was posted on an existing
 * channel, and that passing the notification's saved intent to PushRouterReceiver logs the user
 * in. setUp destroys any earlier PushManager2 and clears the user token. Each test therefore
 * starts logged out, with a manager bound to its own application.
 */
package com.obraren.stepaward.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.GTIntentService;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;
import com.quavafen.stepaward.StepAwardApplication.AppConfig;
import com.quavafen.stepaward.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import unnamed.PushProvider;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The push singletons keep the application of their first caller: each test has a new one. */
    @Before
    public void setUp() throws Exception {
        // The singleton field is reached by reflection because it is private.
        Field instance = PushManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Only an existing manager is destroyed; on the JVM's first test the field is still null.
        if (instance.get(null) != null) {
            ((PushManager2) instance.get(null)).destroy();
        }
        // The logged-out check near the end depends on this reset.
        SceneAdSdk.setUserToken(null);
    }

    /**
     * Creates the service and delivers one start command with flags 0 and start id 1; both run on
     * the calling thread, in order.
     */
    private static void runReceiverService(Intent intent) {
        Robolectric.buildService(GTPushReceiverIntentService.class, intent).create().startCommand(0, 1);
    }

    /**
     * The app's start picks the push channel (Getui on this device), whose client id goes to the
     * server; a pass-through message is stored and notified, and a tap on it opens its link.
     */
    @Test
    public void clientIdIsPostedAndAMessageIsNotifiedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server answers each request with a JSON body whose status is true.
        try (TestServer server = TestServer.start(app, TestServer.ok("{\"status\":true}"))) {
            // the push API's paths are relative to the host
            SharedPreferences settings = app.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE);
            // commit writes synchronously, so the push code started below already reads the host
            // with the trailing slash.
            settings.edit().putString(AppConfig.KEY_SERVER_HOST, settings.getString(AppConfig.KEY_SERVER_HOST, null) + "/").commit();
            // init comes before initPush, the order in which the app starts push.
            PushProvider provider = new PushProvider();
            provider.init(app);
            provider.initPush(app);
            Intent[] withId = new Intent[1];
            // getNextStartedService removes each intent it returns, so every poll drains the
            // queue; the last intent carrying a client id is kept.
            TestServer.awaitMain(() -> {
                for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                    if (started.hasExtra(GTIntentService.EXTRA_CLIENT_ID)) {
                        withId[0] = started;
                    }
                }
                return withId[0] != null;
            });
            assertNotNull("Getui hands its client id to the app's intent service", withId[0]);
            String clientId = withId[0].getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
            // Delivers the client id to the app's receiver service, which is what leads to the id
            // being posted.
            runReceiverService(withId[0]);
            // Waits on the main looper until any request body contains the id.
            TestServer.awaitMain(() -> server.bodies().stream().anyMatch(b -> b.contains(clientId)));
            assertTrue(server.bodies().stream().anyMatch(b -> b.contains(clientId)));

            String link = "{\"\":{\"\":\"push-token\"}}";
            // responseParams is a JSON string holding JSON, and noticeBarUrl inside it is quoted
            // once more, so the link arrives as a string nested two levels deep.
            String payload = "{\"serverId\":\"m1\",\"title\":\"Steps\",\"content\":\"Walk on\",\"notifyType\":1,"
                    + "\"responseParams\":" + org.json.JSONObject.quote("{\"noticeBarUrl\":" + org.json.JSONObject.quote(link) + "}") + "}";
            // The payload is passed as UTF-8 bytes, the form the service reads from this extra.
            runReceiverService(new Intent(app, GTPushReceiverIntentService.class)
                    .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)));
            PushManager2 manager = PushManager2.getInstance(app);
            // The message is looked up by the payload's serverId.
            TestServer.awaitMain(() -> manager.hasMessage("m1"));
            assertTrue(manager.hasMessage("m1"));

            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Exactly one notification, so a duplicate post for the same message fails here.
            assertEquals(1, shadowOf(nm).getAllNotifications().size());
            Notification notification = shadowOf(nm).getAllNotifications().get(0);
            // The title comes straight from the payload's "title" field.
            assertEquals("Steps", shadowOf(notification).getContentTitle().toString());
            // Android 8 and later drop a notification whose channel was not created
            assertNotNull(nm.getNotificationChannel(notification.getChannelId()));

            // Holds because setUp cleared the user token.
            assertFalse(SceneAdSdk.isLoggedIn());
            // Takes the intent stored in the notification's PendingIntent and hands it to the
            // receiver directly, rather than firing the PendingIntent.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            new PushRouterReceiver().onReceive(app, tap);
            // the link is a launch JSON: it hands the user's token to the ad SDK
            assertTrue(SceneAdSdk.isLoggedIn());
        }
    }
}
