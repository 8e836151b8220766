/*
 * Reads an Android system property by calling SystemProperties.get(key, default) through
 * reflection.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * 系统属性读取工具
 */
public class SystemPropertyReader {

    public static String get(String key, String defaultValue) {
        try {
            Class<?> clazz = getSystemPropertiesClass();
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            // On any reflection failure the result is an empty string, not defaultValue.
            return "";
        }
    }

    private static Class<?> getSystemPropertiesClass() throws ClassNotFoundException {
        return Class.forName("android.os.SystemProperties");
    }

}
