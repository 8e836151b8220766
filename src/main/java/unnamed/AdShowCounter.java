/*
 * Counts shows of ads whose position type is 4 or 6 and keeps the running total in an MMKV store,
 * so it survives restarts. The constructor seeds the count from storage. Each qualifying activate
 * call increments it, hands the new value to the callback as a string and writes it back.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告展示计数器（只统计 positionType 为 4 或 6 的广告，计数保存在 MMKV 中）
 */
public class AdShowCounter implements Activator {
  private static final String LOG_TAG = StringDecryptor.decryptStringAlt("");
  private static final String DEFAULT_KEY = StringDecryptor.decryptStringAlt("");
  private static final String COUNTER_KEY = StringDecryptor.decryptStringAlt("");

  private final ReadWriteLock lock = new ReentrantReadWriteLock();
  private final MMKV store = MMKVUtils.mmkvWithID(StringDecryptor.decryptStringAlt(""));
  private int showCount;

  public AdShowCounter() {
    // Starts at 0 when nothing is stored.
    this.showCount = store.getInt(StringDecryptor.decryptStringAlt(""), 0);
  }

  @Override
  public void activate(AdLoader adWorker, CounterCallback callback) {
    if (adWorker == null) {
      return;
    }

    int positionType = adWorker.getPositionType();
    if (positionType == 6 || positionType == 4) {
      // The write lock makes increment, callback and save one step, so two concurrent shows never
      // report the same number; a stored 3 yields callback "4" and saves 4.
      lock.writeLock().lock();

      try {
        showCount++;
        String adId = adWorker.getPositionId();
        LogUtils.logd(LOG_TAG, StringDecryptor.decryptStringAlt("") + adId);
        LogUtils.logd(LOG_TAG, StringDecryptor.decryptStringAlt("") + showCount);
        // The callback runs before encode, so if it throws, the new count stays in memory but is
        // not saved.
        callback.onResult(String.valueOf(showCount));
        store.encode(COUNTER_KEY, showCount);
      } finally {
        lock.writeLock().unlock();
      }
    }
  }

  @Override
  public int getType() {
    return 5;
  }

  @Override
  public void setCallback(CounterCallback callback) {

  }
}
