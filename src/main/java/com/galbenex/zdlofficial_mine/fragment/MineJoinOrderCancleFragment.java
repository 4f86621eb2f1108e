/*
 * Shows the current role's orders for one status in a paged pull-to-refresh list. initView picks
 * the status from the tab argument, and every order request sends it. Two flags, isRefersh and
 * isLoadmore, mark which request is in flight, and pageIndex moves forward only on a non-empty
 * answer; httpError winds back a failed refresh or load-more. Tapping a row opens a detail screen
 * picked by the row's own status, and no screen result is awaited here.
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

public class MineJoinOrderCancleFragment extends DBaseFragment implements XRecyclerView.LoadingListener, JoinOrderAdapter.OnItemClickListener {
    private XRecyclerView xrv_order_list;
    private boolean isRefersh;
    private boolean isLoadmore;
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<JoinOrderListBean> joinOrderListBeans;
    private JoinOrderAdapter joinOrderAdapter;
    /**
     * Sent as the status filter on each order request; stays 0 when there are no arguments or the
     * tab is unmapped.
     */
    private int status = 0;
    /**
     * Reads -2 when the arguments lack a tab key.
     */
    private int tab = 0;

    @Override
    public int res() {
        return R.layout.fragment_join_order;
    }

    @Override
    public void initView() {
        xrv_order_list = centerView.findViewById(R.id.xrv_order_list);
        // Without arguments, status keeps its default of 0, the same value that tab 0 maps to.
        if (getArguments() == null) {
            return;
        } else {
            // 按标签页映射到订单状态
            tab = getArguments().getInt("tab", -2);
            // For example, tab 2 gives status 3 and tab 5 gives status 6. Tab 0 gives 0, and any
            // value outside 0 to 5, including the missing-key -2, leaves status at 0.
            if (tab == 0) {
                status = 0;
            } else if (tab == 1) {
                status = 1;
            } else if (tab == 2) {
                status = 3;
            } else if (tab == 3) {
                status = 4;

            } else if (tab == 4) {
                status = 5;

            } else if (tab == 5) {
                status = 6;
            }
        }

    }

    private void initRecycleView() {
        // Ten dp become pixels for the gap between rows, keeping it the same size on every
        // density.
        int size = DimenUtils.dip2px(getActivity(), 10);
        xrv_order_list.addItemDecoration(new UniversalItemDecoration(getActivity(), size, new Integer[]{Color.WHITE, Color.TRANSPARENT}));//分割线
        xrv_order_list.setRefreshProgressStyle(22);// 刷新样式
        xrv_order_list.setLoadingMoreProgressStyle(17);// 加载更多样式
        xrv_order_list.setLoadingListener(this);
        xrv_order_list.setPullRefreshEnabled(true); // 刷新开关
        xrv_order_list.setLoadingMoreEnabled(true); // 加载开关
        //创建布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        xrv_order_list.setLayoutManager(mLayoutManager);

        // Created before the first request is sent, because httpSuccess and httpError use it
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
        initRecycleView();
        // Only the order list is requested here; this fragment never asks for categories.
        getJoinOrderList(true);

    }

    @Override
    public void httpSuccess(String url, ResultBean res) {
        // Dismisses the progress for any answer, including the progress shown by the first load.
        dismissProgress();
        if (url.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)) {
            DLog.i(getClass(), "========订单列表===========" + res.getData());
            joinOrderListBeans = JSON.parseArray(res.getData(), JoinOrderListBean.class);
            if (joinOrderListBeans != null && joinOrderListBeans.size() != 0) {
                xrv_order_list.setVisibility(View.VISIBLE);
                xrv_order_list.setNoMore(false);
                // Moves forward only on a non-empty page, so after page 1 returns rows the next
                // load-more asks for page 2.
                pageIndex++;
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
                    // An empty refresh still hands this result to the adapter, replacing whatever
                    // rows were shown.
                    joinOrderAdapter.setList(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // An empty load-more keeps pageIndex and tells the list there is nothing more
                    // to load.
                    xrv_order_list.setNoMore(true);

                } else {
                    xrv_order_list.setVisibility(View.GONE);
                    dismissProgress();
                }
            }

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
            // For example, 10 rows kept gives (10 + 9) / 10 + 1 = 2, the page after the one
            // already shown.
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
        // Restarts from page 1 so the answer replaces the list rather than adding to it.
        pageIndex = 1;
        getJoinOrderList(false);
    }

    @Override
    public void onLoadMore() {
        // Asks for pageIndex as already advanced by the last non-empty answer.
        isLoadmore = true;
        getJoinOrderList(false);
    }


    private void getJoinOrderList(boolean isSHow) {
        // isSHow only controls the progress dialog; the request is the same either way.
        if (isSHow) {
            showProgress();
        }
        // The query sent to the order URL is made of the role id, the tab's status, the page and
        // pageSize.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleId());//roleId
        map.put("status", status);//状态
        map.put("page", pageIndex);//分页
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO)
                .setMap(map).setTag(getClass().getSimpleName()));
    }


    @Override
    public void onItemClick(JoinOrderListBean joinOrderListBean, int position) {
        // Status 3 opens the pending screen with the customer's text fields and budget. Statuses
        // 4, 5 and 6 open the in-service screen with the order id, status 1 opens the confirm
        // screen, and other statuses do nothing.
        if (joinOrderListBean.getStatus() == 3) {//待服务商接单
            Bundle bundle = new Bundle();

            bundle.putString("customName", joinOrderListBean.getName());
            bundle.putString("customPhone", joinOrderListBean.getPhone());
            bundle.putString("customExperence", joinOrderListBean.getExperience());
            bundle.putInt("customBuget", joinOrderListBean.getInvestment_budget());
            bundle.putString("customIntr", joinOrderListBean.getIntroduce());

            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_PENDING_ACTIVITY, bundle);

        } else if (joinOrderListBean.getStatus() == 4) {//服务中
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);

        } else if (joinOrderListBean.getStatus() == 5) {//服务执行中
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);
        } else if (joinOrderListBean.getStatus() == 1) {//待确认服务
            Bundle bundle = new Bundle();
            // putSerializable compiles only because JoinOrderListBean is Serializable, so the
            // whole row travels to the confirm screen.
            bundle.putSerializable("joinOrderListBean", joinOrderListBean);
            // Started without a request code, so nothing here reloads the list after the confirm
            // screen closes.
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_CONFIRM_ACTIVITY, bundle);

        } else if (joinOrderListBean.getStatus() == 6) {//已完成
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", joinOrderListBean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);

        }


    }
}
