/*
 * Static helpers for push messages: they pack booleans into a short bitmask, add status bits to a
 * per-message base value, and convert thrift objects to and from byte arrays.
 */
package com.xiaomi.xmpush.thrift;

import android.content.Context;

import com.xiaomi.push.service.ooOo000O;

import unnamed.Logger;
import unnamed.PushStatusChecks;

public class oOOOoooO {
    public oOOOoooO() {
    }

    /**
     * Each flag sets its own bit: flag4 adds 4, flag2 adds 2, flag1 adds 1. For example, true,
     * false, true gives 5.
     */
    public static short oOO0O00O(boolean flag4, boolean flag2, boolean flag1) {
        short result = 0;
        if(flag4) {
            result = (short)(result + 4);
        }

        if(flag2) {
            result = (short)(result + 2);
        }

        if(flag1) {
            ++result;
        }

        return (short)result;
    }

    /**
     * Starts from a value computed from the context and the message, then adds 4, 8 and 16 for
     * each check that passes. For example, a base of 1 with only the second check passing gives 9.
     */
    public static short oOOOoooO(Context context, af message) {
        short base = (short)(com.xiaomi.channel.commonutils.android.a_2.o00OoooO(context, message.f).a());
        short flags = base;
        if(PushStatusChecks.checkFlag4(context)) {
            flags = (short)(base + 4);
        }

        base = flags;
        if(PushStatusChecks.checkFlag8(context)) {
            base = (short)(flags + 8);
        }

        flags = base;
        if(ooOo000O.oo0Oo0(context, message)) {
            flags = (short)(base + 16);
        }

        return (short)flags;
    }

    public static <T extends org.apache.thrift.a_2<T, ?>> void oOoOoO0(T target, byte[] bytes) throws org.apache.thrift.f {
        // Null input raises the thrift exception instead of being read.
        if(bytes == null) {
            throw new org.apache.thrift.f("the message byte is empty.");
        } else {
            (new org.apache.thrift.e_2(new org.apache.thrift.protocol.k.a_2(true, true, bytes.length))).a(target, bytes);
        }
    }

    /**
     * Returns null both for a null object and when serialization throws, so callers must check for
     * null.
     */
    public static <T extends org.apache.thrift.a_2<T, ?>> byte[] oo0Oo0(T object) {
        if(object == null) {
            return null;
        } else {
            try {
                byte[] bytes = (new org.apache.thrift.g(new org.apache.thrift.protocol.a_2.a_3())).a(object);
                return bytes;
            } catch (org.apache.thrift.f e) {
                Logger.error("convertThriftObjectToBytes catch TException.", e);
                return null;
            }
        }
    }
}
