package com.galbenex.cp_base.dbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Desc:短提示。show() may be called from any thread (an OkHttp callback, for one): the toast is
 * always made and shown on the main thread.
 */
public class DToast {

    private final Context context;
    private final String msg;

    public DToast(Context context, String msg) {
        this.context = context.getApplicationContext();
        this.msg = msg;
    }

    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
