// Stands in for com.youth.banner.Transformer of the banner library 1.x (not served): the page animations a Banner
// takes in setBannerAnimation; only Default (pages slide without extra effect) is used.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
