/*
 * Supplies app configuration through the ConfigProvider interface and is registered with ARouter
 * under a fixed path. Most getters look up BucketInitializer.getCallback() on each call and return
 * its value unchanged, so nothing is cached here and changes in the callback show up at once. A
 * few return constants, a value from StringDecryptor, or identifiers from SceneAdSdk's device IDs.
 * init does nothing, so no getter depends on it having been called first.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.bucket.BucketInitializer;

import java.util.List;

/**
 * ARouter finds this class by this path, so lookups using any other path will not reach it.
 */
@Route(path = "/toolconfig/config")
public class ToolConfigProvider implements ConfigProvider {
    @Override
    public String getChannel() {
        // Read through to the callback on every call; most getters below follow the same pattern.
        return BucketInitializer.getCallback().getChannel();
    }

    @Override
    public int getCacheDays() {
        // Always 0, not taken from the callback.
        return 0;
    }

    @Override
    public int getAppType() {
        // A fixed app type rather than a callback value.
        return 345;
    }

    @Override
    public int getMaxRetryCount() {
        return BucketInitializer.getCallback().getMaxRetryCount();
    }

    @Override
    public int getTimeout() {
        // A fixed value; its unit is not stated in this class.
        return 22230;
    }

    @Override
    public int getNetMode() {
        return BucketInitializer.getCallback().getNetMode();
    }

    @Override
    public String getOaid() {
        // Returns an empty string when SceneAdSdk has no device IDs; otherwise whatever getOaid
        // holds.
        MdidInfo deviceIds = SceneAdSdk.getDeviceIds();
        return deviceIds != null ? deviceIds.getOaid() : "";
    }


    @Override
    public String getPrdId() {
        return BucketInitializer.getCallback().getPrdId();
    }

    @Override
    public boolean isDisableAndroidId() {
        // Answers with the SDK's current login state.
        return SceneAdSdk.isLoggedIn();
    }

    @Override
    public List<Class<?>> getPageClasses() {
        return BucketInitializer.getCallback().getPageClasses();
    }

    /**
     * Left empty because every value is fetched from its source at call time, so no setup order is
     * needed.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String getAppId() {
        return BucketInitializer.getCallback().getAppId();
    }

    @Override
    public String getAppSecret() {
        return BucketInitializer.getCallback().getAppSecret();
    }

    @Override
    public String getUserAgent() {
        return BucketInitializer.getCallback().getUserAgent();
    }

    @Override
    public String getServerHost() {
        return BucketInitializer.getCallback().getServerHost();
    }

    @Override
    public String getAppName() {
        return BucketInitializer.getCallback().getAppName();
    }

    @Override
    public String getAppKey() {
        return BucketInitializer.getCallback().getAppKey();
    }

    @Override
    public String getBuildTime() {
        return BucketInitializer.getCallback().getBuildTime();
    }

    @Override
    public String getSplashId() {
        // Comes from StringDecryptor, not from the callback, so the callback cannot change it.
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public String getInterstitialId() {
        return BucketInitializer.getCallback().getInterstitialId();
    }

    @Override
    public String getBannerId() {
        // Same device-ID lookup as getOaid, returning getCdid, or an empty string when no IDs
        // exist.
        MdidInfo deviceIds = SceneAdSdk.getDeviceIds();
        return deviceIds != null ? deviceIds.getCdid() : "";
    }

    @Override
    public String getRewardId() {
        return BucketInitializer.getCallback().getRewardId();
    }

    @Override
    public String getNativeId() {
        return BucketInitializer.getCallback().getNativeId();
    }

    @Override
    public String getFeedId() {
        // Like getSplashId, fixed through StringDecryptor rather than taken from the callback.
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public String getCompanyName() {
        return BucketInitializer.getCallback().getCompanyName();
    }

    @Override
    public String getPrivacyUrl() {
        return BucketInitializer.getCallback().getPrivacyUrl();
    }

    @Override
    public Class<?> getMainActivityClass() {
        return BucketInitializer.getCallback().getMainActivityClass();
    }

    @Override
    public String getAgreementUrl() {
        return BucketInitializer.getCallback().getAgreementUrl();
    }

    @Override
    public String getWechatAppId() {
        return BucketInitializer.getCallback().getWechatAppId();
    }

    @Override
    public String getUmengKey() {
        return BucketInitializer.getCallback().getUmengKey();
    }

    @Override
    public Class<?> getHomeClass() {
        return BucketInitializer.getCallback().getHomeClass();
    }

    @Override
    public String getServiceUrl() {
        return BucketInitializer.getCallback().getServiceUrl();
    }

    /**
     * Test and production hosts are returned separately; this class does not pick between them.
     */
    @Override
    public String getTestApiHost() {
        return BucketInitializer.getCallback().getTestApiHost();
    }

    @Override
    public String getProdApiHost() {
        return BucketInitializer.getCallback().getProdApiHost();
    }

    @Override
    public String getTestWebHost() {
        return BucketInitializer.getCallback().getTestWebHost();
    }

    @Override
    public String getProdWebHost() {
        return BucketInitializer.getCallback().getProdWebHost();
    }

    /**
     * Default and alternate hosts are both passed through, and choosing one is left to callers.
     */
    @Override
    public String getDefaultHost() {
        return BucketInitializer.getCallback().getDefaultHost();
    }

    @Override
    public String getAlternateHost() {
        return BucketInitializer.getCallback().getAlternateHost();
    }

    @Override
    public String getUserId() {
        return BucketInitializer.getCallback().getUserId();
    }

    @Override
    public String getSource() {
        return BucketInitializer.getCallback().getSource();
    }

    @Override
    public String getDefaultChannel() {
        return BucketInitializer.getCallback().getDefaultChannel();
    }

    @Override
    public int getNotificationIcon() {
        return BucketInitializer.getCallback().getNotificationIcon();
    }

    /**
     * The vendor keys from here on pass straight through from the callback with no checks.
     */
    @Override
    public String getXiaomiAppId() {
        return BucketInitializer.getCallback().getXiaomiAppId();
    }

    @Override
    public String getXiaomiAppKey() {
        return BucketInitializer.getCallback().getXiaomiAppKey();
    }

    @Override
    public String getOppoAppKey() {
        return BucketInitializer.getCallback().getOppoAppKey();
    }

    @Override
    public String getOppoAppSecret() {
        return BucketInitializer.getCallback().getOppoAppSecret();
    }

    @Override
    public String getMeizuAppId() {
        return BucketInitializer.getCallback().getMeizuAppId();
    }

    @Override
    public String getMeizuAppKey() {
        return BucketInitializer.getCallback().getMeizuAppKey();
    }

    @Override
    public String getKuaiShouAppId() {
        return BucketInitializer.getCallback().getKuaiShouAppId();
    }

    @Override
    public String getRouteInfo() {
        return BucketInitializer.getCallback().getRouteInfo();
    }

    /**
     * Secret values are returned as the callback holds them; nothing here stores or alters them.
     */
    @Override
    public String getSecretKey() {
        return BucketInitializer.getCallback().getSecretKey();
    }

    @Override
    public String getWxAppSecret() {
        return BucketInitializer.getCallback().getWxAppSecret();
    }
}
