/*
 * Shows a paged, pull-to-refresh list of the current role's join orders that the server returns
 * for status 5, and opens a detail screen when a row is tapped. initData builds the list and sends
 * the first request behind the blocking progress dialog. onRefresh and onLoadMore set the
 * isRefersh or isLoadmore flag and send the same request without the dialog. httpSuccess parses
 * the JSON array and uses those flags to decide whether the page replaces the adapter's rows, is
 * appended to them, or is the initial load; httpError clears whichever flag is set. pageIndex is
 * shared by all of these: it is reset to 1 on refresh and advanced after each non-empty page.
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
 * 描述 ：订单进行中
 */
public class MineJoinOrderServiceIngFragment extends DBaseFragment implements XRecyclerView.LoadingListener, JoinOrderAdapter.OnItemClickListener {

    /**
     * Set by onRefresh and cleared when that request's answer or error arrives; it tells
     * httpSuccess to replace the rows rather than append them.
     */
    private boolean isRefersh;
    /**
     * Set by onLoadMore; it tells httpSuccess to append the page, or to mark the list as having no
     * more pages when the page is empty.
     */
    private boolean isLoadmore;
    private XRecyclerView xrv_order_list;
    /**
     * Holds only the page most recently parsed in httpSuccess; the adapter keeps the accumulated
     * rows.
     */
    private List<JoinOrderListBean> joinOrderListBeans;
    private JoinOrderAdapter joinOrderAdapter;
    /**
     * The 1-based page sent as "page". It names the next page to request, so it is 2 after the
     * first non-empty page.
     */
    private int pageIndex = 1;
    /**
     * Sent as "limit" and used by httpError to count the pages already shown.
     */
    private int pageSize = 10;

    @Override
    public int res() {
        return R.layout.fragment_join_order;
    }

    @Override
    public void initView() {
        xrv_order_list = centerView.findViewById(R.id.xrv_order_list);
    }

    @Override
    public void initTitle() {

    }

    /**
     * Must run before any request is sent, because httpSuccess and httpError both use
     * joinOrderAdapter.
     */
    private void initRecycleView() {
        // Spaces rows 10 dp apart, converted to pixels for the device's density.
        xrv_order_list.addItemDecoration(new UniversalItemDecoration(getActivity(),
                DimenUtils.dip2px(getActivity(), 10),
                new Integer[]{
                        Color.WHITE, Color.TRANSPARENT,}));
        xrv_order_list.setRefreshProgressStyle(22);
        xrv_order_list.setLoadingMoreProgressStyle(17);
        // Pulling down calls onRefresh, and scrolling to the end calls onLoadMore.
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
        // The adapter is built before the first request so that the answer has somewhere to go.
        // The first load shows the blocking dialog because the list's own indicator is not running
        // yet.
        initRecycleView();
        getJoinOrderList(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Runs for every URL, so the initial dialog closes whatever answer arrives.
        dismissProgress();
        if (url.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)) {

            DLog.i(getClass(), "========订单列表===========" + resultBean.getData());
            joinOrderListBeans = JSON.parseArray(resultBean.getData(), JoinOrderListBean.class);
            // An empty page does not advance pageIndex, so a later load-more asks for the same
            // page again.
            if (joinOrderListBeans == null || (joinOrderListBeans.size() == 0)) {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order_list.refreshComplete();
                    // A refresh that finds nothing hands the empty result to the adapter in place
                    // of the old rows.
                    joinOrderAdapter.setList(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // An empty load-more page stops further load-more requests instead of calling
                    // loadMoreComplete.
                    xrv_order_list.setNoMore(true);
                } else {
                    // An empty initial load hides the list entirely. The list is made visible
                    // again once a later answer has rows.
                    xrv_order_list.setVisibility(View.GONE);
                    dismissProgress();
                }
                return;
            }
            xrv_order_list.setVisibility(View.VISIBLE);
            // Any non-empty page re-enables load-more, undoing an earlier setNoMore(true).
            xrv_order_list.setNoMore(false);
            // Example: page 1 arrives with 10 rows, pageIndex becomes 2, and the next onLoadMore
            // asks for page 2.
            pageIndex++;
            // isRefersh is checked before isLoadmore, and each flag is cleared here or, on a
            // failure, in httpError.
            if (isRefersh) {
                isRefersh = false;
                xrv_order_list.refreshComplete();
                joinOrderAdapter.setList(joinOrderListBeans);
                joinOrderAdapter.notifyDataSetChanged();
            } else if (isLoadmore) {
                isLoadmore = false;
                xrv_order_list.loadMoreComplete();
                // Appends to the adapter's rows, so earlier pages stay on screen.
                joinOrderAdapter.addData(joinOrderListBeans);
                joinOrderAdapter.notifyDataSetChanged();
            } else {
                // This is the initial load from initData, where neither flag is set.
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
            // Example: with 23 rows shown and pageSize 10, (23 + 9) / 10 = 3 pages are held, so
            // pageIndex becomes 4.
            pageIndex = (joinOrderAdapter.getItemCount() + pageSize - 1) / pageSize + 1;
        } else if (isLoadmore) {
            isLoadmore = false;
            // A failed load-more leaves pageIndex unchanged, so the next pull retries the same
            // page.
            xrv_order_list.loadMoreComplete();
        }
    }

    @Override
    public void httpErrors(int code, String error) {

    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so that whichever of httpSuccess or httpError answers
        // finds it.
        isRefersh = true;
        pageIndex = 1;
        getJoinOrderList(false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex already names the next page, so it is sent unchanged.
        isLoadmore = true;
        getJoinOrderList(false);
    }

    /**
     * isShow true shows the blocking progress dialog. Pull-to-refresh and load-more pass false
     * because the list draws its own indicator.
     */
    private void getJoinOrderList(boolean isShow) {
        if (isShow) {
            showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        // Sends the role id from RoleInfo with status 5; page and limit select the slice.
        map.put("id", RoleInfo.getRoleId());
        map.put("status", 5);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        // The answer returns to this fragment through httpSuccess or httpError.
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO).setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(JoinOrderListBean joinOrderListBean, int position) {
        // Routes on the row's status. Status 3 passes the contact fields one by one; 4, 5 and 6
        // pass only the order id to the same detail screen; 1 passes the whole row. Any other
        // status does nothing.
        if (joinOrderListBean.getStatus() == 3) {
            //待审核
            Bundle bundle = new Bundle();
            bundle.putString("customName", joinOrderListBean.getName());
            bundle.putString("customPhone", joinOrderListBean.getPhone());
            bundle.putString("customExperence", joinOrderListBean.getExperience());
            // The budget is stored as an int, so the receiving screen must read it with getInt.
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
            // putSerializable requires JoinOrderListBean to be Serializable, and the confirm
            // screen receives the full row rather than an id.
            bundle.putSerializable("joinOrderListBean", joinOrderListBean);
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_CONFIRM_ACTIVITY, bundle);
        } else if (joinOrderListBean.getStatus() == 6) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);
        }
    }
}
