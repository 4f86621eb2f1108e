package com.galbenex.cp_img.utils;

/**
 * Shared settings for picking and cropping a single image: crop aspect, output size in pixels and
 * the most images to pick.
 */
public class SingleImagePhotosUtils {

    private static SingleImagePhotosUtils instance;

    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 400;
    public int outputY = 400;
    public int maxSize = 1;

    public static synchronized SingleImagePhotosUtils getIntance() {
        if (instance == null) {
            instance = new SingleImagePhotosUtils();
        }
        return instance;
    }
}
