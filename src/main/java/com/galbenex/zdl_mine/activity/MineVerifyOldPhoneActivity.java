/*
 * Verifies the phone number currently on the account before it can be changed. The number field
 * starts with the stored login mobile. The code button checks the number's format and posts it to
 * request a verification code, and the submit button posts the number and the code. Replies arrive
 * in httpSuccess and are matched by URL: a sent code starts a 60-second countdown that locks the
 * code button, and an accepted verification passes the returned accessKey to
 * MineVerifyNewPhoneActivity. The countdown timer is the only state these paths share, and it is
 * ended through cancelTimer.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证原手机号
 */
public class MineVerifyOldPhoneActivity extends DBaseActivity implements View.OnClickListener {

    private EditText et_old_phone;
    private EditText et_old_phone_vcode;
    private TextView tv_get_vcode;
    private TextView tv_submit_old_phone;
    /**
     * Set by showCountDown; cancelTimer sets it back to null.
     */
    private CountDownTimer countDownTimer;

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
        return R.layout.include_verify_old_phone;
    }

    @Override
    public void initView() {
        et_old_phone = findViewById(R.id.et_old_phone);
        // The field starts with the stored login mobile but can still be edited, so both requests
        // read the field's current text rather than the stored value.
        et_old_phone.setText(LoginInfo.getLoginMobile());
        et_old_phone_vcode = findViewById(R.id.et_old_phone_vcode);
        tv_get_vcode = findViewById(R.id.tv_get_vcode);
        tv_get_vcode.setOnClickListener(this);
        tv_submit_old_phone = findViewById(R.id.tv_submit_old_phone);
        tv_submit_old_phone.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String phone = et_old_phone.getText().toString();
        // The two ids are tested separately. Only the code request checks the number format;
        // submit sends the field contents as they are.
        if (v.getId() == R.id.tv_get_vcode) {
            if (!Utils.isMobileNO(phone)) {
                showToast("您输入的电话号码不正确");
                return;
            }
            getVcode();
        }
        if (v.getId() == R.id.tv_submit_old_phone) {
            postChangePhone();
        }
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        if (url.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)) {
            DLog.i(getClass(), "========登录获取验证码===" + resultBean.getData());
            // The countdown starts only after the server confirms that the code was sent, so a
            // failed request leaves the button usable.
            showCountDown();
            showToast("成功发送验证码");
        }

        if (url.equals(UrlConstant.ZDL_MINE_CHANGE_PHONE)) {
            DLog.i(getClass(), "========修改手机号===" + resultBean.getData());
            // Only code 200 comes here and moves to the next step; httpWarn shows any other code's
            // message.
            if (resultBean.getCode() == 200) {
                showToast("验证成功");
                try {
                    // The reply data must be a JSON object holding an accessKey string. If it is
                    // not, the JSONException skips the navigation and the countdown keeps running.
                    JSONObject jsonObject = new JSONObject(resultBean.getData());
                    String accessKey = jsonObject.getString("accessKey");
                    Intent intent = new Intent(MineVerifyOldPhoneActivity.this, MineVerifyNewPhoneActivity.class);
                    // The next screen reads the key from the extra named accessKey.
                    intent.putExtra("accessKey", accessKey);
                    startActivity(intent);
                    // The countdown ends here, so the button is ready again if the user comes back.
                    cancelTimer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Failed requests get no handling on this screen. Since the countdown starts only on success,
     * the code button stays clickable after a failure.
     */
    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errors, String msg) {

    }

    private void postChangePhone() {
        String phone = et_old_phone.getText().toString();
        String verfiyCode = et_old_phone_vcode.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", verfiyCode);
        map.put("step", 1);
        // Sends the number, the entered code and step 1 to the change-phone URL. The reply is
        // handled in the ZDL_MINE_CHANGE_PHONE branch of httpSuccess.
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_MINE_CHANGE_PHONE).setMap(map).setTag(getClass().getSimpleName()));
    }

    private void getVcode() {
        String phone = et_old_phone.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        // The reply comes back through httpSuccess under ZDL_LOGIN_GET_VCODE, and that branch
        // starts the countdown.
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE).setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * Ends the countdown as if it had run out (cancel() alone skips onFinish). Nulling the field
     * makes a repeated call do nothing.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps it from ticking on the views of a closed screen.
        cancelTimer();
    }

    private void showCountDown() {
        // Runs for 60 seconds with one tick per second. Integer division rounds the seconds down,
        // so 42,500 ms left shows (42).
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick keeps the button unclickable, so no second code request can be sent
                // until onFinish makes it clickable again.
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
