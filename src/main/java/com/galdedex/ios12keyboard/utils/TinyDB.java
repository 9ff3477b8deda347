/*
 * Reads and writes single typed values by key in the default shared preferences, taken from the
 * application context so an activity passed in is not kept.
 */
package com.galdedex.ios12keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small wrapper over the app's default shared preferences. Reads return a fixed default when the
 * key is missing; writes are applied asynchronously.
 */
public class TinyDB {

    private SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public boolean getBoolean(String key) {
        // Missing boolean, int and float keys read as false, 0 and 0f; only getLong lets the
        // caller choose the default.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // Each put opens its own editor, so two puts are two separate apply calls.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
