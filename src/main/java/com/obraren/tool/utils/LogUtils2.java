/*
 * Static logger that writes to android.util.Log at each level only while a shared debug flag is
 * set, tagging entries with the calling class, method and line number read from the stack.
 * setEnabled sets the flag from its argument or from the first output line of a shell command run
 * by commandOutputMatches. The multiline variants pass the message through formatAndSplit, which
 * pretty-prints JSON text and splits on the line separator, then log a header line, one prefixed
 * line per piece and a footer, all under one tag.
 */
package com.obraren.tool.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.step_obraren.StringDecryptor;

/**
 * <p>
 * 带调试开关的Log工具类
 * </p>
 */
public class LogUtils2 {
    /**
     * 记录是否开启debug开关
     */
    private static boolean debugEnabled;

    /**
     * Optional prefix joined to every stack-derived tag; when null or empty the tag is the caller
     * text alone. debugWithTag and errorWithTag do not use it.
     */
    public static String logTag = "";

    /**
     * 输出warn级别log
     */
    public static void warn(String msg) {
        // Each public method starts with this guard; debugEnabled defaults to false, so nothing is
        // logged until setEnabled turns it on.
        if (!debugEnabled) {
            return;
        }
        Log.w(callerTag(), msg);
    }

    /**
     * 输出verbose级别log
     */
    public static void verbose(String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.v(callerTag(), msg);
    }

    /**
     * 输出wtf级别log
     */
    public static void wtf(String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.wtf(callerTag(), msg);
    }

    /**
     * 输出多行verbose级别log
     */
    public static void verboseMultiline(String msg) {
        if (!debugEnabled) {
            return;
        }
        // The tag is read once, directly inside the public method, so every line shares it and
        // callerTag sees the stack depth it expects.
        String caller = callerTag();
        String[] linesToLog = formatAndSplit(msg);
        Log.v(caller, StringDecryptor.decryptStringAlt(""));
        for (String line : linesToLog) {
            Log.v(caller, StringDecryptor.decryptStringAlt("") + line);
        }
        Log.v(caller, StringDecryptor.decryptStringAlt(""));
    }

    /**
     * 输出info级别log
     */
    public static void info(String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.i(callerTag(), msg);
    }

    /**
     * 动态设置debug状态开关
     */
    public static void setEnabled(boolean enabled) {
        // The || short-circuits, so the command runs only when enabled is false; passing false can
        // still turn logging on if the command's first line matches.
        debugEnabled = enabled || commandOutputMatches();
    }

    /**
     * 输出多行wtf级别log
     */
    public static void wtfMultiline(String msg) {
        if (!debugEnabled) {
            return;
        }
        String caller = callerTag();
        String[] linesToLog = formatAndSplit(msg);
        Log.wtf(caller, StringDecryptor.decryptStringAlt(""));
        for (String line : linesToLog) {
            Log.wtf(caller, StringDecryptor.decryptStringAlt("") + line);
        }
        Log.wtf(caller, StringDecryptor.decryptStringAlt(""));
    }

    /**
     * 输出warn级别log
     */
    public static void warnThrowable(String msg, Throwable throwable) {
        if (!debugEnabled) {
            return;
        }
        Log.w(callerTag(), msg, throwable);
    }

    /**
     * 输出error级别log
     */
    public static void error(String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.e(callerTag(), msg);
    }

    /**
     * 输出wtf级别log
     */
    public static void wtfThrowable(String msg, Throwable throwable) {
        if (!debugEnabled) {
            return;
        }
        Log.wtf(callerTag(), msg, throwable);
    }

    /**
     * 输出error级别log
     */
    public static void errorThrowable(String msg, Throwable throwable) {
        if (!debugEnabled) {
            return;
        }
        Log.e(callerTag(), msg, throwable);
    }

    /**
     * 指定debug的tag进行debug调试
     */
    public static void debugWithTag(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        // The given tag is used as is, with no caller details and no logTag prefix.
        Log.d(tag, msg);
    }

    /**
     * 输出verbose级别log
     */
    public static void verboseThrowable(String msg, Throwable throwable) {
        if (!debugEnabled) {
            return;
        }
        Log.v(callerTag(), msg, throwable);
    }

    /**
     * 输出info级别log
     */
    public static void infoThrowable(String msg, Throwable throwable) {
        if (!debugEnabled) {
            return;
        }
        Log.i(callerTag(), msg, throwable);
    }

    /**
     * 输出debug级别的log
     */
    public static void debug(String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.d(callerTag(), msg);
    }

    /**
     * 输出多行warn级别的log
     */
    public static void warnMultiline(String msg) {
        if (!debugEnabled) {
            return;
        }
        String caller = callerTag();
        String[] linesToLog = formatAndSplit(msg);
        Log.w(caller, StringDecryptor.decryptStringAlt(""));
        for (String line : linesToLog) {
            Log.w(caller, StringDecryptor.decryptStringAlt("") + line);
        }
        Log.w(caller, StringDecryptor.decryptStringAlt(""));
    }

    /**
     * 输出多行error级别的log
     */
    public static void errorMultiline(String msg) {
        if (!debugEnabled) {
            return;
        }
        String caller = callerTag();
        String[] linesToLog = formatAndSplit(msg);
        Log.e(caller, StringDecryptor.decryptStringAlt(""));
        for (String line : linesToLog) {
            Log.e(caller, StringDecryptor.decryptStringAlt("") + line);
        }
        Log.e(caller, StringDecryptor.decryptStringAlt(""));
    }

    /**
     * 输出debug级别的log
     */
    public static void debugThrowable(String msg, Throwable throwable) {
        if (!debugEnabled) {
            return;
        }
        Log.d(callerTag(), msg, throwable);
    }

    /**
     * 输出是否开启debug开关
     */
    public static boolean isEnabled() {
        return debugEnabled;
    }

    /**
     * 指定tag输出error级别的log
     */
    public static void errorWithTag(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.e(tag, msg);
    }

    /**
     * 获取堆栈信息的信息，用于log头
     */
    private static String callerTag() {
        // The fixed index picks a frame at a set depth above callerTag; it assumes callerTag is
        // called straight from a public logging method, so an extra call layer in between would
        // change which frame is named.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String callingClass = caller.getClassName();
        // Keeps the text after the last separator; if none is found, lastIndexOf gives -1 and the
        // +1 makes the substring start at 0, keeping the whole name.
        callingClass = callingClass.substring(callingClass.lastIndexOf(StringDecryptor.decryptStringAlt("")) + 1);
        // The format receives three values in order: the shortened class name, the method name and
        // the line number.
        callingClass = String.format(StringDecryptor.decryptStringAlt(""), callingClass, caller.getMethodName(), caller.getLineNumber());
        // With a non-empty logTag the result is logTag, a separator and the caller text; otherwise
        // the caller text alone.
        return !TextUtils.isEmpty(logTag) ? logTag + StringDecryptor.decryptStringAlt("") + callingClass : callingClass;
    }

    /**
     * 执行一条命令，判断其输出的第一行是否与预期值相同
     */
    public static boolean commandOutputMatches() {
        try {
            // Only the first line of the process output is read, and a new process is started on
            // every call.
            Process process = Runtime.getRuntime().exec(StringDecryptor.decryptStringAlt(""));
            InputStreamReader isr = new InputStreamReader(process.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String firstLine = br.readLine();
            // Calling equals on the expected text keeps a null firstLine, when the command prints
            // nothing, as a plain false.
            if (StringDecryptor.decryptStringAlt("").equals(firstLine)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception from starting the command or reading its output is printed, and the
            // method falls through to false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 输出多行debug级别的log日志
     */
    public static void debugMultiline(String msg) {
        if (!debugEnabled) {
            return;
        }

        String caller = callerTag();
        String[] linesToLog = formatAndSplit(msg);
        Log.d(caller, StringDecryptor.decryptStringAlt(""));
        for (String line : linesToLog) {
            Log.d(caller, StringDecryptor.decryptStringAlt("") + line);
        }
        Log.d(caller, StringDecryptor.decryptStringAlt(""));
    }

    /**
     * 用于多行格式化并且分割的
     */
    private static String[] formatAndSplit(String msg) {
        // Only JSONException is caught, so text that fails to parse is kept as it is, but a null
        // msg throws NullPointerException at startsWith.
        try {
            // Text with one prefix is parsed as a JSONObject and with the other as a JSONArray,
            // then printed again with an indent of 4 spaces so each key or element sits on its own
            // line.
            if (msg.startsWith(StringDecryptor.decryptStringAlt(""))) {
                msg = new JSONObject(msg).toString(4);
            } else if (msg.startsWith(StringDecryptor.decryptStringAlt(""))) {
                msg = new JSONArray(msg).toString(4);
            }
        } catch (JSONException e) {
            // 不是合法JSON时按原文输出
        }

        String lineSeparator = System.getProperty(StringDecryptor.decryptStringAlt(""));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }
        // split treats the separator as a regular expression and drops trailing empty pieces, so
        // three text lines followed by a final line break give three pieces, not four.
        return msg.split(lineSeparator);
    }

    /**
     * 输出多行info级别log
     */
    public static void infoMultiline(String msg) {
        if (!debugEnabled) {
            return;
        }
        String caller = callerTag();
        String[] linesToLog = formatAndSplit(msg);
        Log.i(caller, StringDecryptor.decryptStringAlt(""));
        for (String line : linesToLog) {
            Log.i(caller, StringDecryptor.decryptStringAlt("") + line);
        }
        Log.i(caller, StringDecryptor.decryptStringAlt(""));
    }

}
