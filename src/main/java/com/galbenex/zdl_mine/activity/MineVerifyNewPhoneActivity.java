/*
 * Finishes a phone change: the user enters a new number, asks for a code, then submits the number,
 * the code and the accessKey passed in by the previous step. A code request goes out only when
 * Utils.isMobileNO accepts the number, and its success starts a 60 second countdown that locks the
 * code button. A submit answered with code 200 saves the new number to LoginInfo, stops the
 * countdown and moves to the success screen. showCountDown, cancelTimer and onDestroy all share
 * the timer field.
 */
package com.galbenex.zdl_mine.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

import java.util.HashMap;

/**
 * 绑定新手机号：step 2 of the phone change, with the accessKey that step 1 (MineVerifyOldPhoneActivity) got.
 */
public class MineVerifyNewPhoneActivity extends DBaseActivity implements View.OnClickListener {

    private EditText et_new_phone;
    private EditText et_new_phone_vcode;
    private TextView tv_get_vcode;
    private TextView tv_submit_new_phone;
    private CountDownTimer countDownTimer;
    /**
     * Read once in initView; a missing extra leaves it null.
     */
    private String accessKey;
    /** The number the change was sent for; stored as the login mobile once the server accepts it. */
    private String newPhone;

    @Override
    public void initTitle() {
        getDTitle()
                .createTitle(R.mipmap.ic_back, "更换手机号", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.include_verify_new_phone;
    }

    @Override
    public void initView() {
        accessKey = getIntent().getStringExtra("accessKey");
        et_new_phone = findViewById(R.id.et_new_phone);
        et_new_phone_vcode = findViewById(R.id.et_new_phone_vcode);
        tv_get_vcode = findViewById(R.id.tv_get_vcode);
        tv_get_vcode.setOnClickListener(this);
        tv_submit_new_phone = findViewById(R.id.tv_submit_new_phone);
        tv_submit_new_phone.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read before the id check, so both buttons see the text as it stands at tap time.
        String phone = et_new_phone.getText().toString();
        if (v.getId() == R.id.tv_get_vcode) {
            // A number that Utils.isMobileNO rejects shows a toast, and no code is requested.
            if (!Utils.isMobileNO(phone)) {
                showToast("您输入的电话号码不正确");
                return;
            }
            getVcode(phone);
        }
        if (v.getId() == R.id.tv_submit_new_phone) {
            postChangePhone(phone);
        }
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        if (url.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)) {
            DLog.i(getClass(), "========获取验证码===" + resultBean.getData());
            // The countdown starts when the reply arrives in httpSuccess, not at the tap.
            showCountDown();
            showToast("成功发送验证码");
        }

        if (url.equals(UrlConstant.ZDL_MINE_CHANGE_PHONE)) {
            DLog.i(getClass(), "========修改手机号===" + resultBean.getData());
            // Any other code leaves the screen open with nothing stored.
            if (resultBean.getCode() == 200) {
                // Uses the number captured at submit time rather than the field, which may have
                // changed while the request ran.
                LoginInfo.setLoginMobile(newPhone);
                // Stopped here as well as in onDestroy; this is harmless because cancelTimer nulls
                // the field.
                cancelTimer();
                startActivity(new Intent(this, MineVerifySuccessPhoneActivity.class));
                finish();
            }
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errors, String msg) {

    }

    private void postChangePhone(String phone) {
        newPhone = phone;
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", et_new_phone_vcode.getText().toString());
        map.put("step", 2);
        map.put("accessKey", accessKey);
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_MINE_CHANGE_PHONE).setMap(map).setTag(getClass().getSimpleName()));
    }

    private void getVcode(String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE).setMap(map).setTag(getClass().getSimpleName()));
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field makes a second call a no-op, which matters because both a
            // successful change and onDestroy call this.
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    private void showCountDown() {
        // 60 000 ms in total, ticking every 1000 ms; with 45 300 ms left, 45 300 / 1000 = 45, so
        // the button reads "(45) 重新获取验证码".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick so the button stays locked for the whole countdown; onFinish
                // unlocks it.
                tv_get_vcode.setClickable(false);
                tv_get_vcode.setText("(" + millisUntilFinished / 1000 + ") 重新获取验证码");
            }

            @Override
            public void onFinish() {
                tv_get_vcode.setText("获取验证码");
                tv_get_vcode.setClickable(true);
            }
        }.start();
    }
}
