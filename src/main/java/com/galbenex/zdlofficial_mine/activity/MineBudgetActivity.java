/*
 * Shows the signed-in role's asset page: a balance label and a list of joined orders. The brand
 * image and name come from a nested "bundle" extra in the launching intent and are handed to the
 * list adapter. initData builds the list and then sends two GET requests. httpSuccess tells the
 * two results apart by comparing the callback tag with each URL constant: the order array fills
 * the list, and the brand object fills the balance. Tapping a row opens the detail screen with
 * that order's data.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdlofficial_mine.adapter.BudgetAdapter;
import com.galbenex.zdlofficial_mine.bean.BrandInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineBudgetActivity extends DBaseActivity implements View.OnClickListener, BudgetAdapter.OnItemClickListener {

    /**
     * Filled only from the brand-info response, not from the bundle.
     */
    private TextView tv_account_money;
    private String imgUrl, brandName;
    /**
     * Read from the bundle under "acount_money", and 0 when that key or the whole bundle is
     * absent.
     */
    private int acount_money;
    private RecyclerView rv_mine_join_list;
    private List<JoinOrderListBean> joinOrderListBeans;
    private BudgetAdapter budgetAdapter;
    private BrandInfoBean brandInfoBean;

    @Override
    public void initTitle() {
        getDTitle().createTitle(com.galbenex.zdlofficial_mine.R.mipmap.ic_back, "我的资产", com.galbenex.zdlofficial_mine.R.mipmap.ic_tel_n)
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
        return com.galbenex.zdlofficial_mine.R.layout.activity_mine_budget;
    }

    @Override
    public void initView() {
        // Callers nest their extras in a Bundle under the key "bundle". Without it, imgUrl and
        // brandName stay null, and those nulls are what the adapter receives.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            imgUrl = bundle.getString("imgUrl", "");
            brandName = bundle.getString("brandName", "");
            acount_money = bundle.getInt("acount_money", 0);
        }
        tv_account_money = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_account_money);
        rv_mine_join_list = findViewById(com.galbenex.zdlofficial_mine.R.id.rv_mine_join_list);
    }

    /**
     * The adapter takes imgUrl and brandName at construction, so this must run after initView has
     * read the bundle and found rv_mine_join_list.
     */
    private void initRecycleView() {
        rv_mine_join_list.setLayoutManager(new LinearLayoutManager(this));
        rv_mine_join_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        budgetAdapter = new BudgetAdapter(this, imgUrl, brandName);
        budgetAdapter.setOnItemClickListener(this);
        rv_mine_join_list.setAdapter(budgetAdapter);
    }

    @Override
    public void initData() {
        // Creates the adapter before either request goes out, because httpSuccess calls setList on
        // budgetAdapter.
        initRecycleView();
        getBrandInfo();
        // Passes false, so no progress dialog is shown for the order request.
        getJoinOrderList(false);
    }

    @Override
    public void httpSuccess(String tag, ResultBean resultBean) {
        // Runs for every successful response, whichever tag it carries.
        dismissProgress();

        if (tag.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)) {
            DLog.i(getClass(), "========订单列表===========" + resultBean.getData());
            // Parses the data as a JSON array. A null or empty result leaves any rows already in
            // the adapter unchanged.
            joinOrderListBeans = JSON.parseArray(resultBean.getData(), JoinOrderListBean.class);
            if (joinOrderListBeans != null && joinOrderListBeans.size() != 0) {
                budgetAdapter.setList(joinOrderListBeans);
                budgetAdapter.notifyDataSetChanged();
            }
        }

        if (tag.equals(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE_BRAND_INFO)) {
            DLog.i(getClass(), "=======获取品牌详情============" + resultBean.getData());
            brandInfoBean = JSON.parseObject(resultBean.getData(), BrandInfoBean.class);
            // Prefixes the raw value with a yen sign, so a balance of 1200 shows as "￥1200".
            tv_account_money.setText("￥" + brandInfoBean.getAcount_money());
        }
    }

    /**
     * Both error callbacks are empty, so the list and the balance keep their current contents.
     */
    @Override
    public void httpError(String tag, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int what, String error) {

    }

    private void getJoinOrderList(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }

        Map<String, Object> map = new HashMap<>();
        // The order query uses RoleInfo.getRoleInfo().getID() together with a fixed status of 6.
        // The brand query below uses RoleInfo.getRoleId() instead.
        map.put("id", RoleInfo.getRoleInfo().getID());
        map.put("status", 6);
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    private void getBrandInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleId());
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE_BRAND_INFO)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    @Override
    public void onItemClick(JoinOrderListBean joinOrderListBean, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("headerUrl", imgUrl);
        bundle.putString("joinName", brandName);
        bundle.putString("updateTime", joinOrderListBean.getUpdatedAt());
        ArouterUtils.startActivity(this, ArouterPath.ZDLOFFICIAL_MINE_BUDGET_DETAIL_ACTIVITY, bundle);
    }
}
