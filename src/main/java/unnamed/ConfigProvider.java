package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface ConfigProvider extends IProvider {


    /**
     * 渠道
     */
    String getChannel();
    
    /**
     * 合作方标识id
     */
    String getPrdId();

    /**
     * 是否禁止获取androidId
     */
    boolean isDisableAndroidId();

    /**
     * 公司名称
     */
    String getCompanyName();
    
    /**
     * 隐私协议url
     */
    String getPrivacyUrl();
    
    /**
     * 网络环境
     */
    int getNetMode();
    
    /**
     * 网络请求超时时间
     */
    int getTimeout();
    
    /**
     * 缓存文件的有效期（天）
     */
    int getCacheDays();
    
    /**
     * 网络请求所用的app id
     */
    String getAppId();

    /**
     * 网络请求所用的app key
     */
    String getAppKey(); 
    
    /**
     * 网络请求所用的app secret
     */
    String getAppSecret();
    
    /**
     * 网络请求User Agent
     */
    String getUserAgent();
    
    /**
     * 网络请求接口的服务器地址
     */
    String getServerHost();
    
    /**
     * banner广告ID
     */
    String getBannerId();
    
    /**
     * 插屏广告ID
     */
    String getInterstitialId();
    
    /**
     * 激励视频广告ID
     */
    String getRewardId();
    
    /**
     * 原生广告ID
     */
    String getNativeId();
    
    /**
     * 开屏广告ID
     */
    String getSplashId();
    
    /**
     * 信息流广告ID
     */
    String getFeedId();
    
    /** APP的名字 */
    String getAppName();
    
    /**
     * 获取应用类型
     */
    int getAppType();

    /**
     * oaid
     */
    String getOaid();

    /**
     * 包生成的时间
     */
    String getBuildTime();

    /**
     * 获取服务协议url
     */
    String getServiceUrl();

    /**
     * 获取协议页面跳转的类
     */
    Class<?> getMainActivityClass();

    /**
     * 获取主页相关的类
     */
    Class<?> getHomeClass();

    /**
     * 获取协议url
     */
    String getAgreementUrl();
    
    /**
     * 获取微信 app id
     */
    String getWechatAppId();
    
    /**
     * 获取友盟 key
     */
    String getUmengKey();
    
    /**
     * 服务器重试次数
     */
    int getMaxRetryCount();
    
    List<Class<?>> getPageClasses();

    /** 测试环境接口服务器地址 */
    String getTestApiHost();

    /** 正式环境接口服务器地址 */
    String getProdApiHost();

    /** 测试环境网页服务器地址 */
    String getTestWebHost();

    /** 正式环境网页服务器地址 */
    String getProdWebHost();

    /** 测试环境服务地址（代理检测用） */
    String getDefaultHost();

    /** 正式环境服务地址（代理检测用） */
    String getAlternateHost();

    /** 用户id */
    String getUserId();

    /** 来源标识 */
    String getSource();

    /** 读不到渠道时的默认渠道 */
    String getDefaultChannel();

    /**
     * 推送通知的小图标
     */
    int getNotificationIcon();

    /**
     * 厂商推送的应用参数
     */
    String getXiaomiAppId();

    String getXiaomiAppKey();

    String getOppoAppKey();

    String getOppoAppSecret();

    String getMeizuAppId();

    String getMeizuAppKey();

    /** 快手 app id（广告与内容） */
    String getKuaiShouAppId();

    /**
     * 启动时上报的路由信息
     */
    String getRouteInfo();

    /** 锁屏（LA）服务的内容id */
    String getSecretKey();

    /** 微信 app secret */
    String getWxAppSecret();
}
