/*
 * Builds a bottom dialog holding one NumberPicker whose rows are the given strings, then waits for
 * a button tap. The constructor does all setup and wires both buttons, while show() only displays
 * it, so a caller constructs once and then calls show(). The picker's value is read only when "确定"
 * is tapped, and nothing is reported for an empty list.
 */
package com.galbenex.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galbenex.cp_common.R;

import java.util.List;

/**
 * Desc:底部单列选择框：标题、“取消”“确定”和一列可滚动的选项。
 * "确定" closes it and reports the chosen row as options1 (options2 and options3 are 0 for a
 * single column); "取消" just closes it.
 */
public class OptionsPickerView {

    private final Dialog dialog;
    private final NumberPicker picker;

    public OptionsPickerView(Context context, String title, List<String> items, int selected,
                             final OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        // Window features must be requested before setContentView, or the window rejects them.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.options_picker_view);
        Window window = dialog.getWindow();
        // Bottom gravity plus match-parent width makes the dialog span the full width at the foot
        // of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) dialog.findViewById(R.id.picker_title)).setText(title);
        picker = new NumberPicker(context);
        // Blocks focus on the picker's inner text field, so rows are chosen by scrolling rather
        // than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        if (!items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(items.size() - 1);
            picker.setDisplayedValues(items.toArray(new String[0]));
            // Clamps the starting row into range: with 3 items, selected 5 gives min(5, 2) = 2,
            // and selected -1 gives max(0, -1) = 0.
            picker.setValue(Math.max(0, Math.min(selected, items.size() - 1)));
        }
        ((FrameLayout) dialog.findViewById(R.id.picker_wheel)).addView(picker);

        dialog.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Taken once at construction into a final local, because the click handler below runs
        // later and needs it.
        final boolean empty = items.isEmpty();
        dialog.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the listener runs with the dialog already
                // closing.
                dialog.dismiss();
                if (!empty && listener != null) {
                    listener.onOptionsSelect(picker.getValue(), 0, 0, v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
