/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.UUID;

import adsdkstub.StubAdServer;

public class GDTAdSdk {
    private static final AdManager manager = new AdManager();

    public static void init(Context context, String appId) {
        manager.appId = appId;
        StubAdServer.track(context);
    }

    public static AdManager getGDTAdManger() {
        return manager;
    }

    public static class AdManager {
        private String appId;
        private final String buyerId = UUID.randomUUID().toString();

        public String getAppId() {
            return appId;
        }

        /** The device's buyer id for server-side bidding. */
        public String getBuyerId() {
            return buyerId;
        }
    }
}
