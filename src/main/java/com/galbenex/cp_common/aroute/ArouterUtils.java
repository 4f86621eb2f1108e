package com.galbenex.cp_common.aroute;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens routed screens. The Bundle travels as the Intent extra "bundle", where every receiver
 * reads it with getIntent().getBundleExtra("bundle").
 */
public class ArouterUtils {

    public static void startActivity(Context context, String path, Bundle bundle) {
        ARouter.getInstance().build(path).withBundle("bundle", bundle).navigation(context);
    }

    public static void startActivity(Context context, String path, int flags) {
        ARouter.getInstance().build(path).withFlags(flags).navigation(context);
    }

    public static void startActivityForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(path).withBundle("bundle", bundle).navigation(activity, requestCode);
    }
}
