package com.galbenex.cp_common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** Now, formatted with the given pattern, e.g. "yyyy-MM-dd". */
    public static String getNowDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Parses a "yyyy-MM-dd" date (anything after it is ignored); null if it is no such date. */
    public static Date getDateFromFormatString(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
