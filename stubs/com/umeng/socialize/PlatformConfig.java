/*
 * Stand-in for the Umeng share SDK's PlatformConfig (com.umeng.socialize, not served by the
 * registries this build reaches): keeps the WeChat app id, secret and file provider authority.
 */
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;
    private static String wxFileProvider;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
