// Stands in for PictureSelector 2.x's selection builder: the options are accepted, and forResult plays the device's
// part -- the picked (or shot) image is a small PNG written to the cache dir, cropped = the same file, and handed back
// to the activity's onActivityResult(requestCode, RESULT_OK, data) on the main thread, as the library's screen would.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PictureSelectionModel {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private final PictureSelector selector;
    private final String source;
    private boolean crop;

    PictureSelectionModel(PictureSelector selector, String source) {
        this.selector = selector;
        this.source = source;
    }

    /**
     * These options are ignored in this stub, whereas the library keeps them and applies them on
     * its picking screen.
     */
    public PictureSelectionModel maxSelectNum(int n) { return this; }

    public PictureSelectionModel minSelectNum(int n) { return this; }

    public PictureSelectionModel imageSpanCount(int n) { return this; }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) { return this; }

    public PictureSelectionModel selectionMode(int mode) { return this; }

    public PictureSelectionModel previewImage(boolean enable) { return this; }

    public PictureSelectionModel isCamera(boolean enable) { return this; }

    public PictureSelectionModel isZoomAnim(boolean enable) { return this; }

    public PictureSelectionModel enableCrop(boolean enable) {
        crop = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public PictureSelectionModel compress(boolean enable) { return this; }

    public PictureSelectionModel cutOutQuality(int quality) { return this; }

    public PictureSelectionModel previewEggs(boolean enable) { return this; }

    public PictureSelectionModel synOrAsy(boolean sync) { return this; }

    public PictureSelectionModel glideOverride(int width, int height) { return this; }

    public PictureSelectionModel isGif(boolean enable) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { return this; }

    public PictureSelectionModel openClickSound(boolean enable) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    /**
     * This stub starts no activity, unlike the library, which opens its picker screen with
     * startActivityForResult.
     */
    public void forResult(final int requestCode) {
        final Activity activity = selector.activity;
        File file = new File(activity.getCacheDir(), source + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(new LocalMedia(crop ? file.getPath() : null));
        final Intent data = new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
