/*
 * Reports whether a VPN looks active by checking the names of the device's network interfaces.
 */
package com.obraren.sceneadsdk.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具
 */
public class NetUtil {

    /**
     * 是否有已连接的 VPN 网卡（tun/ppp）
     */
    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                // Only interfaces that are up and whose names start with tun or ppp, such as tun0,
                // count. Any enumeration error gives false, including a null interface list, on
                // which Collections.list throws.
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
