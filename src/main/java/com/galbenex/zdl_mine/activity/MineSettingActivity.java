/*
 * Settings screen whose title-bar back arrow finishes the activity and whose single row opens
 * MineVerifyOldPhoneActivity. It sends no requests, so initData and the three HTTP callbacks stay
 * empty.
 */
package com.galbenex.zdl_mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

/**
 * 设置：opened from both roles' "mine" tabs; its one entry starts the phone change.
 */
public class MineSettingActivity extends DBaseActivity implements View.OnClickListener {

    private RelativeLayout rl_change_phone;

    @Override
    public void initTitle() {
        getDTitle()
                .createTitle(R.mipmap.ic_back, "设置", "")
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
        return R.layout.activity_mine_setting;
    }

    @Override
    public void initView() {
        rl_change_phone = findViewById(R.id.rl_change_phone);
        // The activity is itself the click listener and routes taps through onClick below.
        rl_change_phone.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The base class sees the tap first; only then is the row's id checked.
        super.onClick(v);
        if (v.getId() == R.id.rl_change_phone) {//更换手机号
            // Starts the old-number check without finishing this screen, so back returns here.
            startActivity(new Intent(this, MineVerifyOldPhoneActivity.class));
        }
    }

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
