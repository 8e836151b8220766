/*
 * Turns a notification click broadcast into a PushManager2.handleMessageClick call. A non-empty
 * ROUTER_KEY extra becomes a PushMessageInfo with response type 1 and that key as its params;
 * otherwise null is passed.
 */
package com.obraren.stepaward.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.stepaward.push.data.PushMessageInfo;

/**
 * 点击推送通知：打开通知中带的链接，没有链接时打开应用
 */
public class PushRouterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String routerKey = intent.getStringExtra(PushManager2.ROUTER_KEY);
        PushMessageInfo info = null;
        if (!TextUtils.isEmpty(routerKey)) {
            info = new PushMessageInfo();
            info.setResponseType(1);
            info.setResponseParams(routerKey);
        }
        PushManager2.getInstance(context).handleMessageClick(info);
    }
}
