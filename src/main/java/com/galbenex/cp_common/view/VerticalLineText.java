package com.galbenex.cp_common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Desc:左边带一条竖线的文字。Colours are given as colour resource ids; sizes of the line and gaps
 * in dp, the text size in sp. With setLineCount(n) the text shows at most n lines and ends in
 * "..."; without it the view shows as many whole lines as its height holds, so no line is cut in
 * half.
 */
public class VerticalLineText extends TextView {

    private final Paint linePaint = new Paint();
    private final float density;
    private int lineCount;
    private int lineWidth;
    private int textSpace;

    public VerticalLineText(Context context) {
        this(context, null);
    }

    public VerticalLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        setMaxLines(lineCount);
    }

    @Override
    public void setTextColor(int colorRes) {
        super.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTextSize(int sp) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Gap between the line and the text.
     */
    public void setTextSpace(int dp) {
        textSpace = (int) (dp * density);
        updateLeftPadding();
    }

    public void setVerticalLineWidth(int dp) {
        lineWidth = (int) (dp * density);
        updateLeftPadding();
    }

    /**
     * Extra space between two lines of text.
     */
    public void setLineSpaceHeight(int dp) {
        setLineSpacing(dp * density, 1f);
    }

    public void setVerticalLineColor(int colorRes) {
        linePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private void updateLeftPadding() {
        setPadding(lineWidth + textSpace, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (lineCount == 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int room = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            int lines = Math.max(1, room / getLineHeight());
            if (getMaxLines() != lines) {
                setMaxLines(lines);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lineWidth > 0) {
            canvas.drawRect(0, getPaddingTop(), lineWidth, getHeight() - getPaddingBottom(), linePaint);
        }
        super.onDraw(canvas);
    }
}
