/*
 * Lets the user pick one store from a server-supplied list and hands the choice back to the screen
 * that opened it. initData builds the RecyclerView and adapter, then requests the order list with
 * status 6. httpSuccess parses the response and loads it into the adapter. A tap travels through
 * the adapter's listener to onItemClick, which sets the store's id and name as the activity result
 * and closes the screen.
 */
package com.galbenex.zdlofficial_manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdlofficial_manage.R;
import com.galbenex.zdlofficial_manage.adapter.SelectStoreAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 门店选择
 */
public class SelectStoreActivity extends DBaseActivity implements SelectStoreAdapter.OnItemClickListener{

    private RecyclerView rv_store_list;
    private List<JoinOrderListBean> joinOrderListBeans;
    private SelectStoreAdapter selectStoreAdapter;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back,"选择店铺", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(
                        new DTitle.LeftClickListener() {
                            @Override
                            public void onClick() {
                                // Closing from the back arrow sets no result, so the caller
                                // receives Android's default RESULT_CANCELED with no extras.
                                finish();
                            }
                        });
    }

    @Override
    public int res() {
        return  R.layout.activity_select_store;
    }

    @Override
    public void initView() {
        rv_store_list = findViewById(R.id.rv_store_list);
    }

    private void initRecycleView() {
        rv_store_list.setLayoutManager(new LinearLayoutManager(this));
        rv_store_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));

        // The activity registers itself as the click listener, so row taps arrive in onItemClick
        // below.
        selectStoreAdapter = new SelectStoreAdapter(this);
        selectStoreAdapter.setOnItemClickListener(this);
        rv_store_list.setAdapter(selectStoreAdapter);
    }

    @Override
    public void initData() {
        // The adapter has to exist before the request goes out, because httpSuccess writes into
        // selectStoreAdapter.
        initRecycleView();
        getPendingOrderList(false);
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        if (url.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)){//获取待处理订单列表
            DLog.i(getClass(), "========订单列表===========" + bean.getData());

            joinOrderListBeans = JSON.parseArray(bean.getData(), JoinOrderListBean.class);

            // A null or empty list leaves the adapter untouched; on first load its data is still
            // null, so no rows appear.
            if (joinOrderListBeans != null && joinOrderListBeans.size() != 0){
                selectStoreAdapter.setData(joinOrderListBeans);
                selectStoreAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void httpError(String url, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String e) {

    }

    /**
     * 获取待处理订单列表
     */
    private void getPendingOrderList(boolean isShow) {
        // Only a true argument shows a progress indicator; initData passes false.
        if (isShow) showProgress();

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleInfo().getID());
        // The status value 6 filters which orders the server returns; the same URL is also
        // requested with status 1 by the mine fragment.
        map.put("status", 6);

        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO)
                .setMap(map)
                .setTag(getClass().getSimpleName())
        );
    }

    @Override
    public void onItemClick(JoinOrderListBean joinOrderListBean, int position) {
        Intent intent = new Intent();
        // The caller reads the selection back from the "id" and "shopName" extras of the result
        // Intent.
        intent.putExtra("id", joinOrderListBean.getId());
        intent.putExtra("shopName", joinOrderListBean.getName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
