package cn.tordavia;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.step_obraren.StringDecryptor;

import java.io.Serializable;
import java.util.HashMap;

public class ClassNameRegistry implements Serializable {
    private static HashMap<String, String> classNameMap = new HashMap<>();

    static {
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        classNameMap.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
    }

    public static String getClassName(String path) {
        return classNameMap.get(path);
    }

    // Instantiates the named class reflectively; returns null when that fails
    public static IActivityLifecycle getProxy(String path) {
        try {
            Class<?> clazz = Class.forName(path);
            return (IActivityLifecycle) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isOA(Activity activity) {
        return classNameMap.containsValue(activity.getClass().getName());
    }
}
