/*
 * Getui callback service. A new client id is passed to PushManager2's updateClientId. A
 * pass-through payload is decoded as UTF-8 JSON into a MessageInfo, which is dropped if its server
 * id is already known and otherwise saved and then shown as a notification.
 */
package com.obraren.stepaward.push.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.obraren.stepaward.push.PushManager2;
import com.obraren.stepaward.push.data.MessageInfo;

import java.nio.charset.StandardCharsets;

/**
 * 个推消息接收：上报推送id；透传消息存库并展示通知
 */
public class GTPushReceiverIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        PushManager2.getInstance(context).updateClientId(1, clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        if (message.getPayload() == null) {
            return;
        }
        MessageInfo info = JSON.parseObject(new String(message.getPayload(), StandardCharsets.UTF_8), MessageInfo.class);
        if (info == null) {
            return;
        }
        PushManager2 pushManager = PushManager2.getInstance(context);
        // Deduplicates on the server id, so a message delivered twice is saved and shown only
        // once, because saveMessage runs before any repeat arrives.
        if (pushManager.hasMessage(info.getServerId())) {
            return;
        }
        pushManager.saveMessage(info);
        pushManager.showNotification(info);
    }
}
