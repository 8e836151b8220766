/*
 * Hashes strings with MD5 into lowercase hex, either the full 32 characters or a 16-character
 * middle slice.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * 返回32位的md5
     */
    public static String md5(String origin) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // With no MD5 provider available, the method returns null instead of a hash.
            return null;
        }
        StringBuffer rst = new StringBuffer();
        // getBytes() here uses the platform default charset.
        digest.update(origin.getBytes(), 0, origin.getBytes().length);
        byte[] bytes = digest.digest();
        for (int i = 0; i < bytes.length; i++) {
            rst.append(toHex(bytes[i]));
        }
        return rst.toString();
    }

    /**
     * 8-24截取16位
     */
    public static String md5Short(String origin) {
        // Keeps hex characters 8 through 23 of the 32-character digest.
        return md5(origin).subSequence(8, 24).toString();
    }

    private static String toHex(byte b) {
        // Rebuilds the unsigned byte value. For b = -1 it gives 0x7F + 0x80 = 255, written "ff";
        // values under 16 get a leading zero, so 5 becomes "05".
        int i = b & 0x7F;
        i = i + (b < 0 ? 0x80 : 0);
        return (i < 0x10 ? "0" : "") + Integer.toHexString(i).toLowerCase();
    }
}
