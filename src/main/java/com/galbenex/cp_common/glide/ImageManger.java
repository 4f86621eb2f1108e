package com.galbenex.cp_common.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images (URL or local path) into ImageViews with Glide, the placeholder shown while
 * loading and on failure.
 */
public class ImageManger {

    private static ImageManger instance;

    public static synchronized ImageManger getInstance() {
        if (instance == null) {
            instance = new ImageManger();
        }
        return instance;
    }

    public void displayImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /** Cropped to the view, with corners rounded by radius pixels. */
    public void displayImageRound1(String url, ImageView imageView, int placeholder, int radius) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                        .transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }
}
