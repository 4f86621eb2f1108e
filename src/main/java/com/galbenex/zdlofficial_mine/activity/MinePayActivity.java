/*
 * Payment page for a brand cooperation order. initView shows the amount from the basics_cost_sum
 * extra and keeps the orderId extra. initData sends the pay request with that id as soon as the
 * page opens, and the pay button opens MinePaySuccessActivity. The pay reply is only logged, so
 * reaching the success page does not depend on it.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

import java.util.HashMap;

public class MinePayActivity extends DBaseActivity {
    private TextView tv_money;
    private TextView tv_pay_success;
    /**
     * Read from the top-level int extra orderId, default 0, and sent as brand_cooperate_id.
     */
    private int orderId;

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
        return com.galbenex.zdlofficial_mine.R.layout.activity_pay;
    }

    @Override
    public void initView() {
        // The amount is an int extra shown as-is after the ¥ sign; 5000 shows ￥ 5000, and a
        // missing extra shows ￥ 0.
        int cooperate_amount = getIntent().getIntExtra("basics_cost_sum", 0);
        orderId = getIntent().getIntExtra("orderId", 0);

        tv_money = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_money);
        tv_money.setText("￥ " + cooperate_amount);

        tv_pay_success = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_pay_success);
        // The activity itself is the listener, so taps land in onClick below.
        tv_pay_success.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_pay_success){
            Intent intent = new Intent(MinePayActivity.this, MinePaySuccessActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The pay request fires when the page opens, with no loading dialog and no user action.
     */
    @Override
    public void initData() {
        payOrder();
    }

    @Override
    public void httpSuccess(String method, ResultBean bean) {
        if (method.equals(UrlConstant.ZDLOFFICIAL_ORDER_PAY)) {
            DLog.i(getClass(), "=====模拟支付========" + bean.getData());
        }
    }

    @Override
    public void httpError(String method, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String error) {

    }


    /**
     * 模拟支付请求
     */
    private void payOrder() {
        // GET request carrying brand_cooperate_id, tagged with the class's simple name like the
        // detail request.
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand_cooperate_id", orderId);
        ReqBean reqBean = new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_ORDER_PAY).setMap(map).setTag(getClass().getSimpleName());
        DHttpUtils.getInstance().get(this, reqBean);
    }

}
