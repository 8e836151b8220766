/*
 * Mutable holder for one ad's statistics: position and ids, source and name, load result, ecpm and
 * bid price, counts, timing and request context. Callers fill it through setters and read it
 * through getters. No method validates or changes a value, and the only derived value is
 * getDuration, which subtracts startTime from timestamp. The fields declared after the first group
 * of accessors (ad position, strategy, session and fill details) have only getters. Nothing is
 * synchronized, so sharing one instance across threads needs outside coordination.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

public class StatisticsInfoBean {

    private String position;

    private String adId;

    /**
     * Defaults to false, so a bean that never receives setSuccess(true) reads as a failure through
     * isSuccess.
     */
    private boolean success;

    /**
     * ecpm and bidPrice are stored and returned as given, with no rounding or range check.
     */
    private double ecpm;

    private double bidPrice;

    private String adSource;

    private String adName;

    private int sortIndex;

    private int showCount;

    /**
     * startTime and timestamp are the two operands of getDuration, so both must come from the same
     * clock and unit for the difference to mean anything.
     */
    private long startTime;

    private long timestamp;

    private boolean clicked;

    private String extra;

    /**
     * errorMsg is independent of success; calling setSuccess(true) does not clear it.
     */
    private String errorMsg;


    private String channel;

    private String appVersion;

    /**
     * A plain int with no check on allowed values, defaulting to 0.
     */
    private int loadState;

    private String requestId;

    private String pageId;

    private String sceneName;

    public boolean isSuccess() {
        return success;
    }

    public String getAdId() {
        return adId;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isClicked() {
        return clicked;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPosition() {
        return position;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAdSource() {
        return adSource;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getChannel() {
        return channel;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getExtra() {
        return extra;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Example: startTime 1000 and timestamp 1600 give 600. The result is not clamped, so a
     * timestamp still at 0 with startTime 1000 gives -1000.
     */
    public long getDuration() {
        return timestamp - startTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * No code in this class assigns these fields, so unless they are set from outside the class
     * they read as null, 0 or 0L.
     */
    private String adPosId;

    private int positionType;

    private String positionTypeName;

    private String adPosName;

    private String sourceId;

    private String placementId;

    private String platformPosId;

    private String platformPosName;

    private String stgId;

    private String stgName;

    private String stgType;

    private String sessionId;

    /**
     * finishTime plays no part in getDuration, which uses only startTime and timestamp.
     */
    private long finishTime;

    private int fillCount;

    private long fillTake;

    public String getAdPosId() {
        return adPosId;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getPositionTypeName() {
        return positionTypeName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }

    public String getPlatformPosName() {
        return platformPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getStgType() {
        return stgType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getFillCount() {
        return fillCount;
    }

    public long getFillTake() {
        return fillTake;
    }
}
