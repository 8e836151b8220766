/*
 * Accumulates the eCPM of each recorded ad show into a running total and a derived ARPU figure,
 * and keeps them as a JSON record in an MMKV store so they survive restarts. activate reads the
 * position type, source, position id and eCPM from an AdLoader and hands them to requestEcpm.
 * requestEcpm drops users whose attribution time is more than 24 hours old, then asks
 * AdRevenueTracker for the revenue value, whose callback feeds recordEcpm. recordEcpm updates
 * count, total and ARPU under a write lock, passes a changed ARPU to the CounterCallback only
 * inside the attribution window, and rewrites the cached record. The constructor restores the
 * counters from that store before any of this runs.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmTracker implements Activator
{
    private static final String logTag = StringDecryptor.decrypt("");

    private static final String ecpmCacheKey = StringDecryptor.decrypt("");

    /**
     * Opened once in the constructor; recordEcpm rewrites the whole record here after every
     * recorded show.
     */
    private final MMKV mmkv;

    /**
     * 每记录一次ecpm，计数++
     */
    private int showCount = 0;

    /**
     * 累计的总ecpm
     */
    private BigDecimal totalEcpm;
    /**
     * 上一次计算出的arpu
     */
    private BigDecimal arpu;

    /**
     * Only the write lock is taken in this class, so it serialises recordEcpm calls that arrive
     * from revenue callbacks on any thread.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();


    /**
     * Missing or empty cached JSON, or JSON that parses to null, leaves all three counters at
     * their zero defaults. A present record must hold decimal strings, because the
     * BigDecimal(String) constructor throws on other text.
     */
    public EcpmTracker()
    {
        mmkv = MMKVUtils.mmkvWithID(StringDecryptor.decrypt(""));
        String json = mmkv.decodeString(StringDecryptor.decrypt(""), null);

        if (!TextUtils.isEmpty(json))
        {
            EcpmRecord data = JSON.parseObject(json, EcpmRecord.class);
            if (data != null)
            {
                showCount = data.currentAdShowCount;
                totalEcpm = new BigDecimal(data.accumulativeEcpm);
                arpu = new BigDecimal(data.accumulativeArpu);
            }
        }

        // Covers the case where no record was restored.
        if (totalEcpm == null)
            totalEcpm = new BigDecimal(0);

        if (arpu == null)
            arpu = new BigDecimal(0);
    }

    private void recordEcpm(String posId, IUserService service,
                            CounterCallback callback, BigDecimal ecpm)
    {
        // 这里加写锁，保证累计和计算时的线程安全
        lock.writeLock().lock();
        try
        {
            LogUtils.logd(logTag, StringDecryptor.decrypt("") + posId);
            LogUtils.logd(logTag, StringDecryptor.decrypt("") + ecpm);
            LogUtils.logd(logTag, StringDecryptor.decrypt("") + showCount);
            LogUtils.logd(logTag, StringDecryptor.decrypt("") + totalEcpm.toString());
            LogUtils.logd(logTag, StringDecryptor.decrypt("") + arpu.toString());

            // Worked example: total 0 plus an eCPM of 12.3456 gives a total of 12.3456. The next
            // line then yields 1234.56 / 1000 = 1.23456, which rounds UP at scale 3 to 1.235.
            ++showCount;
            totalEcpm = totalEcpm.add(ecpm);

            LogUtils.logd(logTag, StringDecryptor.decrypt("") + showCount);
            LogUtils.logd(logTag, StringDecryptor.decrypt("") + totalEcpm.toString());

            // arpu = 总ecpm*100/1000
            BigDecimal tmpArpu = totalEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            LogUtils.logd(logTag, StringDecryptor.decrypt("") + tmpArpu.toString());

            // With no user service nothing is reported, but the count, total and ARPU below are
            // still updated and saved.
            if (service != null)
            {// 判断当前是否需要上报arpu
                long attributionTime = service.getUserAttributionTime();

                // The window is checked again here because the revenue callback can arrive after
                // requestEcpm's own check; 24 * 3600 * 1000 = 86,400,000 ms, which still fits in
                // an int.
                if (System.currentTimeMillis() - attributionTime <= 24 * 3600 * 1000)
                {// 归因24小时之内，才上报广告收益的数值

                    // compareTo ignores scale, so 1.25 and 1.250 count as equal and trigger no
                    // report.
                    if (tmpArpu.compareTo(arpu) != 0)
                    {//与上一次数值不同，进行arpu的上报
                        LogUtils.logd(logTag, StringDecryptor.decrypt(""));

                        if (callback != null)
                            callback.onResult(tmpArpu.toString());
                    }
                }
                else
                    LogUtils.logd(logTag, StringDecryptor.decrypt(""));

            }


            LogUtils.logd(logTag, StringDecryptor.decrypt(""));

            // The new ARPU becomes the baseline even when it was not reported, for example outside
            // the window or with a null callback.
            arpu = tmpArpu;

            // Written inside the lock, so the stored record always matches the in-memory counters
            // of the same update.
            String json = EcpmRecord.toJson(showCount, totalEcpm.toString(), arpu.toString());
            mmkv.encode(ecpmCacheKey, json);

        } finally
        {
            lock.writeLock().unlock();
        }
    }

    /**
     * The service is looked up once and captured by the revenue callback, so recordEcpm sees the
     * same service instance. A null service skips the early exit.
     */
    private void requestEcpm(int adType,
                             String adSource,
                             String posId,
                             double ecpm,
                             CounterCallback callback)
    {
        IUserService service = ModuleService.getService(IUserService.class);
        if (service != null)
        {
            long attributionTime = service.getUserAttributionTime();

            if (System.currentTimeMillis() - attributionTime > 24 * 3600 * 1000)
            {//归因时间超过24小时，不参与收益数据的计算与上报
                LogUtils.logd(logTag, StringDecryptor.decrypt(""));
                return;
            }
        }

        AdRevenueTracker.getInstance().fetchEcpm(adType, adSource, posId, ecpm, revenue ->
        {
            recordEcpm(posId, service, callback, revenue);
        });
    }

    /**
     * Entry point: forwards the loader's data to the attribution check and the revenue lookup.
     */
    @Override
    public void activate(AdLoader adLoader, CounterCallback callback)
    {
        requestEcpm(adLoader.getPositionType(),
                adLoader.getSource().getSourceType(),
                adLoader.getPositionId(),
                adLoader.getEcpm(),
                callback);
    }

    @Override
    public void setCallback(CounterCallback callback)
    {
        // 这里不需要做任何处理
    }

    @Override
    public int getType()
    {
        return 10029;
    }

    /**
     * JSON shape of the persisted record. Amounts are kept as strings so the BigDecimal values
     * round-trip without losing digits; the ARPU field is serialised under the name
     * accumulativeARPU.
     */
    private static class EcpmRecord
    {
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;

        // 这里的accumulativeEcpm表示总ecpm
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        public static String toJson(int currentAdShowCount,
                                    String accumulativeEcpm,
                                    String accumulativeArpu)
        {
            EcpmRecord data = new EcpmRecord();
            data.currentAdShowCount = currentAdShowCount;
            data.accumulativeEcpm = accumulativeEcpm;
            data.accumulativeArpu = accumulativeArpu;

            return JSON.toJSONString(data);
        }
    }
}
