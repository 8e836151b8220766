/*
 * Keeps process-wide flags and a token in static fields, and stores the day of the year in
 * MmkvStore so that isNewDay can tell whether markToday already ran today.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.MmkvStore;

import java.util.Calendar;

public class DayState {

    private static final String dayKey = StringDecryptor.decryptStringAlt("");

    private static boolean enabled;
    private static String token;
    private static boolean ready;

    public static void markToday() {
        MmkvStore.putInteger(dayKey, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }



    public static void setEnabled(boolean v) {
        enabled = v;
    }

    public static boolean isEnabled() {
        return enabled;
    }


    public static String getToken() {
        return token;
    }

    public static void setToken(String s) {
        token = s;
    }

    public static boolean isNewDay() {
        // The default of 0 never equals a DAY_OF_YEAR, which starts at 1, so before the first
        // markToday this reports a new day.
        int last = MmkvStore.getInt(dayKey, 0);
        return last != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }


    public static void setReady(boolean f) {
        ready = f;
    }


    public static boolean isReady() {
        return ready;
    }
}
