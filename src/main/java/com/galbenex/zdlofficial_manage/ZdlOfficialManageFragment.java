/*
 * Drives a store dashboard: today's and this month's figures, a goods list whose order is picked
 * from a popup, and a cost-detail list, all for one selected store. initData sets up both lists,
 * then asks for brand info and the store list. When the store list arrives, its first entry's id
 * becomes storeId, and the income, join-detail and pay-list requests run for it. Picking a store
 * in SelectStoreActivity repeats those three requests for the new id, while picking a sort entry
 * refetches only the join detail. Each response comes back through httpSuccess, which dispatches
 * on the request URL; storeId and sortType are the state the request builders read.
 */
package com.galbenex.zdlofficial_manage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_common.adapter.FilterGoodAdapter;
import com.galbenex.cp_common.adapter.GoodListAdapter;
import com.galbenex.cp_common.adapter.HomeCostListAdapter;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.FilterGoodBean;
import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.bean.PayLogBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdlofficial_manage.activity.SelectStoreActivity;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZdlOfficialManageFragment extends DBaseFragment implements View.OnClickListener {
    private ImageView iv_switch_store;
    private TextView tv_shop_name, tv_today_income_value, tv_today_income, tv_month_trade, tv_month_income, tv_mine_money, tv_cost_detail_all, tv_goods_detail_all,
            tv_sort_sales;  //排序
    private RecyclerView rv_goods_list, rv_cost_detail;
    private GoodListAdapter goodListAdapter;  //商品列表
    private HomeCostListAdapter homeCostListAdapter;  //费用
    private List<JoinOrderListBean> joinOrderListBeans;
    private List<HomeCostListBean> homeCostListBeans;
    private Drawable arrowDrawable;
    /**
     * Sent as "soft_type" by getJoinDetail; a popup pick sets it to position + 1, so the starting
     * 2 equals what picking the second entry would set.
     */
    private int sortType = 2;  //排序方式
    private int arrowState = 0;  //下拉箭头显示
    /**
     * Stays 0 until the store list answers with at least one store or a store is chosen; the three
     * per-store requests are only sent after one of those has set it.
     */
    private int storeId = 0;  //门店id

    @Override
    public int res() {
        return R.layout.fragment_official_manage;
    }

    @Override
    public void initView() {
        // Four of these lookups use ids from the com.galbenex.zdl_home R class, so the inflated
        // layout must hold views with those ids or findViewById returns null.
        tv_shop_name = centerView.findViewById(R.id.tv_shop_name);
        tv_today_income_value = centerView.findViewById(com.galbenex.zdl_home.R.id.tv_today_income_value);
        tv_today_income = centerView.findViewById(com.galbenex.zdl_home.R.id.tv_today_income);
        tv_month_trade = centerView.findViewById(com.galbenex.zdl_home.R.id.tv_month_trade);
        tv_month_income = centerView.findViewById(com.galbenex.zdl_home.R.id.tv_month_income);
        tv_mine_money = centerView.findViewById(R.id.tv_mine_money);
        tv_mine_money.setVisibility(View.GONE);
        tv_mine_money.setOnClickListener(this);
        tv_cost_detail_all = centerView.findViewById(R.id.tv_cost_detail_all);
        tv_cost_detail_all.setOnClickListener(this);
        tv_goods_detail_all = centerView.findViewById(R.id.tv_goods_detail_all);  //更多经营详情
        tv_goods_detail_all.setVisibility(View.GONE);
        tv_sort_sales = centerView.findViewById(R.id.tv_sort_sales);  //排序
        tv_sort_sales.setOnClickListener(this);
        iv_switch_store = centerView.findViewById(R.id.iv_switch_store);
        iv_switch_store.setOnClickListener(this);
        rv_goods_list = centerView.findViewById(R.id.rv_goods_list);
        rv_cost_detail = centerView.findViewById(R.id.rv_cost_detail);
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        // Each list gets its own LinearLayoutManager and a 1-unit top spacing decoration.
        rv_goods_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_goods_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        goodListAdapter = new GoodListAdapter(getContext());
        rv_goods_list.setAdapter(goodListAdapter);
        rv_cost_detail.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_cost_detail.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        homeCostListAdapter = new HomeCostListAdapter(getContext());
        rv_cost_detail.setAdapter(homeCostListAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request code 1000 is the one onActivityResult matches to read back the chosen store.
        if (v.getId() == R.id.iv_switch_store) {  //选择门店
            startActivityForResult(new Intent(getActivity(), SelectStoreActivity.class), 1000);
        } else if (v.getId() == R.id.tv_mine_money) {  //我的钱包
            Bundle bundle = new Bundle();
            // The key is passed exactly as spelled, with the same value for both wallet screens.
            bundle.putString("resouce", "submitOrder");
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_WALLET_ACTIVITY, bundle);
        } else if (v.getId() == R.id.tv_cost_detail_all) {  //费用明细/服务费
            Bundle bundle = new Bundle();
            bundle.putString("resouce", "submitOrder");
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_WALLET_COST_ACTIVITY, bundle);
        } else if (v.getId() == R.id.tv_sort_sales) {  //排序规则
            // arrowState 0 means the down arrow is shown and 1 means the up arrow; the popup's
            // dismiss listener sets it back to 0.
            if (arrowState == 0) {
                arrowState = 1;  //状态变更为1 表示显示向上箭头
                // setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
                // variant, draws nothing for a drawable without bounds.
                arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_up);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                tv_sort_sales.setCompoundDrawables(null, null, arrowDrawable, null);
            } else {
                arrowState = 0;   //状态变更为0 表示显示向下箭头
                arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                tv_sort_sales.setCompoundDrawables(null, null, arrowDrawable, null);
            }
            // A fresh popup is built and shown on every click, in either arrow state.
            showCatePopupwindow();
        }
    }

    /**
     * 显示排序弹窗
     */
    private void showCatePopupwindow() {
        PopupWindowCompat popupWindow = new PopupWindowCompat(getActivity());
        // Inflated with no parent, so the root's layout params are not applied; the popup's own
        // width and height below take their place.
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_category_layout, null);
        RecyclerView recyclerView = parent.findViewById(R.id.rv_vest);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        // The sort options come from JSON text named address.json, parsed as an array of
        // FilterGoodBean; their order in that array fixes which sortType each row sends.
        String json = StringUtils.getJson(getActivity(), "address.json");
        List<FilterGoodBean> goodBeanList = JSON.parseArray(json, FilterGoodBean.class);
        FilterGoodAdapter adapter = new FilterGoodAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setData(goodBeanList);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new FilterGoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterGoodBean bean, int position) {
                // Positions are 0-based, so the first row sends 1 and the third row sends 3.
                sortType = position + 1;  //排序方式从1开始
                tv_sort_sales.setText(bean.getName());  //修改标题
                // Only the goods list is refetched for the new order; false means no progress
                // dialog, and the popup closes right after, which also resets the arrow.
                getJoinDetail(false);
                popupWindow.dismiss();
            }
        });
        // MATCH_PARENT makes the popup fill the width and height below the anchor.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(parent);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A background is set so that, together with setOutsideTouchable, a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored under the sort label with no offset; the dismiss listener is attached after
        // showing, which still works because dismissal comes later.
        popupWindow.showAsDropDown(tv_sort_sales, 0, 0);
        // Resetting arrowState here means each new opening of the popup starts from the down state
        // and flips to the up arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowState = 0;  //状态变更为0 表示显示向下箭头
                // The down arrow here comes from the zdl_home module's R class, not this module's
                // R as in onClick.
                arrowDrawable = getResources().getDrawable(com.galbenex.zdl_home.R.mipmap.ic_arrow_down);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                tv_sort_sales.setCompoundDrawables(null, null, arrowDrawable, null);
            }
        });

    }

    @Override
    public void initData() {
        // The adapters must exist before any response reaches httpSuccess, so the lists are set up
        // before the first request is sent.
        initRecycleView();
        getBrandInfo();
        getPendingOrderList(true);  //获取门店列表
    }


    @Override
    public void httpSuccess(String uri, ResultBean resultBean) {
        // Runs for every successful response, so a dialog shown by one request closes at the first
        // answer of any kind.
        dismissProgress();
        if (uri.equals(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE_BRAND_INFO)) {  //品牌详情
            // The brand info response is only logged; nothing on screen uses it.
            DLog.i(getClass(), "======品牌详情=========" + resultBean.getData());
        } else if (uri.equals(UrlConstant.ZDL_PAY_LOG_INCOME)) {  //今日收入
            DLog.i(getClass(), "======今日收入=========" + resultBean.getData());
            PayLogBean payLogBean = JSON.parseObject(resultBean.getData(), PayLogBean.class);
            // A null parse leaves the figures from the previous store on screen.
            if (payLogBean == null) return;
            // Each figure is joined to its unit text, e.g. a now_income of 12.5 shows as "¥12.5"
            // and a month_income of 300 as "300元".
            tv_today_income_value.setText("¥" + payLogBean.getNow_income());
            tv_today_income.setText(payLogBean.getNow_turnover() + "元");
            tv_month_trade.setText(payLogBean.getMonth_turnover() + "元");
            tv_month_income.setText(payLogBean.getMonth_income() + "元");
        } else if (uri.equals(UrlConstant.ZDL_HOME_PAY_LIST)) {  //费用明细列表
            dismissProgress();
            DLog.i(getClass(), "========费用明细===" + resultBean.getData());
            homeCostListBeans = JSON.parseArray(resultBean.getData(), HomeCostListBean.class);
            // A null or empty list empties the adapter, so no rows of a previously selected store
            // stay.
            if (homeCostListBeans == null) homeCostListBeans = new ArrayList<>();
            homeCostListAdapter.setHomeCostListBeans(homeCostListBeans);
            homeCostListAdapter.notifyDataSetChanged();
        } else if (uri.equals(UrlConstant.ZDL_JOIN_DETAIL)) {  //获取加盟号详情
            DLog.i(getClass(), "========获取加盟号详情===" + resultBean.getData());
            JoinNumberInfoBean joinNumberInfoBean = JSON.parseObject(resultBean.getData(), JoinNumberInfoBean.class);
            // The goods are shown in the order the response gives them; no sorting happens on this
            // side.
            goodListAdapter.setData(joinNumberInfoBean.getGoods());
            goodListAdapter.notifyDataSetChanged();
        } else if (uri.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)) {  //店铺列表
            DLog.i(getClass(), "========店铺列表===========" + resultBean.getData());
            joinOrderListBeans = JSON.parseArray(resultBean.getData(), JoinOrderListBean.class);
            // With no stores the method returns early: storeId keeps its old value, the shop name
            // is left as it was, and no per-store request is sent.
            if (joinOrderListBeans == null || joinOrderListBeans.size() == 0) return;
            // Prefixing "" turns the name into text, so a null name shows as "null".
            tv_shop_name.setText("" + joinOrderListBeans.get(0).getName());
            storeId = joinOrderListBeans.get(0).getId();
            // All three are sent without a progress dialog; the one shown by
            // getPendingOrderList(true) was already dismissed at the top of this method.
            getPayLogIncome(false);
            getJoinDetail(false);
            getPayList(false);

        }
    }

    @Override
    public void httpError(String uri, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int httpCode, String response) {
        // An answer that is no envelope (a server error page) reaches only here.
        dismissProgress();
    }

    @Override
    public void initTitle() {

    }

    /**
     * 品牌详情
     */
    private void getBrandInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Brand info is keyed by RoleInfo.getRoleId(), while the store list uses
        // getRoleInfo().getID().
        map.put("id", RoleInfo.getRoleId());
        DHttpUtils.getInstance().get(this,
                new ReqBean()
                        .setUrl(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE_BRAND_INFO)
                        .setMap(map)
                        .setTag(this.getClass().getSimpleName())
        );
    }

    /**
     * 获取今日收入
     */
    private void getPayLogIncome(boolean isShow) {
        if (isShow) showProgress();  //加载
        HashMap<String, Object> map = new HashMap<>();
        // brand_cooperate_id carries the current storeId, the same value getPayList sends.
        map.put("brand_cooperate_id", storeId);
        DHttpUtils.getInstance().get(this,
                new ReqBean()
                        .setUrl(UrlConstant.ZDL_PAY_LOG_INCOME)
                        .setMap(map)
                        .setTag(this.getClass().getSimpleName())
        );
    }

    /**
     * 获取费用明细列表
     */
    private void getPayList(boolean isShow) {
        if (isShow) showProgress();  //加载
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand_cooperate_id", storeId);
        // type goes as the string "0" while class_id and pay_type go as integers; the map holds
        // Object values, so each keeps its own type.
        map.put("type", "0");
        map.put("class_id", 2);
        map.put("pay_type", 2);
        DHttpUtils.getInstance().get(this,
                new ReqBean()
                        .setUrl(UrlConstant.ZDL_HOME_PAY_LIST)
                        .setMap(map)
                        .setTag(this.getClass().getSimpleName())
        );
    }

    /**
     * 获取加盟号详情
     */
    private void getJoinDetail(boolean isShow) {
        if (isShow) showProgress();  //加载
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", storeId);
        // The server key is "soft_type"; the value is the sortType chosen in the popup or the
        // default 2.
        map.put("soft_type", sortType);
        DHttpUtils.getInstance().get(this,
                new ReqBean()
                        .setUrl(UrlConstant.ZDL_JOIN_DETAIL)
                        .setMap(map)
                        .setTag(this.getClass().getSimpleName())
        );
    }

    /**
     * 获取品牌店门店列表
     */
    private void getPendingOrderList(boolean isShow) {
        if (isShow) showProgress();  //加载
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleInfo().getID());
        // The store list is always asked for with status 6.
        map.put("status", 6);
        DHttpUtils.getInstance().get(this,
                new ReqBean()
                        .setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO)
                        .setMap(map)
                        .setTag(this.getClass().getSimpleName())
        );
    }

    /**
     * 其他页面回调数据显示
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any non-null result Intent for request 1000 switches the
        // store.
        if (data == null) return;
        if (requestCode == 1000) {  //选择门店
            // An Intent with no "id" extra makes storeId 0, and the three requests below are then
            // sent with that 0.
            storeId = data.getIntExtra("id", 0);
            String shopName = data.getStringExtra("shopName");
            // A missing shopName extra shows as "null" because of the "" prefix.
            tv_shop_name.setText("" + shopName);
            getPayLogIncome(false);
            getJoinDetail(false);
            getPayList(false);

        }
    }
}
