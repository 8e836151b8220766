/*
 * Keeps one process-wide started flag; volatile makes each write visible to reads on other
 * threads.
 */
package unnamed;

/**
 * 进程内的运行状态
 */
public class SettingsHolder {
    private static volatile boolean appStarted;

    public static void setAppStarted(boolean started) {
        appStarted = started;
    }

    public static boolean isAppStarted() {
        return appStarted;
    }
}
