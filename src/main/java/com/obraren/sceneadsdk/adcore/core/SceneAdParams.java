/*
 * Holds the start-up settings the SDK reads: per-source app ids and keys, feature switches,
 * privacy options, and callbacks and classes supplied by the host app. It is a plain mutable bean
 * with no validation. Every String and object field starts as null, every boolean as false and
 * every int as 0 until a setter runs. SceneAdSdk.initSdk keeps the instance it is given, or a
 * fresh one when passed null, and hands that same object to AdSourceManager,
 * ActivityLifecycleHandler and AidRiskController. It should therefore be filled in before initSdk
 * is called. Nothing here is synchronized, so writes from other threads need outside coordination.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PrejudgeNatureChecker;
import unnamed.PrivacyPolicyCallback;
import unnamed.UuidCallback;

/**
 * SDK 初始化参数：各广告平台的应用参数、开关和回调
 */
public class SceneAdParams {
    /**
     * App ids, keys, secrets and tokens for individual ad sources and services, kept exactly as
     * given. Null, empty or malformed values are not rejected here, so any check happens where
     * they are read.
     */
    private String tuiaAppKey;
    private String gdtAppId;
    private String csjAppId;
    /**
     * Separate from csjAppId; setting one does not fill the other.
     */
    private String csjMediationAppId;
    private String mobvistaAppId;
    /**
     * Several sources take two values (an id with a key, or a key with a secret or token). Each
     * half has its own setter, and nothing here checks that both are present.
     */
    private String mobvistaAppKey;
    private String tongWanAppKey;
    private String adTalkAppKey;
    private String kuaiShouAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String plbAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String hongYiAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    private String baiduAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String kleinAppId;
    private String mustangAppId;
    private String inmobiAppId;
    private String bingomobiAppId;
    private String iqiyiAppId;
    private String umAppKey;
    private String umAppSecret;
    private String mobTechAppKey;
    private String mobTechAppSecret;
    private String oppoAppId;
    private String vivoAppId;
    /**
     * Read back through SceneAdSdk.getPrdid, which returns null while initSdk has not yet stored
     * this object.
     */
    private String prdid;
    private String rewardUnit;
    private String shuMengAppKey;
    /**
     * Kept as a plain string; nothing here checks that it names a real class.
     */
    private String listenUsageTimeActivityFullName;
    /**
     * Read back through SceneAdSdk.getActivityChannel, which also returns null before
     * initialization.
     */
    private String activityChannel;
    /**
     * SceneAdSdk.isDebug reports this only after initSdk has stored the object, and false before
     * that.
     */
    private boolean debug;
    /**
     * Feature switches that all default to false; the code that reads them decides what false
     * means.
     */
    private boolean supportGroupPackages;
    private boolean enableAdClickStatisticsInstall;
    private boolean enableInnerAttribution;
    private boolean forceNatureUser;
    private boolean enableLocationAttribution;
    private boolean enableAidRiskManagement;
    /**
     * No range check, so any int is accepted and unset values read as 0.
     */
    private int privacyMode;
    private int privacyDialogStyle;
    /**
     * Held until read and may stay null; a later setter call replaces the earlier handler.
     */
    private ResultCallback<Boolean> auditModeHandler;
    private UuidCallback aidListener;
    /**
     * Limited at compile time to Activity subclasses, while launchPageChecker below accepts any
     * Class.
     */
    private Class<? extends Activity> mainActivityClass;
    private Class<?> launchPageChecker;
    /**
     * A SceneAdSdk.SimpleCallback whose single onComplete takes no arguments and returns nothing.
     */
    private SceneAdSdk.SimpleCallback requestXmossHandler;

    /**
     * 广告来源 -> 该来源所需的参数
     */
    private final Map<String, List<String>> keysByAdSource = new HashMap<>();

    /**
     * Returns the stored list itself, or null for a source that was never set or was set to null.
     */
    public List<String> getKeysByAdSource(String adSource) {
        return keysByAdSource.get(adSource);
    }

    /**
     * Replaces any earlier list for the same source. The caller's list reference is stored as is,
     * so later edits to that list show up through getKeysByAdSource. A null source is accepted as
     * a key, as HashMap allows.
     */
    public void setKeysByAdSource(String adSource, List<String> keys) {
        keysByAdSource.put(adSource, keys);
    }

    public String getTuiaAppKey() {
        return tuiaAppKey;
    }

    /**
     * Like every setter here, stores the value unchanged, null included, replacing the previous
     * one.
     */
    public void setTuiaAppKey(String tuiaAppKey) {
        this.tuiaAppKey = tuiaAppKey;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    /**
     * Affects only csjAppId; csjMediationAppId keeps its own value.
     */
    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getCsjMediationAppId() {
        return csjMediationAppId;
    }

    public void setCsjMediationAppId(String csjMediationAppId) {
        this.csjMediationAppId = csjMediationAppId;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public void setMobvistaAppId(String mobvistaAppId) {
        this.mobvistaAppId = mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public void setMobvistaAppKey(String mobvistaAppKey) {
        this.mobvistaAppKey = mobvistaAppKey;
    }

    public String getTongWanAppKey() {
        return tongWanAppKey;
    }

    public void setTongWanAppKey(String tongWanAppKey) {
        this.tongWanAppKey = tongWanAppKey;
    }

    public String getAdTalkAppKey() {
        return adTalkAppKey;
    }

    public void setAdTalkAppKey(String adTalkAppKey) {
        this.adTalkAppKey = adTalkAppKey;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public void setKuaiShouAppId(String kuaiShouAppId) {
        this.kuaiShouAppId = kuaiShouAppId;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public void setSigmobAppId(String sigmobAppId) {
        this.sigmobAppId = sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public void setSigmobAppKey(String sigmobAppKey) {
        this.sigmobAppKey = sigmobAppKey;
    }

    public String getPlbAppKey() {
        return plbAppKey;
    }

    public void setPlbAppKey(String plbAppKey) {
        this.plbAppKey = plbAppKey;
    }

    public String getVloveplayerAppId() {
        return vloveplayerAppId;
    }

    public void setVloveplayerAppId(String vloveplayerAppId) {
        this.vloveplayerAppId = vloveplayerAppId;
    }

    public String getVloveplayerApiKey() {
        return vloveplayerApiKey;
    }

    public void setVloveplayerApiKey(String vloveplayerApiKey) {
        this.vloveplayerApiKey = vloveplayerApiKey;
    }

    public String getHongYiAppId() {
        return hongYiAppId;
    }

    public void setHongYiAppId(String hongYiAppId) {
        this.hongYiAppId = hongYiAppId;
    }

    public String getMercuryMediaId() {
        return mercuryMediaId;
    }

    public void setMercuryMediaId(String mercuryMediaId) {
        this.mercuryMediaId = mercuryMediaId;
    }

    public String getMercuryMediaKey() {
        return mercuryMediaKey;
    }

    public void setMercuryMediaKey(String mercuryMediaKey) {
        this.mercuryMediaKey = mercuryMediaKey;
    }

    public String getOneWayAppId() {
        return oneWayAppId;
    }

    public void setOneWayAppId(String oneWayAppId) {
        this.oneWayAppId = oneWayAppId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public void setWangMaiAppKey(String wangMaiAppKey) {
        this.wangMaiAppKey = wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    public void setWangMaiApptoken(String wangMaiApptoken) {
        this.wangMaiApptoken = wangMaiApptoken;
    }

    public String getKleinAppId() {
        return kleinAppId;
    }

    public void setKleinAppId(String kleinAppId) {
        this.kleinAppId = kleinAppId;
    }

    public String getMustangAppId() {
        return mustangAppId;
    }

    public void setMustangAppId(String mustangAppId) {
        this.mustangAppId = mustangAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public void setInmobiAppId(String inmobiAppId) {
        this.inmobiAppId = inmobiAppId;
    }

    public String getBingomobiAppId() {
        return bingomobiAppId;
    }

    public void setBingomobiAppId(String bingomobiAppId) {
        this.bingomobiAppId = bingomobiAppId;
    }

    public String getIqiyiAppId() {
        return iqiyiAppId;
    }

    public void setIqiyiAppId(String iqiyiAppId) {
        this.iqiyiAppId = iqiyiAppId;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public void setUmAppKey(String umAppKey) {
        this.umAppKey = umAppKey;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    public void setUmAppSecret(String umAppSecret) {
        this.umAppSecret = umAppSecret;
    }

    public String getMobTechAppKey() {
        return mobTechAppKey;
    }

    public void setMobTechAppKey(String mobTechAppKey) {
        this.mobTechAppKey = mobTechAppKey;
    }

    public String getMobTechAppSecret() {
        return mobTechAppSecret;
    }

    public void setMobTechAppSecret(String mobTechAppSecret) {
        this.mobTechAppSecret = mobTechAppSecret;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public void setOppoAppId(String oppoAppId) {
        this.oppoAppId = oppoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public void setVivoAppId(String vivoAppId) {
        this.vivoAppId = vivoAppId;
    }

    public String getPrdid() {
        return prdid;
    }

    /**
     * Takes effect for SceneAdSdk.getPrdid only through the object initSdk stored.
     */
    public void setPrdid(String prdid) {
        this.prdid = prdid;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getShuMengAppKey() {
        return shuMengAppKey;
    }

    public void setShuMengAppKey(String shuMengAppKey) {
        this.shuMengAppKey = shuMengAppKey;
    }

    public String getListenUsageTimeActivityFullName() {
        return listenUsageTimeActivityFullName;
    }

    public void setListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Once this object is stored, flipping it changes what SceneAdSdk.isDebug returns on its next
     * call.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public void setSupportGroupPackages(boolean supportGroupPackages) {
        this.supportGroupPackages = supportGroupPackages;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    public void setEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public void setEnableInnerAttribution(boolean enableInnerAttribution) {
        this.enableInnerAttribution = enableInnerAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    public void setForceNatureUser(boolean forceNatureUser) {
        this.forceNatureUser = forceNatureUser;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public void setEnableLocationAttribution(boolean enableLocationAttribution) {
        this.enableLocationAttribution = enableLocationAttribution;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    public void setEnableAidRiskManagement(boolean enableAidRiskManagement) {
        this.enableAidRiskManagement = enableAidRiskManagement;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    /**
     * Stored without validation; the meaning of each value is decided where it is read.
     */
    public void setPrivacyMode(int privacyMode) {
        this.privacyMode = privacyMode;
    }

    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    public void setPrivacyDialogStyle(int privacyDialogStyle) {
        this.privacyDialogStyle = privacyDialogStyle;
    }

    public ResultCallback<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    public void setAuditModeHandler(ResultCallback<Boolean> auditModeHandler) {
        this.auditModeHandler = auditModeHandler;
    }

    public UuidCallback getAidListener() {
        return aidListener;
    }

    public void setAidListener(UuidCallback aidListener) {
        this.aidListener = aidListener;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    /**
     * Accepts only Activity subclasses, so a non-Activity class is rejected at compile time.
     */
    public void setMainActivityClass(Class<? extends Activity> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    public Class<?> getLaunchPageChecker() {
        return launchPageChecker;
    }

    /**
     * No type or interface check is made on the class passed here.
     */
    public void setLaunchPageChecker(Class<?> launchPageChecker) {
        this.launchPageChecker = launchPageChecker;
    }

    public SceneAdSdk.SimpleCallback getRequestXmossHandler() {
        return requestXmossHandler;
    }

    public void setRequestXmossHandler(SceneAdSdk.SimpleCallback requestXmossHandler) {
        this.requestXmossHandler = requestXmossHandler;
    }

    /**
     * Declared after the other accessors but behaves the same way: null until set.
     */
    private PrejudgeNatureChecker customAttributionController;
    private PrivacyPolicyCallback privacyPolicyListener;

    public PrejudgeNatureChecker getCustomAttributionController() {
        return customAttributionController;
    }

    public void setCustomAttributionController(PrejudgeNatureChecker customAttributionController) {
        // Only one controller is held; a second call replaces the first.
        this.customAttributionController = customAttributionController;
    }

    public PrivacyPolicyCallback getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    public void setPrivacyPolicyListener(PrivacyPolicyCallback privacyPolicyListener) {
        // Only one listener is held; a second call replaces the first.
        this.privacyPolicyListener = privacyPolicyListener;
    }
}
