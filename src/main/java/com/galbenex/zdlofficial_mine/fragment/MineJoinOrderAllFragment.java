/*
 * Shows the current role's orders of every status in a paged pull-to-refresh list, and a tap on an
 * order opens a detail screen chosen by its status. initData builds the recycler and adapter, then
 * sends the order request and a category request; both answers reach httpSuccess, which tells them
 * apart by URL. The isRefersh and isLoadmore flags record which kind of order request is in
 * flight, and pageIndex picks the next page. A confirm-screen result with request code 1001
 * triggers a full refresh.
 */
package com.galbenex.zdlofficial_mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_service.bean.ServiceListLeftBean;
import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdlofficial_mine.adapter.JoinOrderAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MineJoinOrderAllFragment extends DBaseFragment implements XRecyclerView.LoadingListener, JoinOrderAdapter.OnItemClickListener {
    private XRecyclerView xrv_order_list;
    private boolean isRefersh;
    private boolean isLoadmore;
    /**
     * One-based page sent on the next order request; onRefresh resets it to 1, and it moves
     * forward only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<JoinOrderListBean> joinOrderListBeans;
    private JoinOrderAdapter joinOrderAdapter;
    /**
     * Null until the category answer arrives; a tap on a pending order before then passes null on
     * to the detail screen.
     */
    private List<ServiceListLeftBean> categoryBean;

    @Override
    public int res() {
        return R.layout.fragment_join_order;
    }

    @Override
    public void initView() {
        // Only finds the list view here; its adapter and listeners are set up in initData.
        xrv_order_list = centerView.findViewById(R.id.xrv_order_list);


    }

    private void initRecycleView() {
        // Ten dp converted to pixels for the row spacing, so the gap looks the same on any screen
        // density.
        int size = DimenUtils.dip2px(getActivity(), 10);
        xrv_order_list.addItemDecoration(new UniversalItemDecoration(getActivity(), size, new Integer[]{Color.WHITE, Color.TRANSPARENT}));
        xrv_order_list.setRefreshProgressStyle(22);// 刷新样式
        xrv_order_list.setLoadingMoreProgressStyle(17);// 加载更多样式
        xrv_order_list.setLoadingListener(this);
        xrv_order_list.setPullRefreshEnabled(true); // 刷新开关
        xrv_order_list.setLoadingMoreEnabled(true); // 加载开关
        //创建布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        xrv_order_list.setLayoutManager(mLayoutManager);

        // The adapter must exist before any answer reaches httpSuccess or httpError, which use it
        // directly.
        joinOrderAdapter = new JoinOrderAdapter(getActivity());
        joinOrderAdapter.setOnItemClickListener(this);

        xrv_order_list.setAdapter(joinOrderAdapter);
    }

    @Override
    public void initTitle() {

    }


    @Override
    public void initData() {
        // initRecycleView has to run first because the order answer goes into the adapter; the
        // order and category requests are sent back to back and may return in either order.
        initRecycleView();
        getJoinOrderList(true);
        getCategory(0);
    }

    @Override
    public void httpSuccess(String url, ResultBean res) {
        // Runs for every URL, so the category answer also dismisses the progress shown by the
        // first order request.
        dismissProgress();
        if (url.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)) {
            DLog.i(getClass(), "========订单列表===========" + res.getData());
            joinOrderListBeans = JSON.parseArray(res.getData(), JoinOrderListBean.class);
            if (joinOrderListBeans != null && joinOrderListBeans.size() != 0) {


                xrv_order_list.setVisibility(View.VISIBLE);
                xrv_order_list.setNoMore(false);
                // Advanced only for a non-empty page: the first load asks for page 1 and, on
                // success, a later load-more asks for page 2.
                pageIndex++;
                // Both flags false means this is the initial load from initData, handled by the
                // last branch.
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order_list.refreshComplete();
                    joinOrderAdapter.setList(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_order_list.loadMoreComplete();
                    joinOrderAdapter.addData(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();

                } else {
                    joinOrderAdapter.setList(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                    dismissProgress();
                }

            } else {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order_list.refreshComplete();
                    // An empty refresh still replaces the adapter's rows with this result, so the
                    // orders shown before are dropped.
                    joinOrderAdapter.setList(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // An empty load-more keeps pageIndex where it is and tells the list nothing
                    // further can be loaded.
                    xrv_order_list.setNoMore(true);

                } else {
                    xrv_order_list.setVisibility(View.GONE);
                    dismissProgress();
                }
            }

        } else if (url.equals(UrlConstant.ZDL_SERVICE_LEFT_LIST)) {

            categoryBean = JSON.parseArray(res.getData(), ServiceListLeftBean.class);

        }
    }

    @Override
    public void httpError(String url, ResultBean res) {
        // A refused or failed refresh or load-more ends its indicator and clears its flag, as its
        // answer would have. The list keeps its rows, so a failed refresh puts the page cursor back
        // after them.
        if (isRefersh) {
            isRefersh = false;
            xrv_order_list.refreshComplete();
            // For example, 23 rows kept with pageSize 10 gives (23 + 9) / 10 + 1 = 4, the page
            // after the three already shown; with no rows it gives 1.
            pageIndex = (joinOrderAdapter.getItemCount() + pageSize - 1) / pageSize + 1;
        } else if (isLoadmore) {
            isLoadmore = false;
            xrv_order_list.loadMoreComplete();
        }
    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    @Override
    public void onRefresh() {
        isRefersh = true;
        // Restarts paging so the answer replaces the list instead of adding to it.
        pageIndex = 1;
        getJoinOrderList(false);
    }

    @Override
    public void onLoadMore() {
        isLoadmore = true;
        getJoinOrderList(false);
    }


    private void getJoinOrderList(boolean isSHow) {
        // isSHow only decides whether a progress dialog appears; the request itself is the same.
        if (isSHow) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleId());//roleId
        map.put("status", 0);//全部状态
        map.put("page", pageIndex);//分页
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO)
                .setMap(map).setTag(getClass().getSimpleName()));
    }

    private void getCategory(int level) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("p_id", level);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_LEFT_LIST)
                .setMap(map).setTag(getClass().getSimpleName()));
    }

    @Override
    public void onItemClick(JoinOrderListBean joinOrderListBean, int position) {
        // Status 3 opens the pending screen with the customer fields and the category list.
        // Statuses 4, 5 and 6 open the same in-service screen with only the order id. Status 1
        // opens the confirm screen for a result, and any other status does nothing.
        if (joinOrderListBean.getStatus() == 3) {//待服务商接单
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());

            bundle.putString("customName", joinOrderListBean.getName());
            bundle.putString("customBrith", joinOrderListBean.getBirth_date());
            bundle.putString("customPhone", joinOrderListBean.getPhone());
            bundle.putString("customExperence", joinOrderListBean.getExperience());
            bundle.putInt("customBuget", joinOrderListBean.getInvestment_budget());
            bundle.putString("customIntr", joinOrderListBean.getIntroduce());
            // The cast is needed because List does not declare Serializable; it succeeds only when
            // the runtime list implements it, and a null list passes through.
            bundle.putSerializable("categoryBean", (Serializable) categoryBean);

            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_PENDING_ACTIVITY, bundle);

        } else if (joinOrderListBean.getStatus() == 4) {//服务中
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);

        } else if (joinOrderListBean.getStatus() == 5) {//服务中
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);

        } else if (joinOrderListBean.getStatus() == 1) {//待确认服务
            Bundle bundle = new Bundle();
            bundle.putSerializable("joinOrderListBean", joinOrderListBean);
            // Request code 1001 is the one onActivityResult checks before refreshing.
            ArouterUtils.startActivityForResult(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_CONFIRM_ACTIVITY, bundle, 1001);
        } else if (joinOrderListBean.getStatus() == 6) {//已完成
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer to request 1001 reloads the list from page 1 through onRefresh.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

}
