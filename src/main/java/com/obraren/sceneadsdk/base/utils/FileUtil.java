/*
 * Static helpers that size and delete file trees recursively, format byte counts for display and
 * gzip a byte array.
 */
package com.obraren.sceneadsdk.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Takes a file's length, or sums over a directory's children recursively. A null or missing
     * path gives 0, and a directory whose listing fails counts as 0.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Children go first because File.delete fails on a non-empty directory. The result
        // reflects only the delete of the top path.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child.getPath());
                }
            }
        }
        return file.delete();
    }

    /**
     * 字节数转成可读的大小
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // The units step by 1024: 1536 gives 1536/1024 = 1.5, shown as "1.5 KB", while 1023 stays
        // "1023 B". The decimal separator follows the default locale.
        if (size >= gb) {
            return String.format(Locale.getDefault(), "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.getDefault(), "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.getDefault(), "%.1f KB", (float) size / kb);
        }
        return String.format(Locale.getDefault(), "%d B", size);
    }

    public static byte[] getGZIPBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Try-with-resources closes the gzip stream, which writes the gzip trailer, before
        // toByteArray reads the buffer.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            // On failure the input is returned uncompressed, so callers cannot tell from the
            // result alone whether it was compressed.
            return data;
        }
        return out.toByteArray();
    }
}
