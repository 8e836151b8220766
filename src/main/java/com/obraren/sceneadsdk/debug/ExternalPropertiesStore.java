/*
 * Reads and writes string properties in a file on external storage. It works only when the SDK is
 * in debug mode and one permission is granted; otherwise reads return the default and writes do
 * nothing. The SDK product id is appended to every key, so each product keeps its own values in
 * the one file. getString and putString are synchronized on the single instance, and putString
 * creates the folder and file before writing.
 */
package com.obraren.sceneadsdk.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 支持读取外部文件中的Properties变量
 */
public class ExternalPropertiesStore {
    /**
     * Marked volatile so that the double-checked locking in getInstance makes the lazily created
     * instance visible to all threads.
     */
    private static volatile ExternalPropertiesStore instance;

    public interface Constants {
        String propertiesFileName = StringDecryptor.decryptStringAlt("");
    }

    //SD卡路径
    private static final String externalDir = Environment.getExternalStorageDirectory().toString() + StringDecryptor.decryptStringAlt("");
    //文件路径
    private static final String propertiesFile = externalDir + File.separator
            + StringDecryptor.decryptStringAlt("");


    private ExternalPropertiesStore() {
    }

    public static ExternalPropertiesStore getInstance() {
        if (instance == null) {
            synchronized (ExternalPropertiesStore.class) {
                if (instance == null) {
                    instance = new ExternalPropertiesStore();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the existing file, sets one key and writes the whole set back, so other keys are kept.
     * If the file is missing, the load fails and nothing is written.
     */
    private void writeProperty(String filePath, String key, String value) {
        if (!(SceneAdSdk.isDebug() && PermissionUtils.isGranted(StringDecryptor.decryptStringAlt("")))) {
            return;
        }
        Properties props = new Properties();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(filePath);
            props.load(in);
            // The output stream is opened only after loading, because opening a FileOutputStream
            // empties the file.
            out = new FileOutputStream(filePath);
            props.setProperty(key, value);
            props.store(out, StringDecryptor.decryptStringAlt("") +
                    key + StringDecryptor.decryptStringAlt(""));
        } catch (IOException e) {
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception ignore) {
            }
        }
    }

    public synchronized String getString(String key, String defaultValue) {
        if (!(SceneAdSdk.isDebug() && PermissionUtils.isGranted(StringDecryptor.decryptStringAlt("")))) {
            return defaultValue;
        }
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(propertiesFile)) {
            props.load(in);
            // A key of k with product id 123 reads the property k123.
            return props.getProperty(key + SceneAdSdk.getPrdid(), defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public synchronized void putString(String key, String value) {
        if (!(SceneAdSdk.isDebug() && PermissionUtils.isGranted(StringDecryptor.decryptStringAlt("")))) {
            return;
        }
        File dir = new File(externalDir);
        // mkdir creates only the last folder level. If it or the file creation fails, the load in
        // writeProperty fails and nothing is written.
        if (!dir.exists()) {
            // 不存在，则创建文件夹
            dir.mkdir();
        }

        File props = new File(propertiesFile);
        if (!props.exists()) {
            // 不存在，则创建此文件
            try {
                props.createNewFile();
            } catch (IOException e) {
            }
        }

        writeProperty(propertiesFile, key + SceneAdSdk.getPrdid(), value);
    }
}
