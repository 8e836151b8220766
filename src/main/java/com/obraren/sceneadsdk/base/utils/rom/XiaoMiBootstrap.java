package com.obraren.sceneadsdk.base.utils.rom;

import android.os.Build;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Method;

final class XiaoMiBootstrap {

    private static final String TAG = StringDecryptor.decryptStringAlt("");

    private static Method setHiddenApiExemptions;
    private static Object sVmRuntime;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Method forNameMethod = Class.class.getDeclaredMethod(StringDecryptor.decryptStringAlt(""), String.class);
                Method getDeclaredMethod = Class.class.getDeclaredMethod(StringDecryptor.decryptStringAlt(""), String.class, Class[].class);
                Class<?> vmRuntimeClass = (Class<?>) forNameMethod.invoke(null, StringDecryptor.decryptStringAlt(""));

                Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, StringDecryptor.decryptStringAlt(""), null);
                setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, StringDecryptor.decryptStringAlt(""), new Class[]{String[].class});
                sVmRuntime = getRuntime.invoke(null);
            } catch (Throwable ignore) {
                // ignore
            }
        }
    }

    /**
     * @param signature the signature prefix for the methods
     * @return if succeed
     */
    public static boolean exempt(String signature) {
        return exempt(new String[]{signature});
    }

    /**
     * exempt for all
     *
     * @return if succeed
     */
    public static boolean exemptAll() {
        return exempt(new String[]{StringDecryptor.decryptStringAlt("")});
    }

    /**
     * @param signature the signature prefixes for the methods
     * @return if succeed
     */
    public static boolean exempt(String... signature) {
        if (sVmRuntime != null && setHiddenApiExemptions != null) {
            try {
                setHiddenApiExemptions.invoke(sVmRuntime, (Object) signature);
                return true;
            } catch (Throwable ignore) {
                // ignore
            }
        }
        return false;
    }

}
