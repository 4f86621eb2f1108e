/*
 * Shows the account's login mobile after the phone number has been verified, under the same title
 * and back button as the other change-phone screens.
 */
package com.galbenex.zdl_mine.activity;

import android.view.View;
import android.widget.TextView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

/**
 * 手机号验证成功
 */
public class MineVerifySuccessPhoneActivity extends DBaseActivity implements View.OnClickListener {

    private TextView tv_success_phone;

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
        return R.layout.include_bind_phone_success;
    }

    @Override
    public void initView() {
        tv_success_phone = findViewById(R.id.tv_success_phone);
        // The number is read once, when the view is built, so it shows whatever is stored at that
        // moment.
        tv_success_phone.setText(LoginInfo.getLoginMobile());
    }

    @Override
    public void initData() {

    }

    /**
     * This screen sends no requests, so the network callbacks have nothing to handle.
     */
    @Override
    public void httpSuccess(String url, ResultBean resultBean) {

    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errors, String msg) {

    }
}
