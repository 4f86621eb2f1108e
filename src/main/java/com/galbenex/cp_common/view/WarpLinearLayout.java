/*
 * Lays children out in rows that wrap. onMeasure walks the visible children to find the widest row
 * and the sum of the row heights, and onLayout repeats the walk to place each child. Both walks
 * must use the same wrap rule, or children would land outside the measured size.
 */
package com.galbenex.cp_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Desc:自动换行的横向布局（标签用）：子View从左到右排，一行放不下就换到下一行。
 * Children are spaced SPACE_DP apart in both directions; gone children take no room.
 */
public class WarpLinearLayout extends ViewGroup {

    private static final int SPACE_DP = 8;
    /**
     * SPACE_DP converted to pixels once, truncated; at density 2 it is 16 px.
     */
    private final int space;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) (SPACE_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A child starts a new row only when the row already holds one, so a child wider than
            // maxWidth still gets a row to itself. With space 16 and maxWidth 300, widths 100, 100
            // and 100 give 100, then 216, then 332 > 300, so the third child wraps.
            if (lineWidth > 0 && lineWidth + space + w > maxWidth) {
                totalHeight += lineHeight + space;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The first child of a row has no gap before it.
            lineWidth += (lineWidth > 0 ? space : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The loop adds a row's height only when it wraps, so the last row is added here; with no
        // visible children the height stays 0.
        totalHeight += lineHeight;
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x - paddingLeft equals lineWidth + space from onMeasure, so this is the same wrap
            // test.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x moves past the child plus one gap, ready for the next child in the row.
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
