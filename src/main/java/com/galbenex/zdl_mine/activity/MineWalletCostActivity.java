/*
 * Lists cost records page by page, with pull-to-refresh and load-more. getPayList asks for page
 * pageIndex with pageSize entries. onRefresh and onLoadMore set isRefersh or isLoadmore first, so
 * httpSuccess knows whether to replace the rows or append to them; the first load from initData
 * sets neither flag. Each non-empty page advances pageIndex, and a refresh resets it to 1.
 */
package com.galbenex.zdl_mine.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.MineCostDetailListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 *   费用明细
 *
 */
public class MineWalletCostActivity extends DBaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView xrv_cost_list;
    /**
     * The next page to request. For example, the first load asks for page 1 and moves it to 2, a
     * load-more asks for 2 and moves it to 3, and a refresh resets it to 1 so its reply leaves it
     * at 2.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private MineCostDetailListAdapter costDetailListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set just before a refresh or load-more request, and cleared when that request's reply or
     * failure arrives.
     */
    private boolean isRefersh;
    private boolean isLoadmore;

    @Override
    public void initTitle() {
        getDTitle()
                .createTitle(R.mipmap.ic_back, "费用明细", "")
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
        return R.layout.activity_mine_wallet_cost;
    }

    @Override
    public void initView() {
        xrv_cost_list = findViewById(R.id.xrv_cost_list);

    }
    private void initRecycleView() {

        // The 10 dp spacing is converted to pixels for the screen density; the two colors are
        // passed through as given.
        xrv_cost_list.addItemDecoration(new UniversalItemDecoration(this, DimenUtils.dip2px(this, 10), new Integer[]{Color.WHITE, Color.TRANSPARENT}));

        // progress style ids of the XRecyclerView library
        xrv_cost_list.setRefreshProgressStyle(22);
        xrv_cost_list.setLoadingMoreProgressStyle(17);
        xrv_cost_list.setLoadingListener(this);
        xrv_cost_list.setPullRefreshEnabled(true);
        xrv_cost_list.setLoadingMoreEnabled(true);

        linearLayoutManager = new LinearLayoutManager(this);
        xrv_cost_list.setLayoutManager(linearLayoutManager);
        costDetailListAdapter = new MineCostDetailListAdapter(this);
        xrv_cost_list.setAdapter(costDetailListAdapter);
    }
    @Override
    public void initData() {
        // The adapter must exist before getPayList runs, since httpSuccess writes to it directly.
        initRecycleView();
        getPayList(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_HOME_PAY_LIST)) {
            DLog.i(getClass(),"======订单列表======="+resultBean.getData());
            List<HomeCostListBean> homeCostListBeans = JSON.parseArray(resultBean.getData(), HomeCostListBean.class);
            // An empty page ends a refresh and keeps the old rows, or marks a load-more as having
            // no more data. After the first load, an empty page changes nothing.
            if (homeCostListBeans == null || homeCostListBeans.size() == 0) {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_cost_list.refreshComplete();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_cost_list.setNoMore(true);
                }
                return;
            }
            // A non-empty page turns loading back on and clears any no-more mark left by an
            // earlier empty page.
            xrv_cost_list.setLoadingMoreEnabled(true);
            pageIndex++;
            xrv_cost_list.setNoMore(false);
            // A refresh and the first load replace the rows; a load-more appends to them.
            if (isRefersh) {
                isRefersh = false;
                xrv_cost_list.refreshComplete();
                costDetailListAdapter.setHomeCostListBeans(homeCostListBeans);
                costDetailListAdapter.notifyDataSetChanged();
            } else if (isLoadmore) {
                isLoadmore = false;
                xrv_cost_list.loadMoreComplete();
                costDetailListAdapter.addData(homeCostListBeans);
                costDetailListAdapter.notifyDataSetChanged();
            } else {
                costDetailListAdapter.setHomeCostListBeans(homeCostListBeans);
                costDetailListAdapter.notifyDataSetChanged();
                dismissProgress();
            }
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {
        // A refused or failed page ends the refresh or load-more it answers; httpWarn shows why.
        if (isRefersh) {
            isRefersh = false;
            xrv_cost_list.refreshComplete();
        } else if (isLoadmore) {
            isLoadmore = false;
            xrv_cost_list.loadMoreComplete();
        }
    }

    @Override
    public void httpErrors(int errors, String msg) {

    }
    //获取账户明细
    private void getPayList(boolean showDialog) {
        if (showDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        // This screen uses type 1 while the wallet preview uses type 2; only page changes between
        // requests.
        map.put("type", 1);
        map.put("class_id", 2);
        map.put("pay_type", 2);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_HOME_PAY_LIST).setMap(map).setTag(getClass().getSimpleName()));
    }

    @Override
    public void onRefresh() {
        isRefersh = true;
        pageIndex = 1;
        // No dialog is shown for a refresh or a load-more, since the list shows its own progress
        // indicator.
        getPayList(false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is left as the last non-empty reply set it, so this asks for the next page.
        isLoadmore = true;
        getPayList(false);
    }
}
