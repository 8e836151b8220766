/*
 * Looks up a class by reflection. If the class is present, it records the string returned by the
 * class's static no-argument method as an info entry and then adds a warning built from getKey. If
 * the class is absent, only a title-only info entry is recorded.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射检查指定类是否存在，并读取其静态方法返回的信息
 */
final class ClassMethodCheck extends BaseCheck{

    ClassMethodCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        return StringDecoder.decode("");
    }

    @Override
    String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    String getSuffix() {
        return StringDecoder.decode("");
    }

    @Override
    public void performCheck(Context context) {
        Class<?> cls;
        try {
            cls = Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            // A missing class ends the check here, so no warning is added.
            addInfo(getTitle());
            return;
        }

        String name = null;
        try {
            Method getName = cls.getDeclaredMethod(StringDecoder.decode(""));
            // Passing the class as the receiver works because Method.invoke ignores the receiver
            // for static methods.
            Object res = getName.invoke(cls);
            name = (String) res;
            addInfoEntry(getTitle(), name);
        } catch (NoSuchMethodException|IllegalAccessException|InvocationTargetException ignored) {

        }

        // Runs whether or not the method call succeeded, so a present class always yields a
        // warning.
        addWarning(getKey());
    }
}
