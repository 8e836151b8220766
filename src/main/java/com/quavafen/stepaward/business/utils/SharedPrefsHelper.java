/*
 * Wraps one SharedPreferences file together with a single Editor taken when the helper is opened.
 * Getters read prefs directly and return the caller's default when prefs is null. Put methods only
 * stage changes on the editor; those changes reach storage through commit, which is synchronous
 * and returns the result, or through commitAsync, which commits on a background thread. The
 * factories open named files with mode 0, the value of MODE_PRIVATE. They return null for a null
 * context or a failed open, so callers must null-check.
 */
package com.quavafen.stepaward.business.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import java.util.Map;
import java.util.Set;

import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.step_obraren.StringDecryptor;

/**
 * preferences 操作类
 */
public final class SharedPrefsHelper {

    private SharedPreferences prefs;
    /**
     * Taken once in open and reused, so values staged by separate put calls accumulate until
     * commit, clear or commitAsync writes them.
     */
    private Editor editor;

    private SharedPrefsHelper() {
    }

    public static SharedPrefsHelper getDefault(Context context) {
        return open(context, StringDecryptor.decryptStringAlt(""), Context.MODE_PRIVATE);
    }

    public static void clearAll(Context context) {
        // Clears only the settings file; clearAllPrefs also clears the session and cache files.
        // Each get opens a fresh helper, so edits staged on other helpers are not written.
        getSettings(context).clear();
    }
    
    public static void clearAllPrefs(Context context) {
        getSettings(context).clear();
        getSession(context).clear();
        getCache(context).clear();
    }

    public static SharedPrefsHelper open(Context context, String name, int mode) {
        if (context == null) {
            return null;
        }

        try {
            // Each call yields a new helper with its own Editor. Android returns one
            // SharedPreferences object per file name, so committed values are visible through
            // every helper, but staged ones are not.
            final SharedPrefsHelper helper = new SharedPrefsHelper();
            helper.prefs = context.getSharedPreferences(name, mode);
            helper.editor = helper.prefs.edit();

            return helper;
        } catch (final Exception e) {
            return null;
        }
    }

    public static SharedPrefsHelper getSession(Context context) {
        return open(context, StringDecryptor.decryptStringAlt(""), 0);
    }

    public static SharedPrefsHelper getSettings(Context context) {
        return open(context, StringDecryptor.decryptStringAlt(""), 0);
    }

    public static SharedPrefsHelper getCache(Context context) {
        return open(context, StringDecryptor.decryptStringAlt(""), 0);
    }

    @TargetApi(11)
    public Set<String> getStringSet(String key, Set<String> value) {
        return prefs != null ? prefs.getStringSet(key, value) : value;
    }

    public long getLong(String name, long defaultVal) {
        return prefs != null ? prefs.getLong(name, defaultVal) : defaultVal;
    }

    public void putInt(String name, int value) {
        if (editor != null) {
            editor.putInt(name, value);
        }
    }

    public String getString(String name, String defaultVal) {
        return prefs != null ? prefs.getString(name, defaultVal) : defaultVal;
    }

    public int getInt(String name, int defaultVal) {
        return prefs != null ? prefs.getInt(name, defaultVal) : defaultVal;
    }

    public void putString(String name, String value) {
        if (editor != null) {
            editor.putString(name, value);
        }
    }

    public void remove(String name) {
        // This uses a fresh editor and commits at once, so edits staged on the shared editor stay
        // pending. Unlike the getters, it assumes prefs is non-null.
        prefs.edit().remove(name).commit();
    }

    public void putBoolean(String name, boolean value) {
        if (editor != null) {
            editor.putBoolean(name, value);
        }
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    private static void commitInBackground(Editor editor) {
        // commit runs off the calling thread and its result is discarded, so callers cannot learn
        // whether the write succeeded.
        ThreadUtils2.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    public void commitAsync() {
        if (editor != null) {
            commitInBackground(editor);
        }
    }

    public void putLong(String name, long value) {
        if (editor != null) {
            editor.putLong(name, value);
        }
    }

    public void unregisterListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public boolean contains(String name) {
        // A null name returns false instead of being passed to SharedPreferences.contains.
        return prefs != null ? name != null && prefs.contains(name) : false;
    }

    public boolean getBoolean(String name, boolean defaultVal) {
        return prefs != null ? prefs.getBoolean(name, defaultVal) : defaultVal;
    }

    public void registerListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void putFloat(String name, float value) {
        if (editor != null) {
            editor.putFloat(name, value);
        }
    }

    public float getFloat(String name, float defaultVal) {
        return prefs != null ? prefs.getFloat(name, defaultVal) : defaultVal;
    }

    @SuppressLint("CommitPrefEdits")
    public void beginEdit() {
        // This only creates an editor when none exists. Since open always sets one, it has an
        // effect only when the editor is missing.
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
    }

    public boolean commit() {
        // Returns false when there is no editor; otherwise it returns the result of writing all
        // staged changes.
        return editor != null ? editor.commit() : false;
    }

    @TargetApi(11)
    public void putStringSet(String name, Set<String> value) {
        if (editor != null) {
            editor.putStringSet(name, value);
        }
    }

    public void clear() {
        if (editor != null) {
            // The Editor applies clear before its other staged changes, so values put earlier on
            // this editor are still written after the wipe.
            editor.clear().commit();
        } else if (prefs != null) {
            editor = prefs.edit();
            editor.clear().commit();
        }
    }

}
