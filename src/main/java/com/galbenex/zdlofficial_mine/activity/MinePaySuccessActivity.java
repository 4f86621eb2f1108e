/*
 * Payment result page with two actions. One starts MineJoinOrderActivity with currentFlag 3 to
 * view orders, and the other closes this page. It sends no requests, so its data and HTTP
 * callbacks are empty.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

public class MinePaySuccessActivity extends DBaseActivity {
    private TextView tv_success_tip;
    private TextView tv_success_look;
    private TextView tv_success_back;

    @Override
    public void initTitle() {
        getDTitle().createTitle(com.galbenex.zdlofficial_mine.R.mipmap.ic_back, "加盟订单详情", "").setBgColor(R.color.cffffff).setSpaceLineIsVisbale(View.GONE).setLeftClickListener(new DTitle.LeftClickListener() {
            @Override
            public void onClick() {//返回按钮
                finish();
            }
        });
    }

    @Override
    public int res() {
        return com.galbenex.zdlofficial_mine.R.layout.activity_pay_success;
    }

    @Override
    public void initView() {
        tv_success_tip = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_success_tip);
        // The tip text is fixed in code, not taken from a resource or from server data.
        tv_success_tip.setText("开通品牌端门店帐号，可自主登录平台确认服务进度与查看门店运营状况");

        tv_success_look = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_success_look);
        tv_success_look.setOnClickListener(this);
        tv_success_back = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_success_back);
        tv_success_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // MineJoinOrderActivity is started on top. This page is not finished here, so it stays in
        // the back stack.
        if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_success_look) {//查看订单
            Intent intent = new Intent(MinePaySuccessActivity.this, MineJoinOrderActivity.class);
            intent.putExtra("currentFlag", 3);
            startActivity(intent);
        } else if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_success_back) {//返回
            // Finishing returns to whatever started this page, such as the pay page, which started
            // it without finishing itself.
            finish();
        }
    }

    /**
     * Nothing to load, because the page shows only fixed content.
     */
    @Override
    public void initData() {

    }

    @Override
    public void httpSuccess(String method, ResultBean bean) {

    }

    @Override
    public void httpError(String method, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String error) {

    }
}
