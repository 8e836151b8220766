/*
 * Keeps a daily running total of ad eCPM values and turns it into an ARPU figure, reporting
 * changes through a CounterCallback. activate reads the position type, source type, position id
 * and eCPM from an AdLoader. fetchEcpm then settles on one eCPM: the local value if it is
 * non-zero, otherwise a lookup in two maps filled from the remote ad config, loading that config
 * first when the lookup misses. accumulateRevenue adds the value under a write lock, zeroes the
 * totals when the stored day is not today, and saves count, total, ARPU and day to MMKV.
 * Successful config responses are saved as JSON and replayed when a later load fails. queryEcpm
 * also starts one config refresh per day after noon.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.data.AdDataBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 以ecpm累计的方式获取arpu
 */
public class AdRevenueTracker implements Activator {

    private static final String TAG = StringDecryptor.decryptStringAlt("");

    /**
     * Names the MMKV instance that holds all state below; the other KEY_ constants index entries
     * inside it.
     */
    private static final String KEY_CONFIG = StringDecryptor.decryptStringAlt("");
    private static final String KEY_DATE = StringDecryptor.decryptStringAlt("");

    private static final String KEY_ARPU = StringDecryptor.decryptStringAlt("");

    private static final String KEY_JSON = StringDecryptor.decryptStringAlt("");

    /**
     * Maps source type, then position id, to an eCPM string; queryEcpm checks it first, and each
     * config load overwrites matching entries without clearing old ones.
     */
    private final Map<String, Map<String, String>> sourceEcpmMap = new HashMap<>();
    /**
     * Maps position type to an eCPM string, the fallback in queryEcpm; only the first value seen
     * for a type is stored, even across later config loads.
     */
    private final Map<Integer, String> positionEcpmMap = new HashMap<>();

    /**
     * Only the write lock is taken, in accumulateRevenue, so concurrent impressions update
     * showCount, totalEcpm, lastArpu and dayStamp one at a time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * -1 means no config load has succeeded, which turns off the daily refresh in queryEcpm; 0
     * means a load succeeded before 12:12, so the next check after noon refreshes; any other value
     * is the time of a success.
     */
    private long lastResetTime = -1;

    /**
     * Set by refreshConfig before loading and cleared in every load callback, so refreshConfig
     * cannot start a second load while one is pending.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);

    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""), Locale.getDefault());

    private final MMKV storage = MMKVUtils.mmkvWithID(KEY_CONFIG);
    private int showCount = 0;

    private BigDecimal totalEcpm;
    private BigDecimal lastArpu;

    /**
     * Formatted date of the last accumulation; when it is not today, accumulateRevenue starts the
     * counts again from zero.
     */
    private String dayStamp;

    // 根据AndroidId得到的固定分钟数，在12-21之间
    private final int randomMinuteOffset;

    /**
     * compareAndSet lets only the caller that flips the flag from false to true start a load;
     * later callers return at once until the load finishes.
     */
    public void refreshConfig() {
        if (this.requesting.compareAndSet(false, true)) {
            fetchRevenueConfig(null);
        }
    }

    public BigDecimal getLastArpu() {
        return lastArpu;
    }

    @Override
    public void activate(AdLoader adLoader, CounterCallback callback) {
        // A null loader is dropped silently and the callback is never invoked.
        if (adLoader == null) return;
        int positionType = adLoader.getPositionType();
        String sourceType = adLoader.getSource().getSourceType();
        String positionId = adLoader.getPositionId();
        double ecpm = adLoader.getEcpm();// 如果有本地ECPM，就用本地，否则读取远程ECPM
        requestAndNotify(positionType, sourceType, positionId, ecpm, callback);
    }

    /**
     * 尽快获取ECPM值，
     * 缓存中有ECPM：有本地ECPM，直接以本地ECPM为准；
     * 缓存中没有ECPM：大概一般情况～～，需要, 等待协议接口返回，等待时间取决于网络环境；
     * 协议接口返回了数据后存储到缓存中：再根据缓存读取ECPM给到业务层；
     * 缓存中依然没有ECPM：给0.0。
     *
     * @param positionType 广告位类型
     * @param sourceType   广告源类型
     * @param positionId   广告位id
     * @param localEcpm    本地ecpm
     * @param callback     回调ecpm，没取到则回调0
     */
    public void fetchEcpm(int positionType, String sourceType, String positionId,
                          double localEcpm, DecimalCallback callback) {
        // 有本地ecpm直接使用，否则等远程ecpm
        if (localEcpm == 0) {
            // fetch is false here, so empty maps do not call refreshConfig; a miss instead falls
            // through to the direct load below, whose listener retries the lookup.
            BigDecimal tempEcpm = queryEcpm(positionType, sourceType, positionId, false);
            if (tempEcpm != null) {
                callback.onResult(tempEcpm);
            } else {
                // Calls fetchRevenueConfig directly rather than through refreshConfig, so it
                // ignores the requesting flag, and its completion still clears that flag.
                fetchRevenueConfig(new ICommonRequestListener<Integer>() {

                    @Override
                    public void onSuccess(Integer integer) {
                        BigDecimal tempEcpm = queryEcpm(positionType, sourceType, positionId, false);
                        if (tempEcpm != null) {
                            callback.onResult(tempEcpm);
                        } else {
                            // Config loaded but it has no entry for this source, position or type,
                            // so the caller gets zero.
                            callback.onResult(BigDecimal.valueOf(0L));
                        }
                    }
                    @Override
                    public void onFail(String s) {
                        callback.onResult(BigDecimal.valueOf(0L));
                    }
                });
            }
        } else {
            // A non-zero local eCPM is used as is; BigDecimal.valueOf goes through
            // Double.toString, so 1.5 becomes 1.5, not a long binary expansion.
            callback.onResult(BigDecimal.valueOf(localEcpm));
        }
    }

    /**
     * Returns null when nothing is known; with both maps empty it also starts a refresh through
     * queryEcpm and returns null right away.
     */
    public BigDecimal getEcpm(int positionType, String sourceType, String positionId) {
        BigDecimal ecpm = queryEcpm(positionType, sourceType, positionId, true);
        return ecpm;
    }

    private void fetchRevenueConfig(final ICommonRequestListener<Integer> callback) {

        AdConfigManager.getInstance(SceneAdSdk.getApplication())
            .loadAdData(new ICommonRequestListener<AdDataBean>() {

                // Shared by the success path and the cached-JSON replay, so a replayed response
                // fills the maps just as a live one does; null data reports failure to the
                // listener.
                private void applyData(AdDataBean data) {
                    if (data == null) {
                        if (callback != null) {
                            callback.onFail(StringDecryptor.decryptStringAlt(""));
                        }
                        return;
                    }
                    // 处理广告来源的ecpm
                    if (data.sourceEcpms != null) {
                        // Copying into a ConcurrentSkipListSet walks the items in their natural
                        // order and merges items that compare as equal.
                        ConcurrentSkipListSet<AdDataBean.SourceEcpmItem> sourceEcpms = new ConcurrentSkipListSet<>(data.sourceEcpms);
                        for (AdDataBean.SourceEcpmItem sourceEcpm : sourceEcpms) {
                            if (sourceEcpm == null || sourceEcpm.sourceType == null) {
                                continue;
                            }
                            Map<String, String> ecpmMap;
                            if (sourceEcpmMap.containsKey(sourceEcpm.sourceType)) {
                                ecpmMap = sourceEcpmMap.get(sourceEcpm.sourceType);
                                if (ecpmMap == null) {
                                    ecpmMap = new HashMap<>();
                                    sourceEcpmMap.put(sourceEcpm.sourceType, ecpmMap);
                                }
                                if (!ecpmMap.containsKey(sourceEcpm.positionId)) {
                                    ecpmMap.put(sourceEcpm.positionId, sourceEcpm.ecpm);
                                }
                            } else {
                                ecpmMap = new HashMap<>();
                                sourceEcpmMap.put(sourceEcpm.sourceType, ecpmMap);
                            }
                            ecpmMap.put(sourceEcpm.positionId, sourceEcpm.ecpm);
                        }
                    }

                    // 处理广告位的ecpm
                    if (data.positionEcpms != null) {
                        ConcurrentSkipListSet<AdDataBean.PositionEcpmItem> positionEcpms =
                            new ConcurrentSkipListSet<>(data.positionEcpms);
                        for (AdDataBean.PositionEcpmItem positionEcpm : positionEcpms) {
                            // Existing position-type entries are never replaced, so a newer config
                            // cannot change a type's eCPM within one process.
                            if (!positionEcpmMap.containsKey(positionEcpm.positionType)) {
                                positionEcpmMap.put(positionEcpm.positionType, positionEcpm.ecpm);
                            }
                        }
                    }

                    if (callback != null) {
                        // 200 is passed to the listener as its success value.
                        callback.onSuccess(200);
                    }
                }

                @Override
                public void onSuccess(AdDataBean data) {
                    applyData(data);
                    // Saves the response so onFail can replay it when a later load fails.
                    storage.putString(KEY_JSON, JSON.toJSONString(data));
                    // 12:12 之后更新成功才记录更新时间
                    lastResetTime = 0;
                    // The time is kept only when both the hour is 12 or later and the minute is 12
                    // or later; otherwise lastResetTime stays 0.
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12) {
                        if (Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                            lastResetTime = System.currentTimeMillis();
                        }
                    }
                    requesting.set(false);
                }

                @Override
                public void onFail(String errorMessage) {
                    // On failure, the last saved response is replayed if one exists; the listener
                    // then sees success.
                    String dataString = storage.getString(KEY_JSON, null);
                    if (!TextUtils.isEmpty(dataString)) {
                        AdDataBean data = JSON.parseObject(dataString, AdDataBean.class);
                        if (data != null) {
                            applyData(data);
                            requesting.set(false);
                            return;
                        }
                    }
                    // No saved response, so applyData reports failure to the listener.
                    applyData(null);
                    requesting.set(false);
                }
        });
    }

    /**
     * An empty stamp counts as not today, so state with no saved date is always reset.
     */
    private boolean isToday(String dayStamp) {
        if (TextUtils.isEmpty(dayStamp)) {
            return false;
        }
        String today = dateFormat.format(System.currentTimeMillis());
        return dayStamp.equals(today);
    }

    // 记录的日期是否为今天，首次调用时记录当天日期
    private boolean checkDailyFlag() {
        // The date is written only when none is stored; after that each call only compares, so the
        // stored date is never moved forward.
        String date = storage.getString(KEY_DATE, null);
        if (TextUtils.isEmpty(date)) {
            date = dateFormat.format(System.currentTimeMillis());
            storage.putString(KEY_DATE, date);
            return true;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    private void accumulateRevenue(String positionId, CounterCallback callback, BigDecimal ecpm) {

        // Held across the whole update, so the reset, the add, the callback and the save happen as
        // one step.
        lock.writeLock().lock();

        try {
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + positionId);
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + ecpm);
            // 先判断缓存是否是今天的
            if (!isToday(dayStamp)) {
                // 如果缓存中不是标记今天就处理掉，表示今天还没开始计算。
                showCount = 0;
                totalEcpm = new BigDecimal(0);
                lastArpu = new BigDecimal(0);
            }
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + showCount);
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + totalEcpm.toString());
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + lastArpu.toString());

            // 开始累计ecpm
            showCount += 1;
            // Each impression adds one to the count and its eCPM to the day's total.
            totalEcpm = totalEcpm.add(ecpm);

            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + showCount);
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + totalEcpm.toString());

            // 累计ecpm乘以100再除以1000，换算为arpu
            BigDecimal newArpu = totalEcpm
                    .multiply(BigDecimal.valueOf(100L))
                    .divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);

            // ARPU is total × 100 / 1000 at scale 3, rounding up: a total of 25.5 gives 2550 /
            // 1000 = 2.550, and 0.00123 gives 0.000123, which rounds up to 0.001.
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + newArpu.toString());

            // 记录日期为今天并且arpu发生了变化才调用回调
            if (checkDailyFlag()) {
                LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));
                // The callback runs only when the ARPU changes; an eCPM of zero leaves it
                // unchanged, so no callback. After a day reset lastArpu is 0, so the first
                // non-zero eCPM reports.
                if (newArpu.compareTo(lastArpu) != 0) {
                    LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));
                    if (null != callback) {
                        callback.onResult(newArpu.toString());
                    }
                }
            } else {
                LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));
            }

            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));

            // 设置最新的arpu值
            lastArpu = newArpu;
            // 把最新的信息全更新到缓存中
            dayStamp = dateFormat.format(System.currentTimeMillis());
            // Saved on every call, whether or not the callback ran, so a restart resumes the day's
            // totals.
            String cacheJson = CachedRevenueData.toJson(showCount, totalEcpm.toString(), lastArpu.toString(), dayStamp);
            storage.putString(KEY_ARPU, cacheJson);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns null when no value is found; fetch set to true lets empty maps start a refresh
     * instead of a lookup.
     */
    private BigDecimal queryEcpm(int positionType, String sourceType,
                                 String positionId, boolean fetch) {
        BigDecimal ecpm = null;
        // 判断缓存是否可用，如果不可用，请求更新并保守返回 null
        if (fetch && sourceEcpmMap.isEmpty() && positionEcpmMap.isEmpty()) {
            refreshConfig();
            return ecpm;
        }

        // 如果上次计算时间今天不是，那么在今天12点之后尝试更新本地缓存
        // 分钟数到达只针对12点这一次，之后就用日期来判断。
        if (-1 != lastResetTime && !TimeCompat.isSameDay(lastResetTime, System.currentTimeMillis())) {
            // Runs only after one successful load and when that load was on an earlier day; any
            // hour after 12 refreshes, while during hour 12 it waits until randomMinuteOffset,
            // e.g. 12:19 for an offset of 19.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 12) {
                if (hour > 12) {
                    refreshConfig();
                } else if (Calendar.getInstance().get(Calendar.MINUTE) >= randomMinuteOffset) {
                    refreshConfig();
                }
            }
        }

        // 优先依据广告源找ecpm，不行就根据广告位类型找ecpm
        if (!sourceEcpmMap.isEmpty() && sourceEcpmMap.containsKey(sourceType)) {
            // A source match needs the exact position id; otherwise the position-type map is
            // tried. new BigDecimal throws NumberFormatException on a non-numeric string.
            Map<String, String> ecpmMap = sourceEcpmMap.get(sourceType);
            if (null != ecpmMap) {
                String temp = ecpmMap.get(positionId);
                if (temp != null) {
                    ecpm = new BigDecimal(temp);
                }
            }
        }
        if (ecpm == null) {
            if (!positionEcpmMap.isEmpty() && positionEcpmMap.containsKey(positionType)) {
                String temp = positionEcpmMap.get(positionType);
                if (temp != null) {
                    ecpm = new BigDecimal(temp);
                }
            }
        }
        return ecpm;
    }

    private void requestAndNotify(int positionType, String sourceType, String positionId,
                                  double ecpm, CounterCallback callback) {
        // The eCPM, local or looked up, flows straight into the accumulation, which calls the
        // counter callback.
        fetchEcpm(positionType, sourceType, positionId, ecpm, result ->
                accumulateRevenue(positionId, callback, result)
        );
    }

    private static class SingletonHolder {
        /**
         * JVM class initialization runs the constructor once, on the first getInstance call.
         */
        private static final AdRevenueTracker INSTANCE = new AdRevenueTracker();
    }

    public static AdRevenueTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AdRevenueTracker() {
        // 从缓存中读取之前的值
        String savedJson = storage.getString(KEY_ARPU, null);
        // Field initializers, including storage, run before this body, so the saved totals can be
        // read here.
        if (!TextUtils.isEmpty(savedJson)) {
            CachedRevenueData cachedData = JSON.parseObject(savedJson, CachedRevenueData.class);
            if (cachedData != null) {
                showCount = cachedData.showCount;
                totalEcpm = new BigDecimal(cachedData.ecpmTotal);
                lastArpu = new BigDecimal(cachedData.arpuTotal);
                dayStamp = cachedData.dayArpu;
            }
        }
        // With no saved state, the totals start at zero so accumulateRevenue can add to them.
        if (totalEcpm == null) {
            totalEcpm = new BigDecimal(0);
        }
        if (lastArpu == null) {
            lastArpu = new BigDecimal(0);
        }
        // abs(hash % 10) is 0 to 9, so the offset is 12 to 21; a hash of -37 gives -7, then 7,
        // then 19.
        randomMinuteOffset = Math.abs(Machine.getAndroidId(SceneAdSdk.getApplication()).hashCode() % 10) + 12;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public void setCallback(CounterCallback callback) {
        // do nothing
    }

    /**
     * Receives the resolved eCPM; fetchEcpm always calls it once, with zero when nothing is found.
     */
    public interface DecimalCallback {
        void onResult(BigDecimal result);
    }

    /**
     * The JSONField names are the keys in the saved KEY_ARPU JSON; renaming them would stop data
     * saved earlier from loading.
     */
    private static class CachedRevenueData {

        // 累计次数
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        // 累计的ecpm
        @JSONField(name = "accumulativeEcpm")
        public String ecpmTotal;
        // 累计的arpu
        @JSONField(name = "accumulativeARPU")
        public String arpuTotal;
        // 缓存日期
        @JSONField(name = "cacheDayARPU")
        public String dayArpu;

        /**
         * Builds a holder only to serialize it with fastjson; ecpmTotal and arpuTotal are
         * BigDecimal strings, read back by the constructor.
         */
        public static String toJson(int showCount, String ecpmTotal, String arpuTotal, String dayArpu) {
            CachedRevenueData data = new CachedRevenueData();
            data.showCount = showCount;
            data.ecpmTotal = ecpmTotal;
            data.arpuTotal = arpuTotal;
            data.dayArpu = dayArpu;
            return JSON.toJSONString(data);
        }
    }
}
