/*
 * Reports and clears cached data for an Application: the size and contents of a directory under
 * the app cache dir, plus Glide's disk and memory caches. getCacheSize walks that directory with
 * getDirSize and turns the byte total into text through formatSize, while clearAllCache empties it
 * through deleteRecursive; both build the path the same way. clearDiskCache2 and clearMemoryCache
 * call Glide directly, each choosing its thread from the current Looper. No fields are kept, so
 * the public methods can be called in any order.
 */
package com.quavafen.stepaward.business.drawable;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理
 *
 */

public class CacheCleaner {


    /**
     * Divides by 1024 one unit at a time until the value drops below 1, then rounds the previous
     * unit half-up to two decimals and appends a unit string from StringDecryptor. Example: 1536
     * gives kiloByte 1.5 and megaByte under 1, so the result is 1.50 plus the suffix.
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Sizes under 1024 are not rounded, so 500 becomes 500.0, the default double text,
            // plus the suffix.
            return size + StringDecryptor.decryptStringAlt("");
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the printed decimal value of the double rather
            // than its exact binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecryptor.decryptStringAlt("");
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecryptor.decryptStringAlt("");
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecryptor.decryptStringAlt("");
        }

        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + StringDecryptor.decryptStringAlt("");
    }

    /**
     * Sums file lengths under dir recursively. A null listing, as for a plain file or an
     * unreadable directory, adds 0. An exception ends the walk of that directory and keeps what
     * was summed so far.
     */
    private long getDirSize(File dir) {
        long size = 0;
        try {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        size += getDirSize(file);
                    } else {
                        size += file.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Deletes every descendant of path; children are always passed true. With keepSelf true, path
     * itself is also deleted if it is a file or a now-empty directory; with false it stays. Any
     * exception is printed and gives false, otherwise true.
     */
    private boolean deleteRecursive(String path, boolean keepSelf) {
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] childFileList = file.listFiles();
                for (File childFile : childFileList) {
                    deleteRecursive(childFile.getAbsolutePath(), true);
                }
            }
            if (keepSelf) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    int childFileSize = file.listFiles().length;
                    if (childFileSize == 0) {
                        file.delete();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获得缓存大小
     */
    public String getCacheSize(final Application application) {
        try {
            // Built the same way as the path in clearAllCache: the cache directory followed by two
            // strings from StringDecryptor.
            File file = new File(application.getCacheDir() +
                StringDecryptor.decryptStringAlt("") +
                StringDecryptor.decryptStringAlt(""));
            return formatSize(getDirSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback text from StringDecryptor, returned when measuring throws.
        return StringDecryptor.decryptStringAlt("");
    }

    public boolean clearDiskCache2(final Application application) {
        try {
            // Glide建议我们将磁盘操作放在子线程中执行。
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // On the main thread the clearing runs on a new thread and true is returned at
                // once, before it finishes; errors in that thread do not reach this catch.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(application).clearDiskCache();
                    }
                }).start();
            } else {
                // Already off the main thread, so the clearing runs synchronously before true is
                // returned.
                Glide.get(application).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean clearAllCache(Application application) {
       // Passes true, so the directory itself is also removed once it has been emptied.
       return  deleteRecursive(application.getCacheDir() +
                StringDecryptor.decryptStringAlt("") +
                StringDecryptor.decryptStringAlt(""), true);
    }

    public boolean clearMemoryCache(final Application application) {
        try {
            // 仅在主线程中清理内存缓存
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(application).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached off the main thread, where nothing is cleared, or after an exception.
        return false;
    }
}
