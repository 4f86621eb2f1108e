package com.galbenex.cp_common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbenex.cp_common.R;
import com.galbenex.pickerview.OptionsPickerView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Desc:底部选择框的入口：单列选项选择、日期选择。
 */
public class MyPickerView {

    /**
     * Shows a single-column picker over items, opened on the row equal to currentText (the first
     * row when none is).
     */
    public static void initOptionsPickerView(Context context, String title, List<String> items, String currentText,
                                             OptionsPickerView.OnOptionsSelectListener listener) {
        int selected = Math.max(0, items.indexOf(currentText));
        new OptionsPickerView(context, title, items, selected, listener).show();
    }

    /**
     * Shows a date picker limited to start..end (months 1-12), opened on selectedTime (ms). On
     * "确定" the listener gets the date as text: "yyyy-MM-dd", or "yyyy-MM" / "yyyy" when day /
     * month are not asked for. The hour, minute and second flags, cyclic, lineSpacing, offsetX,
     * offsetY and isDialog are layout options of a wheel picker; this plain date picker has no
     * time columns and does not use them.
     */
    public static void initTimePicker(Context context, final OnSelectedItemListener listener,
                                      int startYear, int startMonth, int startDay,
                                      int endYear, int endMonth, int endDay,
                                      final boolean year, final boolean month, final boolean day,
                                      boolean hours, boolean minutes, boolean seconds, boolean cyclic,
                                      int lineSpacing, long selectedTime, int offsetX, int offsetY,
                                      boolean isDialog) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.options_picker_view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.picker_title)).setText("选择日期");

        FrameLayout wheel = dialog.findViewById(R.id.picker_wheel);
        final DatePicker datePicker = (DatePicker) LayoutInflater.from(context)
                .inflate(R.layout.date_picker_spinner, wheel, false);
        wheel.addView(datePicker);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear, startMonth - 1, startDay);
        datePicker.setMinDate(calendar.getTimeInMillis());
        calendar.set(endYear, endMonth - 1, endDay, 23, 59, 59);
        datePicker.setMaxDate(calendar.getTimeInMillis());
        calendar.setTimeInMillis(selectedTime);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StringBuilder text = new StringBuilder();
                if (year) text.append(datePicker.getYear());
                if (month) append(text, datePicker.getMonth() + 1);
                if (day) append(text, datePicker.getDayOfMonth());
                listener.onSelectTime(text.toString());
            }
        });
        dialog.show();
    }

    private static void append(StringBuilder text, int value) {
        if (text.length() > 0) text.append('-');
        text.append(String.format(Locale.US, "%02d", value));
    }

    public interface OnSelectedItemListener {
        void onSelectTime(String str);
    }
}
