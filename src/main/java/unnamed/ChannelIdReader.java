/*
 * Finds the app's channel id, first through WalleChannelReader and, failing that, from the name of
 * an APK entry starting with a given prefix. The id is cached in channelId. After one scan
 * apkChannelEntry is non-null, so later calls skip the scan.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelIdReader {

    private static String apkChannelEntry;
    private static final String ENTRY_PREFIX = StringDecryptor.decryptStringAlt("");

    public static String channelId;

    /**
     * Walks every entry of the installed APK; the last matching name wins. No match or an I/O
     * error leaves the field as an empty string.
     */
    private static synchronized void scanApkEntries(Context context) {
        ZipFile zip = null;
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            String prefix = StringDecryptor.decryptStringAlt("");
            zip = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith(prefix)) {
                    apkChannelEntry = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (apkChannelEntry == null) {
                apkChannelEntry = "";
            }
        }
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        channelId = WalleChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channelId)) {
            if (apkChannelEntry == null) {
                scanApkEntries(context);
            }

            // The channel is the second piece of the split name. A missing piece, or one
            // Integer.parseInt rejects, leaves channelId empty, so only numeric channels are
            // returned.
            String[] strs = apkChannelEntry.split(StringDecryptor.decryptStringAlt(""));
            channelId = "";
            if (strs.length >= 2) {
                channelId = strs[1];
            }

            try {
                Integer.parseInt(channelId);
            } catch (Exception e) {
                channelId = "";
            }
        }
        return channelId;
    }

}
