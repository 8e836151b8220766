package unnamed;

import android.os.SystemClock;

import com.obraren.step_obraren.StringDecryptor;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Request window limiter stat
 **/
public class RequestWindowLimiter implements StatReporter {

    /**
     * Controlled window second.
     */
    private int windowSeconds = 0;

    /**
     * Max count in each window.
     */
    private int maxCount = 0;

    /**
     * true if control request by limiter
     */
    private boolean enabled = false;

    /**
     * A set used to save request uuid, use key = tag + uuid
     */
    private Set pendingKeys = new HashSet();

    /**
     * A time queue used to save request time.
     */
    private LinkedList<Long> timestamps = new LinkedList();

    /**
     * In stat reporter, receiving start request call and record {@link RequestWindowLimiter#pendingKeys}.
     *
     * @param tag  stat tag
     * @param uuid unique identification of single request
     * @param type report event type
     */
    @Override
    public void reportSimpleEvent(String tag, String uuid, String type) {
        if (!enabled) {
            return;
        }

        if (!StringDecryptor.decryptStringAlt("").equals(type)) {
            return;
        }

        pendingKeys.add(buildKey(tag, uuid));
    }

    /**
     * Moves a pending request into {@link RequestWindowLimiter#timestamps}.
     *
     * @param tag   stat tag
     * @param uuid  unique identification of single request
     * @param type  report type
     * @param eCode int code
     * @param desc  code desc
     */
    @Override
    public void reportEvent(String tag, String uuid, String type, int eCode, String desc) {
        if (!enabled) {
            return;
        }

        if (!StringDecryptor.decryptStringAlt("").equals(type)) {
            return;
        }

        if (pendingKeys.remove(buildKey(tag, uuid))) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
    }

    /**
     * Checks whether the requests in the current window plus the pending ones reach the limit.
     *
     * @param tag        stat tag
     * @param type       report type
     * @param uuid       unique identification of single request
     * @param sync       synchronization
     * @param ignorePkg3 unused
     * @return 6 if the limit is reached, else 0
     */
    @Override
    public int reportEventResult(String tag, String type, String uuid, boolean sync, boolean ignorePkg3) {
        if (!enabled) {
            return 0;
        }

        if (!StringDecryptor.decryptStringAlt("").equals(type)) {
            return 0;
        }

        if (sync) {
            return 0;
        }

        // 检查列表头部是否有距离当前时间不在窗口内的记录, 有则移除
        purgeExpired();

        int usedFrequency = timestamps.size() + pendingKeys.size();

        StringBuffer reason = new StringBuffer(StringDecryptor.decryptStringAlt(""));
        reason.append(tag).append(StringDecryptor.decryptStringAlt(""))
                .append(timestamps.size()).append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt(""))
                .append(pendingKeys.size()).append(StringDecryptor.decryptStringAlt(""));

        if (usedFrequency >= maxCount) {
            reason.append(StringDecryptor.decryptStringAlt(""));
            HandlerDispatcher.getInstance().logInfo(StringDecryptor.decryptStringAlt(""), reason.toString());
            return 6;
        }

        HandlerDispatcher.getInstance().logInfo(StringDecryptor.decryptStringAlt(""), reason.toString());
        return 0;
    }

    /**
     * Initialize
     *
     * @param windowSeconds window second
     * @param maxCount      int count
     */
    public void configure(int windowSeconds, int maxCount) {
        this.windowSeconds = windowSeconds;
        this.maxCount = maxCount;

        this.enabled = windowSeconds > 0 && maxCount > 0;

        String configMsg = StringDecryptor.decryptStringAlt("") + windowSeconds + StringDecryptor.decryptStringAlt("") + maxCount + StringDecryptor.decryptStringAlt("") + StringDecryptor.decryptStringAlt(enabled ? "" : "") + StringDecryptor.decryptStringAlt("");

        HandlerDispatcher.getInstance().logInfo(StringDecryptor.decryptStringAlt(""), configMsg);
    }

    /**
     * Build unique key
     *
     * @param tag  stat tag
     * @param uuid unique identification of single request
     * @return key
     */
    private String buildKey(String tag, String uuid) {
        return tag + StringDecryptor.decryptStringAlt("") + uuid;
    }

    /**
     * Removes the times that are outside the window from {@link RequestWindowLimiter#timestamps}.
     */
    private void purgeExpired() {
        for (Long itemTime = timestamps.peekFirst(); itemTime != null; itemTime = timestamps.peekFirst()) {
            long now = SystemClock.elapsedRealtime();
            if (now - itemTime >= windowSeconds * 1000) {
                timestamps.poll();
            } else {
                break;
            }
        }
    }
}
