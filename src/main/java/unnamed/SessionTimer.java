/*
 * Tracks elapsed time for one keyed record at a time and persists it as a single string through
 * StorageUtils. load restores or starts a record, accumulate adds the time since segmentStart to
 * the total, and save writes toString() under the current key. switchRecord and stop chain these
 * calls so that the record is written before the fields are cleared. With no key set, save writes
 * nothing.
 */
package unnamed;

import android.content.Context;

/**
 * 会话计时器
 * <p>
 * 记录和管理会话时间数据
 */
public class SessionTimer {

    /** 记录键 */
    private String recordKey;

    /** 上下文 */
    private Context context;

    /** 会话开始时间 */
    private long sessionStart;

    /** 段开始时间 */
    private long segmentStart;

    /** 累计总时长 */
    private long totalElapsed;

    /** 恢复时间戳 */
    private long resumeMark;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SessionTimer(Context context) {
        this.context = context;
        // Starts with no key, so nothing is saved until load or switchRecord picks one.
        reset();
    }

    /**
     * 保存计时数据
     */
    public void save() {
        if (recordKey != null) {
            StorageUtils.saveString(context, recordKey, toString());
        }
    }

    /**
     * 获取段开始时间
     */
    public long getSegmentStart() {
        return segmentStart;
    }

    /**
     * 获取恢复时间
     */
    public long getResumeTime() {
        return resumeMark;
    }

    /**
     * 切换到指定记录
     *
     * @param key 记录键
     */
    public void switchRecord(String key) {
        // Saving must come first, because reset clears recordKey and save would then do nothing.
        save();
        reset();
        load(key);
    }

    /**
     * 重置计时器
     */
    public void reset() {
        recordKey = null;
        segmentStart = 0;
        totalElapsed = 0;
        sessionStart = 0;
        resumeMark = 0;
    }

    /**
     * 累加时间
     */
    public void accumulate() {
        // segmentStart is not advanced, so each call adds the whole span since it. With
        // segmentStart 1000 and now 4000, the total grows by 3000 on every call.
        totalElapsed += System.currentTimeMillis() - segmentStart;
    }

    /**
     * 获取记录键
     */
    public String getKey() {
        return recordKey;
    }

    /**
     * 获取累计总时长
     */
    public long getTotalElapsed() {
        return totalElapsed;
    }

    /**
     * 标记恢复
     */
    public void markResume() {
        resumeMark = System.currentTimeMillis();
    }

    /**
     * 加载记录
     *
     * @param key 记录键
     */
    public void load(String key) {
        String eventData = StorageUtils.getString(context, key, "none");
        // A missing record starts fresh, with a total of 0 and the segment, session and resume
        // marks all set to now.
        if (null == eventData || "none".equals(eventData)) {
            reset();
            recordKey = key;
            segmentStart = System.currentTimeMillis();
            sessionStart = segmentStart;
            resumeMark = segmentStart;
        } else {
            try {
                // The parts follow toString's layout key_segment_total_session_resume and are read
                // from index 1, so a key that contains an underscore shifts every field. A parse
                // failure is swallowed, and fields assigned before it keep their new values.
                String[] eventExtras = eventData.split("_");
                recordKey = key;
                segmentStart = Long.valueOf(eventExtras[1]);
                totalElapsed = Long.valueOf(eventExtras[2]);
                sessionStart = Long.valueOf(eventExtras[3]);
                resumeMark = Long.valueOf(eventExtras[4]);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 停止计时
     */
    public void stop() {
        // After reset the key is null, so the record stays as saved here until it is loaded again.
        accumulate();
        save();
        reset();
    }

    @Override
    public String toString() {
        // For example, key a with values 1000, 3000, 900 and 1000 gives a_1000_3000_900_1000,
        // which load splits back into those parts; without a key the result is empty.
        if (recordKey != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(recordKey);
            sb.append("_");
            sb.append(segmentStart);
            sb.append("_");
            sb.append(totalElapsed);
            sb.append("_");
            sb.append(sessionStart);
            sb.append("_");
            sb.append(resumeMark);
            return sb.toString();
        }
        return "";
    }
}
