package com.galbenex.cp_common.utils;

import android.app.Activity;

/**
 * Runtime permission helper bound to one screen.
 */
public class PermissionUtils {

    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }
}
