/*
 * Keeps a local plugin directory in step with the app's bundled assets, and fetches further
 * plugins from URLs. copyAssets and copyAssetsAsync run on a background thread and only in the
 * main process. They prune files in the plugin directory that are not named in the asset listing,
 * then copy each missing asset into it. downloadPlugin works in a separate download directory: it
 * reuses an existing file whose digest matches the expected one, otherwise it deletes that file
 * and gives a temp path to a downloader object, whose success listener renames the temp file to
 * its final name. Both directories come from getStorageRoots, which prefers external app storage
 * and falls back to internal storage.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class PluginFileManager {


    /**
     * Directory and file-name constants are resolved once, when the class is initialised, and are
     * shared by every method below.
     */
    private static final String assetsDirName = StringDecryptor.decryptStringAlt("");

    private static final String pluginDirName = StringDecryptor.decryptStringAlt("");

    private static final String tempSuffix = StringDecryptor.decryptStringAlt("");

    /**
     * Public so that other code can recognise plugin files by the same extension that
     * downloadPlugin gives them.
     */
    public static final String pluginExtension = StringDecryptor.decryptStringAlt("");

    private PluginFileManager() {
    }

    /**
     * The main process is the one whose process name equals the package name, so any secondary
     * process in the same app returns false.
     */
    static boolean isMainProcess(Context context) {
        String processName = AppUtils.getCurProcessName(context);
        return TextUtils.equals(processName, context.getPackageName());
    }

    /**
     * Deletes every file in the plugin directory whose name is not in the current asset listing.
     * For example, with files x and y and assets {y}, x is deleted and y is kept.
     */
    private static void cleanOldPlugins(Context context, String[] assets) {
        File rootFile = new File(getPluginDir(context));
        // A missing, non-directory or read-only plugin directory leaves everything untouched.
        if (!rootFile.exists() || !rootFile.isDirectory() || !rootFile.canWrite()) {
            return;
        }
        if (rootFile.list().length <= 0) {
            return;
        }
        File[] files = rootFile.listFiles();
        // With no assets listed, nothing is worth keeping, so every file is deleted.
        if (assets == null || assets.length == 0) {
            for (File f : files) {
                f.delete();
            }
            LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            return;
        }

        List<File> outList = new ArrayList<>();

        StringBuilder list = new StringBuilder();
        for (File f : files) {
            boolean hasExists = false;
            for (String asset : assets) {
                // A file with this one reserved name is kept even when no asset carries that name.
                if (StringDecryptor.decryptStringAlt("").equals(f.getName())) {
                    hasExists = true;
                    break;
                }
                if (f.getName().equals(asset)) {
                    hasExists = true;
                    break;
                }
            }
            if (!hasExists) {
                outList.add(f);
            }
        }
        // Deletion happens after the matching pass, and the deleted names are gathered for a
        // single log line.
        for (File f : outList) {
            list.append(f.getName()).append(StringDecryptor.decryptStringAlt(""));
            f.delete();
        }

        if (outList.size() > 0) {
            LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + list.toString());
        } else {
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        }
    }

    /**
     * Streams the file through the digest in 8192-byte chunks and returns lowercase hex, or an
     * empty string if anything throws, such as a missing file.
     */
    public static String computeMd5(File file) {
        String value = "";
        InputStream in = null;
        try {
            // The algorithm name comes from StringDecryptor, and MessageDigest throws if that
            // algorithm is unavailable.
            MessageDigest digester = MessageDigest.getInstance(StringDecryptor.decryptStringAlt(""));
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digester.update(buffer, 0, len);
            }
            byte[] bytes = digester.digest();
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            String tmp;
            for (byte aByte : bytes) {
                // Masking with 0xFF turns a signed byte into 0..255: -1 gives "ff", while 10 gives
                // "a", which the next step pads to two characters.
                tmp = Integer.toHexString(aByte & 0xFF);
                if (tmp.length() < 2) {
                    sb.append(StringDecryptor.decryptStringAlt(""));
                }
                sb.append(tmp);
            }
            value = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }

        return value;
    }

    /**
     * Fire-and-forget form of copyAssetsAsync, with no completion callback.
     */
    public static void copyAssets(Context context) {
        copyAssetsAsync(context, null);
    }

    /**
     * Always returns two entries: index 0 is the external app-specific Downloads path, or "" when
     * getExternalFilesDir returns null (for example, with storage unavailable), and index 1 is the
     * internal files path.
     */
    public static String[] getStorageRoots(Context context) {
        String[] roots = new String[2];
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file == null) {
            roots[0] = "";
        } else {
            String ext = file.getAbsolutePath();
            roots[0] = ext;
        }
        String internal = context.getFilesDir().getAbsolutePath();
        roots[1] = internal;

        return roots;
    }

    public static void copyAssetsAsync(Context context, final Runnable callback) {
        // All file work runs off the caller's thread. In a non-main process the task returns
        // before the try block, so the callback is never posted.
        CommonCachedExecutors.runInThread(() -> {
            // 只允许主进程具备读写插件和读取assets的功能
            if (!isMainProcess(context)) {
                return;
            }
            AssetManager assetManager = context.getAssets();
            InputStream in = null;
            FileOutputStream out = null;
            File outFile = null;
            try {
                String[] assets = assetManager.list(assetsDirName);

                // 删除非最新的插件
                cleanOldPlugins(context, assets);

                if (assets == null) {
                    return;
                }

                String pluginDir = getPluginDir(context);

                // Copies only assets that have no file of the same name yet, so an existing file
                // is never overwritten, even when its contents differ from the asset.
                for (String asset : assets) {
                    outFile = new File(pluginDir + File.separator + asset);
                    if (outFile.exists()) {
                        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + outFile.getAbsolutePath() + StringDecryptor.decryptStringAlt(""));
                        continue;
                    }
                    outFile.createNewFile();
                    LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + outFile.getAbsolutePath());
                    in = assetManager.open(assetsDirName + File.separator + asset);
                    out = new FileOutputStream(outFile);
                    byte buffer[] = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // a partly copied plugin would be skipped as present on every later run
                if (outFile != null) {
                    outFile.delete();
                }
            } finally {
                closeQuietly(out);
                closeQuietly(in);
                // Posted from finally, so the callback runs on the UI thread after both success
                // and an IOException.
                if (callback != null) {
                    ThreadUtils.runInUIThread(callback);
                }
            }
        });
    }

    /**
     * Needs a non-null URL and MD5 in the bean. The callback may be invoked synchronously, when a
     * cached file matches or the URL has no file name, or later through the downloader's listener.
     */
    public static void downloadPlugin(Context context, PluginListBean pluginListBean, final PluginDownloadCallback callback) {
        final String url = pluginListBean.getUrl();
        String md5 = pluginListBean.getMd5();
        final String id = pluginListBean.getId();
        // The file name is the text after the last '/'. A URL ending in '/' gives an empty name
        // and reports failure.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.onDownloadFailed(StringDecryptor.decryptStringAlt(""));
            }
            return;
        }
        // Ensures the stored name ends with pluginExtension, either by appending it or by swapping
        // the recognised ending for it.
        if (fileName.indexOf(StringDecryptor.decryptStringAlt("")) == -1) {
            fileName += pluginExtension;
        } else if (fileName.endsWith(StringDecryptor.decryptStringAlt(""))) {
            fileName = fileName.replace(StringDecryptor.decryptStringAlt(""), pluginExtension);
        }
        final String path = getDownloadDir(context) + File.separator + fileName;
        final File downloaded = new File(path);
        if (downloaded.exists()) {
            LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + downloaded.getName());
            String localMd5 = computeMd5(downloaded);
            // The comparison ignores case. A match reports needLoad false, because the file is
            // already in place; a mismatch deletes the file so that it is fetched again.
            if (md5.toLowerCase().equals(localMd5.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + downloaded.getName());
                    callback.onDownloaded(id, path, false);
                }
                return;
            } else {
                LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + downloaded.getName());
                downloaded.delete();
            }
        }

        // Data is written under the temp path and only renamed by finalizeTempFile on success, so
        // a half-written file never sits under the final name.
        String tempPath = path + tempSuffix;
        final File tempFile = new File(tempPath);
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }
        // The listener is registered with onResult before onCancel is called on the downloader
        // object.
        ResultCallback plugin = PluginDownloaderFactory.createPlugin(context, pluginListBean, tempPath);
        plugin.onResult(new KeyValueListener() {
            @Override
            public void onKeyValue(String originId, String tempPath) {
                // onKeyValue supplies the temp path, which is turned into the final path before
                // success is reported with needLoad true.
                final String targetPath = finalizeTempFile(tempPath);
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + targetPath);
                if (callback != null) {
                    callback.onDownloaded(originId, targetPath, true);
                }
            }

            @Override
            public void onKey(String originId) {
                if (callback != null) {
                    callback.onDownloadFailed(originId);
                }
            }
        });

        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + pluginListBean.getUrl());
        plugin.onCancel();
    }

    /**
     * Picks external storage when available, otherwise internal storage, and creates the plugin
     * subdirectory with mkdir; this works because the root already exists.
     */
    public static String getPluginDir(Context context) {
        String[] storageRoots = getStorageRoots(context);
        String root = !TextUtils.isEmpty(storageRoots[0]) ? storageRoots[0] : storageRoots[1];
        String pluginDir = root + File.separator + pluginDirName;
        File pluginFile = new File(pluginDir);
        if (!pluginFile.exists()) {
            pluginFile.mkdir();
        }

        // If the chosen directory cannot be read, it falls back to a directory under the internal
        // files root.
        if (!pluginFile.canRead()) {
            pluginDir = storageRoots[1] + File.separator + assetsDirName;
            pluginFile = new File(pluginDir);
            if (!pluginFile.exists()) {
                pluginFile.mkdir();
            }
        }
        Log.i(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + pluginDir);
        return pluginDir;
    }

    /**
     * Close failures are logged rather than thrown, so cleanup in finally blocks cannot mask an
     * earlier result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the same external-first, internal-fallback choice as getPluginDir, but to the
     * download directory used by downloadPlugin.
     */
    public static String getDownloadDir(Context context) {
        String[] storageRoots = getStorageRoots(context);
        String root = !TextUtils.isEmpty(storageRoots[0]) ? storageRoots[0] : storageRoots[1];

        String downloadDir = root + File.separator + assetsDirName;
        File pluginFile = new File(downloadDir);
        if (!pluginFile.exists()) {
            pluginFile.mkdir();
        }

        if (!pluginFile.canRead()) {
            downloadDir = storageRoots[1] + File.separator + assetsDirName;
            pluginFile = new File(downloadDir);
            if (!pluginFile.exists()) {
                pluginFile.mkdir();
            }
        }
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + downloadDir);
        return downloadDir;
    }

    /**
     * Strips tempSuffix from the path and renames the file to that name. If the temp file is
     * missing or not writable, the temp path itself is returned.
     */
    private static String finalizeTempFile(String tempPath) {
        File tempFile = new File(tempPath);
        if (tempFile.exists() && tempFile.canWrite()) {
            File targetFile = new File(tempPath.replace(tempSuffix, ""));
            tempFile.renameTo(targetFile);
            tempFile = targetFile;
        }
        return tempFile.getAbsolutePath();
    }

    /**
     * needLoad is true for a fresh download and false when an existing file passed the digest
     * check. onDownloadFailed receives the plugin id, or a fixed message when the URL has no file
     * name.
     */
    public interface PluginDownloadCallback {
        public void onDownloaded(String originId, String pluginFilePath, boolean needLoad);

        public void onDownloadFailed(String originId);
    }
}
