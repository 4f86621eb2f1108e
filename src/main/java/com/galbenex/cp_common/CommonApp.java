package com.galbenex.cp_common;

import android.app.Application;
import android.content.Context;

/**
 * Application base. Keeps the application as a static context for code that has none at hand.
 */
public class CommonApp extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
