/*
 * Static logging front end for the platform Log class. Every public method ends in printLog, which
 * returns at once when enabled is off, formats the message only when arguments are given, and
 * appends the stack trace of any Throwable. Output always goes under ImageLoader.TAG. Verbose
 * output also needs verboseEnabled, which is off by default.
 */
package unnamed;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 日志记录工具
 */
public final class Logger3 {

    /**
     * Joins the message and the stack trace on two lines.
     */
    private static final String messageFormat = "%1$s\n%2$s";
    /**
     * volatile makes a setter call on one thread visible to threads that log later.
     */
    private static volatile boolean enabled = true;
    private static volatile boolean verboseEnabled;

    private Logger3() {
    }

    public static void setEnabled(boolean enabled) {
        Logger3.enabled = enabled;
    }

    public static void setVerbose(boolean enabled) {
        Logger3.verboseEnabled = enabled;
    }

    /**
     * 输出异常信息
     *
     * @param t      异常对象
     * @param format 消息格式
     * @param args   参数列表
     */
    public static void logException(Throwable t, String format, Object... args) {
        printLog(Log.ERROR, t, format, args);
    }

    /**
     * 输出普通信息
     *
     * @param format 消息格式
     * @param args   参数列表
     */
    public static void logInfo(String format, Object... args) {
        printLog(Log.INFO, null, format, args);
    }

    /**
     * 输出调试信息
     *
     * @param format 消息格式
     * @param args   参数列表
     */
    public static void logVerbose(String format, Object... args) {
        // The verbose level prints only when both flags are on, and it writes at DEBUG priority.
        if (verboseEnabled) {
            printLog(Log.DEBUG, null, format, args);
        }
    }

    /**
     * 输出错误信息
     *
     * @param format 消息格式
     * @param args   参数列表
     */
    public static void logError(String format, Object... args) {
        printLog(Log.ERROR, null, format, args);
    }

    /**
     * 输出警告信息
     *
     * @param format 消息格式
     * @param args   参数列表
     */
    public static void logWarning(String format, Object... args) {
        printLog(Log.WARN, null, format, args);
    }

    /**
     * 输出异常堆栈信息
     *
     * @param t 异常对象
     */
    public static void logStackTrace(Throwable t) {
        // With no args and a null message, printLog uses t.getMessage() as the first line.
        printLog(Log.ERROR, t, null);
    }

    @Deprecated
    @SuppressWarnings("unused")
    public static void enable() {
        setEnabled(true);
    }

    @Deprecated
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static void disable() {
        setEnabled(false);
    }

    private static void printLog(int priority, Throwable t, String message, Object... args) {
        if (!enabled) {
            return;
        }
        // Without args the text is printed literally, so logInfo("100%") prints 100%, while
        // logInfo("%d%%", 5) prints 5%.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        if (t != null) {
            // When neither the caller nor the Throwable provides a message, String.format renders
            // the first line as null.
            if (message == null) {
                message = t.getMessage();
            }
            // Get stack trace
            message = String.format(messageFormat, message, Log.getStackTraceString(t));
        }
        Log.println(priority, ImageLoader.TAG, message);
    }
}
