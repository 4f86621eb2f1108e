/*
 * Shows the wallet's income records as a paged list with pull-to-refresh and load-more. initData
 * requests the first page, then sets up the XRecyclerView with this activity as its listener.
 * onRefresh and onLoadMore each set a flag and send the same request. httpSuccess and httpError
 * use those flags to decide whether to replace or append the adapter's data and which loading
 * indicator to finish. pageIndex is the shared cursor: refresh resets it to 1, each non-empty page
 * advances it, and it is sent as "page" with pageSize as "limit".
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

//钱包收入
public class MineWalletIncomeActivity extends DBaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView xrv_income_list;
    private MineCostDetailListAdapter costDetailListAdapter;
    // 刷新、加载标志
    private boolean isRefersh, isLoadmore;
    /**
     * pageIndex is the next page to request and only advances when a non-empty page arrives, so an
     * empty or failed load-more asks for the same page again; e.g. the first load asks for page 1,
     * success makes it 2, and the next load-more asks for page 2.
     */
    private int pageIndex = 1, pageSize = 10;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "收入明细", "")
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
        return R.layout.activity_mine_wallet_income;
    }

    @Override
    public void initView() {
        xrv_income_list = findViewById(R.id.xrv_income_list);

    }

    private void initRecycleView() {
        // The decoration spacing is given in pixels converted from 10dp; the two colours are
        // passed as an array to UniversalItemDecoration.
        xrv_income_list.addItemDecoration(new UniversalItemDecoration(this,
                DimenUtils.dip2px(this, 10),
                new Integer[]{Color.WHITE, Color.TRANSPARENT}));
        //下拉刷新的样式
        xrv_income_list.setRefreshProgressStyle(22);
        //上拉加载更多的样式
        xrv_income_list.setLoadingMoreProgressStyle(17);
        //添加下拉刷新和上拉加载的监听
        xrv_income_list.setLoadingListener(this);
        xrv_income_list.setPullRefreshEnabled(true);
        xrv_income_list.setLoadingMoreEnabled(true);
        linearLayoutManager = new LinearLayoutManager(this);
        xrv_income_list.setLayoutManager(linearLayoutManager);
        costDetailListAdapter = new MineCostDetailListAdapter(this);
        xrv_income_list.setAdapter(costDetailListAdapter);
    }

    @Override
    public void initData() {
        // The first request shows the progress dialog and sets neither flag, so its response takes
        // the plain replace branch in httpSuccess.
        getPayList(true);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        dismissProgress();
        //品牌合作--品牌端-订单列表-订单列表
        if (url.equals(UrlConstant.ZDL_HOME_PAY_LIST)) {
            DLog.i(getClass(), "======订单列表=======" + bean.getData());
            List<HomeCostListBean> lists = JSON.parseArray(bean.getData(), HomeCostListBean.class);
            // A non-empty page re-enables load-more, advances the page cursor and clears the
            // no-more footer before the data is applied.
            if (null != lists && lists.size() != 0) {
                xrv_income_list.setLoadingMoreEnabled(true);
                pageIndex++;
                xrv_income_list.setNoMore(false);

                // A refresh answer replaces the whole list, since onRefresh reset the cursor to
                // page 1.
                if (isRefersh) {
                    isRefersh = false;
                    xrv_income_list.refreshComplete();
                    //清理数据
                    costDetailListAdapter.setHomeCostListBeans(lists);
                    costDetailListAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_income_list.loadMoreComplete();
                    costDetailListAdapter.addData(lists);
                    costDetailListAdapter.notifyDataSetChanged();
                } else {
                    costDetailListAdapter.setHomeCostListBeans(lists);
                    costDetailListAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            } else {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_income_list.refreshComplete();
                    return;
                }
                if (isLoadmore) {
                    isLoadmore = false;
                    xrv_income_list.setNoMore(true);
                }
            }

        }
    }

    /**
     * 品牌合作--品牌端-订单列表-订单列表
     */
    private void getPayList(boolean isDialog) {
        // Only initData passes true; refresh and load-more rely on the list's own indicators
        // instead of the dialog.
        if (isDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // The role id and the fixed type, class_id and pay_type values filter the records the
        // server returns.
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        map.put("type", 2);
        map.put("class_id", 2);
        map.put("pay_type", 2);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_HOME_PAY_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    @Override
    public void onRefresh() {
        isRefersh = true;
        // Resetting to 1 makes the response start the list over from the first page.
        pageIndex = 1;
        getPayList(false);
    }

    @Override
    public void onLoadMore() {
        isLoadmore = true;
        // pageIndex is left as is because it already points past the last page loaded.
        getPayList(false);
    }

    @Override
    public void httpError(String url, ResultBean bean) {
        // A refused or failed page ends the refresh or load-more it answers; httpWarn shows why.
        if (isRefersh) {
            isRefersh = false;
            xrv_income_list.refreshComplete();
        } else if (isLoadmore) {
            isLoadmore = false;
            xrv_income_list.loadMoreComplete();
        }
    }

    @Override
    public void httpErrors(int code, String info) {

    }
}
