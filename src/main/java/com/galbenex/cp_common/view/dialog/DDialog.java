/*
 * Collects the dialog's options in fields through chained setters, then create() inflates
 * ddialog_layout, applies those fields to its views and shows it. Click listeners on the buttons
 * call back with this DDialog, which holds the platform Dialog, so a listener can close it with
 * dismiss(). The Dialog exists only after create(); before that dismiss() does nothing.
 */
package com.galbenex.cp_common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbenex.cp_common.R;

/**
 * Desc:通用提示框：标题、内容（文字或自定义View）、左右两个按钮。
 * The setters only record; create() builds the dialog and shows it. A button is shown only when
 * its text was set. A button without a listener just closes the dialog; with one, closing is up to
 * the listener (it gets this DDialog to call dismiss()).
 */
public class DDialog {

    private final Context context;
    /**
     * Null until create() runs.
     */
    private Dialog dialog;

    private String title;
    private String centerText;
    private View centerView;
    /**
     * Both default to true, so the dialog closes by Back key or by a touch outside unless told
     * otherwise.
     */
    private boolean cancelTouch = true;
    private boolean keyBack = true;
    private String leftText, rightText;
    private int leftColorRes, rightColorRes;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public DDialog(Context context) {
        this.context = context;
    }

    public DDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DDialog setCenter(String center) {
        this.centerText = center;
        return this;
    }

    public DDialog setCenter(View view) {
        this.centerView = view;
        return this;
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public DDialog setDDCancelTouch(boolean cancelTouch) {
        this.cancelTouch = cancelTouch;
        return this;
    }

    /**
     * Whether the Back key closes the dialog.
     */
    public DDialog setKeyBack(boolean keyBack) {
        this.keyBack = keyBack;
        return this;
    }

    public DDialog setLeftBtn(String text, int colorRes) {
        this.leftText = text;
        this.leftColorRes = colorRes;
        return this;
    }

    public DDialog setRightBtn(String text, int colorRes) {
        this.rightText = text;
        this.rightColorRes = colorRes;
        return this;
    }

    public DDialog setOnLeftClickListener(OnLeftClickListener listener) {
        this.onLeftClickListener = listener;
        return this;
    }

    public DDialog setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
        return this;
    }

    public DDialog create() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.ddialog_layout, null);
        dialog.setContentView(root);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(keyBack);
        dialog.setCanceledOnTouchOutside(cancelTouch);

        TextView tvTitle = root.findViewById(R.id.ddialog_title);
        // The title view is made visible only when a title was set.
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        TextView tvCenter = root.findViewById(R.id.ddialog_center_text);
        // A custom view takes precedence over centerText; the text view gets centerText only when
        // no view was given.
        if (centerView != null) {
            FrameLayout center = root.findViewById(R.id.ddialog_center);
            // Clearing the frame first leaves the custom view as its only child.
            center.removeAllViews();
            center.addView(centerView);
        } else {
            tvCenter.setText(centerText);
        }

        TextView leftBtn = root.findViewById(R.id.ddialog_left_btn);
        TextView rightBtn = root.findViewById(R.id.ddialog_right_btn);
        if (leftText != null) {
            showButton(leftBtn, leftText, leftColorRes);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open until the listener calls dismiss().
                    if (onLeftClickListener != null) {
                        onLeftClickListener.onClick(DDialog.this);
                    } else {
                        dismiss();
                    }
                }
            });
        }
        if (rightText != null) {
            showButton(rightBtn, rightText, rightColorRes);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRightClickListener != null) {
                        onRightClickListener.onClick(DDialog.this);
                    } else {
                        dismiss();
                    }
                }
            });
        }
        // The divider between the buttons is shown only when both buttons are.
        if (leftText != null && rightText != null) {
            root.findViewById(R.id.ddialog_btn_line).setVisibility(View.VISIBLE);
        }
        dialog.show();
        return this;
    }

    private void showButton(TextView button, String text, int colorRes) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // A colorRes of 0 keeps the text colour the layout gives the button.
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    public void dismiss() {
        // Does nothing before create() or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnLeftClickListener {
        void onClick(DDialog dDialog);
    }

    public interface OnRightClickListener {
        void onClick(DDialog dDialog);
    }
}
