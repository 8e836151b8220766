/*
 * Singleton that parses "yyyy-MM-dd HH:mm" strings and formats timestamps relative to the current
 * time. It reuses shared Calendar and SimpleDateFormat fields instead of creating new ones per
 * call, so concurrent calls would mutate the same state. getInstance does no locking.
 * destroyInstance clears the fields and drops the instance, and the next getInstance call builds a
 * fresh one.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {
    private static DateFormatter instance;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat monthDayTimeFormat;
    private SimpleDateFormat dateTimeFormat;

    private Calendar calendar = Calendar.getInstance();
    private Calendar nowCalendar = Calendar.getInstance();
    private Calendar todayCalendar = Calendar.getInstance();

    private DateFormatter() {
        Date now = new Date(System.currentTimeMillis());
        calendar.setTime(now);
        nowCalendar.setTime(now);
        todayCalendar.setTime(now);

        timeFormat = new SimpleDateFormat("HH:mm");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    public static DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }

        return instance;
    }

    /**
     * 释放资源
     */
    private void release() {
        todayCalendar = null;
        nowCalendar = null;
        calendar = null;
        monthDayTimeFormat = null;
        timeFormat = null;
        dateFormat = null;
    }

    /**
     * 释放单例
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public long parseTime(String time) {
        Date date = null;
        try {
            // A null string is not caught here, because only ParseException is handled.
            date = dateTimeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unparsable string prints its stack trace and returns 0, so callers get 0 rather than
        // an exception.
        return date != null ? date.getTime() : 0;
    }

    /**
     * 格式化时间
     *
     */
    public String formatTime(long time) {
        long currentTs = System.currentTimeMillis();
        calendar.setTime(new Date(time));
        // nowCalendar is reset on every call, so the output reflects the current time and not the
        // time the singleton was created.
        nowCalendar.setTime(new Date(currentTs));
        todayCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DATE), 0, 0, 0);
        long todayZeroTs = todayCalendar.getTime().getTime();

        // A timestamp from another year is shown with its year as "yyyy-MM-dd". Within the current
        // year, the same day of the year gives only "HH:mm", for example "09:05", and any other
        // day gives "MM-dd HH:mm". Future times follow the same rules.
        if (calendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)) {
            return dateFormat.format(calendar.getTime());
        } else {
            if (calendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                return timeFormat.format(calendar.getTime());
            } else {
                return monthDayTimeFormat.format(calendar.getTime());
            }
        }
    }
}
