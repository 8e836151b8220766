package com.obraren.sceneadsdk.base.utils.device;

import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * 该类提供MD5的常规算法，包括计算字符串以及文件的MD5值。
 */
public class Md5Utils {
    /**
     * 计算字符串的MD5值
     */
    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decryptStringAlt("YHMH"));
            resultString = byteArrayToHexString(md.digest(resultString
                    .getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    private static final String[] hexDigits = {
            StringDecryptor.decryptStringAlt("HQ=="), StringDecryptor.decryptStringAlt("HA=="), StringDecryptor.decryptStringAlt("Hw=="), StringDecryptor.decryptStringAlt("Hg=="), StringDecryptor.decryptStringAlt("GQ=="),
            StringDecryptor.decryptStringAlt("GA=="), StringDecryptor.decryptStringAlt("Gw=="), StringDecryptor.decryptStringAlt("Gg=="), StringDecryptor.decryptStringAlt("FQ=="),
            StringDecryptor.decryptStringAlt("FA=="), StringDecryptor.decryptStringAlt("TA=="), StringDecryptor.decryptStringAlt("Tw=="), StringDecryptor.decryptStringAlt("Tg=="), StringDecryptor.decryptStringAlt("SQ=="),
            StringDecryptor.decryptStringAlt("SA=="), StringDecryptor.decryptStringAlt("Sw==")};

    /**
     * 根据文件获取文件的MD5值
     *
     * @param file 文件
     * @return 16进制的MD5
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecryptor.decryptStringAlt("YHMH"));
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ec) {
                    ec.printStackTrace();
                }
            }
        }

        return value;
    }
}
