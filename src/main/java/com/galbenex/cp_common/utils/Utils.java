/*
 * Static helpers for app screens. They cover a click-interval check, a task-stack check, a
 * custom-layout toast, phone and email validation, phone masking, MD5 hex digests, soft keyboard
 * control, the clipboard, joining strings, number rounding and formatting, dates from second-based
 * timestamps, VerticalLineText styling and opening the dialer. The only state kept between calls
 * is the reused toast and the last click time. Helpers that take no Context use
 * CommonApp.getContext().
 */
package com.galbenex.cp_common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galbenex.cp_common.CommonApp;
import com.galbenex.cp_common.R;
import com.galbenex.cp_common.view.VerticalLineText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public final class Utils {

    /**
     * Created on the first showCustomToast call and reused after that, so a new message replaces
     * the one on screen.
     */
    public static Toast toast=null;




    /**
     * Starts at 0, so the first isFastClick call always sees a huge gap and returns true.
     */
    private static long lastClickTime;

    private static final int MIN_CLICK_DELAY_TIME = 1000;



    /**
     * Returns true only when at least 1000 ms have passed since the previous call, and false for
     * quicker repeats. Every call updates lastClickTime, even one that returns false. Example:
     * calls at t=0, 500 and 1200 ms return true, false, false, because 1200-500 is 700 ms.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }


    /**
     * Resolves cls to its component and checks whether it is the base (root) activity of any of
     * the first 10 running tasks. If the activity is open above another root, this returns false.
     */
    public static boolean isMainActivityAlive(Context context, Class<?> cls){
        Intent intent = new Intent(context, cls);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
        if(!taskInfoList.isEmpty()) {
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {  // 说明它已经启动了
                    flag = true;
                    break;        //跳出循环，优化效率
                }
            }
        }
        return flag;
    }


    /**
     * id is a drawable resource for the image view. Each call inflates a fresh custom_toast layout
     * and puts it on the shared toast, so the text given to makeText on first creation is replaced
     * by the layout's own text view.
     */
    public static void showCustomToast(int id, String msg) {

        if (toast == null) {
            toast = Toast.makeText(CommonApp.getContext(), msg, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);

        View toastRoot = LayoutInflater.from(CommonApp.getContext()).inflate(R.layout.custom_toast, null);
        ImageView toastImg = toastRoot.findViewById(R.id.toast_img);
        TextView textView = toastRoot.findViewById(R.id.toast_txt);

        toastImg.setImageResource(id);
        textView.setText(msg);
        toast.setView(toastRoot);
        toast.show();
    }


    /**
     * 判断手机号码是否合理
     *
     * @param mobileNums
     */
    public static boolean isMobileNO(String mobileNums) {
        // A null argument throws here. After the length check, the pattern needs a leading 1, a
        // second digit from 2 to 9 and nine more digits. So "13812345678" passes and "11812345678"
        // fails.
        if (mobileNums.length() != 11) {
            return false;
        }
        boolean isMatch = Pattern.matches("[1][23456789]\\d{9}", mobileNums);

        if (isMatch) {
            return true;
        } else {
            return false;
        }
    }


    public static String hintPhone(String mobile) {
        // Keeps the first 3 characters and everything from index 7 on, so "13812345678" becomes
        // "138****5678". Input shorter than 7 characters throws StringIndexOutOfBoundsException.
        return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
    }


    /**
     * 利用java原生的摘要实现MD5加密
     *
     * @param pass 需要加密的内容
     * @return 加密后的内容
     */
    public static String string2MD5(String pass) {
        String newPass = "";
        MessageDigest mdInst = null;
        try {
            mdInst = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // If the MD5 algorithm cannot be obtained, the result is "" instead of an exception.
            return newPass;
        }
        // Each char is cast to byte, which keeps only its low 8 bits. The digest matches a UTF-8
        // one only when all characters are ASCII.
        char[] s = pass.toCharArray();
        byte[] ss = new byte[s.length];
        for (int i = 0; i < s.length; i++) {
            ss[i] = (byte) s[i];
        }
        byte[] mdrst = mdInst.digest(ss);
        StringBuffer md5 = new StringBuffer();
        for (int i = 0; i < mdrst.length; i++) {
            // The mask maps the signed byte to 0..255. Values below 16 get a leading zero, so each
            // byte gives exactly two hex digits and the result is always 32 characters. For
            // example, byte 0x0a becomes "0a", not "a".
            int val = ((int) mdrst[i]) & 0xff;
            if (val < 16) {
                md5.append("0");
            }
            md5.append(Integer.toHexString(val));
        }
        newPass = md5.toString();

        // android要求(小写)
        return newPass.toLowerCase();
    }

    public static String string2MD5UpCase(String pass){
        // The same 32-digit digest as string2MD5, in upper case.
        return string2MD5(pass).toUpperCase();
    }


    /**
     * 强制帮用户打开输入法
     */
    public static void showKeyboard(Activity activity, EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        // 设置软键盘的模式：SOFT_INPUT_STATE_HIDDEN 隐藏 ; SOFT_INPUT_STATE_ALWAYS_VISIBLE 总是显示
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }




    public static void hideKeyboard(final Activity activity) {
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void copy(String code) {
        ClipboardManager cmb = (ClipboardManager) CommonApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null code throws. Surrounding whitespace is trimmed before copying.
        cmb.setText(code.trim());
    }


    /**
     * Null and empty entries are skipped, and the separator goes only between kept entries. So
     * {"a", "", "b"} gives "a | b", and an all-empty array gives "".
     */
    public static String insertLine(String[] array) {
        StringBuffer sb = new StringBuffer();
        for (String str : array) {
            if (!TextUtils.isEmpty(str)) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }


    /**
     * 保留1位小数，四舍五入
     *
     * @param price
     * @return
     */
    public static double keepADecimal(double price) {
        // Rounds up to the next half, looking only at the first five decimals. For 3.2 the
        // fraction is 20000, giving 3.5. For 3.7 it is 70000, giving 4.0. A whole number stays as
        // it is, and 3.000001 gives a fraction of 0, so it returns 3. For negative prices the
        // fraction is negative, so only the truncated whole part is returned.
        long whole = (long) price;
        long fraction = (long) (price * 100000) % 100000;
        if (fraction >= 1 && fraction <= 50000) {
            return whole + 0.5d;
        } else if (fraction > 50000 && fraction <= 99999) {
            return whole + 1.0d;
        }
        return whole;
    }

    //    验证邮箱地址
    public static boolean isEmail(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Text without "@" is rejected before the regex runs.
        if (str.contains("@")) {
            String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.[a-zA-Z]{2,}$";
            return Pattern.compile(regex).matcher(str).matches();
        }
        return false;
    }

    /**
     * 时间戳转日期
     *
     * @param stamp 时间戳
     * @return 日期
     */
    public static String formatTime(long stamp) {
        // stamp is in seconds and becomes milliseconds here. The output uses the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date(stamp * 1000L)); // 时间戳转换日期
        Log.d("xxx-------->", "转换后时间: " + time);
        return time;
    }

    /**
     * 时间戳转日期
     *
     * @param stamp 时间戳
     * @return 日期
     */
    public static String formatTime1(long stamp) {
        // Same second-based conversion as formatTime, but only the date part is kept.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(new Date(stamp * 1000L)); // 时间戳转换日期
        Log.d("xxx-------->", "转换后时间: " + time);
        return time;
    }



    public static String format0(double value) {
        // DecimalFormat rounds HALF_EVEN by default, so 2.5 gives "2" and 3.5 gives "4". The
        // decimal symbols follow the default locale.
        return new DecimalFormat("######0").format(value);
    }

    public static String format1(double value) {
        // The "0.0" suffix always keeps one decimal, so 2 gives "2.0" and 2.25 gives "2.2" under
        // HALF_EVEN.
        return new DecimalFormat("######0.0").format(value);
    }


    public static String format2(double value) {
        return new DecimalFormat("######0.00").format(value);
    }


    public static float format3(double value) {
        // new BigDecimal(double) uses the exact binary value, so 1.005, stored slightly below
        // 1.005, rounds to 1.0 and not 1.01. The result is then narrowed to float.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).floatValue();
    }


    /**
     * @return 年
     */
    public static int getYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        return year;
    }


    /**
     * @return 月
     */
    public static int getMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based: January is 0 and December is 11.
        int month = cal.get(Calendar.MONTH);
        return month;
    }

    /**
     * @return 日
     */
    public static int getDay() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return day;
    }


    /**
     * @return 当前年月日
     */
    public static String getYMD() {
        // Dividing by 1000 drops the milliseconds, and stampToYear multiplies back by 1000. The
        // date is unchanged.
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000L;

        return stampToYear(timeStamp);
    }

    public static String stampToYear(long stamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(new Date(stamp * 1000L)); // 时间戳转换日期
        return time;
    }




    /**
     * The three single-line stylers share spacing 10, line width 2, line space 0 and the cdcdcdc
     * line color. They differ in text size (12 or 10), where the text color comes from and whether
     * a background is set.
     */
    public static void setVerticalTextStyle(VerticalLineText verticalLineText) {
        verticalLineText.setLineCount(1);
        verticalLineText.setTextColor(R.color.c666666);
        verticalLineText.setTextSize(12);
        verticalLineText.setTextSpace(10);
        verticalLineText.setVerticalLineWidth(2);
        verticalLineText.setLineSpaceHeight(0);
        verticalLineText.setVerticalLineColor(R.color.cdcdcdc);
    }

    public static void setVerticalTextStyles(VerticalLineText verticalLineText,int color) {
        verticalLineText.setLineCount(1);
        verticalLineText.setTextColor(color);
        verticalLineText.setTextSize(10);
        verticalLineText.setTextSpace(10);
        verticalLineText.setVerticalLineWidth(2);
        verticalLineText.setLineSpaceHeight(0);
        verticalLineText.setVerticalLineColor(R.color.cdcdcdc);
    }


    public static void setVerticalTextStyle(VerticalLineText verticalLineText,int color,int bg) {
        verticalLineText.setLineCount(1);
        verticalLineText.setTextColor(color);
        verticalLineText.setTextSize(12);
        verticalLineText.setTextSpace(10);
        verticalLineText.setVerticalLineWidth(2);
        verticalLineText.setLineSpaceHeight(0);
        verticalLineText.setVerticalLineColor(R.color.cdcdcdc);
        verticalLineText.setBgColor(bg);
    }

    /**
     * 描述:只进行竖线里面文字的表现，height是多少就显示多少的行数，且不会跟显示之前的行数，即也就不会有只显示一半的问题
     */
    public static void setVerticalTextStyleMoerLine(VerticalLineText verticalLineText) {
        // Unlike the styles above, this one does not call setLineCount, so the view keeps whatever
        // line count it already had.
        verticalLineText.setTextColor(R.color.c666666);
        verticalLineText.setTextSize(12);
        verticalLineText.setTextSpace(10);
        verticalLineText.setVerticalLineWidth(2);
        verticalLineText.setLineSpaceHeight(0);
        verticalLineText.setVerticalLineColor(R.color.cdcdcdc);
    }

    public static void callPhone(Context mContext, String phone) {
        // ACTION_DIAL only fills in the number in the dialer and places no call. No
        // FLAG_ACTIVITY_NEW_TASK is added, so mContext needs to be an Activity.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL); // 打开拨号界面
        //电话号码
        Uri data = Uri.parse("tel:" + phone);
        dialIntent.setData(data);
        mContext.startActivity(dialIntent);
    }


}
