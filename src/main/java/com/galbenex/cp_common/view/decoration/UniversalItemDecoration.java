package com.galbenex.cp_common.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Desc:列表分割线：每个条目下方留出 size 像素，并涂上颜色。
 * colors[0] is the colour of the gap between two items; colors[1], when given, the colour of the
 * gap under the last item (otherwise colors[0] again). Colours are ARGB values, 0 = transparent.
 */
public class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Integer[] colors;
    private final Paint paint = new Paint();

    public UniversalItemDecoration(Context context, int size, Integer[] colors) {
        this.size = size;
        this.colors = colors;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = size;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;
        int last = adapter.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int color = (position == last && colors.length > 1) ? colors[1] : colors[0];
            if (color == 0) continue;
            paint.setColor(color);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
