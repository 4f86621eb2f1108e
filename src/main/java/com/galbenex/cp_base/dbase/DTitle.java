package com.galbenex.cp_base.dbase;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbenex.cp_base.R;

/**
 * Desc:页面标题栏。Nothing is built until one of the createTitle forms is called, so a page that
 * never calls it has no title (getTitleView() returns null). An empty left text or a 0 icon
 * leaves that side blank. The setters change the bar already built and return this for chaining.
 */
public class DTitle {

    private final Context context;
    private View titleView;
    private View leftLayout, spaceLine;
    private ImageView leftIcon, rightIcon;
    private TextView leftText, centerText, rightText;

    public DTitle(Context context) {
        this.context = context;
    }

    public View getTitleView() {
        return titleView;
    }

    public DTitle createTitle(int leftIconRes, String center, String right) {
        build(center);
        setIcon(leftIcon, leftIconRes);
        setText(rightText, right);
        return this;
    }

    public DTitle createTitle(String left, String center, String right) {
        build(center);
        setText(leftText, left);
        setText(rightText, right);
        return this;
    }

    public DTitle createTitle(int leftIconRes, String center, int rightIconRes) {
        build(center);
        setIcon(leftIcon, leftIconRes);
        setIcon(rightIcon, rightIconRes);
        return this;
    }

    private void build(String center) {
        // Inflated against a frame so the bar keeps its own height in the title frame.
        titleView = LayoutInflater.from(context).inflate(R.layout.dtitle_bar, new FrameLayout(context), false);
        leftLayout = titleView.findViewById(R.id.dtitle_left);
        leftIcon = titleView.findViewById(R.id.dtitle_left_icon);
        leftText = titleView.findViewById(R.id.dtitle_left_text);
        centerText = titleView.findViewById(R.id.dtitle_center);
        rightText = titleView.findViewById(R.id.dtitle_right_text);
        rightIcon = titleView.findViewById(R.id.dtitle_right_icon);
        spaceLine = titleView.findViewById(R.id.dtitle_space_line);
        centerText.setText(center);
    }

    private void setIcon(ImageView view, int iconRes) {
        if (iconRes != 0) {
            view.setImageResource(iconRes);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public DTitle setBgColor(int colorRes) {
        titleView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /**
     * Shows or hides the thin line under the bar (View.VISIBLE / View.GONE).
     */
    public DTitle setSpaceLineIsVisbale(int visibility) {
        spaceLine.setVisibility(visibility);
        return this;
    }

    public DTitle setCenterColor(int colorRes) {
        centerText.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /**
     * Title text size in sp.
     */
    public DTitle setCenterSize(int size) {
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * A tap anywhere on the left part of the bar (icon or text) calls the listener.
     */
    public DTitle setLeftClickListener(final LeftClickListener listener) {
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return this;
    }

    public interface LeftClickListener {
        void onClick();
    }
}
