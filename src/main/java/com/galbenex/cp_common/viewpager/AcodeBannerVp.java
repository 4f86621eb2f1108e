/*
 * Shows images in a ViewPager with a row of dots. start() sets a BannerAdapter that builds one
 * ImageView per page, adds one dot per image and lights the current page's dot through a
 * page-change listener. In circle mode the adapter reports Integer.MAX_VALUE pages, and each page
 * position is taken modulo the image count for both the image shown and the dot lit. Autoplay is a
 * Runnable on a main-thread Handler that posts itself again; start() and detaching from the window
 * remove it.
 */
package com.galbenex.cp_common.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Desc:图片轮播（引导页）。A ViewPager of images with a row of indicator dots over its bottom.
 * The setters record the options and return this; start() builds the pages. Image URIs are
 * file:///android_asset/... (read from the app's assets) or plain file URIs. Options: autoplay
 * (next page every AUTO_PLAY_MS), circle (endless paging), scale (pages beside the current one
 * shrink while swiping), the images' scale type, the dots' gravity and whether they show.
 */
public class AcodeBannerVp extends FrameLayout {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final long AUTO_PLAY_MS = 3000;

    private final ViewPager viewPager;
    private final LinearLayout points;
    /**
     * The main looper runs nextPage on the UI thread, where ViewPager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ArrayList<String> data = new ArrayList<>();
    private boolean autoPlay, circle, scale, indicatorsShow = true;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private AcodeClickListener clickListener;

    /**
     * Moves one page on and posts itself again, so it runs until removed. Outside circle mode it
     * goes back to page 0 after the last page; with fewer than two pages it only reschedules.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
            }
            handler.postDelayed(this, AUTO_PLAY_MS);
        }
    };

    public AcodeBannerVp(Context context) {
        this(context, null);
    }

    public AcodeBannerVp(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(12);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(points, lp);
    }

    public AcodeBannerVp setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * The list is held as given; start() builds the adapter and dots from it.
     */
    public AcodeBannerVp setData(ArrayList<String> imageUris) {
        data = imageUris;
        return this;
    }

    /**
     * The dots' horizontal gravity (Gravity.LEFT, CENTER_HORIZONTAL, RIGHT ...), at the bottom.
     */
    public AcodeBannerVp setPointGravity(int gravity) {
        ((LayoutParams) points.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        // The LayoutParams object was changed in place, so a new layout pass is needed for the
        // dots to move.
        points.requestLayout();
        return this;
    }

    public AcodeBannerVp setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public AcodeBannerVp setIsCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public AcodeBannerVp setIsScale(boolean scale) {
        this.scale = scale;
        return this;
    }

    public AcodeBannerVp setAcodeScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public AcodeBannerVp setIndicatorsShow(boolean show) {
        this.indicatorsShow = show;
        return this;
    }

    public AcodeBannerVp setAcodeClickListener(AcodeClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void start() {
        viewPager.setAdapter(new BannerAdapter());
        // With one image there is no endless paging.
        if (circle && data.size() > 1) {
            // Starts in the middle of the endless range, on the first image.
            int middle = Integer.MAX_VALUE / 2;
            // middle is 1073741823; with 4 images that is 3 past a multiple of 4, so the pager
            // starts at 1073741820, which is image 0, with room to swipe back.
            viewPager.setCurrentItem(middle - middle % data.size(), false);
        }
        if (scale) {
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // The current page (position 0) keeps scale 1, a page halfway off scales to
                    // 0.925, and one a full page away or more to 0.85.
                    float s = 1 - Math.min(1, Math.abs(position)) * 0.15f;
                    page.setScaleX(s);
                    page.setScaleY(s);
                }
            });
        }
        buildPoints();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page position is mapped back to an image index, as in instantiateItem.
                selectPoint(position % data.size());
            }
        });
        // Removing first keeps a repeated start() from running two loops at once.
        handler.removeCallbacks(nextPage);
        if (autoPlay) {
            handler.postDelayed(nextPage, AUTO_PLAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the Runnable would keep posting itself after the view left the screen.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void buildPoints() {
        points.removeAllViews();
        points.setVisibility(indicatorsShow ? VISIBLE : GONE);
        for (int i = 0; i < data.size(); i++) {
            View point = new View(getContext());
            // Each dot is 7 dp square with 4 dp on each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.setMargins(dp(4), 0, dp(4), 0);
            points.addView(point, lp);
        }
        // The first dot is lit, matching the first image shown.
        selectPoint(0);
    }

    private void selectPoint(int index) {
        for (int i = 0; i < points.getChildCount(); i++) {
            // Each dot gets a fresh oval drawable in its colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The lit dot is opaque white, the others white at about half alpha.
            dot.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            points.getChildAt(i).setBackground(dot);
        }
    }

    private Bitmap load(String uri) {
        try {
            InputStream in;
            // For asset URIs the prefix is cut off, leaving the path inside the app's assets.
            if (uri.startsWith(ASSET_PREFIX)) {
                in = getContext().getAssets().open(uri.substring(ASSET_PREFIX.length()));
            } else {
                in = getContext().getContentResolver().openInputStream(Uri.parse(uri));
            }
            // The finally block closes the stream even if decoding throws; decodeStream returns
            // null for data it can't decode.
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A null bitmap leaves that page's ImageView without an image.
            return null;
        }
    }

    private int dp(int value) {
        // Truncates: 7 dp at density 2.75 is 19.25, giving 19 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages in circle mode make the paging practically endless in both
            // directions.
            return circle && data.size() > 1 ? Integer.MAX_VALUE : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's view itself as its key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Folds the endless page position into the data: with 4 images, position 1073741821 is
            // image 1.
            final int index = position % data.size();
            ImageView image = new ImageView(getContext());
            image.setScaleType(scaleType);
            image.setImageBitmap(load(data.get(index)));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener gets the index in the data, not the page position.
                        clickListener.onAcodeVpClick(index);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
