/*
 * Stand-in for the Xiaomi MiPush SDK's BroadcastActionsReceiver (com.xiaomi.push.mpcd, no public
 * artifact): the two fields are the labels that the collected action lists are filed under.
 */
package com.xiaomi.push.mpcd;

public class BroadcastActionsReceiver {

    public static String oOOOoooO = "actions_a:";
    public static String oOO0O00O = "actions_b:";
}
