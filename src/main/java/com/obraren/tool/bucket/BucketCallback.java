package com.obraren.tool.bucket;

import java.util.List;

import unnamed.ConfigProvider;

/**
 * 应用交给工具库的配置（{@link BucketInitializer#init} 保存，{@link BucketInitializer#getCallback()} 取回）
 */
public interface BucketCallback extends ConfigProvider {

    /** 是否测试设备 */
    boolean isTestDevice();

    /** 需要从最近任务中隐藏的页面 */
    List<Class<?>> getHiddenActivities();

    /** 桌面小组件点击打开的页面 */
    Class<?> getTargetActivityClass();
}
