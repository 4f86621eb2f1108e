/*
 * Counts down 60 seconds in 1-second steps on a given TextView. Each tick disables the view and
 * shows the whole seconds left. When the count ends, the view is enabled again with retry text.
 * The countdown runs only after the caller invokes start().
 */
package com.galbenex.cp_common.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class VCodeCountTime extends CountDownTimer {

    private static long default_millisInFuture = 1 * 1000 * 60; //默认倒计时时间:1min

    private static long default_countDownInterval=1*1000; //默认的倒计时间隔:1s

    private TextView mTv ;

    private Context context;

    public VCodeCountTime(Context context, TextView tv){
        // 设置默认总时间为 millisInFuture、间隔时间为 countDownInterval
        super(default_millisInFuture, default_countDownInterval);
        this.context = context;
        mTv = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTv.setEnabled(false);
        // Integer division truncates, so 45800 ms left shows "45S".
        mTv.setText((int) (millisUntilFinished/1000)+"S");
    }

    @Override
    public void onFinish() {
        mTv.setEnabled(true);
        mTv.setText("重新获取");
    }

}
