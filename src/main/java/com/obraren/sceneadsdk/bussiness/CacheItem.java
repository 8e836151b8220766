package com.obraren.sceneadsdk.bussiness;

/**
 * 一个应用包的缓存延迟配置
 */
class CacheItem {

    String packageName;
    long delayMillis;

    @Override
    public String toString() {
        return "CacheItem{" + "packageName='" + packageName + '\'' + ", delayMillis=" + delayMillis + '}';
    }
}
