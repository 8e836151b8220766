/*
 * Reads and writes typed values in one private SharedPreferences file named by prefsName, opened
 * through Utils.getApp() on every call so that callers need no Context. The typed setters, remove2
 * and clearAll stage their change with apply(), which returns before the data reaches disk.
 * putObject instead serializes an object with Java serialization, encodes the bytes as uppercase
 * hexadecimal text and saves them with a blocking commit(). getObject reverses that path through
 * hexToBytes and ObjectInputStream, so a stored object can be read back only while its class is
 * still loadable.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 本地配置工具
 *
 */
public class PreferenceUtils {

    /**
     * Evaluated once at class initialisation, and every accessor uses this file name, so changing
     * it leaves data saved under the old name unread.
     */
    public static final String prefsName = StringDecryptor.decryptStringAlt("");

    public interface PreferenceKeys {
        String keyA = StringDecryptor.decryptStringAlt("");
        String keyB = StringDecryptor.decryptStringAlt("");
        String keyC = StringDecryptor.decryptStringAlt("");
        String keyD = StringDecryptor.decryptStringAlt("");
        String keyE = StringDecryptor.decryptStringAlt("");
        String keyF = StringDecryptor.decryptStringAlt("");
        String keyG = StringDecryptor.decryptStringAlt("");
        String keyH = StringDecryptor.decryptStringAlt("");
        String keyI = StringDecryptor.decryptStringAlt("");
        String keyJ = StringDecryptor.decryptStringAlt("");
        String keyK = StringDecryptor.decryptStringAlt("");
        String keyL = StringDecryptor.decryptStringAlt("");
    }

    private static SharedPreferences getPreferences() {
        return Utils.getApp().getSharedPreferences(prefsName,Context.MODE_PRIVATE);
    }

    public static void putBoolean2(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Missing keys read as false here, getInt2 and getLong2 return 0 and getString2 returns "", so
     * an absent value cannot be told apart from a stored default. Reading a key that was stored
     * under another type throws ClassCastException from SharedPreferences.
     */
    public static boolean getBoolean2(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public static void putInt2(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt2(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static int getIntOrDefault(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static void putLong2(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong2(String key) {
        return getPreferences().getLong(key, 0);
    }

    public static void putFloat2(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static float getFloat2(String key, float value) {
        return getPreferences().getFloat(key, value);
    }

    public static void putString2(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString2(String key) {
        return getPreferences().getString(key, "");
    }

    public static void remove2(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * The context argument is not used. clear() removes every key in this file, including values
     * written by putObject.
     */
    public static void clearAll(Context context) {
        getPreferences().edit().clear().apply();
    }

    /**
     * 保存类对象
     */
    public static void putObject(String key, Object object) {
        // An IOException during serialization, including NotSerializableException, is caught and
        // logged before putString runs, so the earlier value under the key stays unchanged.
        try {
            SharedPreferences.Editor sp = getPreferences().edit();
            //将对象序列化为字节
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(object);
            //对数据进行 hex 转换
            String valueB64 = bytesToHex(bos.toByteArray());
            sp.putString(key, valueB64);
            // commit() writes synchronously, unlike the other setters, so this call blocks the
            // calling thread until the file is saved.
            sp.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", StringDecryptor.decryptStringAlt(""));

        }
    }

    /**
     * 读取类对象
     */
    public static Object getObject(String key) {
        SharedPreferences sp = getPreferences();
        // Returns null for a missing key, for an empty stored string, or when ObjectInputStream
        // cannot read the bytes back; those exceptions are printed, not rethrown. The caller must
        // cast the result.
        if (sp.contains(key)) {
            String valueB64 = sp.getString(key, "");
            if (TextUtils.isEmpty(valueB64)) {
                return null;
            } else {
                try {
                    //对数据进行 hex 转换
                    byte[] valueHex = hexToBytes(valueB64);
                    ByteArrayInputStream bis = new ByteArrayInputStream(valueHex);
                    ObjectInputStream is = new ObjectInputStream(bis);
                    Object object = is.readObject();
                    return object;
                } catch (StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * hex 转换
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte is masked with 0xFF so that negative bytes become 0 to 255, then padded to two
        // digits. For example, byte -1 gives "FF" and byte 10 gives "a", padded to "0A". The
        // output is twice the input length; null input gives null and an empty array gives "".
        if (bytes == null) {
            return null;
        } else if (bytes.length == 0) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer(bytes.length);
            String sTemp;
            for (int i = 0; i < bytes.length; i++) {
                sTemp = Integer.toHexString(0xFF & bytes[i]);
                if (sTemp.length() < 2) {
                    sb.append(0);
                }
                sb.append(sTemp.toUpperCase());
            }
            return sb.toString();
        }
    }

    /**
     * hex 转换
     */
    public static byte[] hexToBytes(String string) {
        // Uppercasing and trimming let lowercase or padded hex through. An odd length or any
        // non-hex character gives null rather than an exception, but a null argument throws
        // NullPointerException at toUpperCase.
        string = string.toUpperCase().trim();
        if (string.length() % 2 != 0) {
            return null;
        } else {
            byte[] retBytes = new byte[string.length() / 2];
            // Each pass reads two characters: i points at the high digit and ++i moves to the low
            // one, so i / 2 is the byte index. For "FF" at i = 0, iTmp = (70-65+10)*16 = 240, then
            // i becomes 1, iTmp becomes 255, and retBytes[0] is cast to -1.
            for (int i = 0; i < string.length(); i++) {
                int iTmp = 0;
                int c = string.charAt(i);     //高字节
                if (c >= '0' && c <= '9') {
                    iTmp = (c - 48) * 16;
                } else if (c >= 'A' && c <= 'F') {
                    iTmp = (c - 65 + 10) * 16;
                } else {
                    return null;
                }

                c = string.charAt(++i);      //低字节
                if (c >= '0' && c <= '9') {
                    iTmp += c - 48;
                } else if (c >= 'A' && c <= 'F') {
                    iTmp += c - 65 + 10;
                } else {
                    return null;
                }
                retBytes[i / 2] = (byte) iTmp;

            }
            return retBytes;
        }
    }
}
