/*
 * Shows the asset detail for one joined brand. The header image, brand name and update time come
 * from a nested "bundle" extra. The arrow, money and "all" controls are hidden, and two GET
 * requests are sent: a cost list and an income summary. httpSuccess routes each result by
 * comparing the callback tag with each URL constant. The cost list fills the RecyclerView, and the
 * summary fills four income labels. Only the cost-list request shows a progress dialog, and only
 * its success branch dismisses it.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.adapter.HomeCostListAdapter;
import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.cp_common.bean.PayLogBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineBugetDetailActivity extends DBaseActivity implements View.OnClickListener {

    private ImageView iv_join_header, iv_arrow;
    private TextView tv_join_name, tv_join_turnover, tv_mine_money, tv_cost_detail_all,
            tv_today_income_value, tv_today_income, tv_month_trade, tv_month_income;
    private RecyclerView rv_cost_detail;
    private HomeCostListAdapter homeCostListAdapter;
    private List<HomeCostListBean> homeCostListBeans;

    @Override
    public void initTitle() {
        getDTitle().createTitle(com.galbenex.zdlofficial_mine.R.mipmap.ic_back, "资产明细", com.galbenex.zdlofficial_mine.R.mipmap.ic_tel_n)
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
        return com.galbenex.zdlofficial_mine.R.layout.activity_mine_buget_detail;
    }

    @Override
    public void initView() {
        // The three header views are looked up and filled only when the bundle exists. Otherwise
        // those fields stay null and the views keep whatever the layout gives them.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String headerUrl = bundle.getString("headerUrl", "");
            iv_join_header = findViewById(com.galbenex.zdlofficial_mine.R.id.iv_join_header);
            ImageManger.getInstance().displayImage(headerUrl, iv_join_header, com.galbenex.zdlofficial_mine.R.mipmap.ic_default_img);

            String joinName = bundle.getString("joinName", "");
            tv_join_name = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_join_name);
            tv_join_name.setText(joinName);

            String updateTime = bundle.getString("updateTime", "");
            tv_join_turnover = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_join_turnover);
            // An updateTime of "X" displays as "数据更新时间：X". When the key is missing, only the
            // prefix is shown.
            tv_join_turnover.setText("数据更新时间：" + updateTime);
        }

        // These three controls are hidden here and nothing in this class makes them visible again.
        iv_arrow = findViewById(com.galbenex.zdlofficial_mine.R.id.iv_arrow);
        iv_arrow.setVisibility(View.GONE);
        tv_mine_money = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_mine_money);
        tv_mine_money.setVisibility(View.GONE);
        tv_cost_detail_all = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_cost_detail_all);
        tv_cost_detail_all.setVisibility(View.GONE);
        rv_cost_detail = findViewById(com.galbenex.zdlofficial_mine.R.id.rv_cost_detail);
        tv_today_income_value = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_today_income_value);
        tv_today_income = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_today_income);
        tv_month_trade = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_month_trade);
        tv_month_income = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_month_income);
    }

    private void initRecyleView() {
        rv_cost_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_cost_detail.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        homeCostListAdapter = new HomeCostListAdapter(this);
        rv_cost_detail.setAdapter(homeCostListAdapter);
    }

    @Override
    public void initData() {
        // The requests go out before initRecyleView creates homeCostListAdapter, which httpSuccess
        // uses. This order therefore depends on responses being delivered only after initData
        // returns.
        getPayList(true);
        // Passes false, so only the cost-list request opens the progress dialog.
        getPayLogIncome(false);
        initRecyleView();
    }

    @Override
    public void httpSuccess(String tag, ResultBean resultBean) {

        // The dialog is dismissed only in this branch, because only this request opened it.
        if (tag.equals(UrlConstant.ZDL_HOME_PAY_LIST)) {
            dismissProgress();
            DLog.i(getClass(), "========费用明细===" + resultBean.getData());
            homeCostListBeans = JSON.parseArray(resultBean.getData(), HomeCostListBean.class);
            // A null or empty array leaves the adapter's existing rows in place.
            if (homeCostListBeans != null && homeCostListBeans.size() != 0) {
                homeCostListAdapter.setHomeCostListBeans(homeCostListBeans);
                homeCostListAdapter.notifyDataSetChanged();
            }
            // Returns early, so a cost-list response is never checked against the income tag.
            return;
        }

        if (tag.equals(UrlConstant.ZDL_PAY_LOG_INCOME)) {
            DLog.i(getClass(), "======今日收入=========" + resultBean.getData());
            PayLogBean payLogBean = JSON.parseObject(resultBean.getData(), PayLogBean.class);
            // A null parse result, such as from empty data, leaves all four labels untouched.
            if (payLogBean == null) return;
            // Today's income gets a leading "¥" and the other three values get a trailing "元". For
            // example, now_income 35 shows as "¥35" and now_turnover 120 shows as "120元".
            tv_today_income_value.setText("¥" + payLogBean.getNow_income());
            tv_today_income.setText(payLogBean.getNow_turnover() + "元");
            tv_month_trade.setText(payLogBean.getMonth_turnover() + "元");
            tv_month_income.setText(payLogBean.getMonth_income() + "元");
        }
    }

    /**
     * Does nothing, so the list and the labels keep their current contents when a request fails
     * this way.
     */
    @Override
    public void httpError(String tag, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int what, String error) {
        // An answer that is no envelope (a server error page) reaches only here.
        dismissProgress();
    }

    private void getPayList(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }

        Map<String, Object> map = new HashMap<>();
        // Filters the cost list by role ID with fixed values: type is sent as the string "0",
        // while class_id 1 and pay_type 2 are sent as integers.
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        map.put("type", "0");
        map.put("class_id", 1);
        map.put("pay_type", 2);
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDL_HOME_PAY_LIST)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    private void getPayLogIncome(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }

        Map<String, Object> map = new HashMap<>();
        // The income summary query carries only the role ID.
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDL_PAY_LOG_INCOME)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }
}
