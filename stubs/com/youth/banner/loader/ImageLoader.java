// Stands in for com.youth.banner.loader.ImageLoader of the banner library 1.x (not served): the image loader a Banner
// is given; subclasses put one image into the ImageView the banner made for a page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
