/*
 * Shows the "发起订单" screen with a title bar whose back icon closes it, and looks up tv_cooperation.
 * It sends no requests, so its data setup and all three network callbacks are empty.
 */
package com.galbenex.zdl_service.activity;

import android.view.View;
import android.widget.TextView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_service.R;

/**
 * description ：发起订单
 */
public class ServiceInitiateOrderActivity extends DBaseActivity implements View.OnClickListener{
    private TextView tv_cooperation;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "发起订单", "")
                .setBgColor(R.color.cffffff).setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_initate_order;
    }

    @Override
    public void initView() {
        // The view is stored in a field; this screen attaches no listener to it.
        tv_cooperation=findViewById(R.id.tv_cooperation);
    }

    @Override
    public void initData() {

    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {

    }

    @Override
    public void httpError(String url, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String message) {

    }
}
