/*
 * Shows the user's service orders with status 1, page by page, in an XRecyclerView that supports
 * pull-to-refresh and load-more. getOrderList sends one page request, and httpSuccess uses the
 * isRefersh and isLoadmore flags to decide whether the reply replaces or extends the list.
 * pageIndex moves forward after each non-empty page. onRefresh rewinds pageIndex to 1, while
 * onLoadMore asks for whatever page pageIndex holds now. Tapping an order opens the order detail
 * screen with that order's id.
 */
package com.galbenex.zdl_mine.frgment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.MineOrderServiceAllAdapter;
import com.galbenex.zdl_mine.bean.OrderAllListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description ：我的订单服务待接单
 */
public class MineOrderServicePenddingFragment extends DBaseFragment implements XRecyclerView.LoadingListener, MineOrderServiceAllAdapter.OnItemClickListener {

    private XRecyclerView xrv_order;
    private LinearLayoutManager linearLayoutManager;
    private MineOrderServiceAllAdapter orderServiceAllAdapter;
    /**
     * These flags record which gesture the pending reply answers. onRefresh and onLoadMore set
     * them, and httpSuccess or httpError clears them. When neither is set, the reply is treated as
     * the first load.
     */
    private boolean isRefersh, isLoadmore;
    /**
     * The next page to request, counted from 1. For example, the first load asks for page 1, a
     * non-empty reply raises pageIndex to 2, and the next load-more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Sent as "limit" with every page request.
     */
    private int pageSize = 10;

    @Override
    public int res() {
        return R.layout.fragment_order_service_all;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        xrv_order = centerView.findViewById(R.id.xrv_order);
    }

    /**
     * 初始化recycleView
     */
    private void initRecycleView() {
        // The 10 dp gap is converted to pixels for this activity's screen density. The white and
        // transparent colours are passed to the decoration together with the gap.
        xrv_order.addItemDecoration(new UniversalItemDecoration(getActivity(), DimenUtils.dip2px(getActivity(), 10),
                new Integer[]{Color.WHITE, Color.TRANSPARENT}));
        xrv_order.setRefreshProgressStyle(22);
        xrv_order.setLoadingMoreProgressStyle(17);
        // The fragment itself receives onRefresh and onLoadMore from the list.
        xrv_order.setLoadingListener(this);
        xrv_order.setPullRefreshEnabled(true);
        xrv_order.setLoadingMoreEnabled(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        xrv_order.setLayoutManager(linearLayoutManager);
        orderServiceAllAdapter = new MineOrderServiceAllAdapter(getActivity());
        orderServiceAllAdapter.setOnItemClickListener(this);
        xrv_order.setAdapter(orderServiceAllAdapter);
    }

    @Override
    public void initData() {
        // The first load shows the progress dialog with both flags false, so httpSuccess takes the
        // plain replace branch.
        getOrderList(true);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        dismissProgress();
        // Only the order-list URL is handled. For any other URL, this method only dismisses the
        // progress dialog.
        if (url.equals(UrlConstant.ZDL_MINE_ORDER_LIST)) {
            DLog.i(getClass(), "======订单列表======="+bean.getData());
            List<OrderAllListBean>orderAllListBeans= JSON.parseArray(bean.getData(), OrderAllListBean.class);
            // A null or empty page never advances pageIndex. On refresh it stops the spinner and
            // empties the list; on load-more it marks the end; on first load it hides the list.
            if (orderAllListBeans != null && orderAllListBeans.size() != 0) {
                xrv_order.setVisibility(View.VISIBLE);
                // This clears any earlier end-of-list mark, so load-more works again after a
                // refresh has brought data back.
                xrv_order.setNoMore(false);
                // The counter advances before the branch, so every non-empty reply moves the next
                // request on by one page, whichever gesture asked for it.
                pageIndex++;
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order.refreshComplete(); //刷新
                    // A refresh replaces the whole list with page 1, because onRefresh has already
                    // rewound pageIndex.
                    orderServiceAllAdapter.setList(orderAllListBeans);
                    orderServiceAllAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_order.loadMoreComplete();//加载更多
                    // Load-more appends the page after the rows already shown.
                    orderServiceAllAdapter.addData(orderAllListBeans);
                    orderServiceAllAdapter.notifyDataSetChanged();
                } else {
                    orderServiceAllAdapter.setList(orderAllListBeans);
                    orderServiceAllAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            } else {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order.refreshComplete(); //刷新
                    orderServiceAllAdapter.setList(new ArrayList<OrderAllListBean>());
                    orderServiceAllAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // pageIndex is left unchanged here, so it still points at the page that came
                    // back empty.
                    xrv_order.setNoMore(true);
                } else {
                    xrv_order.setVisibility(View.GONE);
                    dismissProgress();
                }
            }
        }
    }

    @Override
    public void httpError(String url, ResultBean bean) {
        // A refused or failed page ends the refresh or load-more it answers; httpWarn shows why.
        if (isRefersh) {
            isRefersh = false;
            xrv_order.refreshComplete();
        } else if (isLoadmore) {
            isLoadmore = false;
            xrv_order.loadMoreComplete();
        }
    }

    @Override
    public void httpErrors(int code, String message) {

    }


    /**
     * 获取我的订单列表
     */
    private void getOrderList(boolean showProgress){
        // Progress is shown only for the first load; refresh and load-more rely on the list's own
        // indicators.
        if (showProgress)showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        // Each request carries the role id, the fixed status value 1, the current page and the
        // page size.
        map.put("status",1);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_MINE_ORDER_LIST)
                .setMap(map).setTag(getClass().getSimpleName()));
    }

    @Override
    public void onRefresh() {
        isRefersh = true;
        // Rewinding to 1 before the request makes the reply's page 1 replace the list in
        // httpSuccess.
        pageIndex=1;
        getOrderList(false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here; the request uses the value left by the last non-empty
        // reply.
        isLoadmore = true;
        getOrderList(false);
    }

    @Override
    public void onItemClick(OrderAllListBean data, int position) {
        Bundle bundle=new Bundle();
        // The order id is passed to the detail screen under the key "order_id".
        bundle.putInt("order_id",data.getId());
        ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_ORDER_DETAIL_ACTIVITY,bundle);
    }
}
