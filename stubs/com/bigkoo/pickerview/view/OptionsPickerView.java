// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView, not served): a bottom dialog
// with "取消"/"确定" and one wheel per given level (the second level follows the first); "确定" reports the
// chosen indexes (0 for a level not given).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final NumberPicker wheel1, wheel2;
    private List<T> options1;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        // This stub shows the picker in a platform Dialog. The library, by default, adds its view
        // to the activity's decor view and opens no dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", 0xFF999999);
        TextView submit = button(context, "确定", 0xFFFF4400);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, options2 == null ? null : options2.get(newVal));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (options1 != null && !options1.isEmpty()) {
                    boolean second = options2 != null && !options2.get(wheel1.getValue()).isEmpty();
                    // The third index is fixed at 0 here, unlike the library, which passes the
                    // current third-level index. The listener is also skipped when the first level
                    // is empty or was never set.
                    listener.onOptionsSelect(wheel1.getValue(), second ? wheel2.getValue() : 0, 0, v);
                }
            }
        });
    }

    /** The third level is not shown (callers give null). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        fill(wheel1, options1);
        fill(wheel2, options2 == null || options1.isEmpty() ? null : options2.get(0));
    }

    public void show() {
        dialog.show();
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 30, 30, 30);
        return view;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        // Values must shrink before displayed values do, or NumberPicker finds too few names.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(0);
        wheel.setValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setDisplayedValues(new String[]{" "});
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(names);
        wheel.setMaxValue(names.length - 1);
        wheel.setWrapSelectorWheel(false);
    }
}
