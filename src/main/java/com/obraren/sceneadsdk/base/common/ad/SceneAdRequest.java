/*
 * Immutable ad request that pairs a string ad product id with a SceneAdPath. The path is never
 * null, because a null one is replaced by an empty SceneAdPath, so the entrance and source getters
 * can't throw.
 */
package com.obraren.sceneadsdk.base.common.ad;

/**
 * 广告请求：场景广告位 + 场景来源路径
 */
public class SceneAdRequest {
    private final String adProductId;
    private final SceneAdPath sceneAdPath;

    public SceneAdRequest(String adProductId) {
        this(adProductId, null);
    }

    public SceneAdRequest(String adProductId, SceneAdPath sceneAdPath) {
        this.adProductId = adProductId;
        this.sceneAdPath = sceneAdPath != null ? sceneAdPath : new SceneAdPath();
    }

    public String getAdProductId() {
        return adProductId;
    }

    /**
     * 数字形式的广告位id，非数字时为 0
     */
    public int getSceneAdIdInt() {
        // "123" gives 123, but "12a" or a null id gives 0, since parseInt raises
        // NumberFormatException for null too.
        try {
            return Integer.parseInt(adProductId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public SceneAdPath getSceneAdPath() {
        return sceneAdPath;
    }

    public String getActivityEntrance() {
        return sceneAdPath.getActivityEntrance();
    }

    public String getActivitySource() {
        return sceneAdPath.getActivitySource();
    }
}
