/*
 * Keeps one shared push-message manager that saves messages through PushDataModel, holds a lazily
 * filled in-memory cache of them, posts system notifications and dispatches notification clicks.
 * Database work in saveMessage, loadAllMessages, updateMessage and deleteMessages runs on
 * ThreadUtils2's background thread. Each of these first checks messagesLoaded: if it is false, the
 * whole cache is re-read from the database, and if it is true, the cache is patched in place.
 * Progress and results go out on EventBus as AdType events tagged with integer codes. Obtain the
 * manager with getInstance, and after destroy the next getInstance builds a fresh one.
 */
package com.obraren.stepaward.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.stepaward.push.data.MessageComparator;
import com.obraren.stepaward.push.data.MessageInfo;
import com.obraren.stepaward.push.data.PushDataModel;
import com.obraren.stepaward.push.data.PushMessageInfo;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ProxyChecker;
import com.obraren.tool.utils.AppUtils2;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdType;
import unnamed.PushIdApi;

public class PushManager2 {

    /**
     * Action and extra keys written into the broadcast intent of both notification methods;
     * receivers of that broadcast must read the same keys.
     */
    public static final String ROUTER_ACTION = "router_action";
    public static final String ROUTER_KEY = "router_key";
    public static final String HANDLER_TYPE = "handlerType";
    public static final String CLIENT_STAT = "clientStat";
    public static final String SERVER_ID = "serverId";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";

    /**
     * Static, but reassigned by initNotification each time an instance is constructed.
     */
    private static NotificationManager notificationManager;
    private static volatile PushManager2 instance;
    /**
     * Read once at construction and used to gate the verbose logging in the background tasks.
     */
    private final boolean debug = ProxyChecker.isEnabled();
    private final String className;
    /**
     * One builder shared by both notification methods; each call overwrites content intent, title
     * and text before building, so settings from an earlier call do not leak into the next.
     */
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;
    private PushDataModel dataModel;

    private PushIdApi pushClient;

    private HandlerThread handlerThread;

    private Context appContext;
    /**
     * Cache of stored messages, only complete while messagesLoaded is true; a first load replaces
     * the list object with the one returned from the database.
     */
    private ArrayList<MessageInfo> messages;
    private MessageComparator comparator;
    private SharedPreferences prefs;
    private static final String SHARED_PREFS_NAME = "bbz_push_manager";
    private static final String PUSH_CHANNEL_ID = "push_channel";
    private Context context;

    private PushManager2(Context context) {
        className = getClass().getSimpleName();
        messagesLoaded = false;
        // appContext must be set before initNotification, because the builder and the
        // NotificationManager are created from it.
        appContext = context.getApplicationContext();
        this.context = context;
        dataModel = PushDataModel.getInstance(context);
        pushClient = PushIdApi.getInstance(context);
        handlerThread = new HandlerThread("PushManager");
        handlerThread.start();
        messages = new ArrayList<>();
        comparator = new MessageComparator();
        prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        initNotification();
    }

    /**
     * 初始化通知栏
     */
    private void initNotification() {
        // Created here because both notification methods draw request codes and notification ids
        // from it.
        random = new Random();
        notificationBuilder = new NotificationCompat.Builder(appContext, PUSH_CHANNEL_ID);
        // Auto-cancel removes the notification when tapped; the small icon comes from the ad
        // service reached through ModuleRouter.
        notificationBuilder.setSmallIcon(ModuleRouter.getInstance().getAdService().getNotificationIcon())
                .setAutoCancel(true).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setTicker("您有一条新通知");
        notificationManager = (NotificationManager) appContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating the channel lets notifications
        // built with PUSH_CHANNEL_ID be shown there, while older versions need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, "推送通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Double-checked locking on a volatile field, so only the first caller's context is used until destroy.
     */
    public static PushManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Passes false, so an already loaded cache is reused rather than re-read.
     */
    public void loadMessages() {
        loadAllMessages(false);

    }

    /**
     * Set to true once the cache has been filled from the database; the background tasks read it
     * to choose between reloading and patching.
     */
    private boolean messagesLoaded;

    /**
     * Only notify types 1 and 3 produce a notification; any other type is ignored. The router key
     * is the "noticeBarUrl" field of the response params, for example {"noticeBarUrl":"x"} gives
     * "x". optString yields an empty string when the key is absent, and malformed JSON also leaves
     * the url empty, yet the notification is still shown.
     */
    public synchronized void showNotification(MessageInfo messageInfo) {
        int notifyType = messageInfo.getNotifyType();
        if (notifyType == 1 || notifyType == 3) {
            String url = "";
            try {
                url = new JSONObject(messageInfo.getResponseParams()).optString("noticeBarUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showNotificationWithStat(messageInfo.getTitle(), messageInfo.getContent(), url, messageInfo.getClientStat(), messageInfo.getServerId());
        }
    }

    /**
     * Subscribers tell events apart by the integer code carried in AdType along with the payload.
     */
    public void postEvent(int type, Object obj) {
        EventBus.getDefault().post(new AdType(type, obj));
    }

    public void handlePushEvent(String type, int pushName) {
    }

    /**
     * Releases the data model and push client singletons, stops the handler thread and drops the
     * context. The static instance is cleared only if it still points to this object, so a newer
     * instance is not wiped. Background tasks that check dataModel for null skip their database
     * work after this.
     */
    public void destroy() {
        PushDataModel.destroy();
        dataModel = null;
        PushIdApi.destroyInstance();
        pushClient = null;
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        appContext = null;
        synchronized (PushManager2.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * Stamps the send time and resolves the user id, where -1 means unset. The insert runs on a
     * background thread, and a returned id of -1 means the insert failed, in which case no event
     * is posted. On success the event with code 4 carries a sorted copy of the cache plus the new
     * message.
     */
    public synchronized void saveMessage(final MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        messageInfo.setSendTime(System.currentTimeMillis());
        if (messageInfo.getUserId() == -1) {
            messageInfo.setUserId(getUserId());
        }
        // getUserId returns -1, so a message arriving with id -1 ends up stored with
        // Integer.MIN_VALUE.
        if (messageInfo.getUserId() == -1) {//没有注册的用户信息
            messageInfo.setUserId(Integer.MIN_VALUE);
        }
        ThreadUtils2.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (dataModel != null) {
                    long id = dataModel.addMessageToDb(messageInfo);
                    if (id == -1) {
                        return;
                    }
                    messageInfo.setId(id);
                    if (debug) {
                        LogUtils2.debug("handleGetMsgData========");
                        LogUtils2.debug("messageInfo.toString():" + messageInfo.toString());
                    }
                    // When the cache is not loaded, the full re-read already contains the row just
                    // inserted, so the message is added by hand only to a cache that is already
                    // loaded; adding it after the re-read would list it twice.
                    if (!messagesLoaded) {
                        if (messages == null) {
                            messages = new ArrayList<>();
                        }
                        messages.clear();
                        if (dataModel != null) {
                            messages = dataModel.getAllMessageInfosFromDB();
                            messagesLoaded = true;
                        }
                    } else {
                        messages.add(messageInfo);
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    // Sorting and publishing a copy leaves the cache order untouched and keeps
                    // subscribers from holding the live list.
                    ArrayList<MessageInfo> tempList = new ArrayList<>();
                    tempList.addAll(messages);
                    Collections.sort(tempList, comparator);
                    map.put("key_all_message_info", tempList);
                    map.put("key_new_message_info", messageInfo);
                    postEvent(4, map);
                }
            }
        });
    }

    /**
     * Always returns -1, the "no user" value tested in saveMessage.
     */
    private int getUserId() {
        return -1;
    }

    /**
     * Both bounds are inclusive: nextInt(100000 - 1000 + 1) gives 0..99000, and adding 1000 gives
     * 1000..100000.
     */
    int maxNotifyId = 100000;
    int minNotifyId = 1000;
    private Random random;

    /**
     * Sends the push type and client id through pushClient, which is null after destroy; the
     * outcome is only logged.
     */
    public void updateClientId(final int pushType, String clientId) {
        LogUtils2.debugWithTag("pushLog", "updateClientID  " + pushType + "   " + clientId);
        pushClient.postPushId(pushType, clientId, new IResponse<Object>() {
            @Override
            public void onFailure(String code, String message) {
                LogUtils2.debugWithTag("pushLog", "updateClientID 失败， " + message);
            }

            @Override
            public void onSuccess(Object result) {
                LogUtils2.debugWithTag("pushLog", "updateClientID  " + pushType + "   " + result);
            }
        });
    }

    /**
     * Posts code 5 at once on the caller's thread, then works in the background. A reload (first
     * load or forceRefresh) uses the user-filtered query. If the data model is gone it posts 7 and
     * stops; otherwise it posts 6 with a sorted copy.
     */
    public void loadAllMessages(final boolean forceRefresh) {
        postEventType(5);
        ThreadUtils2.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (!messagesLoaded || forceRefresh) {
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    messages.clear();
                    if (dataModel != null) {
                        // 删除已处理的页面跳转类消息
                        dataModel.delete("message", "response_type = 0 and has_handle = 1", null);
                        messages = dataModel.getAllMessageInfosFromDB(getUserId());
                        messagesLoaded = true;
                    } else {
                        postEventType(7);
                        return;
                    }
                }
                List<MessageInfo> tempList = new ArrayList<>();
                tempList.addAll(messages);
                if (debug) {
                    LogUtils2.debug("loadAllMessageInfo========" + AppUtils2.getProcessName());
                    for (MessageInfo temp :
                            tempList) {
                        LogUtils2.debug("messageInfo.toString():" + temp.toString());
                    }
                }
                Collections.sort(tempList, comparator);
                postEvent(6, tempList);
            }
        });
    }

    /**
     * The parse only validates the params: null or malformed params throw and are caught, so no
     * event is sent. Code 16 carries the raw string, not the parsed object.
     */
    public synchronized void postResponseParams(MessageInfo messageInfo) {
        try {
            // 仅在参数为合法JSON时才发送
            new JSONObject(messageInfo.getResponseParams());
            EventBus.getDefault().post(new AdType(16, messageInfo.getResponseParams()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sendComplete decides whether the start (11), failure (13) and result (12) events are posted.
     * Success needs at least one updated row, and the cache is refreshed only after that.
     */
    public void updateMessage(final MessageInfo messageInfo, final boolean sendComplete) {
        if (sendComplete) {
            postEventType(11);
        }
        ThreadUtils2.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                boolean result = dataModel != null && dataModel.updateMessageToDb(messageInfo) > 0;
                if (!result) {
                    if (sendComplete) {
                        postEventType(13);
                    }
                    return;
                }
                if (!messagesLoaded) {
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    messages.clear();
                    if (dataModel != null) {
                        messages = dataModel.getAllMessageInfosFromDB();
                        messagesLoaded = true;
                    }
                } else {
                    // Every cached entry with the same id takes the new field values through
                    // copyMessageInfo, so list positions and object identities stay the same.
                    for (MessageInfo temp : messages) {
                        if (temp != null && temp.getId() == messageInfo.getId()) {
                            temp.copyMessageInfo(messageInfo);
                        }
                    }
                }

                if (sendComplete) {
                    ArrayList<MessageInfo> tempList = new ArrayList<>();
                    tempList.addAll(messages);
                    if (debug) {
                        LogUtils2.debug("updateMessageInfo========" + AppUtils2.getProcessName());
                        for (MessageInfo temp :
                                tempList) {
                            LogUtils2.debug("messageInfo.toString():" + temp.toString());
                        }
                    }

                    Collections.sort(tempList, comparator);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("key_all_message_info", tempList);
                    map.put("key_update_message_info", messageInfo);
                    postEvent(12, map);
                }
            }
        });
    }

    /**
     * Locks on the class object, the same lock used by getInstance and destroy. With passThrough
     * 0, empty params open the activity named by AppUtils2.queryOwnActivityName, response type 0
     * routes through ARouter and type 1 opens the URL through SceneAdSdk. Other types open
     * nothing. The analytics step below runs whatever passThrough is.
     */
    public void handleMessageClick(PushMessageInfo messageInfo) {
        synchronized (this.getClass()) {
            LogUtils2.debugWithTag("pushLog", "messageInfo" + (messageInfo != null ? messageInfo.toString() : messageInfo));
            if (messageInfo != null) {
                int passThrough = messageInfo.getPassThrough();
                int type = messageInfo.getResponseType();
                String params = messageInfo.getResponseParams();

                if (passThrough == 0) {
                    if (TextUtils.isEmpty(params)) {
                        String storeActivity = AppUtils2.queryOwnActivityName(appContext);
                        if (!TextUtils.isEmpty(storeActivity)) {
                            Intent intent = new Intent();
                            intent.setClassName(appContext.getPackageName(), storeActivity);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppUtils2.startActivitySafely(appContext, intent);
                        }
                        return;
                    }
                    // 0：路由跳转，1：链接跳转
                    if (type == 0) {
                        ARouter.getInstance().build(Uri.parse(params)).navigation();
                    } else if (type == 1) {
                        // URLs containing "csj_game" are launched with the context given at
                        // construction instead of the application context, and are skipped if that
                        // context is null.
                        if (params.contains("csj_game")) {
                            if (context != null) {
                                SceneAdSdk.launchWithUrl(context, params);
                            }
                        } else {
                            SceneAdSdk.launchWithUrl(appContext, params);
                        }
                    }
                }

                if (params != null && params.contains("pushEvent")) {
                    try {
                        params = params.substring(params.indexOf("?") + 1);
                        String[] str = params.split("&");
                        String keyName = "pushEvent";
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("push_state", "推送点击");
                        for (int j = 0; j < str.length; j++) {
                            String[] parameter = str[j].split("=");
                            // The test is on the whole pair text, so any pair containing
                            // "pushEvent" sets the event name. A pair without a value after "=" is
                            // skipped, and the name then stays "pushEvent".
                            if (str[j].contains("pushEvent")) {
                                if (parameter.length > 1) {
                                    keyName = parameter[1];
                                }
                            } else {
                                if (parameter.length > 1) {
                                    jsonObject.put(parameter[0], parameter[1]);
                                }
                            }
                        }
                        SensorsStatistics.trackSafe(keyName, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // A null message falls back to opening the app's own activity.
                String storeActivity = AppUtils2.queryOwnActivityName(appContext);
                if (!TextUtils.isEmpty(storeActivity)) {
                    Intent intent = new Intent();
                    intent.setClassName(appContext.getPackageName(), storeActivity);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils2.startActivitySafely(appContext, intent);
                }
            }
        }
    }

    /**
     * Unlike deleteMessages, this runs on the caller's thread and needs dataModel to be non-null.
     * It posts 8 before the delete, 9 on success and 10 only when the database returns -1.
     */
    public void deleteMessage(long msgID) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setId(msgID);
        EventBus.getDefault().post(new AdType(8));
        boolean result = dataModel.deleteMessageFromDb(messageInfo) != -1;
        if (result) {
            if (messagesLoaded) {
                // Iterating backwards keeps the indexes not yet visited valid when an element is
                // removed. An unloaded cache is left alone because the next load re-reads the
                // database.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    MessageInfo temp = messages.get(i);
                    if (temp != null && temp.getId() == msgID) {
                        messages.remove(i);
                    }
                }
            }
            EventBus.getDefault().post(new AdType(9));
        } else {
            EventBus.getDefault().post(new AdType(10));
        }
    }

    /**
     * 发通知
     *
     * @param title
     * @param content
     * @param routerKey
     * @param clientStat
     * @param serverid
     */
    public void showNotificationWithStat(String title, String content, String routerKey, int clientStat, String serverid) {
        // Limiting the intent to this package keeps the broadcast inside the app.
        Intent intent = new Intent(ROUTER_ACTION);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(ROUTER_KEY, routerKey);
        intent.putExtra(CLIENT_STAT, clientStat);
        intent.putExtra(SERVER_ID, serverid);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        // PendingIntents with the same action and request code match each other, and
        // FLAG_UPDATE_CURRENT would then overwrite the earlier one's extras. A random code keeps
        // separate notifications apart. FLAG_IMMUTABLE is required from API 31.
        int requestCode = random.nextInt(maxNotifyId - minNotifyId + 1) + minNotifyId;
        Context applicationContext = appContext.getApplicationContext();
        // The tracking hooks wrap the getBroadcast call, one before and one after, so the
        // analytics helper sees both the intent and the PendingIntent it produced.
        PushAutoTrackHelper.hookIntentGetBroadcast(applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notification = notificationBuilder.build();
        // A fresh random id, drawn separately from the request code, lets each notification stand
        // alongside earlier ones instead of replacing them, unless two draws coincide.
        int notifyId = random.nextInt(maxNotifyId - minNotifyId + 1) + minNotifyId;
        notificationManager.notify(notifyId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
    }

    /**
     * Posts a code-only event. The codes used here are 4, 5 through 13, and 16.
     */
    public void postEventType(int type) {
        EventBus.getDefault().post(new AdType(type));
    }


    /**
     * Clears the whole table and inserts the list, returning addMessageListToDb's result. The
     * cache and messagesLoaded are left as they are; loadAllMessages(true) re-reads the table into
     * the cache.
     */
    public long replaceAllMessages(List<MessageInfo> messageInfos) {
        dataModel.clearAllData();
        return dataModel.addMessageListToDb(messageInfos);
    }

    /**
     * 发通知，根据handlerType处理
     *
     * @param title
     * @param content
     * @param routerKey
     * @param handlerType
     */
    public void showNotificationWithHandler(String title, String content, String routerKey, int handlerType) {
        // Same flow as showNotificationWithStat, but the intent carries HANDLER_TYPE in place of
        // the client stat and server id extras.
        Intent intent = new Intent(ROUTER_ACTION);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(ROUTER_KEY, routerKey);
        intent.putExtra(HANDLER_TYPE, handlerType);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        int requestCode = random.nextInt(maxNotifyId - minNotifyId + 1) + minNotifyId;
        Context applicationContext = appContext.getApplicationContext();
        PushAutoTrackHelper.hookIntentGetBroadcast(applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notification = notificationBuilder.build();
        int notifyId = random.nextInt(maxNotifyId - minNotifyId + 1) + minNotifyId;
        notificationManager.notify(notifyId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
    }

    public boolean hasMessage(String serverId) {
        // Looks up the database on the calling thread and needs dataModel to be non-null.
        return dataModel.hasMessageByServerId(serverId);
    }

    /**
     * Same pattern as updateMessage: 8 at the start, 10 when no row was deleted, and 9 with a
     * sorted copy plus the list passed in.
     */
    public void deleteMessages(final ArrayList<MessageInfo> messageInfos, final boolean sendComplete) {
        if (sendComplete) {
            postEventType(8);
        }
        ThreadUtils2.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                boolean result = dataModel != null && dataModel.deleteMessageInfosFromDb(messageInfos) > 0;
                if (!result) {
                    if (sendComplete) {
                        postEventType(10);
                    }
                    return;
                }
                if (!messagesLoaded) {
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    messages.clear();
                    if (dataModel != null) {
                        messages = dataModel.getAllMessageInfosFromDB();
                        messagesLoaded = true;
                    }
                } else {
                    // Walking backwards keeps unvisited indexes stable after a removal.
                    // remove(Object) drops the first element equal to temp, and break stops the
                    // inner scan once a match has been found.
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        MessageInfo temp = messages.get(i);
                        if (temp != null) {
                            for (MessageInfo temp2 : messageInfos) {
                                if (temp2 != null && temp.getId() == temp2.getId()) {
                                    messages.remove(temp);
                                    break;
                                }
                            }
                        }
                    }
                }

                if (sendComplete) {
                    ArrayList<MessageInfo> tempList = new ArrayList<>();
                    tempList.addAll(messages);
                    if (debug) {
                        LogUtils2.debug("deleteMessageInfos========" + AppUtils2.getProcessName());
                        for (MessageInfo temp :
                                tempList) {
                            LogUtils2.debug("messageInfo.toString():" + temp.toString());
                        }
                    }
                    Collections.sort(tempList, comparator);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("key_all_message_info", tempList);
                    map.put("key_delete_message_info", messageInfos);
                    postEvent(9, map);
                }
            }
        });
    }
}
