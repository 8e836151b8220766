/*
 * A mutable settings holder: every option is a public field with a getter and setter, so callers
 * can write fields directly or through the setters. Some setters return this for chaining and
 * others return void, so only some calls can be strung together. Most setters simply assign, but a
 * few apply rules: setDbName and setStatsTable ignore empty input, setUdid also raises
 * versionLocked, and setAbTestMode maps a boolean to a numeric mode. getNetworkClient falls back
 * to a built-in client when none was supplied, and the latest write to any field wins.
 */
package com.bytedance.applog;

import android.accounts.Account;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.applog.network.NetworkClient;

import java.util.Map;

import unnamed.DataCrypt;

public class InitConfig {

    public String appKey;
    public String channel;
    public ServerRegion region;
    public boolean debugMode;
    public boolean logEnabled = true;
    public boolean profileEnabled = false;
    public String sessionKey;
    public SessionHook sessionHook;
    public String appId;
    public String reportUrl;
    /**
     * Three states: 0 means setAbTestMode was never called, and the setter writes 1 for true and 2
     * for false, so an explicit off (2) stays distinct from unset (0).
     */
    public int abTestMode = 0;
    /**
     * A separate default client is built for each config and returned by getNetworkClient whenever
     * networkClient is null.
     */
    public NetworkClient defaultNetworkClient = new DefaultNetworkClient();
    public NetworkClient networkClient;
    public boolean multiProcess;
    public Account account;
    public int logLevel;
    public EventCallback eventCallback;
    public boolean uploadEnabled;
    public int sendStrategy;
    /**
     * Several switches start true (sendImmediately, reportEnabled, storeEnabled, sendOnBackground,
     * bgUpload, autoTrack), while uploadEnabled, encryptEnabled and debugMode start false as Java
     * defaults.
     */
    public boolean sendImmediately = true;
    public int retryCount;
    public boolean headerEnabled = false;
    public boolean reportEnabled = true;
    public Encryptor encryptor;
    public boolean encryptEnabled;
    public boolean skipEncryption = false;
    public String udid;
    public boolean storeEnabled = true;
    public boolean sendOnBackground = true;
    /**
     * These two names keep their defaults unless a non-empty value goes through the setter;
     * writing the public field directly skips that check.
     */
    public String dbName = "bd_tea_agent.db";
    public String statsTable = "applog_stats";
    public DataCrypt dataCrypt;
    public boolean bgUpload = true;
    /**
     * Only setUdid sets this to true here, and nothing in this class clears it.
     */
    public boolean versionLocked;
    public boolean autoTrack = true;
    public StringArrayFilter stringFilter = null;
    public String carrier;
    public String osVersion;
    public String userUniqueId;
    public String appVersion;
    public String deviceModel;
    public String deviceId;
    public boolean pendingInit;
    public String packageName;
    public String sdkName;
    public String abVersion;
    public Map<String, Object> customData;

    public InitConfig(@NonNull String appKey, @NonNull String channel) {
        this.appKey = appKey;
        this.channel = channel;
        if (TextUtils.isEmpty(channel)) {
            Log.e("InitConfig", "channel is empty, please check!!!");
        }
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isPendingInit() {
        return pendingInit;
    }

    public String getSdkName() {
        return sdkName;
    }

    @NonNull
    public InitConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public SessionHook getSessionHook() {
        return sessionHook;
    }

    @NonNull
    public InitConfig setSdkName(String sdkName) {
        this.sdkName = sdkName;
        return this;
    }

    public String getUdid() {
        return udid;
    }

    public StringArrayFilter getStringFilter() {
        return stringFilter;
    }

    @NonNull
    public InitConfig setEncryptor(Encryptor encryptor) {
        this.encryptor = encryptor;
        return this;
    }

    public BatchConfig getBatchConfig() {
        return null;
    }

    /**
     * Passing null makes getNetworkClient return defaultNetworkClient again.
     */
    public InitConfig setNetworkClient(NetworkClient client) {
        this.networkClient = client;
        return this;
    }

    public InitConfig setLogLevel(int level) {
        this.logLevel = level;
        return this;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setSendImmediately(boolean sendImmediately) {
        this.sendImmediately = sendImmediately;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public void setBgUpload(boolean bgUpload) {
        this.bgUpload = bgUpload;
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Null or "" leaves the current name in place, so setStatsTable("") on a fresh config keeps
     * "applog_stats".
     */
    public InitConfig setStatsTable(String statsTable) {
        if (!TextUtils.isEmpty(statsTable)) {
            this.statsTable = statsTable;
        }
        return this;
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }

    public InitConfig setAccount(Account account) {
        this.account = account;
        return this;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public InitConfig setProfileEnabled(boolean profileEnabled) {
        this.profileEnabled = profileEnabled;
        return this;
    }

    public InitConfig setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public int getSendStrategy() {
        return sendStrategy;
    }

    public InitConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public InitConfig setSessionHook(SessionHook sessionHook) {
        this.sessionHook = sessionHook;
        return this;
    }

    public EventCallback getEventCallback() {
        return eventCallback;
    }

    public InitConfig setBatchConfig(BatchConfig batchConfig) {
        return this;
    }

    @NonNull
    public InitConfig setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
        return this;
    }

    public void setStoreEnabled(boolean storeEnabled) {
        this.storeEnabled = storeEnabled;
    }

    @NonNull
    public InitConfig setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
        return this;
    }

    public boolean isSkipEncryption() {
        return skipEncryption;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public boolean isSendOnBackground() {
        return sendOnBackground;
    }

    public boolean isBgUpload() {
        return bgUpload;
    }

    /**
     * uploadEnabled starts false, so uploads stay off unless this is called or the field is
     * written.
     */
    @NonNull
    public InitConfig setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
        return this;
    }

    public InitConfig setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    public void setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public InitConfig setStringFilter(StringArrayFilter filter) {
        this.stringFilter = filter;
        return this;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public InitConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isProfileEnabled() {
        return profileEnabled;
    }

    public void setPendingInit(boolean pendingInit) {
        this.pendingInit = pendingInit;
    }

    /**
     * Returns the same map that was stored, or null if none was set.
     */
    public Map<String, Object> getCustomData() {
        return customData;
    }

    /**
     * Maps true to 1 and false to 2, never back to 0: setAbTestMode(false) gives getAbTestMode()
     * == 2.
     */
    @NonNull
    public InitConfig setAbTestMode(boolean abTestMode) {
        this.abTestMode = abTestMode ? 1 : 2;
        return this;
    }

    /**
     * Returns void, unlike setters such as setDeviceModel, so it cannot be chained.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public InitConfig setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public InitConfig setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isStoreEnabled() {
        return storeEnabled;
    }

    public String getStatsTable() {
        return statsTable;
    }

    public void setSendOnBackground(boolean sendOnBackground) {
        this.sendOnBackground = sendOnBackground;
    }

    /**
     * A supplied client takes priority; with none set, the per-instance default is returned, so
     * callers never get null here unless defaultNetworkClient itself was overwritten with null.
     */
    public NetworkClient getNetworkClient() {
        return networkClient == null ? defaultNetworkClient : networkClient;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Converts the numeric code through ServerRegion.fromCode and shares the region field with
     * setRegion, so whichever of the two runs last decides the region.
     */
    public InitConfig setRegionCode(int region) {
        this.region = ServerRegion.fromCode(region);
        return this;
    }

    public InitConfig setAbVersion(String abVersion) {
        this.abVersion = abVersion;
        return this;
    }

    public InitConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    /**
     * The lock is raised before the value is stored, even when udid is null or empty, and it stays
     * set after later calls.
     */
    public void setUdid(String udid) {
        versionLocked = true;
        this.udid = udid;
    }

    public InitConfig setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * A single-method interface, so a lambda can be passed to setStringFilter; it receives a
     * string array and answers whether to accept it.
     */
    public interface StringArrayFilter {
        boolean accept(String[] values);
    }

    /**
     * Unlike the constructor, this does no empty check and logs nothing.
     */
    public void setChannel(@NonNull String channel) {
        this.channel = channel;
    }

    public DataCrypt getDataCrypt() {
        return dataCrypt;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getCarrier() {
        return carrier;
    }

    /**
     * Returns 0, 1 or 2 as described on the field.
     */
    public int getAbTestMode() {
        return abTestMode;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public Account getAccount() {
        return account;
    }

    public String getAbVersion() {
        return abVersion;
    }

    public InitConfig setDataCrypt(DataCrypt dataCrypt) {
        this.dataCrypt = dataCrypt;
        return this;
    }

    public boolean isSendImmediately() {
        return sendImmediately;
    }

    public InitConfig setRegion(ServerRegion region) {
        this.region = region;
        return this;
    }

    public InitConfig setSendStrategy(int sendStrategy) {
        this.sendStrategy = sendStrategy;
        return this;
    }

    public InitConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * True once setUdid has been called at least once, or after a direct write to the field.
     */
    public boolean isVersionLocked() {
        return versionLocked;
    }

    /**
     * Only the reference is stored, so later changes the caller makes to the map are seen through
     * getCustomData.
     */
    public InitConfig setCustomData(Map<String, Object> customData) {
        this.customData = customData;
        return this;
    }

    public InitConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ServerRegion getRegion() {
        return region;
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setSkipEncryption(boolean skipEncryption) {
        this.skipEncryption = skipEncryption;
    }

    /**
     * Null or "" keeps the current name, "bd_tea_agent.db" by default; any other string replaces
     * it as given.
     */
    public InitConfig setDbName(String dbName) {
        if (!TextUtils.isEmpty(dbName)) {
            this.dbName = dbName;
        }
        return this;
    }

    public String getDbName() {
        return dbName;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
