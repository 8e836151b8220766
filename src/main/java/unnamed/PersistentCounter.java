/*
 * Keeps one process-wide long counter. It is loaded from MMKV storage once, when the single
 * instance is built, and written back on every increment. Reads come from the in-memory
 * AtomicLong, not from storage.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvProvider;
import com.obraren.step_obraren.StringDecryptor;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 持久化存储的long计数器，可读取该值并对其自增加1
 */
public final class PersistentCounter {
    private static final String counterKey = StringDecryptor.decryptStringAlt(
        ""
    );
    private final AtomicLong count = new AtomicLong(0);

    // 私有静态内部类，也就是为了实现静态内部类的延迟加载模式。
    private static class InstanceHolder {
        /**
         * The JVM initialises this holder on the first getInstance call and runs that
         * initialisation only once, so the stored value is read once even with concurrent callers.
         */
        private static final PersistentCounter instance = new PersistentCounter();
    }

    public static PersistentCounter getInstance() {
        return InstanceHolder.instance;
    }

    private PersistentCounter() {
        count.set(MmkvProvider.getMmkv(
            StringDecryptor.decryptStringAlt(
                "")).decodeLong(
            StringDecryptor.decryptStringAlt(
                ""),
            0));
    }

    public long getCount() {
        LogUtils.logd(
            StringDecryptor.decryptStringAlt(
                ""),
            StringDecryptor.decryptStringAlt(
                "")
                + count);
        // The logged value and the returned value are read separately and can differ if another
        // thread increments in between.
        return count.get();
    }

    public void increment() {
        long now = count.incrementAndGet();
        MmkvProvider.getMmkv(
                        StringDecryptor.decryptStringAlt(
                            "")).encode(counterKey,
                now);
        LogUtils.logd(
            StringDecryptor.decryptStringAlt(
                ""),
            StringDecryptor.decryptStringAlt(
                "")
                + now);
    }
}
