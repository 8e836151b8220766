/*
 * Stand-in for the Umeng share SDK's UMShareConfig (com.umeng.socialize, not served by the
 * registries this build reaches): the share options.
 */
package com.umeng.socialize;

public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
