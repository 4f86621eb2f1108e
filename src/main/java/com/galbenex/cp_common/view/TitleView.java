/*
 * The order of calls matters. The setters only store values; create() rebuilds the tab TextViews
 * from them and selects the clamped default index; bindViewPager() should come after create(), so
 * that its page listener and setCurrentItem act on tabs that exist. The index field is shared by
 * tab taps, page changes and dispatchDraw, which draws the pointer under the tab at that index.
 */
package com.galbenex.cp_common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:与ViewPager联动的标签栏。The setters record the look; create() builds one equal-width tab
 * per title; bindViewPager() ties the two together: a tap on a tab shows its page, a page change
 * selects its tab. The selected tab is in the "selected" state of the colour list (bold too when
 * setBold(true)) and has a bar of the pointer size under it, centred. Sizes: text in sp, pointer
 * in dp.
 */
public class TitleView extends LinearLayout {

    /**
     * setData keeps the caller's list rather than a copy, and only create() reads it, so later
     * edits to the list show only after create() runs again.
     */
    private List<String> data = new ArrayList<>();
    private boolean bold;
    /**
     * The selected position: set by setDefaultIndex, then by every select(), and read by
     * dispatchDraw to place the pointer.
     */
    private int index;
    private ColorStateList textColor;
    private int selectedSize = 15, normalSize = 15;
    /**
     * Held in pixels, converted from dp in setPointer; a height of zero, as before setPointer is
     * called, means no pointer is drawn.
     */
    private int pointerWidth, pointerHeight;
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager viewPager;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public TitleView setData(List<String> data) {
        this.data = data;
        return this;
    }

    public TitleView setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public TitleView setDefaultIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * A colour state list resource: its state_selected colour is used for the selected tab.
     */
    public TitleView setTextColor(int colorStateListRes) {
        // Resolved at call time, so the resource id must be valid; every tab gets this same list,
        // and each tab's selected state picks its colour.
        textColor = ContextCompat.getColorStateList(getContext(), colorStateListRes);
        return this;
    }

    public TitleView setTextSize(int selectedSize, int normalSize) {
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
        return this;
    }

    public TitleView setPointer(int width, int height, int color) {
        float density = getResources().getDisplayMetrics().density;
        // Truncated, not rounded: at density 2.75, 20 dp gives 55 px and 3 dp gives 8 px (8.25 cut
        // down).
        pointerWidth = (int) (width * density);
        pointerHeight = (int) (height * density);
        pointerPaint.setColor(color);
        return this;
    }

    public TitleView create() {
        // Clearing both the views and the tabs list lets create() run again with new data without
        // leaving duplicate tabs.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < data.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(data.get(i));
            tab.setGravity(Gravity.CENTER);
            if (textColor != null) {
                tab.setTextColor(textColor);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // Caps the default index at the last tab: with 3 titles and index 5, it selects 2.
        select(Math.min(index, Math.max(0, data.size() - 1)));
        return this;
    }

    public void bindViewPager(ViewPager viewPager) {
        // Kept so that tab taps can move the pager; the listener keeps the tabs in step when the
        // pager is swiped.
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // If this changes the page, onPageSelected then calls select() with the same position.
        viewPager.setCurrentItem(index);
    }

    private void select(int position) {
        // Storing index before invalidate() lets the next dispatchDraw put the pointer under the
        // new tab.
        index = position;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedSize : normalSize);
            tab.setTypeface(null, selected && bold ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Before create(), or with no titles, tabs is empty, so this check skips drawing.
        if (index < tabs.size() && pointerHeight > 0) {
            TextView tab = tabs.get(index);
            // Tab edges are relative to this view: a tab spanning 120..240 gives a centre of 180,
            // and with a 40 px pointer the bar runs from 160 to 200 along the bottom pointerHeight
            // pixels.
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            canvas.drawRect(center - pointerWidth / 2f, getHeight() - pointerHeight,
                    center + pointerWidth / 2f, getHeight(), pointerPaint);
        }
    }
}
