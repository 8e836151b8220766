/*
 * Persists ad configuration and display counters as JSON strings in MMKV stores obtained from
 * MmkvProvider, using fastjson to serialize and parse. Each save method writes one object under a
 * fixed key. The three counter saves do their write inside a CommonCachedExecutors task, and the
 * other saves write on the caller's thread; every save drops its exceptions. Each get reads the
 * same key back, reports a parse failure as an AdPosErrorBean with the raw JSON through
 * StatisticsReporter, and returns the parsed object. Position configs are kept in their own store
 * keyed by position id, the string map in another, and everything else in the main store.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdUploadConfig;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.AdPosErrorBean;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvProvider;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigCache {
    /**
     * Store and key names are resolved once, when the class loads. The main store's name also
     * serves as the key of the global config inside that store.
     */
    private static final String POSITION_STORE = StringDecoder.decode("");
    private static final String MAIN_STORE = StringDecoder.decode("");
    private static final String LOADER_CONFIG_KEY = StringDecoder.decode("");
    private static final String STRING_MAP_KEY = StringDecoder.decode("");
    private static final String AD_SOURCE_IDS_KEY = StringDecoder.decode("");
    private static final String HIGH_ECPM_KEY = StringDecoder.decode("");

    //每个广告位当天的曝光总次数
    private static final String POSITION_COUNTS_KEY = StringDecoder.decode("");

    //每个广告类型今天/总的曝光总次数
    private static final String TYPE_COUNTS_KEY = StringDecoder.decode("");

    //每个广告源每天的曝光总次数
    private static final String SOURCE_COUNTS_KEY = StringDecoder.decode("");

    /**
     * 保存每个广告类型的总曝光次数
     */
    public static void saveTypeShowCounts(final TypeShowCount typeShowCount) {
        // The object is serialized when the task runs, not when this method is called, so the
        // stored record is typeShowCount as it is at that moment.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvProvider.getMmkv(MAIN_STORE).encode(TYPE_COUNTS_KEY, JSON.toJSONString(typeShowCount));
            } catch (Exception e) {
            }
        });
    }

    /**
     * 保存属性
     */
    public static void saveStringMap(Map<String, String> params) {
        try {
            // The same constant names both the store and the key inside it, which keeps this map
            // out of the main store.
            MmkvProvider.getMmkv(STRING_MAP_KEY).encode(STRING_MAP_KEY, JSON.toJSONString(params));
        } catch (Exception e) {
        }
    }

    /**
     * 保存每个广告源的当天的曝光总次数
     */
    public static void saveSourceShowCounts(final SourceShowCount sourceShowCount) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                // As in saveTypeShowCounts, serialization and the write both happen inside the
                // task.
                MmkvProvider.getMmkv(MAIN_STORE).encode(SOURCE_COUNTS_KEY, JSON.toJSONString(sourceShowCount));
            } catch (Exception e) {
            }
        });
    }

    public static void saveLoaderConfig(AdUploadConfig configBean) {
        // A null config is ignored, leaving any stored config in place.
        if (configBean == null) {
            return;
        }
        try {
            MmkvProvider.getMmkv(MAIN_STORE).encode(LOADER_CONFIG_KEY, JSON.toJSONString(configBean));
        } catch (Exception e) {
        }
    }

    public static void saveAdSourceIds(String encryptIDs) {
        // Null or empty input leaves the stored value untouched.
        if (TextUtils.isEmpty(encryptIDs)) {
            return;
        }
        try {
            // The output of AdConfigUtils.decryptConfig is stored, not the value passed in, so
            // getAdSourceIdConfigs parses that output.
            MmkvProvider.getMmkv(MAIN_STORE).encode(AD_SOURCE_IDS_KEY, AdConfigUtils.decryptConfig(encryptIDs));
        } catch (Exception e) {
        }
    }

    /**
     * Builds a map from each upper-cased platform name to its config. Entries without a platform
     * are skipped. When two entries differ only in case, such as "abc" and "ABC", the later one in
     * the list wins under the key "ABC". Read and parse errors are swallowed, so the result may be
     * empty but is never null.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        Map<String, AdSourceIDConfig> configs = new HashMap<>();
        try {
            List<AdSourceIDConfig> idConfigs = JSON.parseArray(MmkvProvider.getMmkv(MAIN_STORE).decodeString(AD_SOURCE_IDS_KEY), AdSourceIDConfig.class);
            if (idConfigs != null) {
                for (AdSourceIDConfig idConfig : idConfigs) {
                    if (idConfig.platform != null) {
                        configs.put(idConfig.platform.toUpperCase(), idConfig);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return configs;
    }


    /**
     * Returns null when nothing is stored or parsing fails. A failure is reported with the raw
     * JSON.
     */
    public static GlobalConfigBean getGlobalConfig() {
        String json = null;
        GlobalConfigBean configs = null;
        try {
            // The key is the main store's own name, the same key that saveGlobalConfig writes.
            json = MmkvProvider.getMmkv(MAIN_STORE).decodeString(MAIN_STORE, null);
            configs = JSON.parseObject(json, GlobalConfigBean.class);
        } catch (Exception e) {
            AdPosErrorBean errorBean = new AdPosErrorBean();
            errorBean.resultInfo = json;
            errorBean.errorType = StringDecoder.decode("");
            StatisticsReporter.reportStatisticsBean(errorBean);
        }
        return configs;
    }

    public static PositionConfigBean getPositionConfig(String posId) {
        PositionConfigBean result = null;
        String json = null;
        try {
            json = MmkvProvider.getMmkv(POSITION_STORE).decodeString(posId, null);
            // A position with no stored entry returns null at once, with no error report.
            if (json == null) {
                return null;
            }
            result = JSON.parseObject(json, PositionConfigBean.class);
        } catch (Exception e) {
            AdPosErrorBean errorBean = new AdPosErrorBean();
            errorBean.adposId = posId;
            errorBean.resultInfo = json;
            errorBean.errorType = StringDecoder.decode("");
            StatisticsReporter.reportStatisticsBean(errorBean);
        }

        // Only a successfully parsed config gets the local-cache flag. After a parse failure,
        // result stays null and null is returned.
        if (result != null) {
            result.setLocalCacheConfig(true);
        }
        return result;
    }

    public static void savePositionShowCounts(final PositionShowCount posCounts) {
        // The write and its serialization run inside the task, as in the other counter saves.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvProvider.getMmkv(MAIN_STORE).encode(POSITION_COUNTS_KEY, JSON.toJSONString(posCounts));
            } catch (Exception e) {
            }
        });
    }

    /**
     * 永远不会返回null
     */
    @NonNull
    public static PositionShowCount getPositionShowCounts() {
        PositionShowCount result = null;
        String json = null;
        try {
            json = MmkvProvider.getMmkv(MAIN_STORE).decodeString(POSITION_COUNTS_KEY);
            // Absent or empty text skips parsing and goes straight to the fallback below.
            if (!TextUtils.isEmpty(json)) {
                result = JSON.parseObject(json, PositionShowCount.class);
            }
        } catch (Exception e) {
            AdPosErrorBean errorBean = new AdPosErrorBean();
            errorBean.resultInfo = json;
            errorBean.errorType = StringDecoder.decode("");
            StatisticsReporter.reportStatisticsBean(errorBean);
        }

        // When there is no stored record, or it failed to parse, a fresh record is made and
        // stamped with the current time.
        if (result == null) {
            result = new PositionShowCount();
            result.creationTime = System.currentTimeMillis();
            result.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        // A stored record whose JSON lacked the map keeps its creationTime and gets only an empty
        // map, so callers can add counts without null checks.
        if (result.adPositionCurrentShowCountMap == null) {
            result.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        return result;
    }


    public static AdUploadConfig getLoaderConfig() {
        AdUploadConfig result = null;
        String json = null;
        try {
            // Returns null when nothing has been saved or parsing fails.
            json = MmkvProvider.getMmkv(MAIN_STORE).decodeString(LOADER_CONFIG_KEY, null);
            result = JSON.parseObject(json, AdUploadConfig.class);
        } catch (Exception e) {
            AdPosErrorBean errorBean = new AdPosErrorBean();
            errorBean.resultInfo = json;
            errorBean.errorType = StringDecoder.decode("");
            StatisticsReporter.reportStatisticsBean(errorBean);
        }

        return result;
    }

    /**
     * 永远不会返回null
     */
    public static SourceShowCount getSourceShowCounts() {
        SourceShowCount result = null;
        String json = null;
        try {
            json = MmkvProvider.getMmkv(MAIN_STORE).decodeString(SOURCE_COUNTS_KEY);
            // Unlike getPositionShowCounts, there is no empty check here. Absent text either
            // parses to null or throws and is reported, and both paths end in the fallback below.
            result = JSON.parseObject(json, SourceShowCount.class);
        } catch (Exception e) {
            AdPosErrorBean errorBean = new AdPosErrorBean();
            errorBean.resultInfo = json;
            errorBean.errorType = StringDecoder.decode("");
            StatisticsReporter.reportStatisticsBean(errorBean);
        }
        if (result == null) {
            result = new SourceShowCount();
            result.creationTime = System.currentTimeMillis();
            result.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (result.todaySourcesShowCountMap == null) {
            result.todaySourcesShowCountMap = new ConcurrentHashMap<>();

        }
        return result;
    }

    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcmpConfig) {
        try {
            // Writes on the caller's thread, and errors are dropped.
            MmkvProvider.getMmkv(MAIN_STORE).encode(HIGH_ECPM_KEY, JSON.toJSONString(highEcmpConfig));
        } catch (Exception e) {
        }
    }

    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        HighEcpmPositionConfigBean result = null;
        String json = null;
        try {
            // Returns null when no config has been saved or parsing fails.
            json = MmkvProvider.getMmkv(MAIN_STORE).decodeString(HIGH_ECPM_KEY, null);
            result = JSON.parseObject(json, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            AdPosErrorBean errorBean = new AdPosErrorBean();
            errorBean.resultInfo = json;
            errorBean.errorType = StringDecoder.decode("");
            StatisticsReporter.reportStatisticsBean(errorBean);
        }

        return result;
    }

    /**
     * 返回属性
     */
    public static Map<String, String> getStringMap() {
        Map<String, String> result = null;
        String json = null;
        try {
            json = MmkvProvider.getMmkv(STRING_MAP_KEY).decodeString(STRING_MAP_KEY, null);
            // The anonymous TypeReference keeps the String-to-String generic types, so fastjson
            // builds a HashMap<String, String> rather than an untyped map.
            result = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            AdPosErrorBean errorBean = new AdPosErrorBean();
            errorBean.resultInfo = json;
            errorBean.errorType = StringDecoder.decode("");
            StatisticsReporter.reportStatisticsBean(errorBean);
        }

        return result;
    }

    public static void saveGlobalConfig(GlobalConfigBean globalConfigBean) {
        // A null bean, or one whose configs are null or empty, is not written, so such a value
        // never replaces a stored global config.
        if (globalConfigBean == null || globalConfigBean.configs == null || globalConfigBean.configs.isEmpty()) {
            return;
        }
        try {
            MMKV mmkv = MmkvProvider.getMmkv(MAIN_STORE);
            mmkv.encode(MAIN_STORE, JSON.toJSONString(globalConfigBean));
        } catch (Exception e) {
        }
    }

    /**
     * 永远不会返回null
     */
    public static TypeShowCount getTypeShowCounts() {
        TypeShowCount result = null;
        String json = null;
        try {
            json = MmkvProvider.getMmkv(MAIN_STORE).decodeString(TYPE_COUNTS_KEY);
            result = JSON.parseObject(json, TypeShowCount.class);
        } catch (Exception e) {
            AdPosErrorBean errorBean = new AdPosErrorBean();
            errorBean.resultInfo = json;
            errorBean.errorType = StringDecoder.decode("");
            StatisticsReporter.reportStatisticsBean(errorBean);
        }
        // A fresh record gets all three maps and the current time as creationTime.
        if (result == null) {
            result = new TypeShowCount();
            result.creationTime = System.currentTimeMillis();
            result.todayTypeShowCountMap = new ConcurrentHashMap<>();
            result.totalTypeShowCountMap = new ConcurrentHashMap<>();
            result.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        // Each map is checked on its own. A stored record missing one map gets only that map, and
        // its other counts and creationTime are kept.
        if (result.todayTypeShowCountMap == null) {
            result.todayTypeShowCountMap = new ConcurrentHashMap<>();

        }
        if (result.totalTypeShowCountMap == null) {
            result.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (result.todayTypeShowCountMapExcludeBingomobi == null) {
            result.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }

        return result;
    }

    /**
     * 保存广告位的配置
     *
     * @param posId              posId
     * @param positionConfigBean positionConfigBean
     */
    public static void savePositionConfig(String posId, PositionConfigBean positionConfigBean) {
        try {
            // Each position's config is a separate entry in the position store, keyed by posId,
            // and getPositionConfig reads it back.
            MmkvProvider.getMmkv(POSITION_STORE).encode(posId, JSON.toJSONString(positionConfigBean));
        } catch (Exception e) {
        }
    }

    /**
     * 用于存储每个广告源的当天的曝光总次数
     */
    public static class SourceShowCount {
        /**
         * Explicit JSON names tie the stored keys to these strings, so renaming a Java field does
         * not orphan saved records.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;

        /**
         * Only getSourceShowCounts sets this, to System.currentTimeMillis(), and only when it
         * builds a fresh record.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * 用于存储每个广告类型的曝光总次数
     */
    public static class TypeShowCount {
        /**
         * These maps use Integer keys, while the source and position records use String keys.
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;

        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * Per-position display counters. getPositionShowCounts always returns one with a non-null map.
     */
    public static class PositionShowCount {

        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;

        @JSONField(name = "creationTime")
        public long creationTime;
    }
}
