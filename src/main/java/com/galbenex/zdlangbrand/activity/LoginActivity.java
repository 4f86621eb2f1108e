/*
 * Runs a two-step phone login: the first panel takes a phone number and an agreement checkbox,
 * then swaps to a code panel and asks the server to text a code. Once the code entry is full, the
 * code is posted for login. httpSuccess tells the two answers apart by path. A code answer starts
 * a 60-second resend countdown. A login answer stores the token and the LoginBean, opens
 * SelectRoleActivity and closes this screen. agreeFlag, phoneNumStr and countDownTimer are shared
 * across the click handler, the requests and the callbacks.
 */
package com.galbenex.zdlangbrand.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.bean.LoginBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.SPUtil;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdlangbrand.R;
import com.galbenex.zdlangbrand.SplashPrivateDialog;
import com.maning.pswedittextlibrary.MNPasswordEditText;

import java.util.HashMap;

/**
 * desc: 登录界面
 */
public class LoginActivity extends DBaseActivity implements View.OnClickListener {
    /**
     * Panel for the phone number; it is hidden for good once a valid number is accepted.
     */
    private RelativeLayout rl_input_phone;
    /**
     * Panel for the code; it is shown in place of rl_input_phone after the number check passes.
     */
    private LinearLayout ll_input_vcode;

    private TextView tv_login_phone;
    private TextView tv_login_vcode;
    private TextView tv_agreement;
    /**
     * Shows the number the code was sent to, set when the panels swap.
     */
    private TextView tv_send_phone;
    private MNPasswordEditText et_login_vcode;
    private EditText et_login_phone;

    /**
     * The resend countdown, or null when none is running; cancelTimer nulls it so a second cancel
     * does nothing.
     */
    private CountDownTimer countDownTimer;
    private String phoneNumStr, vcodeStr;

    private ImageView iv_check;

    /**
     * 0 means the agreement box is unchecked and 1 means it is checked; only the iv_check click
     * changes it, and a value of 0 blocks the step from phone to code.
     */
    private int agreeFlag = 0;

    @Override
    public void initTitle() {

    }

    @Override
    public int res() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        rl_input_phone = findViewById(R.id.rl_input_phone);
        ll_input_vcode = findViewById(R.id.ll_input_vcode);

        tv_login_phone = findViewById(R.id.tv_login_phone);
        tv_login_phone.setOnClickListener(this);
        tv_login_vcode = findViewById(R.id.tv_login_vcode);
        tv_login_vcode.setOnClickListener(this);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_send_phone = findViewById(R.id.tv_send_phone);
        et_login_vcode = findViewById(R.id.et_login_vcode);
        et_login_phone = findViewById(R.id.et_login_phone);
        // Brings up the phone keypad for the number field.
        et_login_phone.setInputType(InputType.TYPE_CLASS_PHONE);

        iv_check = findViewById(R.id.iv_check);
        iv_check.setOnClickListener(this);

        tv_agreement.setText(Html.fromHtml("我已阅读并同意<font color=\"#FF4400\">《隐私政策》</font>和<font color=\"#FF4400\">《服务协议》"));

        tv_agreement.setOnClickListener(this);

        // 验证码输入完整后自动登录
        et_login_vcode.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isComplete) {
                // The login request goes out only when the entry reports every digit filled in, so
                // a partial code is never posted.
                if (isComplete) {
                    postLogin(true);
                }
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login_phone:
                // The agreement check comes before the number check, so an unchecked box gives its
                // toast even when the number is bad.
                if (agreeFlag == 0) {
                    showToast("请阅读隐私协议");
                    return;
                }
                phoneNumStr = et_login_phone.getText().toString();
                // A number that fails Utils.isMobileNO leaves the phone panel in place and sends
                // nothing.
                if (!Utils.isMobileNO(phoneNumStr)) {
                    showToast("您输入的电话号码不正确");
                    return;
                }

                // The number panel is hidden before the request, so later requests read the number
                // still held in the hidden field.
                rl_input_phone.setVisibility(View.GONE);
                ll_input_vcode.setVisibility(View.VISIBLE);
                tv_send_phone.setText("验证码已发送至 " + phoneNumStr);
                LoginInfo.getLoginToken();
                //验证码接口
                getVcode(true);

                break;

            case R.id.tv_login_vcode:
                // A resend sends no progress dialog and re-reads the phone field as it was left in
                // step one.
                getVcode(false);
                break;

            case R.id.iv_check:
                if (agreeFlag == 0) {
                    agreeFlag = 1;
                    iv_check.setImageResource(R.mipmap.ic_checked);
                } else {
                    agreeFlag = 0;
                    iv_check.setImageResource(R.mipmap.ic_check);
                }
                break;
            case R.id.tv_agreement:
                // A new dialog is built on each tap, and its listener is attached after show is
                // called.
                SplashPrivateDialog splashPrivateDialog = new SplashPrivateDialog();
                if (!splashPrivateDialog.isAdded()) {
                    splashPrivateDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                }

                splashPrivateDialog.setOnBtnClickListener(new SplashPrivateDialog.OnBtnClickListener() {
                    @Override
                    public void onLookClick() {
                        // Viewing the policy this way closes the login screen and also dismisses
                        // the dialog; agreeing only dismisses it and leaves the checkbox as it
                        // was.
                        finish();
                        splashPrivateDialog.backDismiss();
                    }

                    @Override
                    public void onAgreeClick() {
                        splashPrivateDialog.backDismiss();
                    }

                    @Override
                    public void onExitClick() {
                        // Exit closes the login screen without dismissing the dialog first.
                        finish();
                    }
                });
                break;


        }
    }


    @Override
    public void httpError(String path, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    @Override
    public void httpSuccess(String path, ResultBean resultBean) {
        // The progress dialog is dismissed for either answer, before the path is checked.
        dismissProgress();

        if (path.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)) {
            DLog.i(getClass(), "========登录获取验证码===" + resultBean.getData());
            // The countdown starts only once the server answers, so a failed send leaves the
            // resend label clickable.
            showCountDown();

            showToast("成功发送验证码");
        } else if (path.equals(UrlConstant.ZDL_LOGIN)) {
            DLog.i(getClass(), "========登录===");

            // The data string is parsed into a LoginBean; its token goes to private storage under
            // the "logininfo" name and key, and the whole bean goes to LoginInfo.
            LoginBean loginBean = JSON.parseObject(resultBean.getData(), LoginBean.class);

            SPUtil.setModePrivate("logininfo", "logininfo", loginBean.getToken());
            LoginInfo.updateLoginBean(loginBean);

            startActivity(new Intent(this, SelectRoleActivity.class));
            // The timer is stopped before finishing, so no further ticks touch this screen's
            // views.
            cancelTimer();
            finish();
        }
    }

    /**
     * A true value shows the progress dialog; the request body holds only "mobile".
     */
    private void getVcode(boolean loading) {
        if (loading) {
            showProgress();
        }
        // The number is re-read from the field on every call, so phoneNumStr always matches what
        // is sent.
        phoneNumStr = et_login_phone.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumStr);
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE).setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * Sends the number together with the full contents of the code entry; the answer arrives in
     * httpSuccess under ZDL_LOGIN.
     */
    private void postLogin(boolean loading) {
        if (loading) {
            showProgress();
        }
        phoneNumStr = et_login_phone.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumStr);
        map.put("code", et_login_vcode.getText().toString());
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_LOGIN).setMap(map).setTag(getClass().getSimpleName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers the case where the screen closes without a successful login, and the timer
        // would otherwise keep running.
        cancelTimer();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showCountDown() {
        // The countdown runs for 60000 ms with a 1000 ms tick; the label shows whole seconds left,
        // rounded down, so 45500 ms left shows as (45).
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The resend label stays unclickable on every tick, so it cannot be pressed during
                // the countdown.
                tv_login_vcode.setClickable(false);
                tv_login_vcode.setText("重新获取验证码" + " (" + millisUntilFinished / 1000 + ") ");
            }

            @Override
            public void onFinish() {
                // When the time runs out, the plain label comes back and it can be pressed again.
                tv_login_vcode.setText("重新获取验证码");
                tv_login_vcode.setClickable(true);
            }
        }.start();
    }
}
