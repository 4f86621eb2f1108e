/*
 * Shows the wallet summary. The balance, the withdrawable total and the accumulated income come
 * from JoinNumberInfo, and three short lists show withdrawals, costs and income. initView reads an
 * optional bundle holding a cost list and a balance to pass on. initData sends two requests and
 * then builds the three adapters, which httpSuccess fills by matching each reply's URL. The cost
 * list comes from the bundle and is only drawn when the pay-list reply arrives, while that reply
 * itself fills the income list. Four buttons open the full withdraw, income, withdrawal and cost
 * screens through ARouter paths.
 */
package com.galbenex.zdl_mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.adapter.HomeCostListAdapter;
import com.galbenex.cp_common.adapter.HomeIncomeListAdapter;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.JoinNumberInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.MineWithDrawDetailAdapter;
import com.galbenex.zdl_mine.bean.WithDrawableBean;

import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包
 */
public class MineWalletActivity extends DBaseActivity implements View.OnClickListener {

    private TextView tv_account_value;//余额
    private TextView tv_withdrawal_all_values;//可提现总额
    private TextView tv_income_all_values;//累计收益
    private RecyclerView rv_withdrawal_list;
    private RecyclerView rv_income_list;
    private RecyclerView rv_cost_list;
    private TextView tv_withdrawal_todo;
    private TextView tv_income_detail_all;
    private TextView tv_withdrawal_detail_all;
    private TextView tv_cost_detail_all;
    private MineWithDrawDetailAdapter mineWithdrawAdapter;
    private List<WithDrawableBean> withDrawableBeans;
    private HomeCostListAdapter homeCostListAdapter;
    private HomeIncomeListAdapter incomeListAdapter;//收益列表
    /**
     * Set only from the launching bundle, never from a request.
     */
    private List<HomeCostListBean> costListBeans;//费用明细
    /**
     * Filled from the ZDL_HOME_PAY_LIST reply and shown in the income list.
     */
    private List<HomeCostListBean> homeCostListBeans;//收益明细
    /**
     * Taken from the launching bundle and only passed on to the withdraw screen; the balance text
     * on this screen comes from JoinNumberInfo instead.
     */
    private int account_money = 0;//钱包里面的余额

    @Override
    public void initTitle() {
        getDTitle()
                .createTitle(R.mipmap.ic_back, "我的钱包", "")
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
        return R.layout.activity_mine_wallet;
    }

    @Override
    public void initView() {
        // The extras arrive wrapped in a bundle named bundle. Without it, costListBeans stays null
        // and account_money stays 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // This is an unchecked cast of the serialized value. A value that is not a List fails
            // here with ClassCastException.
            costListBeans = (List<HomeCostListBean>) bundle.getSerializable("costListBean");
            account_money = bundle.getInt("account_money", 0);
        }
        tv_account_value = findViewById(R.id.tv_account_value);
        // Prefixing an empty string turns each stored value into a String for setText.
        tv_account_value.setText("" + JoinNumberInfo.getAcountMoney());
        tv_withdrawal_all_values = findViewById(R.id.tv_withdrawal_all_values);
        tv_withdrawal_all_values.setText("" + JoinNumberInfo.getTakingMoney());
        tv_income_all_values = findViewById(R.id.tv_income_all_values);
        tv_income_all_values.setText("" + JoinNumberInfo.getAccoumulateMoney());
        tv_withdrawal_todo = findViewById(R.id.tv_withdrawal_todo);
        tv_withdrawal_todo.setOnClickListener(this);
        tv_income_detail_all = findViewById(R.id.tv_income_detail_all);
        tv_income_detail_all.setOnClickListener(this);
        tv_withdrawal_detail_all = findViewById(R.id.tv_withdrawal_detail_all);
        tv_withdrawal_detail_all.setOnClickListener(this);
        tv_cost_detail_all = findViewById(R.id.tv_cost_detail_all);
        tv_cost_detail_all.setOnClickListener(this);
        rv_withdrawal_list = findViewById(R.id.rv_withdrawal_list);
        rv_cost_list = findViewById(R.id.rv_cost_list);
        rv_income_list = findViewById(R.id.rv_income_list);

    }

    /**
     * All three lists get the same vertical layout and VerticalSpaceTopItemDecoration, each with
     * its own adapter.
     */
    private void initRecycleView() {
        //提现列表
        rv_withdrawal_list.setLayoutManager(new LinearLayoutManager(this));
        rv_withdrawal_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        mineWithdrawAdapter = new MineWithDrawDetailAdapter(this);
        rv_withdrawal_list.setAdapter(mineWithdrawAdapter);
        //费用列表
        rv_cost_list.setLayoutManager(new LinearLayoutManager(this));
        rv_cost_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        homeCostListAdapter = new HomeCostListAdapter(this);
        rv_cost_list.setAdapter(homeCostListAdapter);
        //收益列表
        rv_income_list.setLayoutManager(new LinearLayoutManager(this));
        rv_income_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        incomeListAdapter = new HomeIncomeListAdapter(this);
        rv_income_list.setAdapter(incomeListAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Only the withdraw screen receives the balance. The three detail screens receive resouce
        // set to submitOrder.
        if (id == R.id.tv_withdrawal_todo) {
            Bundle bundle = new Bundle();
            bundle.putInt("account_money", account_money);
            ArouterUtils.startActivity(this, ArouterPath.ZDL_MINE_WALLET_WITHDRAW_ACTIVITY, bundle);
        } else if (id == R.id.tv_income_detail_all) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("resouce", "submitOrder");
            ArouterUtils.startActivity(this, ArouterPath.ZDL_MINE_WALLET_INCOME_ACTIVITY, bundle1);
        } else if (id == R.id.tv_withdrawal_detail_all) {

            Bundle bundle2 = new Bundle();
            bundle2.putString("resouce", "submitOrder");
            ArouterUtils.startActivity(this, ArouterPath.ZDL_MINE_WALLET_WITHDRAWABLE_ACTIVITY, bundle2);
        } else if (id == R.id.tv_cost_detail_all) {
            Bundle bundle3 = new Bundle();
            bundle3.putString("resouce", "submitOrder");
            ArouterUtils.startActivity(this, ArouterPath.ZDL_MINE_WALLET_COST_ACTIVITY, bundle3);
        }
    }

    @Override
    public void initData() {
        // A progress dialog is shown for the withdrawal request only. httpSuccess uses the
        // adapters without null checks, and initRecycleView runs after both requests are sent, so
        // the adapters must be built before any reply is delivered.
        getWalletList(true);
        //获取账户明细
        getPayList(2);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Dismissed for either reply, though only getWalletList(true) showed it.
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_MINE_WALLET_DRAWABLE)) {
            DLog.i(getClass(), "========获取我的提现记录===" + resultBean.getData());
            withDrawableBeans = JSON.parseArray(resultBean.getData(), WithDrawableBean.class);
            // An empty or missing list returns early and leaves the adapter's current rows.
            if (withDrawableBeans == null || withDrawableBeans.size() == 0) {
                return;
            }
            mineWithdrawAdapter.setList(withDrawableBeans);
            mineWithdrawAdapter.notifyDataSetChanged();
        }
        if (url.equals(UrlConstant.ZDL_HOME_PAY_LIST)) {
            DLog.i(getClass(), "========获取我的费用明细===" + resultBean.getData());
            homeCostListBeans = JSON.parseArray(resultBean.getData(), HomeCostListBean.class);
            // The bundle's cost list is set before the early return below, so it still appears
            // when the reply is empty.
            if (costListBeans != null && costListBeans.size() != 0) {
                homeCostListAdapter.setHomeCostListBeans(costListBeans);
                homeCostListAdapter.notifyDataSetChanged();
            }
            if (homeCostListBeans == null || homeCostListBeans.size() == 0) {
                return;
            }
            // The reply, requested with type 2, fills the income list.
            incomeListAdapter.setHomeCostListBeans(homeCostListBeans);
            incomeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errors, String msg) {

    }

    //获取提现记录
    private void getWalletList(boolean showDialog) {
        if (showDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // Asks for records of type 3 for the current role id.
        map.put("type", 3);
        map.put("user_id", RoleInfo.getRoleId());
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_MINE_WALLET_DRAWABLE).setMap(map).setTag(getClass().getSimpleName()));
    }

    //获取账户明细
    private void getPayList(int type) {
        HashMap<String, Object> map = new HashMap<>();
        // The filters are fixed, and page 1 with limit 5 asks for a short preview; the full lists
        // open through the detail buttons.
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        map.put("type", type);
        map.put("class_id", 2);
        map.put("pay_type", 2);
        map.put("page", 1);
        map.put("limit", 5);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_HOME_PAY_LIST).setMap(map).setTag(getClass().getSimpleName()));
    }
}
