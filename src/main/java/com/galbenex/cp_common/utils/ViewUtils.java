/*
 * Reads the screen size from the default display. The tall-screen test uses the real full size,
 * while the width and height helpers use getMetrics, which can leave out the system bars.
 */
package com.galbenex.cp_common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ViewUtils {

    /**
     * True for a tall "full screen" display: the long side is at least 1.97 times the short one
     * (18:9 and longer).
     */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Taking the min and max makes the test ignore orientation: 1080x2160 gives 2160/1080 =
        // 2.0 and passes, while 1080x1920 gives 1.78 and fails.
        float width = Math.min(point.x, point.y);
        float height = Math.max(point.x, point.y);
        // Checking width > 0 stops a zero short side from producing Infinity and passing the test.
        return width > 0 && height / width >= 1.97f;
    }

    public static int getWindowsHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
