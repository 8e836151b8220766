/*
 * Stand-in for the Xiaomi MiPush SDK's collected-data type (com.xiaomi.xmpush.thrift.d, no public
 * artifact; the SDK ships it under this obfuscated name).
 */
package com.xiaomi.xmpush.thrift;

public enum d {
    BroadcastAction,
    WIFI,
    Account
}
