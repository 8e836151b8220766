/*
 * Reports whether a service host string contains a marker from StringDecryptor. A static flag
 * gates the check; it starts false and changes only through setEnabled. The host comes from
 * DeviceIdProvider, or, when that is empty, from the ad service reached through ModuleRouter.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.router.ModuleRouter;

import unnamed.DeviceIdProvider;

public class ProxyChecker {

    /**
     * Static, so one setting is shared by every caller in the process.
     */
    private static boolean enabled;

    /**
     * 开关打开时，检查当前服务地址是否包含指定标记；开关默认关闭。
     *
     * @return 开关关闭时为false
     */
    public static boolean isUsingProxy() {
        if (enabled) {
            String proxyIp = DeviceIdProvider.getHost();
            // An empty host falls back to the ad service: net mode 0 picks getDefaultHost, and any
            // other value picks getAlternateHost.
            if (!proxyIp.isEmpty()) {
                return proxyIp.contains(StringDecryptor.decrypt(""));
            } else {
                // 没有配置地址时，按网络模式取服务地址
                return (ModuleRouter.getInstance().getAdService().getNetMode() == 0 ?
                        ModuleRouter.getInstance().getAdService().getDefaultHost() :
                        ModuleRouter.getInstance().getAdService().getAlternateHost()).contains(StringDecryptor.decrypt(""));
            }
        }
        return false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 配置是否使用代理检测
     *
     * @param checker 是否检测代理
     */
    public static void setEnabled(boolean checker) {
        ProxyChecker.enabled = checker;
    }

}
