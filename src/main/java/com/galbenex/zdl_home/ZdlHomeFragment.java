/*
 * Shows the signed-in role's home screen: shop name, income figures, a short cost list, a goods
 * list and a sort control for the goods. initView binds views, then initData sets up three
 * RecyclerViews and sends three GET requests keyed by the role id. httpSuccess routes each
 * response by its endpoint tag into an adapter or text views. The sort control flips an arrow and
 * opens a popup of options read from a bundled JSON asset; a pick stores sortType and reloads the
 * goods. Click handlers and network callbacks share homeCostListBeans, sortType and arrowState.
 */
package com.galbenex.zdl_home;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galbenex.cp_common.bean.PayLogBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.adapter.EntrepreneurshipAdapter;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ZdlHomeFragment extends DBaseFragment implements View.OnClickListener {
    private TextView tv_shop_name;
    private TextView tv_today_income;
    private TextView tv_month_trade;
    private TextView tv_month_income;
    private TextView tv_mine_money;
    private TextView tv_cost_detail_all;
    private TextView tv_sort_sales;
    private Drawable arrowDrawable;
    /**
     * 0 shows the down arrow and 1 the up arrow; the popup's dismiss listener always puts it back
     * to 0.
     */
    private int arrowState = 0;
    private TextView tv_today_income_value;
    private RecyclerView rv_goods_list;
    private RecyclerView rv_cost_detail;
    private RecyclerView rv_entrepreneurship_info;
    private GoodListAdapter goodListAdapter;
    private HomeCostListAdapter homeCostListAdapter;
    /**
     * Null until the pay-list response arrives; it is then handed whole to the wallet screen.
     */
    private List<HomeCostListBean> homeCostListBeans;
    private EntrepreneurshipAdapter entrepreneurshipAdapter;
    /**
     * Sent as soft_type; a pick sets it to the row position plus one, so the default 2 is the
     * value row 1 would set.
     */
    private int sortType = 2;

    @Override
    public int res() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Relies on centerView already being inflated from res(); adapters are not created here,
        // so the lists stay empty until initData runs.
        tv_shop_name = centerView.findViewById(R.id.tv_shop_name);
        tv_shop_name.setText(RoleInfo.getRoleName());
        tv_today_income_value = centerView.findViewById(R.id.tv_today_income_value);
        tv_today_income = centerView.findViewById(R.id.tv_today_income);
        tv_month_trade = centerView.findViewById(R.id.tv_month_trade);
        tv_month_income = centerView.findViewById(R.id.tv_month_income);
        tv_mine_money = centerView.findViewById(R.id.tv_mine_money);
        tv_mine_money.setOnClickListener(this);

        tv_cost_detail_all = centerView.findViewById(R.id.tv_cost_detail_all);
        tv_cost_detail_all.setOnClickListener(this);

        tv_sort_sales = centerView.findViewById(R.id.tv_sort_sales);
        tv_sort_sales.setOnClickListener(this);

        rv_goods_list = centerView.findViewById(R.id.rv_goods_list);
        rv_cost_detail = centerView.findViewById(R.id.rv_cost_detail);
        rv_entrepreneurship_info = centerView.findViewById(R.id.rv_entrepreneurship_info);
    }


    /**
     * Must run before any request is sent, because httpSuccess calls methods on goodListAdapter
     * and homeCostListAdapter, which are null until set here.
     */
    private void initRecyleView() {
        rv_goods_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_goods_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        goodListAdapter = new GoodListAdapter(getContext());
        rv_goods_list.setAdapter(goodListAdapter);

        rv_cost_detail.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_cost_detail.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        homeCostListAdapter = new HomeCostListAdapter(getContext());
        rv_cost_detail.setAdapter(homeCostListAdapter);


        rv_entrepreneurship_info.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_entrepreneurship_info.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        entrepreneurshipAdapter = new EntrepreneurshipAdapter(getActivity());
        rv_entrepreneurship_info.setAdapter(entrepreneurshipAdapter);

    }


    @Override
    public void initTitle() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_mine_money) {
            Bundle bundle = new Bundle();
            // If tapped before the pay list loads, the bundle carries null.
            bundle.putSerializable("costListBean", (Serializable) homeCostListBeans);
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_WALLET_ACTIVITY, bundle);
        } else if (v.getId() == R.id.tv_cost_detail_all) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "1");
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_WALLET_COST_ACTIVITY, bundle);
        } else if (v.getId() == R.id.tv_sort_sales) {
            // Going from 0 to 1 shows the up arrow while the popup is open; the 1 to 0 branch runs
            // only if a click arrives without a dismiss having reset the state first.
            if (arrowState == 0) {
                arrowState = 1;
                arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_up);
                // setCompoundDrawables draws nothing useful without bounds, so they are set to the
                // drawable's minimum size.
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                tv_sort_sales.setCompoundDrawables(null, null, arrowDrawable, null);
            } else if (arrowState == 1) {
                arrowState = 0;
                arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                tv_sort_sales.setCompoundDrawables(null, null, arrowDrawable, null);
            }
            showCatePopupwindow();
        }
    }


    private void showCatePopupwindow() {
        // A new popup and adapter are built on each click, and the options are parsed again from
        // the address.json asset as FilterGoodBean rows.
        final PopupWindowCompat popupWindow = new PopupWindowCompat(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_category_layout, null);
        RecyclerView rvVest = inflate.findViewById(R.id.rv_vest);
        rvVest.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVest.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        String json = StringUtils.getJson(getActivity(), "address.json");
        List<FilterGoodBean> list = JSON.parseArray(json, FilterGoodBean.class);
        FilterGoodAdapter filterGoodAdapter = new FilterGoodAdapter(getActivity());
        rvVest.setAdapter(filterGoodAdapter);
        filterGoodAdapter.setData(list);
        filterGoodAdapter.notifyDataSetChanged();
        filterGoodAdapter.setOnItemClickListener(new FilterGoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterGoodBean filterGoodBean, int position) {
                // Positions start at 0, so tapping the first row sends soft_type 1; the label
                // takes the chosen name and the goods are refetched before the popup closes.
                sortType = position + 1;
                tv_sort_sales.setText(filterGoodBean.getName());
                getJoinDetail(false);
                popupWindow.dismiss();
            }
        });

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(inflate);
        // Outside touch, focus and a background drawable together let a tap outside dismiss the
        // popup, which runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tv_sort_sales, 0, 0);
        // Set after showing, but it fires on every dismissal, including the one in onItemClick,
        // restoring the down arrow and state 0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowState = 0;
                arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                tv_sort_sales.setCompoundDrawables(null, null, arrowDrawable, null);
            }
        });
    }


    @Override
    public void initData() {
        initRecyleView();
        // All three requests pass false, so first load shows no progress indicator.
        getPayList(false);
        getPayLogIncome(false);
        getJoinDetail(false);
    }

    @Override
    public void httpSuccess(String tag, ResultBean result) {
        // Called on every response, even though every call in this class passes false and none
        // shows progress.
        dismissProgress();
        // Each branch matches one endpoint constant; a tag that matches none is ignored.
        if (tag.equals(UrlConstant.ZDL_HOME_PAY_LIST)) {
            DLog.i(getClass(), "========费用明细===" + result.getData());
            homeCostListBeans = JSON.parseArray(result.getData(), HomeCostListBean.class);
            // A null or empty list leaves the adapter showing its earlier rows, while
            // homeCostListBeans is still replaced.
            if (homeCostListBeans != null && homeCostListBeans.size() != 0) {
                homeCostListAdapter.setHomeCostListBeans(homeCostListBeans);
                homeCostListAdapter.notifyDataSetChanged();
            }
        }
        if (tag.equals(UrlConstant.ZDL_PAY_LOG_INCOME)) {
            DLog.i(getClass(), "======今日收入=========" + result.getData());
            PayLogBean payLogBean = JSON.parseObject(result.getData(), PayLogBean.class);
            // Today's income gets a ¥ prefix; the other three figures get a 元 suffix and are shown
            // as the server returns them.
            tv_today_income_value.setText("¥" + payLogBean.getNow_income());
            tv_today_income.setText(payLogBean.getNow_turnover() + "元");
            tv_month_trade.setText(payLogBean.getMonth_turnover() + "元");
            tv_month_income.setText(payLogBean.getMonth_income() + "元");
        }
        if (tag.equals(UrlConstant.ZDL_JOIN_DETAIL)) {
            DLog.i(getClass(), "========获取加盟号详情===" + result.getData());
            JoinNumberInfoBean joinNumberInfo = JSON.parseObject(result.getData(), JoinNumberInfoBean.class);
            // Replaces the whole goods list, so a new sort fully redraws it.
            goodListAdapter.setData(joinNumberInfo.getGoods());
            goodListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpError(String tag, ResultBean result) {
        // Only hides progress; views keep whatever they showed before.
        dismissProgress();
    }

    @Override
    public void httpErrors(int errCode, String errMsg) {

    }

    /**
     * 获取费用明细
     */
    private void getPayList(boolean flag) {
        // The flag only decides whether progress is shown before the request.
        if (flag) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        map.put("type", 1);
        map.put("class_id", 2);
        map.put("pay_type", 2);
        // Page 1 with limit 5 caps the home list at five entries; type, class_id and pay_type are
        // fixed filters.
        map.put("page", 1);
        map.put("limit", 5);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_HOME_PAY_LIST).setMap(map).setTag(getClass().getSimpleName()));
    }



    /**
     * 总钱包信息
     */
    private void getPayLogIncome(boolean flag) {
        if (flag) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        // The response reaches httpSuccess under ZDL_PAY_LOG_INCOME and fills the four income text
        // views.
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_PAY_LOG_INCOME).setMap(map).setTag(getClass().getSimpleName()));
    }


    /**
     * 获取加盟号详情
     */
    private void getJoinDetail(boolean flag) {
        if (flag) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleId());
        // sortType is read at call time, so it must be set before calling, as onItemClick does.
        map.put("soft_type", this.sortType);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_JOIN_DETAIL).setMap(map).setTag(getClass().getSimpleName()));

    }
}
