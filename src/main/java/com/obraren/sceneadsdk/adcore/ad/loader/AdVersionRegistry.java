/*
 * Maps channel keys to AdVersion constants and reads each channel's version code and name from a
 * BuildConfig class by reflection. The static block fills adVersionsByKey once, when the class
 * loads. initAllConfigs walks those keys through loadBuildConfig, which caches each attempt that
 * reaches the reflection step in configCache, so later calls for that key return the stored
 * VersionInfo. getVersionInfo never touches the cache and builds a fresh VersionInfo from the
 * AdVersion target code and name.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 渠道版本号注册表，与{@link AdVersion}配合使用
 */
public class AdVersionRegistry {
    /**
     * BuildConfig类内，渠道版本号字段名
     */
    public static final String codeFieldName = StringDecryptor.decryptStringAlt("");
    /**
     * BuildConfig类内，渠道版本号名字段名
     */
    public static final String nameFieldName = StringDecryptor.decryptStringAlt("");

    /**
     * Written only in the static block; a key not registered here makes getVersionInfo return an
     * empty VersionInfo and loadBuildConfig return null.
     */
    public static final Map<String, AdVersion> adVersionsByKey;
    /**
     * Filled by loadBuildConfig for every key that passes the build-name check, including keys
     * whose reflection failed; the cached VersionInfo itself is returned, not a copy, so changing
     * its public fields changes what later calls see.
     */
    public static final Map<String, VersionInfo> configCache;

    static {
        adVersionsByKey = new HashMap<>();
        configCache = new HashMap<>();

        //注册所有渠道&版本号
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.CSJ);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.GDT);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.KuaiShou);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.MOBVISTA);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.AdTalk);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.BAIDU);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.HongYi);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.OneWay);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.Plb);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.Sigmob);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.TongWan);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.Tuia);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.TuiaFox);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.Vloveplay);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.WangMai);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.YiXuan);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.MUSTANG);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.CSJMediation);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.TopOn);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.Bingomobi);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.Inmobi);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.MobTech);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.Qiooh);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.OPPO);
        adVersionsByKey.put(StringDecryptor.decryptStringAlt(""), AdVersion.VIVO);

    }

    /**
     * 初始化所有渠道配置
     */
    public static void initAllConfigs() {
        // Return values are dropped, so the loop only fills configCache, and a key that failed
        // once is not retried by later calls.
        for (String key : adVersionsByKey.keySet()) {
            loadBuildConfig(key);
        }
    }

    /**
     * 获取对应渠道的渠道号(xxx.code)及版本名(xxx.name)
     *
     * @param key 渠道key
     */
    @NonNull
    public static VersionInfo getVersionInfo(String key) {
        VersionInfo versionInfo = new VersionInfo();
        AdVersion adVersion = adVersionsByKey.get(key);
        // An unknown or null key leaves the Java defaults, code 0 and name null, and the result
        // itself is never null.
        if (adVersion == null) {
            return versionInfo;
        }
        versionInfo.code = adVersion.getTargetCode();
        versionInfo.name = adVersion.getTargetName();
        return versionInfo;
    }

    /**
     * 加载相应渠道BuildConfig配置，若已加载过，则返回之前记录的值，加载失败返回则为null
     */
    public static VersionInfo loadBuildConfig(String key) {
        AdVersion adVersion = adVersionsByKey.get(key);
        if (adVersion == null) {
            return null;
        }

        // A cache hit returns before the build-name check, so a key cached after a failed read
        // keeps returning that VersionInfo instead of null.
        if (configCache.containsKey(key)) {
            return configCache.get(key);
        }

        String buildName = adVersion.getBuildConfigName();
        // An empty build name returns null without caching, so the next call checks again.
        if (TextUtils.isEmpty(buildName)) {
            return null;
        }

        final VersionInfo versionInfo = new VersionInfo();
        try {
            try {
                Class<?> classTarget = Class.forName(buildName);
                Field codeField = classTarget.getDeclaredField(codeFieldName);
                Field nameField = classTarget.getDeclaredField(nameFieldName);
                codeField.setAccessible(true);
                nameField.setAccessible(true);
                // get(null) reads static fields; the int cast unboxes, so a value that is not an
                // Integer throws ClassCastException and ends in the catch.
                Object codeValue = codeField.get(null);
                Object nameValue = nameField.get(null);
                versionInfo.code = (int) codeValue;
                versionInfo.name = (String) nameValue;
            } catch (Exception e) {
                // Example: if Class.forName throws because the class is absent, this call returns
                // null, but the finally block still caches a VersionInfo with code
                // Integer.MAX_VALUE and name null, and later calls for the key return it.
                versionInfo.code = Integer.MAX_VALUE;
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + key + StringDecryptor.decryptStringAlt("") + e.getMessage());
                return null;
            }
        } finally {
            // Runs on both the success path and the catch path, so a reflective attempt for a key
            // is not repeated once stored.
            configCache.put(key, versionInfo);
        }
        return versionInfo;
    }

    /**
     * 版本信息封装类
     */
    public final static class VersionInfo {
        public String name;
        public int code;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }
}
