package com.obraren.tool.bucket;

import java.util.List;

import unnamed.AdProviderInfo;
import unnamed.AppConfigProvider;
import unnamed.ConfigProvider;

/**
 * 应用交给工具库的配置（{@link BucketInitializer#init} 保存，{@link BucketInitializer#getCallback()} 取回）；
 * 路由找不到配置、统计服务时，{@link com.obraren.tool.router.ModuleRouter} 以它代替
 */
public interface BucketCallback extends ConfigProvider, AdProviderInfo, AppConfigProvider {

    /** 是否测试设备 */
    boolean isTestDevice();

    /** 需要从最近任务中隐藏的页面 */
    List<Class<?>> getHiddenActivities();

    /** 桌面小组件点击打开的页面 */
    Class<?> getTargetActivityClass();
}
