/*
 * Holds one FloatWindowABBean per process, fetching it from the network at most once per day of
 * the year and otherwise reading the copy saved in SharedPreferences by the nested
 * FloatWindowCache. init must run first, and both of its paths end by releasing queued callbacks.
 * The cache also keeps a per-day show counter that reads as zero once its stored day is not today.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FloatWindowABManager {

    public static final String LOG_TAG = StringDecryptor.decryptStringAlt("");
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile FloatWindowABManager instance;

    private FloatWindowABBean currentBean;
    private List<Callback2> pendingCallbacks = new ArrayList<>();
    /**
     * True until the first load ends by network success or cache read; while true, addCallback
     * queues callers.
     */
    private boolean pending = true;
    private FloatWindowCache cache;

    private FloatWindowABManager() {
    }

    /**
     * Until this runs, cache is null and the show-count methods throw NullPointerException.
     */
    public void init(Context context) {
        this.cache = new FloatWindowCache(context.getApplicationContext());
        if (needsRefresh()) {
            requestFromNetwork(context);
        } else {
            loadFromCache();
        }
    }

    public static FloatWindowABManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowABManager.class) {
                if (instance == null) {
                    instance = new FloatWindowABManager();
                }
            }
        }
        return instance;
    }

    public interface Callback2 {
        void onBeanReady(FloatWindowABBean bean);
    }

    public int incrementShowCount() {
        return this.cache.incrementShowCount();
    }

    public int getShowCount() {
        return this.cache.getShowCount();
    }

    public boolean hasShownToday() {
        // getShowCount returns 0 for other days, so nonzero means a show was recorded today.
        return getShowCount() != 0;
    }

    public boolean isTargetGroup(FloatWindowABBean bean) {
        if (bean == null) {
            return false;
        }
        // Case-insensitive match of the bean's group against a StringDecryptor value; a null bean
        // never counts as the target.
        return StringDecryptor.decryptStringAlt("").equalsIgnoreCase(bean.getGroup());
    }

    public boolean isNullOrTargetGroup(FloatWindowABBean bean) {
        return bean == null || StringDecryptor.decryptStringAlt("").equalsIgnoreCase(bean.getGroup());
    }

    public boolean hasShownAtLeast(int count) {
        return getShowCount() >= count;
    }

    /**
     * Before the first load ends, callers wait for flushPendingCallbacks; afterwards they are
     * answered at once on the calling thread.
     */
    public void addCallback(Callback2 cb) {
        if (pending) {
            LogUtils.logi(LOG_TAG, StringDecryptor.decryptStringAlt(""));
            pendingCallbacks.add(cb);
        } else {
            LogUtils.logi(LOG_TAG, StringDecryptor.decryptStringAlt("") + currentBean);
            cb.onBeanReady(currentBean);
        }
    }

    private void flushPendingCallbacks() {
        // Cleared first, so a callback that calls addCallback is answered directly instead of
        // joining the list being iterated.
        this.pending = false;
        if (this.pendingCallbacks.size() > 0) {
            for (Callback2 cb : pendingCallbacks) {
                cb.onBeanReady(currentBean);
            }
            pendingCallbacks.clear();
        }
    }

    private void requestFromNetwork(Context context) {
        LogUtils.logi(LOG_TAG, StringDecryptor.decryptStringAlt(""));
        FloatWindowABRequest.requestBean(new IResponse<FloatWindowABBean>() {
            public void onFailure(String str, String str2) {
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + str + StringDecryptor.decryptStringAlt("") + str2);
                // Falls back to the saved bean without marking the day, so the next init today
                // retries the network.
                loadFromCache();
            }

            public void onSuccess(FloatWindowABBean bean) {
                currentBean = bean;
                // Saved and marked before callbacks run, so later init calls today read this bean
                // from the cache.
                applyBean(bean);
                flushPendingCallbacks();
            }
        });
    }

    private void applyBean(FloatWindowABBean bean) {
        LogUtils.logi(LOG_TAG, StringDecryptor.decryptStringAlt("") + bean.toJsonString());
        this.cache.saveBean(bean);
        this.cache.markRequestedToday();
    }

    private void loadFromCache() {
        LogUtils.logi(LOG_TAG, StringDecryptor.decryptStringAlt(""));
        this.currentBean = this.cache.loadBean();
        flushPendingCallbacks();
    }

    private boolean needsRefresh() {
        return !this.cache.isRequestedToday();
    }

    private static final class FloatWindowCache {

        private static final String KEY_BEAN = StringDecryptor.decryptStringAlt("");

        private static final String KEY_REQUEST_DAY = StringDecryptor.decryptStringAlt("");

        private static final String KEY_SHOW_COUNT = StringDecryptor.decryptStringAlt("");

        private SharedPrefsHelper prefs;

        private FloatWindowCache(Context context) {
            this.prefs = SharedPrefsHelper.open(context, StringDecryptor.decryptStringAlt(""), 0);
        }

        private boolean isRequestedToday() {
            // Field 6 is Calendar.DAY_OF_YEAR; the default -1 matches no day, so a missing stored
            // day means a refresh.
            return Calendar.getInstance().get(6) == this.prefs.getInt(KEY_REQUEST_DAY, -1);
        }

        private void markRequestedToday() {
            int today = Calendar.getInstance().get(6);
            this.prefs.putInt(KEY_REQUEST_DAY, today);
            this.prefs.commitAsync();
        }

        private void saveBean(FloatWindowABBean bean) {
            this.prefs.putString(KEY_BEAN, bean.toJsonString());
            this.prefs.commitAsync();
        }

        private FloatWindowABBean loadBean() {
            return FloatWindowABBean.parse(this.prefs.getString(KEY_BEAN, ""));
        }

        private int incrementShowCount() {
            // With day 40 and count 3 stored, a call on day 40 returns 4 and stores 4, while a
            // call on day 41 returns 1.
            int newCount = getShowCount() + 1;
            int today = Calendar.getInstance().get(6);
            // Stored as the day, a StringDecryptor separator, then the count, which getShowCount
            // splits back apart.
            this.prefs.putString(KEY_SHOW_COUNT, today + StringDecryptor.decryptStringAlt("") + newCount);
            this.prefs.commitAsync();
            return newCount;
        }

        private int getShowCount() {
            String show = this.prefs.getString(KEY_SHOW_COUNT, "");
            if (TextUtils.isEmpty(show)) {
                return 0;
            }

            // split treats the separator as a regular expression; anything not yielding exactly
            // two pieces counts as no shows.
            String[] parts = show.split(StringDecryptor.decryptStringAlt(""));
            if (parts.length != 2) {
                return 0;
            }

            String dayStr = parts[0];
            String countStr = parts[1];
            int showDay = 0;
            int showCount = 0;
            try {
                showDay = Integer.parseInt(dayStr);
                showCount = Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // If parsing fails, showDay stays 0, which no DAY_OF_YEAR equals, so malformed data
            // reads as 0.
            if (Calendar.getInstance().get(6) == showDay) {
                return showCount;
            }

            return 0;
        }
    }
}
