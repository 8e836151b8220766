/*
 * Runs once, when the class is first initialized: it loads com.alive.v2.AliveConfig through this
 * class's own class loader and copies that class's public static fields into the static fields
 * here. readField does each single read by reflection and returns the fallback when a field is
 * missing, unreadable or null. If the class cannot be loaded, the catch block puts built-in
 * platform resource ids and fixed class-name strings in their place.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Field;

public class AliveConfigLoader {
    public static Context appContext;
    public static int iconRes;
    public static int layoutRes;
    public static String runnerClass;
    public static String runner2Class;
    public static String s4Class;
    public static String s3Class;
    public static String s2Class;
    public static String s1Class;
    public static String jobServiceClass;
    /**
     * Stays true only if the static block fails before reaching flag1; when the config class loads
     * but lacks that field, readField's fallback of false is used.
     */
    public static boolean flag1 = true;

    @SuppressWarnings("unchecked")
    public static <T> T readField(Class clazz, String fieldName, T fallback) {
        try {
            Field f = clazz.getField(fieldName);
            f.setAccessible(true);
            T v = (T) f.get(null);
            if (v != null || fallback == null) {
                return v;
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }

    // 通过反射读取 AliveConfig 的静态字段，类不存在时使用默认值
    static {
        try {
            ClassLoader cl = AliveConfigLoader.class.getClassLoader();
            Class config = cl.loadClass("com.alive.v2.AliveConfig");
            appContext = readField(config, "mAppContext", null);
            iconRes = readField(config, "icon", 0);
            layoutRes = readField(config, "layout", 0);
            runnerClass = readField(config, "runner", "");
            runner2Class = readField(config, "runner2", "");
            s4Class = readField(config, "s4", "");
            s3Class = readField(config, "s3", "");
            s2Class = readField(config, "s2", "");
            s1Class = readField(config, "s1", "");
            jobServiceClass = readField(config, "sj", "");
            String a1 = readField(config, "a1", "");
            String a2 = readField(config, "a2", "");
            flag1 = readField(config, "flag1", false);
        } catch (Throwable ignored) {
            iconRes = android.R.drawable.star_on;
            layoutRes = android.R.layout.activity_list_item;
            runnerClass = "xxx.AndroidJUnitRunner";
            runner2Class = "xxx.AndroidJUnitRunner2";
            s4Class = "xxx.S4";
            s3Class = "xxx.S3";
            s2Class = "xxx.S2";
            s1Class = "xxx.S1";
            jobServiceClass = "xxx.JobService";
        }
    }
}
