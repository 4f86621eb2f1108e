/*
 * Sorts the device's current connection into one of four kinds, using the active network info from
 * ConnectivityManager.
 */
package com.galbenex.cp_common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    public enum NetWorkType {
        NONE, WIFI, MOBILE, OTHER
    }

    /** The kind of the active, connected network; NONE when there is none. */
    public static NetWorkType checkNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both end up as NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected also counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetWorkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetWorkType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetWorkType.MOBILE;
        }
        // Ethernet and every type that is neither Wi-Fi nor mobile falls here.
        return NetWorkType.OTHER;
    }
}
