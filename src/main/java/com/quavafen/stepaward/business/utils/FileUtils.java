/*
 * Provides two file helpers. One copies a single file in fixed-size chunks after making sure the
 * cache directory exists. The other turns a byte count into a short size string built from a
 * number pattern and a unit label.
 */
package com.quavafen.stepaward.business.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import unnamed.PathConfig;
import com.obraren.step_obraren.StringDecryptor;

public class FileUtils {

    /**
     * 复制单个文件
     *
     * @param oldPath 原文件路径
     * @param newPath 复制后路径
     */
    public static void copyFile(String oldPath, String newPath, String dirPath) {

        // This creates PathConfig.CACHE_DIR, not dirPath, so the directory of newPath must already
        // exist or be that cache directory.
        ensureDirectory(dirPath);

        try {
            File oldfile = new File(oldPath);
            // A missing source file makes the method return without writing anything. Open, read
            // and write errors are printed and swallowed, so the caller gets no signal of failure.
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                int length;
                int temp = 0;
                // The loop copies until read returns -1 and writes only the bytes actually read on
                // each pass. temp is the running total printed after each chunk.
                while ((length = inStream.read(buffer)) != -1) {
                    temp += length;
                    System.out.println(temp);
                    fs.write(buffer, 0, length);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 创建的是固定的缓存目录，参数未使用
    private static void ensureDirectory(String path) {
        File file = new File(PathConfig.CACHE_DIR);
        if (!file.exists()) {
            // mkdir creates only the last path segment, so it does nothing if the parent directory
            // is absent.
            file.mkdir();
        }
    }

    /**
     * 格式化单位
     *
     * @param size byte
     */
    public static String formatFileSize(int size) {
        if (size <= 0) {
            return StringDecryptor.decryptStringAlt("");
        }

        String[] units = new String[]{StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("")};
        // digitGroups is the largest power of 1024 not above size. For 1536,
        // log10(1536)/log10(1024) is about 1.06, which gives 1, so 1.5 is formatted with units[1].
        // An int size never exceeds 3, which stays inside the five-entry units array.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat(StringDecryptor.decryptStringAlt("")).format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
