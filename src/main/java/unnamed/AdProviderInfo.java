/*
 * Defines a read-only contract exposing an ad provider's identity, version, display details and
 * statistics or push settings. It extends the ARouter IProvider so that an implementation can be
 * looked up as a routed service.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdProviderInfo extends IProvider {

    String getCodeId();

    String getVersion();

    String getTitle();

    String getSubtitle();

    String getPackageName();

    String getAppId();

    String getIconUrl();


    /** 数据统计服务器地址 */
    String getStatisticsServerUrl();

    /** 代理环境下的数据统计服务器地址 */
    String getProxyStatisticsServerUrl();

    /** 应用标识 */
    String getAppTag();

    /** 友盟应用key */
    String getAppKey();

    /** 友盟推送密钥 */
    String getPushSecret();
}
