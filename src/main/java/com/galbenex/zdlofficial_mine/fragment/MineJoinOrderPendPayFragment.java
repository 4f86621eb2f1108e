/*
 * Shows a paged, pull-to-refresh list of the current role's join orders with status 3, and opens a
 * detail screen when a row is tapped. initData sets up the list, fetches the first page behind a
 * progress dialog, and also fetches a category list with parent id 0. The list's refresh and
 * load-more gestures fetch again through getJoinOrderList. httpSuccess tells the two kinds of
 * answer apart by url: order pages go into the adapter, steered by the isRefersh and isLoadmore
 * flags and pageIndex. Categories are kept in categoryBean and handed to the pending screen when a
 * status-3 order is tapped.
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
import com.galbenex.zdl_service.bean.ServiceListLeftBean;
import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdlofficial_mine.adapter.JoinOrderAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as both the list's loading listener and the adapter's click listener, so gestures and taps
 * all land in this fragment's methods.
 */
public class MineJoinOrderPendPayFragment extends DBaseFragment implements XRecyclerView.LoadingListener, JoinOrderAdapter.OnItemClickListener {
    private XRecyclerView xrv_order_list;
    private JoinOrderAdapter joinOrderAdapter;
    private List<JoinOrderListBean> joinOrderListBeans;

    @Override
    public int res() {
        return R.layout.fragment_join_order;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // initRecycleView dereferences this field, so this lookup must run before initData.
        xrv_order_list = centerView.findViewById(R.id.xrv_order_list);
    }

    private void initRecycleView() {
        // Spaces rows 10 dp apart, converted to pixels for this device, and passes white and
        // transparent colors to the decoration.
        xrv_order_list.addItemDecoration(new UniversalItemDecoration(getActivity(), DimenUtils.dip2px(getActivity(),10),new Integer[]{Color.WHITE,Color.TRANSPARENT}));
        xrv_order_list.setRefreshProgressStyle(22);
        xrv_order_list.setLoadingMoreProgressStyle(17);
        // Pull-down calls onRefresh, and reaching the end calls onLoadMore.
        xrv_order_list.setLoadingListener(this);
        xrv_order_list.setPullRefreshEnabled(true);
        xrv_order_list.setLoadingMoreEnabled(true);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getContext());
        xrv_order_list.setLayoutManager(linearLayoutManager);
        // Rows reach the adapter later, only from httpSuccess through setList or addData.
        joinOrderAdapter = new JoinOrderAdapter(getActivity());
        joinOrderAdapter.setOnItemClickListener(this);
        xrv_order_list.setAdapter(joinOrderAdapter);

    }

    @Override
    public void initData() {
        // The list must exist before the fetch, because the answer writes into joinOrderAdapter.
        initRecycleView();
        // true shows the dialog; neither flag is set, so the answer takes the first-load branches.
        getJoinOrderList(true);
        // Sent right after the order request, so the two answers can arrive in either order.
        getCategory(0);
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        // Closes the dialog for every answer, whichever url it is for.
        dismissProgress();
        if (url.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)) {
            DLog.i(getClass(), "========订单列表===========" + bean.getData());
            // A null or empty result both count as no rows in the check below.
            joinOrderListBeans = JSON.parseArray(bean.getData(), JoinOrderListBean.class);
            if (joinOrderListBeans != null && joinOrderListBeans.size() != 0) {
                xrv_order_list.setVisibility(View.VISIBLE);
                // A page with rows turns the no-more state back off if an earlier empty page set
                // it.
                xrv_order_list.setNoMore(false);
                // The cursor advances only when rows came back, so after a refresh of page 1 the
                // next load-more asks for page 2.
                pageIndex++;
                // The flags tell which request this answers. Each is cleared here or, on a
                // failure, in httpError, and refresh is checked before load-more.
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order_list.refreshComplete();
                    // A refresh replaces all shown rows with page 1.
                    joinOrderAdapter.setList(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_order_list.loadMoreComplete();
                    // A load-more appends this page after the rows already shown.
                    joinOrderAdapter.addData(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                } else {
                    // First load: fill the list with page 1.
                    joinOrderAdapter.setList(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            } else {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order_list.refreshComplete();
                    // An empty refresh hands setList the null or empty result in place of the old
                    // rows.
                    joinOrderAdapter.setList(joinOrderListBeans);
                    joinOrderAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // An empty load-more leaves pageIndex unchanged.
                    xrv_order_list.setNoMore(true);
                } else {
                    // An empty first load hides the list entirely.
                    xrv_order_list.setVisibility(View.GONE);
                    dismissProgress();
                }
            }
        }else if (url.equals(UrlConstant.ZDL_SERVICE_LEFT_LIST)){
            // Replaces the stored categories; onItemClick reads whatever is stored at tap time.
            categoryBean = JSON.parseArray(bean.getData(), ServiceListLeftBean.class);
        }
    }

    @Override
    public void httpError(String url, ResultBean bean) {
        // A refused or failed refresh or load-more ends its indicator and clears its flag, as its
        // answer would have. The list keeps its rows, so a failed refresh puts the page cursor back
        // after them.
        if (isRefersh) {
            isRefersh = false;
            xrv_order_list.refreshComplete();
            // Rounds the row count up to whole pages and points one past them. Example: 20 rows
            // gives (20 + 9) / 10 = 2, plus 1 = page 3.
            pageIndex = (joinOrderAdapter.getItemCount() + pageSize - 1) / pageSize + 1;
        } else if (isLoadmore) {
            isLoadmore = false;
            // A failed load-more keeps pageIndex, so the next attempt asks for the same page.
            xrv_order_list.loadMoreComplete();
        }
    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    /**
     * Next page to request, counting from 1. onRefresh sets it to 1, each answer with rows raises
     * it, and a failed refresh recomputes it.
     */
    private int pageIndex = 1;
    /**
     * Rows per page; sent as limit and used in httpError's recompute.
     */
    private int pageSize = 10;
    /**
     * Set by onRefresh and cleared by its answer or error. It is checked before isLoadmore.
     */
    private boolean isRefersh;
    private boolean isLoadmore;

    @Override
    public void onRefresh() {
        isRefersh = true;
        // Resets to page 1 before getJoinOrderList reads pageIndex.
        pageIndex = 1;
        // false: the list's own refresh indicator shows instead of the dialog.
        getJoinOrderList(false);
    }

    @Override
    public void onLoadMore() {
        isLoadmore = true;
        // Asks for the current pageIndex, which the last answer with rows already advanced.
        getJoinOrderList(false);
    }

    private void getJoinOrderList(boolean isShowDialog) {
        if (isShowDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleId());
        // This list requests only orders with status 3.
        map.put("status",3);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO).setMap(map).setTag(getClass().getSimpleName()));

    }
    /**
     * Categories from the last category answer; null until that answer arrives.
     */
    private List<ServiceListLeftBean> categoryBean;
    /**
     * Sends parentId as p_id; initData passes 0. The answer is stored by httpSuccess.
     */
    private void getCategory(int parentId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("p_id", parentId);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_LEFT_LIST).setMap(map).setTag(getClass().getSimpleName()));
    }
    @Override
    public void onItemClick(JoinOrderListBean bean, int position) {
        // Picks the detail screen by the tapped order's status; any status other than 1, 3, 4, 5
        // or 6 does nothing. Status 3 sends the order id, contact fields and birth date, unlike
        // the same branch in the other two fragments.
        if (bean.getStatus()==3) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", bean.getId());
            bundle.putString("customName", bean.getName());
            bundle.putString("customName", bean.getName());
            bundle.putString("customBrith", bean.getBirth_date());
            bundle.putString("customPhone", bean.getPhone());
            bundle.putString("customExperence", bean.getExperience());
            bundle.putInt("customBuget", bean.getInvestment_budget());
            bundle.putString("customIntr", bean.getIntroduce());
            // The cast passes null through; a non-null list must be Serializable at runtime or the
            // cast throws.
            bundle.putSerializable("categoryBean", (Serializable) categoryBean);
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_PENDING_ACTIVITY, bundle);
        } else if (bean.getStatus() == 4) {
            Bundle bundle = new Bundle();
            // Statuses 4, 5 and 6 each send only the order id to the same detail screen.
            bundle.putInt("orderId", bean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);
        } else if (bean.getStatus() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", bean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);
        }else if (bean.getStatus()==1){
            Bundle bundle = new Bundle();
            // Status 1 sends the whole order, serialized, to the confirm screen.
            bundle.putSerializable("joinOrderListBean", bean);
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_CONFIRM_ACTIVITY, bundle);
        }else if (bean.getStatus()==6){
            //已完成
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", bean.getId());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY, bundle);
        }
    }
}
