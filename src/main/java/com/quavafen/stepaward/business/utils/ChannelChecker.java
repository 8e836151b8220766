/*
 * Compares the channel string reported by BucketInitializer's callback against six fixed names
 * from StringDecryptor, with one predicate per name. The names are read once when the class loads,
 * while the channel is fetched again on every call, so each check sees the callback's current
 * value.
 */
package com.quavafen.stepaward.business.utils;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.bucket.BucketInitializer;

public class ChannelChecker {

    private static final String channelFirst = StringDecryptor.decryptStringAlt("");
    private static final String channelSecond = StringDecryptor.decryptStringAlt("");
    private static final String channelThird = StringDecryptor.decryptStringAlt("");
    private static final String channelFourth = StringDecryptor.decryptStringAlt("");
    private static final String channelFifth = StringDecryptor.decryptStringAlt("");
    private static final String channelSixth = StringDecryptor.decryptStringAlt("");

    public static boolean isChannelSixth() {
        // Unlike the other five checks, this one calls equals on the channel itself. A null
        // channel therefore throws NullPointerException here, where the others simply return
        // false.
        return BucketInitializer.getCallback().getChannel().equals(channelSixth);
    }

    public static boolean isChannelFourth() {
        return channelFourth.equals(BucketInitializer.getCallback().getChannel());
    }

    public static boolean isChannelFirst() {
        return channelFirst.equals(BucketInitializer.getCallback().getChannel());
    }

    public static boolean isChannelSecond() {
        return channelSecond.equals(BucketInitializer.getCallback().getChannel());
    }

    public static boolean isChannelFifth() {
        return channelFifth.equals(BucketInitializer.getCallback().getChannel());
    }

    public static boolean isChannelThird() {
        return channelThird.equals(BucketInitializer.getCallback().getChannel());
    }
}
