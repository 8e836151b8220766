/*
 * Filters repeat requests for chosen ad sources by chance. reportEvent keeps a per-day set of
 * trace IDs: an event with code 20001 and the matching input adds the ID, and any other event for
 * that ID removes it. reportEventResult returns 5 with probability capPercent out of 100 when the
 * ID is recorded and its source is in the configured list, and 0 otherwise. configure must first
 * receive a non-empty list, because both methods do nothing while disabled.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 频次上限过滤器
 * <p>
 * 记录当天收到指定事件的广告ID；再次请求列表中的广告源时，
 * 按配置的百分比概率过滤。
 */
public class FrequencyCapFilter implements StatReporter {

    /** 包含广告ID列表 */
    private List<String> allowedAdIds;

    /** 拦截百分比 */
    private int capPercent;

    /** 目标事件码 */
    private final int targetEventCode = 20001;

    /** 最后检查的日期 */
    private int lastDay = -1;

    /** 已记录的广告ID集合 */
    private Set<String> shownIds = new HashSet<>();

    /** 目标事件参数 */
    private final String targetCode = StringDecryptor.decryptStringAlt("");

    /** 是否启用功能 */
    private boolean enabled = false;

    /**
     * 重置每日计数
     */
    private void resetDailyIfNeeded() {
        Calendar calendar = Calendar.getInstance();
        // Only the day of the month is compared, and the set is cleared on the first call after
        // that number changes; the very first call just stores today.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = today;
        } else {
            if (lastDay != today) {
                shownIds.clear();
                lastDay = today;
            }
        }
    }

    @Override
    public void reportEvent(String sourceId, String traceId, String statType, int eventCode, String input) {
        if (!enabled) {
            return;
        }

        if (!StringDecryptor.decryptStringAlt("").equals(statType)) {
            return;
        }

        resetDailyIfNeeded();

        // traceId is the key in both branches, and sourceId is only logged. Adding an ID already
        // present or removing an absent one changes nothing and logs nothing.
        if (eventCode == 20001 && targetCode.equals(input)) {
            if (shownIds.add(normalizeId(traceId))) {
                HandlerDispatcher.getInstance().logInfo(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + traceId + "   " + sourceId);
            }
        } else {
            // 如果不是而且这个ID存在，那么就不再保持在广告记录中
            if (shownIds.remove(normalizeId(traceId))) {
                HandlerDispatcher.getInstance().logInfo(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + traceId + "   " + sourceId + eventCode + "  " + input);
            }
        }
    }

    @Override
    public void reportSimpleEvent(String traceId, String statType, String errorMsg) {

    }

    @Override
    public int reportEventResult(String traceId, String statType, String sourceId, boolean dailyFrequency, boolean flag) {
        if (!enabled) {
            return 0;
        }

        if (!StringDecryptor.decryptStringAlt("").equals(statType)) {
            return 0;
        }

        // If either flag is true, the check ends with 0 before any lookup.
        if (dailyFrequency || flag) {
            return 0;
        }

        if (TextUtils.isEmpty(sourceId)) {
            return 0;
        }

        // This is the list handed to configure, held by reference, so later changes the caller
        // makes to it take effect here.
        List<String> supportAdTypes = allowedAdIds;
        if (null == supportAdTypes || !supportAdTypes.contains(sourceId)) {
            return 0;
        }

        resetDailyIfNeeded();

        if (shownIds.contains(normalizeId(traceId))) {
            // nextInt(100) yields 0 to 99, so capPercent 30 blocks on draws 0 to 29, which is 30
            // chances in 100. A value of 0 or less never blocks, and 100 or more always blocks.
            int value = new Random().nextInt(100);
            if (value < capPercent) {
                HandlerDispatcher.getInstance().logInfo(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + traceId);
                // The ID stays in the set, so each later request for it draws again.
                return 5;
            } else {
                HandlerDispatcher.getInstance().logInfo(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + traceId);
            }
        }

        return 0;
    }

    public void configure(int capPercent, List<String> allowedAdIds) {
        this.capPercent = capPercent;
        this.allowedAdIds = allowedAdIds;
        // A null or empty list disables the filter, although capPercent is stored anyway.
        enabled = (allowedAdIds != null && allowedAdIds.size() > 0);
        String desc = (allowedAdIds != null) ? allowedAdIds.toString() : StringDecryptor.decryptStringAlt("");
        HandlerDispatcher.getInstance().logInfo(StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt("") + capPercent + StringDecryptor.decryptStringAlt("") + desc + StringDecryptor.decryptStringAlt("") + StringDecryptor.decryptStringAlt(enabled ? "" : "") + StringDecryptor.decryptStringAlt(""));
    }

    /**
     * Returns the ID unchanged; every add, remove and lookup goes through it, so any change here
     * keeps all three consistent.
     */
    private String normalizeId(String traceId) {
        return traceId;
    }
}
