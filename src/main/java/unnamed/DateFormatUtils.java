/*
 * Formats Date values and epoch millis with SimpleDateFormat instances cached per pattern, each
 * kept in a ThreadLocal so every thread gets its own formatter. The public format methods replace
 * a null or empty pattern with DEFAULT_PATTERN. They return an empty string when no formatter
 * could be built or when formatting throws IllegalArgumentException. Two checks parse a fixed
 * start date with DEFAULT_PATTERN and compare a given time against it. For example,
 * formatMillis(0L, "yyyy") in a UTC default zone yields "1970".
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {

    public static final String DATE_TEXT_START = StringDecryptor.decryptStringAlt("");
    public static final String DEFAULT_PATTERN = StringDecryptor.decryptStringAlt("");
    /**
     * Keyed by pattern only, so the locale captured by whichever call first built a pattern's
     * holder is reused by later calls that pass another locale; access goes only through the
     * synchronized getFormatter.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    public DateFormatUtils() {
    }

    public static String formatMillis(long time, String pattern) {
        pattern = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        SimpleDateFormat sdf = getFormatter(pattern, Locale.getDefault());
        return sdf == null ? "" : formatInner(sdf, time);
    }

    /**
     * Returns true only when the parsed start date is strictly earlier than currentTime; a
     * ParseException leaves the result false.
     */
    public static boolean isBeforeTime(long currentTime) {
        boolean isBefore = false;
        String pattern = DEFAULT_PATTERN;

        try {
            DateFormat sdf = getFormatter(pattern, Locale.getDefault());
            Date startDate = sdf.parse(StringDecryptor.decryptStringAlt(""));
            if (startDate == null) {
                return false;
            }
            isBefore = startDate.getTime() < currentTime;
        } catch (ParseException e) {
            ;
        }

        return isBefore;
    }

    public static String formatDate(Date date, String pattern) {
        return formatDateWithLocale(date, pattern, Locale.getDefault());
    }

    public static String formatDefault(Date date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    /**
     * Strictly after the parsed start date; a date equal to it, or a ParseException, gives false.
     */
    public static boolean isAfterStart(Date currentDate) {
        DateFormat sdf = getFormatter(DEFAULT_PATTERN, Locale.getDefault());

        try {
            Date startDate = sdf.parse(StringDecryptor.decryptStringAlt(""));
            return currentDate.after(startDate);
        } catch (ParseException e) {
            return false;
        }
    }

    public static String formatDateWithLocale(Date date, String pattern, Locale locale) {
        pattern = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        DateFormat sdf = getFormatter(pattern, locale);
        return sdf == null ? "" : formatInner(sdf, date);
    }

    /**
     * Shared by the Date-based format methods; an IllegalArgumentException from format becomes an
     * empty string.
     */
    private static String formatInner(DateFormat sdf, Date date) {

        try {
            return sdf.format(date);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * DateFormat.format(Object) accepts the boxed long as epoch millis.
     */
    private static String formatInner(DateFormat sdf, long time) {

        try {
            return sdf.format(time);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Builds a ThreadLocal holder for a new pattern, whose initialValue creates the formatter from
     * the captured pattern and locale. A null locale falls back to the default locale, and any
     * exception, such as from an invalid pattern, yields null.
     */
    private static synchronized SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> formatHolder = formatCache.get(pattern);
        if (formatHolder == null) {
            formatHolder = new ThreadLocal<SimpleDateFormat>() {
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat simpleDateFormat = null;

                    try {
                        if (null == locale) {
                            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            simpleDateFormat = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {
                        ;
                    }

                    return simpleDateFormat;
                }
            };
            // This get() also initialises the calling thread's formatter. The holder is cached
            // only when that succeeds, so a pattern that fails to build is never cached and is
            // retried on every call.
            if (formatHolder.get() != null) {
                formatCache.put(pattern, formatHolder);
            }
        }
        return (SimpleDateFormat) formatHolder.get();
    }

    public static String formatDefaultWithLocale(Date date, Locale locale) {
        return formatDateWithLocale(date, DEFAULT_PATTERN, locale);
    }
}
