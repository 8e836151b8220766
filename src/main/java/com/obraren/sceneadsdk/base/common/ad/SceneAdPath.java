/*
 * Serializable pair of strings naming where an activity was entered and where it came from. The
 * no-arg constructor leaves both null, and SceneAdRequest uses it as its default path.
 */
package com.obraren.sceneadsdk.base.common.ad;

import java.io.Serializable;

/**
 * 活动入口与来源
 */
public class SceneAdPath implements Serializable {

    private String activityEntrance;
    private String activitySource;

    public SceneAdPath() {
    }

    /**
     * Both values are stored as given, null included.
     */
    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public void setActivityEntrance(String activityEntrance) {
        this.activityEntrance = activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }

    public void setActivitySource(String activitySource) {
        this.activitySource = activitySource;
    }
}
