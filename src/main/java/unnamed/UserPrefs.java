/*
 * Persists flags, a string value and date-based counters through a SharedPrefsHelper cache for one
 * Context, and each writer puts its values and then calls commitAsync. The string value is served
 * from a memory copy when that copy is non-empty and otherwise from storage. Two counters use
 * separate keys: one holds the day of year, the other is kept per date string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.tool.utils.DateUtils;
import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Calendar;

public class UserPrefs {
    private static final String nullKey = null;
    public static final String keyValue =com.obraren.step_obraren.StringDecryptor.decryptStringAlt("");

    private static final String keyFlagA = StringDecryptor.decryptStringAlt("");
    private static final String keyFlagB = StringDecryptor.decryptStringAlt("");
    private static final String keyFlagC = StringDecryptor.decryptStringAlt("");
    private static final String keyFlagD = StringDecryptor.decryptStringAlt("");
    private static final String keyFlagE = StringDecryptor.decryptStringAlt("");
    private static final String keyFlagF = StringDecryptor.decryptStringAlt("");

    private static final String keyCounter = StringDecryptor.decryptStringAlt("");
    private SharedPrefsHelper prefs;

    private Context appContext;
    private String cachedValue;
    public UserPrefs(Context context) {
        this.appContext = context;
        this.prefs = SharedPrefsHelper.getCache(context);
    }
    /*--------- 通用状态读写接口 ------------------------------------*/

    public boolean isFlagA() {return  prefs.getBoolean(keyFlagA, false); }
    public void    saveFlagA(boolean value) {prefs.putBoolean(keyFlagA, value); prefs.commitAsync();}

    /**
     * Flags B, C and E default to true when never saved, while A, D and F default to false.
     */
    public boolean isFlagB() {return  prefs.getBoolean(keyFlagB, true); }
    public void    saveFlagB(boolean value) { prefs.putBoolean(keyFlagB, value); prefs.commitAsync(); }

    public boolean isFlagC() { return prefs.getBoolean(keyFlagC, true); }
    public void    saveFlagC(boolean value) { prefs.putBoolean(keyFlagC, value); prefs.commitAsync(); }

    public boolean isFlagD() { return prefs.getBoolean(keyFlagD, false); }
    public void    saveFlagD(boolean value) { prefs.putBoolean(keyFlagD, value);prefs.commitAsync(); }

    public boolean isFlagE() { return  prefs.getBoolean(keyFlagE, true); }
    public void    saveFlagE(boolean value){ prefs.putBoolean(keyFlagE, value);prefs.commitAsync(); }

    public boolean isFlagF() { return prefs.getBoolean(keyFlagF, false); }
    /**
     * Puts flag F and an int under a separate key, then commits both with one commitAsync.
     */
    public void    saveVersion(boolean flagA, int version) {
        prefs.putBoolean(keyFlagF, flagA);
        prefs.putInt(StringDecryptor.decryptStringAlt(""), version);
        prefs.commitAsync();
    }

    /*--------- 通用存读方法封装区 --------------------------------------*/

    public String getKeyValueOrCached() {
        // After a restart cachedValue is null, so the stored string is returned without refilling
        // the memory copy.
        if (TextUtils.isEmpty(cachedValue)) {
            return getCachedValue();
        } else {
            return cachedValue;
        }
    }

    public void saveCachedValue(String value) {
        // value must not be null; a value equal to the comparison string is ignored and is neither
        // cached nor stored.
        if(value.equals(StringDecryptor.decryptStringAlt(""))){
            return;
        }
        this.cachedValue = value;
        prefs.putString(keyValue, value);
        prefs.commitAsync();
    }

    public void clearKeyValue() {
        this.cachedValue = null;
        // Stores an empty string rather than removing the key, which matches the reader's empty
        // default.
        prefs.putString(keyValue, "");
        prefs.commitAsync();
    }

    private String getCachedValue() {
        return prefs.getString(keyValue, "");
    }

    public void saveDayCounter() {
        // Only the day of year is kept, so isCounterToday compares day numbers without a year.
        prefs.putInt(keyCounter, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        prefs.commitAsync();
    }

    public void saveCounterStamp() {
        String today = DateUtils.getCurrentDateString();

        // Increments today's entry: the key is a fixed prefix plus the current date string, so
        // each date gets its own count, e.g. a read value of 2 is stored as 3.
        prefs.putInt(StringDecryptor.decryptStringAlt("") + today, getCounterValue() + 1);
        prefs.commitAsync();
    }

    public int getCounterValue() {
        String today = DateUtils.getCurrentDateString();

        return prefs.getInt(StringDecryptor.decryptStringAlt("") + today, 0);
    }

    public int getCounterToday() {
        // Unlike getCounterValue, this key has no date suffix; the default is 0.
        return prefs.getInt(StringDecryptor.decryptStringAlt(""), 0);
    }

    public boolean isCounterToday() {
        int day = prefs.getInt(keyCounter, 0);
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == day;
    }


}
