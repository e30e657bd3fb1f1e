/*
 * Static accessors over the app's default SharedPreferences, obtained through the AppContext
 * singleton. Every getter and setter first checks the key. An empty or null key makes setters do
 * nothing and getters return a fixed fallback (empty string, -1, false or an empty set), ignoring
 * any defValue. Writes use commit. Two boolean overloads work on a SharedPreferences the caller
 * supplies, such as one from getPreferences(name).
 */
package com.zalnovan.bid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalnovan.bid.AppContext;

import java.util.HashSet;
import java.util.Set;

/**
 * 存储工具类
 */
public class SharedPref {

    /**
     * Returns the default SharedPreferences of the application.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
    }

    public static SharedPreferences getPreferences(String key) {
        // Each name maps to its own private preferences file, separate from the default one used
        // by the other accessors.
        return AppContext.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * Tries to look a key in the default shared preferences by its <code>key</code> and returns
     * an empty string in case such key was not found.
     *
     * @param key   The key to look the value for
     * @return A value found by its key or an empty string
     */
    public static String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            // Example: getString("", "x") returns "" and getInt("", 5) returns -1; the caller's
            // default is not used for an empty key.
            return "";
        }
        return getPreferences().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread; its boolean result is ignored here
        // and in every setter below.
        editor.commit();
    }

    public static int getInt(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        return getInt(key, -1);
    }

    public static int getInt(String key, int defValue) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        return getPreferences().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return getPreferences().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(SharedPreferences preferences, String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Reads from the caller's preferences object, not from the default one.
        return preferences.getBoolean(key, defValue);
    }

    public static void setBoolean(SharedPreferences preferences, String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        if (TextUtils.isEmpty(key)) {
            // An empty key gives a new empty set, never defValue.
            Set<String> set = new HashSet<>();
            set.clear();
            return set;
        }
        // Android requires callers not to modify the set returned by getStringSet.
        return getPreferences().getStringSet(key, defValue);
    }

    public static void setStringSet(String key, Set<String> value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

}
