/*
 * Holds a set of activity class names. When checkActivity gets a name that was never passed to
 * register, it logs a warning built from a string resource.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 注册需要跟踪的activity的名字
 */
class ActivityRegistry {

    private static ActivityRegistry instance;
    private final Set<String> registeredActivities = new HashSet<>();

    private ActivityRegistry() {
    }

    private void logWarning(String message) {
        LogUtils.logw(null, message);
    }

    static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    /**
     * 某个activity是否注册过
     * @param activityName 以类全名的字符串形式
     * @return 返回true表示已注册
     */
    private boolean isRegistered(String activityName) {
        // Null or empty names count as unregistered, so checkActivity warns for them.
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        return registeredActivities.contains(activityName);
    }

    /**
     * 检查activity是否注册过，未注册时输出警告
     * @param activityName 以类全名的字符串形式
     */
    void checkActivity(String activityName) {
        // The application context is used only to format the warning text, which includes the
        // given name.
        Context context = BaseApplicationProxy.getContext();
        if (!isRegistered(activityName)) {
            logWarning(context.getResources().getString(R.string.activity_show_invalid_activity, activityName));
        }
    }

    /**
     * 注册activity
     * @param activityName 以类全名的字符串形式
     */
    void register(String activityName) {
        // The set ignores duplicates, so registering a name again has no effect.
        registeredActivities.add(activityName);
    }

}
