/*
 * Gives every item except the first a top gap of space pixels, so the gaps fall only between
 * items.
 */
package com.galbenex.cp_common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Desc:竖直列表的条目间距：除第一条外，每条上方空出 space 像素。
 */
public class VerticalSpaceTopItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public VerticalSpaceTopItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives 0 for the first item and -1 (NO_POSITION) for a view no
        // longer bound to the adapter, so neither of them gets a gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
