/*
 * Stand-in for the outside "fw2" framework's preference helper: a thin wrapper over
 * SharedPreferences, either the app's default store or a named private store. Every write is
 * committed synchronously.
 */
package com.tandy.android.fw2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceHelper {

    private final SharedPreferences prefs;

    private PreferenceHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The default store (PreferenceManager.getDefaultSharedPreferences). */
    public static PreferenceHelper getInstance() {
        return new PreferenceHelper(
                PreferenceManager.getDefaultSharedPreferences(ContextUtils.getContext()));
    }

    /** The named private store. */
    public static PreferenceHelper getInstance(String name) {
        return new PreferenceHelper(
                ContextUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
