/* Stand-in for the Baidu Mobads ad SDK, com.baidu.mobads.sdk.api: no public artifact. See adsdkstub.StubAdServer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adsdkstub.StubAdServer;

public class BDAdConfig {
    private static String appsid;
    private final Context context;
    private final String id;

    private BDAdConfig(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public static String getAppsid() {
        return appsid;
    }

    /**
     * In this stub init only stores the id and starts tracking activities, where the SDK sets up
     * its ad service.
     */
    public void init() {
        appsid = id;
        StubAdServer.track(context);
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, appsid);
        }
    }
}
