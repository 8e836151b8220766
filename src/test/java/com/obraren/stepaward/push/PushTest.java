package com.obraren.stepaward.push;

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

import com.igexin.sdk.GTIntentService;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.stepaward.push.data.MessageInfo;
import com.obraren.stepaward.push.data.PushDataModel;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;
import com.obraren.stepaward.push.service.GTPushService;
import com.quavafen.stepaward.StepAwardApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PushIdApi;
import unnamed.PushProvider;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private SdkTestSupport.Server server;

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setStatic(PushManager2.class, "instance", null);
        setStatic(PushIdApi.class, "instance", null);
        PushDataModel.destroy();
        // the success flag of the app's API answers is read under a hidden (empty) key
        server = new SdkTestSupport.Server(200, "{\"\":true,\"data\":{}}");
        app.getSharedPreferences(StepAwardApplication.AppConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(StepAwardApplication.AppConfig.KEY_SERVER_HOST, server.url()).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static void runService(Intent intent) {
        Robolectric.buildService(GTPushReceiverIntentService.class, intent).create().startCommand(0, 1);
    }

    /** Getui: the push service starts, its client id reaches PushManager2 and the server; vivo alike. */
    @Test
    public void vendorChannelHandsItsClientIdToTheServer() throws Exception {
        PushProvider provider = new PushProvider();
        provider.init(app);
        provider.initPushByChannel(app, 1);

        assertEquals(GTPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent delivery = shadowOf(app).getNextStartedService();
        assertEquals(GTPushReceiverIntentService.class.getName(), delivery.getComponent().getClassName());
        String clientId = delivery.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
        runService(delivery);

        SdkTestSupport.Received posted = server.requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(posted);
        assertTrue(posted.path, posted.path.endsWith("push-service-api/api/pushId/post"));
        assertTrue(posted.body, posted.body.contains(clientId));

        provider.initPushByChannel(app, 6);
        shadowOf(Looper.getMainLooper()).idle();
        posted = server.requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(posted);
        assertTrue(posted.body, posted.body.contains(com.vivo.push.PushClient.getInstance(app).getRegId()));
    }

    /** A pass-through message is stored once and shown as a notification. */
    @Test
    public void messageIsStoredAndNotified() throws Exception {
        String payload = "{\"serverId\":\"s1\",\"title\":\"Walk more\",\"content\":\"500 steps to go\","
                + "\"notifyType\":1,\"responseType\":1,\"responseParams\":\"{\\\"noticeBarUrl\\\":\\\"page-1\\\"}\"}";
        Intent message = new Intent(app, GTPushReceiverIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        runService(message);

        PushDataModel db = PushDataModel.getInstance(app);
        long end = System.currentTimeMillis() + 10000;
        while (db.getAllMessageInfosFromDB().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<MessageInfo> stored = db.getAllMessageInfosFromDB();
        assertEquals(1, stored.size());
        assertEquals("Walk more", stored.get(0).getTitle());
        assertEquals(Integer.MIN_VALUE, stored.get(0).getUserId());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Walk more", shadowOf(shown.get(0)).getContentTitle().toString());

        // the same message again (same server id) is neither stored nor shown twice
        runService(message);
        Thread.sleep(200);
        assertEquals(1, db.getAllMessageInfosFromDB().size());
    }
}
