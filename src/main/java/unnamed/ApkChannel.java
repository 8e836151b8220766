/*
 * Resolves the app's channel string and caches it in static fields. getChannel first asks
 * WalleChannelReader.getChannelValue for a keyed value. If that is empty, it scans the installed
 * APK's zip entries for a name starting with a prefix and takes the text after the first
 * separator. getChannelOrDefault follows the same path through WalleChannelReader.getChannel and
 * findChannelEntry, and falls back to defaultChannel. When ProxyChecker is enabled it can return
 * the device id instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ProxyChecker;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannel {

    /**
     * Name of the last APK entry matching the prefix, or "" once a scan finds none; null means no
     * scan has run yet.
     */
    private static String zipEntryName;
    private static String resolvedChannel;
    private static String cachedChannel;
    private static String cachedChannelSplit;

    /**
     * Read once, at class initialisation, from the ad service; used only when neither the reader
     * nor the entry name yields a channel.
     */
    private static String defaultChannel = ModuleRouter.getInstance()
            .getAdService()
            .getDefaultChannel();

    private static final String channelKey = StringDecryptor.decryptStringAlt("");

    private static final String channelKeyAlt = StringDecryptor.decryptStringAlt("");
    private static int channelIndex = -1;


    public static String getChannel(Context context) {
        // An empty result is not treated as cached, so the lookup repeats on later calls; the
        // entry scan itself does not repeat, because the field then holds "".
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        cachedChannel = WalleChannelReader.getChannelValue(context, StringDecryptor.decryptStringAlt(""));
        if (TextUtils.isEmpty(cachedChannel)) {
            if (cachedChannelSplit == null) {
                findChannelSplit(context);
            }
            try {
                // split takes a regex, and a limit of 2 splits only at the first separator, so
                // everything after it, including further separators, becomes the channel; the
                // catch also covers a separator that is not a valid regex.
                String[] split = cachedChannelSplit.split(StringDecryptor.decryptStringAlt(""), 2);
                if (split.length >= 2) {
                    cachedChannel = split[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                cachedChannel = StringDecryptor.decryptStringAlt("");
            }
        }
        // Can still be empty when no source gives a value, since no default is applied here.
        return cachedChannel;
    }



    public static String getChannelOrDefault(Context context) {
        if (!TextUtils.isEmpty(resolvedChannel)) {
            return resolvedChannel;
        }

        if (ProxyChecker.isEnabled()) {
            // returned without being cached
            String deviceId = DeviceIdProvider.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + deviceId);
                return deviceId;
            }
        }

        resolvedChannel = WalleChannelReader.getChannel(context);
        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + resolvedChannel);

        // An empty zipEntryName splits into a single element, so the length check leaves the
        // channel empty and the default is used.
        if (TextUtils.isEmpty(resolvedChannel)) {
            if (zipEntryName == null) {
                findChannelEntry(context);
            }
            String[] split = zipEntryName.split(StringDecryptor.decryptStringAlt(""), 2);
            if (split.length >= 2) {
                resolvedChannel = split[1];
            }

            // If defaultChannel is itself empty, the next call re-runs the whole lookup.
            if (TextUtils.isEmpty(resolvedChannel)) {
                resolvedChannel = defaultChannel;
            }
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + resolvedChannel);
        }

        return resolvedChannel;
    }


    /**
     * The loop does not stop at the first match, so the last matching entry in the archive's
     * enumeration order wins.
     */
    private synchronized static void findChannelEntry(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecryptor.decryptStringAlt("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);

            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry next = entries.nextElement();
                String name = next.getName();
                if (name.startsWith(prefix)) {
                    zipEntryName = name;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Storing "" instead of null records that a scan has happened, so callers' null checks
            // skip rescanning and later splits cannot hit a null.
            if (zipEntryName == null) {
                zipEntryName = "";
            }
        }
    }

    /**
     * Same scan as findChannelEntry, but it fills cachedChannelSplit and returns it; the result is
     * never null.
     */
    public static String findChannelSplit(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecryptor.decryptStringAlt("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);

            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry next = entries.nextElement();
                String name = next.getName();
                if (name.startsWith(prefix)) {
                    cachedChannelSplit = name;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cachedChannelSplit == null) {
                cachedChannelSplit = "";
            }
        }
        return cachedChannelSplit;
    }


}
