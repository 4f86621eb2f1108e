package com.galbenex.zdlangbrand;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture selector's image loader, on Glide: the same one the official screens use.
 */
public class GlideEngine {

    public static ImageEngine createGlideEngine() {
        return com.galbenex.zdlofficial_mine.GlideEngine.createGlideEngine();
    }
}
