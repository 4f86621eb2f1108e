/*
 * Shows the progress records of one service order in a vertical list. initView reads the order id
 * from the launching intent, initData installs an empty ServiceProcessAdapter and requests the
 * detail, and httpSuccess hands the parsed records to that adapter. A progress dialog opens with
 * the first request and is closed in httpSuccess or httpErrors.
 */
package com.galbenex.zdl_mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.ServiceProcessAdapter;
import com.galbenex.zdl_mine.bean.OrderDetailBean;

import java.util.HashMap;

/**
 * 订单详情：一个服务订单的服务进度
 */
public class MineOrderDetailActivity extends DBaseActivity implements View.OnClickListener {

    private RecyclerView rv_service_process;
    private ServiceProcessAdapter serviceProcessAdapter;
    /**
     * Stays 0 when the intent carries no "bundle" extra or no "order_id" key, and 0 is then sent
     * as the id.
     */
    private int orderId = 0;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "订单详情", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        MineOrderDetailActivity.this.finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_mine_order_detail;
    }

    @Override
    public void initView() {
        // The id travels inside a Bundle stored under the extra "bundle", not as a direct intent
        // extra.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            orderId = bundle.getInt("order_id", 0);
        }
        rv_service_process = findViewById(R.id.rv_service_process);
    }

    @Override
    public void initData() {
        rv_service_process.setLayoutManager(new LinearLayoutManager(this));
        serviceProcessAdapter = new ServiceProcessAdapter(this);
        rv_service_process.setAdapter(serviceProcessAdapter);
        // The adapter must already be attached here, because httpSuccess writes straight to it.
        getOrderDetail(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        dismissProgress();
        // Replies are routed by URL; any other URL only closes the dialog.
        if (url.equals(UrlConstant.ZDL_MINE_ORDER_DETAIL)) {
            DLog.i(getClass(), "======订单详情=======" + resultBean.getData());
            // fastjson yields null for empty data, which the next check turns into a silent return
            // that keeps the list as it was.
            OrderDetailBean orderDetailBean = JSON.parseObject(resultBean.getData(), OrderDetailBean.class);
            if (orderDetailBean == null) {
                return;
            }
            // The records replace the adapter's list whole, followed by a full redraw.
            serviceProcessAdapter.setDataList(orderDetailBean.getService_order());
            serviceProcessAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int code, String errorMsg) {
        dismissProgress();
    }

    /**
     * 获取服务订单详情
     */
    private void getOrderDetail(boolean isShow) {
        if (isShow) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_ORDER_DETAIL)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }
}
