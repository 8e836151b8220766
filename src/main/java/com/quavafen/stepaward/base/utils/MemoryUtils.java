/*
 * Reports memory figures for the current process and runs a reflected InputMethodManager call on
 * an activity's window. The constructor resolves a system service, the process's own pid and a
 * reflected method once. getMemoryInfo reuses them, and describeMemory turns the result plus Java
 * and native heap figures into one string. If setup fails, the method stays null, so later reports
 * return null rather than throwing.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 内存信息与输入法工具类
 */
public class MemoryUtils{

    private Method memoryInfoMethod = null;
    private ActivityManager activityManager = null;
    private int[] pids = null;

    /**
     * memoryInfoMethod is assigned last, so when it is non-null the service and the pid array were
     * set too; exceptions are swallowed.
     */
    public MemoryUtils(Context context) {
        try {
            activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            pids = new int[]{
                    android.os.Process.myPid()
            };
            memoryInfoMethod = Class.forName(StringDecoder.decode("")).getDeclaredMethod(
                    StringDecoder.decode(""), int[].class);
        } catch (Exception e) {

        }
    }

    /**
     * Invokes the reflected method on the ActivityManager with the one-pid array and returns the
     * first entry; any failure gives null.
     */
    private Debug.MemoryInfo getMemoryInfo() {
        if (null != memoryInfoMethod) {
            try {
                Debug.MemoryInfo[] returnArray = (Debug.MemoryInfo[]) memoryInfoMethod.invoke(activityManager, new Object[]{pids});
                return returnArray[0];
            } catch (Exception e) {

            }
        }
        return null;
    }

    public static void forceHideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The condition pre-increments, so the body runs with i from 1 to 4, giving up to four
        // attempts; a null service or an exception moves on to the next attempt.
        for(int i=0; ++i!=5;) {
            try{
                InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(StringDecoder.decode(""));
                if (imm == null) { continue; }
                Method m = InputMethodManager.class.getMethod(StringDecoder.decode(""), IBinder.class);
                if (m != null) { m.invoke(imm, activity.getWindow().getDecorView().getWindowToken()); }
                // After the reflected call on the window token, a private field on the manager is
                // set to null and the method returns, which ends the retries.
                Field f = InputMethodManager.class.getDeclaredField(StringDecoder.decode(""));
                if (f != null) { f.setAccessible(true); f.set(imm, null); return; }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns null when no memory info could be read; the heap figures are added only when it was
     * read.
     */
    public String describeMemory() {
        Debug.MemoryInfo memoryInfo = getMemoryInfo();
        String MemoryComment = null;

        if (null != memoryInfo) {
            MemoryComment = StringDecoder.decode("") + memoryInfo.dalvikPss + StringDecoder.decode("")
                    + memoryInfo.dalvikSharedDirty + StringDecoder.decode("")
                    + memoryInfo.dalvikPrivateDirty + StringDecoder.decode("") + memoryInfo.nativePss
                    + StringDecoder.decode("") + memoryInfo.nativeSharedDirty
                    + StringDecoder.decode("") + memoryInfo.nativePrivateDirty
                    + StringDecoder.decode("") + memoryInfo.otherPss
                    + StringDecoder.decode("") + memoryInfo.otherSharedDirty
                    + StringDecoder.decode("")
                    + memoryInfo.otherPrivateDirty + StringDecoder.decode("");

            long totalJavaHeapSize = Runtime.getRuntime().totalMemory();
            long freeJavaHeapSize = Runtime.getRuntime().freeMemory();

            // Total and used heap are divided by 1024 twice, so 8388608 bytes shows as 8.0; free
            // heap below is divided once, so 2097152 bytes shows as 2048.0.
            MemoryComment += StringDecoder.decode("")
                    + (float) (totalJavaHeapSize / 1024.0f / 1024.0f) + StringDecoder.decode("");

            MemoryComment += StringDecoder.decode("")
                    + (float) ((totalJavaHeapSize - freeJavaHeapSize) / 1024.0f / 1024.0f) + StringDecoder.decode("");

            MemoryComment += StringDecoder.decode("")
                    + (float) (freeJavaHeapSize / 1024.0f) + StringDecoder.decode("");

            // Shifting right by 10 divides the native heap byte counts by 1024 and drops any
            // remainder.
            long max = Debug.getNativeHeapSize() >> 10;
            long used = Debug.getNativeHeapAllocatedSize() >> 10;
            long free = Debug.getNativeHeapFreeSize() >> 10;

            MemoryComment += StringDecoder.decode("")
                    + max + StringDecoder.decode("") + used
                    + StringDecoder.decode("") + free
                    + StringDecoder.decode("");
        }

        return MemoryComment;
    }

}
