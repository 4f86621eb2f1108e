/*
 * Writes and reads single keys in a named private SharedPreferences file. setModePrivate picks the
 * typed put by the value's runtime class, and get reads the raw map, so a value comes back as the
 * Integer, Boolean, Long, Float or String it was stored as.
 */
package com.galbenex.cp_common.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbenex.cp_common.CommonApp;

/**
 * Private SharedPreferences files. A value reads back in the type it was stored with.
 */
public class SPUtil {

    public static void setModePrivate(String spFileName, String key, Object value) {
        SharedPreferences.Editor editor = sp(spFileName).edit();
        // Null removes the key instead of storing it, so a later get returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double included, is stored as its toString text and reads back as a
            // String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value, or defaultValue when the key was never written.
     */
    public static Object get(String spFileName, String key, Object defaultValue) {
        // getAll does no type check, so the caller must cast; a stored key never yields
        // defaultValue, even when its type differs from the default's.
        Object value = sp(spFileName).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    private static SharedPreferences sp(String spFileName) {
        return CommonApp.getContext().getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }
}
