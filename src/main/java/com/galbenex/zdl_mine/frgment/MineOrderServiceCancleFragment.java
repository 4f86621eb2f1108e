/*
 * Lists the current role's orders with status 4 in a list with pull-to-refresh and load-more.
 * getOrderList sends a page request, and httpSuccess or httpError ends it. The isRefersh and
 * isLoadmore flags choose between replacing, appending or stopping, and pageIndex moves forward
 * after each non-empty page. initData requests the first page before building the adapter. Tapping
 * an order routes to its detail screen with that order's id.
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

public class MineOrderServiceCancleFragment extends DBaseFragment implements XRecyclerView.LoadingListener, MineOrderServiceAllAdapter.OnItemClickListener {
    private XRecyclerView xrv_order;
    private LinearLayoutManager linearLayoutManager;
    private MineOrderServiceAllAdapter orderServiceAllAdapter;
    /**
     * Page for the next request. It starts at 1, onRefresh sets it back to 1, and it grows by one
     * after each non-empty page, so two loaded pages leave it at 3.
     */
    private int pageIndex = 1;//当前页的页码
    /**
     * Sent as limit. Only an empty page, not a short one, stops load-more.
     */
    private int pageSize = 10;//当前页的数量
    /**
     * Marks which gesture the pending request belongs to. It is set in onRefresh or onLoadMore and
     * cleared when httpSuccess or httpError handles the answer; when neither flag is set, the
     * answer is the first load.
     */
    private boolean isRefersh; // 下拉刷新
    private boolean isLoadmore; // 上拉加载
    @Override
    public int res() {
        return R.layout.fragment_order_service_all;
    }

    @Override
    public void initView() {
        xrv_order = centerView.findViewById(R.id.xrv_order);
    }

    private void initRecycleView() {
        // Item spacing is 10 dp converted to pixels, drawn with the given white and transparent
        // colors.
        xrv_order.addItemDecoration(new UniversalItemDecoration(getActivity(), DimenUtils.dip2px(getActivity(),10), new Integer[]{Color.WHITE, Color.TRANSPARENT}));
        xrv_order.setRefreshProgressStyle(22);
        xrv_order.setLoadingMoreProgressStyle(17);
        // Routes pull and scroll-to-end gestures to this fragment's onRefresh and onLoadMore.
        xrv_order.setLoadingListener(this);
        // 是否可以下拉刷新
        xrv_order.setPullRefreshEnabled(true);
        // 是否可以上拉加载
        xrv_order.setLoadingMoreEnabled(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        xrv_order.setLayoutManager(linearLayoutManager);
        // The adapter is built here, after the first request has gone out, and it reports taps to
        // onItemClick.
        orderServiceAllAdapter = new MineOrderServiceAllAdapter(getActivity());
        orderServiceAllAdapter.setOnItemClickListener(this);
        xrv_order.setAdapter(orderServiceAllAdapter);
    }




    @Override
    public void initTitle() {
    }

    @Override
    public void initData() {
        // Shows the progress dialog for the first page. The response uses the adapter, so
        // initRecycleView must have run before httpSuccess handles it.
        getOrderList(true);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Runs before the URL check, so every successful response closes the dialog.
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_MINE_ORDER_LIST)) {
            DLog.i(getClass(), "======订单列表=======" + resultBean.getData());
            // A null parse result and an empty list both fall to the no-data branch.
            List<OrderAllListBean> list = JSON.parseArray(resultBean.getData(), OrderAllListBean.class);
            if (list != null && list.size() != 0) {
                xrv_order.setVisibility(View.VISIBLE);
                // Clears an earlier end-of-list mark, so load-more works again after a refresh
                // returns data.
                xrv_order.setNoMore(false);
                // Advances for every non-empty page, whatever the gesture. The first load of page
                // 1 leaves pageIndex at 2.
                pageIndex++;
                if (isRefersh) {
                    // 结束下拉刷新
                    isRefersh = false;
                    xrv_order.refreshComplete();
                    // A refresh starts again from page 1, so it replaces the rows.
                    orderServiceAllAdapter.setList(list);
                    orderServiceAllAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    // 结束上啦加载
                    isLoadmore = false;
                    xrv_order.loadMoreComplete();
                    // Appends the next page: 10 more after 10 shown makes 20 rows.
                    orderServiceAllAdapter.addData(list);
                    orderServiceAllAdapter.notifyDataSetChanged();
                } else {
                    // With neither flag set this is the first load, which replaces the list.
                    orderServiceAllAdapter.setList(list);
                    orderServiceAllAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            } else {
                // With no data, a refresh empties the list, a load-more marks the end, and a first
                // load hides the list.
                if (isRefersh) {
                    // 结束下拉刷新
                    isRefersh = false;
                    xrv_order.refreshComplete();
                    orderServiceAllAdapter.setList(new ArrayList<OrderAllListBean>());
                    orderServiceAllAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    // 结束上啦加载
                    isLoadmore = false;
                    xrv_order.setNoMore(true);
                } else {
                    // Stays hidden until a later non-empty page makes the list visible again.
                    xrv_order.setVisibility(View.GONE);
                    dismissProgress();
                }
            }
        }
    }

    /**
     * Builds the query for page pageIndex and sends it by GET. The answer returns through
     * httpSuccess or httpError, matched by URL. isShow only decides whether the progress dialog
     * appears.
     */
    private void getOrderList(boolean isShow) {
        if (isShow) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // The role id is read at call time, so each request uses the role stored at that moment.
        map.put("brand_cooperate_id", RoleInfo.getRoleId());//品牌id
        // Status 4 is the only request value that differs from the sibling fragments, which send
        // 0, 2 and 3.
        map.put("status", 4);//订单状态
        map.put("page", pageIndex);//页码
        map.put("limit", pageSize);//每页展示条数
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_ORDER_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {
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
    public void httpErrors(int code, String errorMsg) {

    }

    @Override
    public void onRefresh() {
        isRefersh = true;
        // Reset before the request so page 1 is fetched and then replaces the list. No progress
        // dialog is shown.
        pageIndex = 1;
        getOrderList(false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points at the next page, having been advanced by the last success.
        isLoadmore = true;
        getOrderList(false);
    }

    @Override
    public void onItemClick(OrderAllListBean data, int position) {
        // The tapped order's id goes to the detail route as order_id; position is not used.
        Bundle bundle = new Bundle();
        bundle.putInt("order_id",data.getId());
        ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_ORDER_DETAIL_ACTIVITY,bundle);
    }
}
