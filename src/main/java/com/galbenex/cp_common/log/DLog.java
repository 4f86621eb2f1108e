package com.galbenex.cp_common.log;

import android.util.Log;

/**
 * Debug log tagged with the calling class's simple name.
 */
public class DLog {

    public static void i(Class<?> clazz, String msg) {
        Log.i(clazz.getSimpleName(), String.valueOf(msg));
    }
}
