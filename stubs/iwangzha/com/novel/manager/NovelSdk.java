package iwangzha.com.novel.manager;

import android.app.Application;

/**
 * Stand-in for the Xiaoman novel SDK's entry (iwangzha.com.novel, no public artifact): keeps
 * the application and the keys it was started with, and the debug switch.
 */
public final class NovelSdk {

    private static Application application;
    private static String appId;
    private static String secret;
    private static boolean debug;

    private NovelSdk() {
    }

    public static void init(Application app, String id, String secretKey) {
        application = app;
        appId = id;
        secret = secretKey;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
