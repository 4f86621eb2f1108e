// Stands in for PictureSelector 2.x's PictureMimeType: the "images only" choose mode.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
