/*
 * Abstract base activity that builds every screen from a fixed frame: a title slot filled from a
 * DTitle and a content slot filled from the layout returned by res(). onCreate calls the subclass
 * hooks in a set order: setWindow, then initTitle, res, initView and initData. It also implements
 * IHttpResult: a null or 401 result shows a re-login dialog, and any other warning shows a toast.
 * On each resume of a non-splash activity it starts a one-second CountDownTimer that logs starPwd;
 * onPause and onDestroy finish and cancel it.
 */
package com.galbenex.cp_base.dbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galbenex.cp_base.R;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.IHttpResult;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.cp_network.ResultBean;

public abstract class DBaseActivity extends DBaseSwiperBackActivity implements View.OnClickListener, IHttpResult {

    protected Bundle savedInstanceState;
    private DTitle dTitle;
    private FrameLayout base_fram_title, base_fram_center;

    private boolean isSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setWindow runs before setContentView because some window features, such as those set
        // with requestWindowFeature, must be requested before content is set.
        setWindow();
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.base_activity_res);
        base_fram_title = findViewById(R.id.base_fram_title);
        base_fram_center = findViewById(R.id.base_fram_center);

        dTitle = new DTitle(this);

        // initTitle runs before getTitleView so the subclass can configure dTitle through
        // getDTitle first; the title frame stays empty if the view is null.
        initTitle();
        View titleView = dTitle.getTitleView();
        if (titleView != null) {
            base_fram_title.addView(titleView);
        }

        // A res() of 0 means no content layout. Inflating with a null parent ignores the layout_*
        // attributes of the inflated root before it is added to the frame.
        if (res() != 0) {
            View centerView = LayoutInflater.from(this).inflate(res(), null);
            base_fram_center.addView(centerView);
        }

        // initView runs after the content view is attached, so findViewById can reach the inflated
        // views; initData runs last.
        initView();
        initData();

    }

    public void setWindow() {

    }

    public DTitle getDTitle() {
        return dTitle;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    public abstract int res();

    public abstract void initTitle();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.i(getClass(), "是否是启动页：" + isSplash);
        // isSplash starts false, so the timer starts on every resume unless setSplash(true) was
        // called before onResume.
        if (!isSplash) {
            getPasteString();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            // onFinish is called by hand so its log still appears; cancel then stops any pending
            // ticks, and nulling the field stops onDestroy from repeating this.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void httpWarn(final ResultBean resultBean, String url) {
        dismissProgress();
        // A null result takes the login branch, so the else branch can call getMsg without a null
        // check.
        if (resultBean == null || resultBean.getCode() == 401) {
            new DDialog(this)
                    .setTitle("重新登录")
                    .setCenter("登录已过期，请重新登录")
                    .setDDCancelTouch(false)
                    .setKeyBack(false)
                    .setLeftBtn("确定", R.color.cff4400)
                    .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(DDialog dDialog) {
                            // The login screen opens with FLAG_ACTIVITY_CLEAR_TASK, and the stored
                            // token is reset to an empty string before the dialog closes.
                            ArouterUtils.startActivity(DBaseActivity.this, ArouterPath.LOGIN_ACTIVITY, Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            LoginInfo.setLoginToken("");
                            dDialog.dismiss();
                        }
                    })
                    .create();
        } else {
            new DToast(this, resultBean.getMsg()).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private String starPwd;

    private CountDownTimer countDownTimer;

    private void getPasteString() {
        starPwd = "";
        // With a 1000 ms total and a 500 ms interval, onTick runs about twice and then onFinish
        // runs. Each resume creates a new timer; onPause has already cleared the previous one.
        countDownTimer = new CountDownTimer(1000, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                DLog.i(DBaseActivity.this.getClass(), "星口令：" + starPwd);
            }

            @Override
            public void onFinish() {
                DLog.i(DBaseActivity.this.getClass(), "星口令-finash：" + starPwd);
            }
        };
        countDownTimer.start();
    }

    public boolean isSplash() {
        return isSplash;
    }

    /**
     * Returns this so the call can be chained.
     */
    public DBaseActivity setSplash(boolean splash) {
        isSplash = splash;
        return this;
    }
}
