/*
 * Works out which distribution channel this APK belongs to, caching each answer in static fields
 * so the work happens at most once per process. getChannel and getPrimaryChannel first ask
 * WalleChannelReader. If that yields nothing, they fall back to scanning the APK's zip entries for
 * a marker entry and take the channel from the text after a separator in its name. getChannel can
 * also return a custom channel from DeviceIdProvider when ProxyChecker is enabled, and it finally
 * falls back to fallbackChannel.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ProxyChecker;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.WalleChannelReader;
import unnamed.DeviceIdProvider;

public class ApkChannelReader {

    private static final String fallbackKey;
    private static final String markerKey;
    /**
     * Channel returned by getChannel when neither Walle nor the marker entry yields a non-empty
     * value.
     */
    private static String fallbackChannel;
    /**
     * Cached result of getChannel; any non-empty value short-circuits later calls.
     */
    private static String resolvedChannel;
    private static String primaryChannel;
    /**
     * Null means the APK has not been scanned yet, while an empty string means it was scanned and
     * nothing matched, so it is not scanned again.
     */
    private static String primaryEntryName;
    private static String secondaryEntryName;
    private static int initialIndex;

    static {
        fallbackChannel = StringDecryptor.decryptStringAlt("");
        initialIndex = -1;
        fallbackKey = StringDecryptor.decryptStringAlt("");
        markerKey = StringDecryptor.decryptStringAlt("");
    }

    public static String getPrimaryChannel(Context context) {
        if (!TextUtils.isEmpty(primaryChannel)) {
            return primaryChannel;
        }
        // An empty result here is not cached as final; the marker-entry fallback below runs
        // instead.
        primaryChannel = WalleChannelReader.getChannelValue(context, StringDecryptor.decryptStringAlt(""));
        if (TextUtils.isEmpty(primaryChannel)) {
            if (secondaryEntryName == null) {
                scanSecondaryEntry(context);
            }
            try {
                // The channel is the part of the marker entry name after the separator
                final String[] split = secondaryEntryName.split(StringDecryptor.decryptStringAlt(""), 2);
                // Limit 2 keeps later separators in the channel: were the separator "_", the name
                // "a_b_c" would give the channel "b_c". An empty entry name splits into one
                // element, leaving the channel unset.
                if (split.length >= 2) {
                    primaryChannel = split[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while splitting replaces the channel with this fixed value, so the
                // caller still gets a string.
                primaryChannel = StringDecryptor.decryptStringAlt("");
            }
        }
        return primaryChannel;
    }

    public static String getChannel(final Context context) {
        if (!TextUtils.isEmpty(resolvedChannel)) {
            return resolvedChannel;
        }
        // A custom channel found here is returned without being cached in resolvedChannel, so this
        // check repeats on every call until a channel is cached.
        if (ProxyChecker.isEnabled()) {
            final String customChannel = DeviceIdProvider.getCustomChannel();
            if (!TextUtils.isEmpty(customChannel)) {
                LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + resolvedChannel);
                return customChannel;
            }
        }
        resolvedChannel = WalleChannelReader.getChannel(context);
        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + resolvedChannel);
        if (TextUtils.isEmpty(resolvedChannel)) {
            if (primaryEntryName == null) {
                scanPrimaryEntry(context);
            }
            // Safe to dereference because scanPrimaryEntry always leaves primaryEntryName
            // non-null, even when the zip cannot be opened. The separator string is a regular
            // expression pattern, because String.split treats it as one.
            final String[] split = primaryEntryName.split(StringDecryptor.decryptStringAlt(""), 2);
            if (split.length >= 2) {
                resolvedChannel = split[1];
            }
            if (TextUtils.isEmpty(resolvedChannel)) {
                // Used both when no marker entry exists and when the text after the separator is
                // empty.
                resolvedChannel = fallbackChannel;
            }
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + resolvedChannel);
        }
        return resolvedChannel;
    }

    // Looks through the APK's entries for the last one whose name starts with the channel marker prefix
    private static synchronized void scanPrimaryEntry(final Context context) {
        // sourceDir is the path of the installed base APK, which is opened as a zip to list its
        // entries.
        final String sourceDir = context.getApplicationInfo().sourceDir;
        final String prefix = StringDecryptor.decryptStringAlt("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final String name = entries.nextElement().getName();
                if (name.startsWith(prefix)) {
                    // The loop keeps overwriting the field, so the last matching entry in zip
                    // order wins.
                    primaryEntryName = name;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // Runs in finally, so even an IOException leaves the empty-string marker that stops
            // repeat scans.
            if (primaryEntryName == null) {
                primaryEntryName = "";
            }
        }
    }

    /**
     * Does the same scan as scanPrimaryEntry but with its own prefix and field. It returns the
     * matched name, or an empty string when nothing matched or the APK could not be read.
     */
    public static String scanSecondaryEntry(final Context context) {
        final String sourceDir = context.getApplicationInfo().sourceDir;
        final String prefix = StringDecryptor.decryptStringAlt("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final String name = entries.nextElement().getName();
                if (name.startsWith(prefix)) {
                    secondaryEntryName = name;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (secondaryEntryName == null) {
                secondaryEntryName = "";
            }
        }
        return secondaryEntryName;
    }
}
