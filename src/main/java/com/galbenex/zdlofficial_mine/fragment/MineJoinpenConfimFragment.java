/*
 * Lists the current role's join orders that the server returns for status 1, in pages, with
 * pull-to-refresh and load-more, and opens a detail screen for a tapped row. The first request,
 * sent from initData, shows the blocking dialog. Later pulls set isRefersh or isLoadmore and send
 * the same request without it. httpSuccess reads those flags to replace, append, or load the first
 * page; httpError clears them. pageIndex carries the next page number across all of these calls.
 * initView also reads a tab value from the fragment arguments.
 */
package com.galbenex.zdlofficial_mine.fragment;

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
import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdlofficial_mine.adapter.JoinOrderAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 ：订单待确认
 */
public class MineJoinpenConfimFragment extends DBaseFragment implements XRecyclerView.LoadingListener, JoinOrderAdapter.OnItemClickListener {

    /**
     * True while a pull-to-refresh request is outstanding. httpSuccess then replaces the rows, and
     * both httpSuccess and httpError clear it.
     */
    private boolean isRefersh;

    /**
     * True while a load-more request is outstanding. An empty answer then marks the list as having
     * no more pages.
     */
    private boolean isLoadmore;

    private XRecyclerView xrv_order_list;
    /**
     * Only the page last parsed by httpSuccess; the adapter holds all rows shown.
     */
    private List<JoinOrderListBean> joinOrderListBeans;

    private JoinOrderAdapter joinOrderAdapter;
    /**
     * The next page to request, starting at 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int tab = 0;

    @Override
    public int res() {
        return R.layout.fragment_join_order;
    }

    @Override
    public void initView() {
        xrv_order_list = centerView.findViewById(R.id.xrv_order_list);


        if (getArguments() == null) {
            return;
        }
        // If arguments exist but have no "tab" key, the default -2 is stored instead.
        tab = getArguments().getInt("tab", -2);
    }

    @Override
    public void initTitle() {

    }

    /**
     * Called from initData before the first request, because the response handlers need
     * joinOrderAdapter and the list's loading callbacks.
     */
    private void initRecycleView() {
        xrv_order_list.addItemDecoration(new UniversalItemDecoration(getActivity(),
                DimenUtils.dip2px(getActivity(), 10),
                new Integer[]{
                        Color.WHITE, Color.TRANSPARENT,}));
        xrv_order_list.setRefreshProgressStyle(22);
        xrv_order_list.setLoadingMoreProgressStyle(17);
        // Pulling down calls onRefresh, and reaching the end calls onLoadMore.
        xrv_order_list.setLoadingListener(this);
        xrv_order_list.setPullRefreshEnabled(true);
        xrv_order_list.setLoadingMoreEnabled(true);
        xrv_order_list.setLayoutManager(new LinearLayoutManager(getContext()));
        joinOrderAdapter = new JoinOrderAdapter(getActivity());
        joinOrderAdapter.setOnItemClickListener(this);
        xrv_order_list.setAdapter(joinOrderAdapter);
    }

    @Override
    public void initData() {
        initRecycleView();
        getJoinOrderList(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Runs for every URL, so the initial progress dialog always closes.
        dismissProgress();
        if (url.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)) {

            DLog.i(getClass(), "========订单列表===========" + resultBean.getData());
            joinOrderListBeans = JSON.parseArray(resultBean.getData(), JoinOrderListBean.class);


            // With no rows, pageIndex is left alone, so the same page is requested again next
            // time.
            if (joinOrderListBeans == null || (joinOrderListBeans.size() == 0)) {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order_list.refreshComplete();
                    joinOrderAdapter.setList(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // Load-more stays off until a non-empty page calls setNoMore(false).
                    xrv_order_list.setNoMore(true);
                } else {
                    // An empty initial load hides the list until an answer with rows makes it
                    // visible.
                    xrv_order_list.setVisibility(View.GONE);
                    dismissProgress();
                }
                return;
            }
            xrv_order_list.setVisibility(View.VISIBLE);
            xrv_order_list.setNoMore(false);
            // Example: with pageIndex 3 and 10 rows returned, the next load-more asks for page 4.
            pageIndex++;
            // isRefersh takes priority over isLoadmore. Each flag is reset here or, on a failure,
            // in httpError.
            if (isRefersh) {
                isRefersh = false;
                xrv_order_list.refreshComplete();
                joinOrderAdapter.setList(joinOrderListBeans);
                joinOrderAdapter.notifyDataSetChanged();
            } else if (isLoadmore) {
                isLoadmore = false;
                xrv_order_list.loadMoreComplete();
                // Adds the page after the rows already shown.
                joinOrderAdapter.addData(joinOrderListBeans);
                joinOrderAdapter.notifyDataSetChanged();
            } else {
                // This is the initial load, where neither flag is set.
                joinOrderAdapter.setList(joinOrderListBeans);
                joinOrderAdapter.notifyDataSetChanged();
                dismissProgress();

            }


        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {
        // A refused or failed refresh or load-more ends its indicator and clears its flag, as its
        // answer would have. The list keeps its rows, so a failed refresh puts the page cursor back
        // after them.
        if (isRefersh) {
            isRefersh = false;
            xrv_order_list.refreshComplete();
            // Example: with 10 rows shown, (10 + 9) / 10 + 1 = 2, so a later load-more asks for
            // page 2, not page 1.
            pageIndex = (joinOrderAdapter.getItemCount() + pageSize - 1) / pageSize + 1;
        } else if (isLoadmore) {
            // A failed load-more keeps pageIndex, so the next attempt requests the same page.
            isLoadmore = false;
            xrv_order_list.loadMoreComplete();
        }
    }

    @Override
    public void httpErrors(int code, String error) {

    }

    @Override
    public void onRefresh() {
        // The flag must be set before the request so the answer is treated as a refresh.
        isRefersh = true;
        // Restarts paging; httpSuccess moves it to 2 if page 1 has rows.
        pageIndex = 1;
        getJoinOrderList(false);
    }

    @Override
    public void onLoadMore() {
        // Sends pageIndex as it stands, since it already names the next page.
        isLoadmore = true;
        getJoinOrderList(false);
    }

    /**
     * isShow true shows the blocking progress dialog. Pull actions pass false because the list shows
     * its own indicator.
     */
    private void getJoinOrderList(boolean isShow) {
        if (isShow) {
            showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleId());
        // Status 1 limits the server's list to orders with that status; page and limit choose the
        // slice.
        map.put("status", 1);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        // The result comes back through httpSuccess or httpError on this fragment.
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO).setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(JoinOrderListBean joinOrderListBean, int position) {
        // Chooses the screen by status. Status 3 sends contact fields; 4, 5 and 6 send the order
        // id to one shared detail screen; 1 sends the whole row. Other statuses are ignored.
        if (joinOrderListBean.getStatus() == 3) {
            //待审核
            Bundle bundle = new Bundle();
            bundle.putString("customName", joinOrderListBean.getName());
            bundle.putString("customPhone", joinOrderListBean.getPhone());
            bundle.putString("customExperence", joinOrderListBean.getExperience());
            // The budget is stored as an int, so the pending screen must read it with getInt.
            bundle.putInt("customBuget", joinOrderListBean.getInvestment_budget());
            bundle.putString("customIntr", joinOrderListBean.getIntroduce());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_PENDING_ACTIVITY, bundle);
        } else if (joinOrderListBean.getStatus() == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);
        } else if (joinOrderListBean.getStatus() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);
        } else if (joinOrderListBean.getStatus() == 1) {
            //未确认
            Bundle bundle = new Bundle();
            // The whole row travels as a Serializable, so the confirm screen needs no further
            // lookup by id.
            bundle.putSerializable("joinOrderListBean", joinOrderListBean);
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_CONFIRM_ACTIVITY, bundle);
        } else if (joinOrderListBean.getStatus() == 6) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);
        }
    }
}
