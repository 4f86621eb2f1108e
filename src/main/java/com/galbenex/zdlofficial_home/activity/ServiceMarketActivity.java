/*
 * Shows a two-pane service market in which the left list holds categories and the right list holds
 * the entries of the chosen category. initData requests the left list, and initRecycleView builds
 * both adapters. Both network answers come back through httpSuccess, which tells them apart by
 * URL. A left answer fills the left pane and then requests the right list for its first entry. A
 * left click requests the right list again for that item's id, and a right click opens another
 * screen with the item's id.
 */
package com.galbenex.zdlofficial_home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_service.R;
import com.galbenex.zdl_service.adapter.ServiceListLeftAdapter;
import com.galbenex.zdl_service.adapter.ServiceListRightAdapter;
import com.galbenex.zdl_service.bean.ServiceListLeftBean;
import com.galbenex.zdl_service.bean.ServiceListRightBean;

import java.util.HashMap;
import java.util.List;

/**
 * 服务市场  Activity
 */
public class ServiceMarketActivity extends DBaseActivity implements ServiceListLeftAdapter.OnItemClickListener, ServiceListRightAdapter.OnItemClickListener {
    private RecyclerView xrvClazzLeft, xrvConRight;
    private List<ServiceListLeftBean> serviceListLeftBean;
    private List<ServiceListRightBean> serviceListRightBeans;
    private ServiceListLeftAdapter serviceListLeftAdapter;
    private ServiceListRightAdapter serviceListRightAdapter;

    /**
     * Sets up a title bar with only centre text, a white background and the separator line hidden.
     */
    @Override
    public void initTitle() {
        getDTitle().createTitle("", "服务市场", "").setBgColor(R.color.cffffff).setSpaceLineIsVisbale(View.GONE).setLeftClickListener(new DTitle.LeftClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    /**
     * The layout comes from this module's R class, but initView looks up ids from the zdl_service
     * R class, so this layout must contain views with the ids xrvClazzLeft and xrvConRight.
     */
    @Override
    public int res() {
        return com.galbenex.zdlofficial_home.R.layout.fragment_service;
    }

    @Override
    public void initView() {
        // Both lists are looked up here, before initData, because initRecycleView dereferences
        // them.
        xrvClazzLeft = findViewById(R.id.xrvClazzLeft);
        xrvConRight = findViewById(R.id.xrvConRight);
    }

    /**
     * 初始化适配器
     */
    private void initRecycleView() {
        // The divider decoration is added only to the left list. The right list keeps plain
        // spacing.
        xrvClazzLeft.setLayoutManager(new LinearLayoutManager(this));
        xrvClazzLeft.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceListLeftAdapter = new ServiceListLeftAdapter(this);
        serviceListLeftAdapter.setOnItemClickListener(this);
        xrvClazzLeft.setAdapter(serviceListLeftAdapter);
        xrvConRight.setLayoutManager(new LinearLayoutManager(this));
        serviceListRightAdapter = new ServiceListRightAdapter(this);
        serviceListRightAdapter.setOnItemClickListener(this);
        xrvConRight.setAdapter(serviceListRightAdapter);
    }

    @Override
    public void initData() {
        // The request is sent before the adapters exist. httpSuccess uses both adapters, so they
        // must be built before any answer is delivered.
        getServiceLeftList(true);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        // The progress indicator is hidden on any successful answer, before the URL is checked.
        dismissProgress();
        // Two separate ifs rather than else-if. Each answer matches at most one URL, so at most
        // one branch runs.
        if (url.equals(UrlConstant.ZDL_SERVICE_LEFT_LIST)) {
            DLog.i(getClass(), "===========服务商左侧列表========" + bean.getData());
            serviceListLeftBean = JSON.parseArray(bean.getData(), ServiceListLeftBean.class);
            serviceListLeftAdapter.setList(serviceListLeftBean);
            serviceListLeftAdapter.notifyDataSetChanged();
            // The right pane is loaded only for a non-empty left list. For example, with
            // categories whose ids are 5 and 8, the right list is requested with type_id 5. With
            // an empty or null result, the right pane stays as it was.
            if (serviceListLeftBean != null && !serviceListLeftBean.isEmpty()) {
                getServiceRightList(true, serviceListLeftBean.get(0).getId());
            }
        }
        if (url.equals(UrlConstant.ZDL_SERVICE_RIGHT_LIST)) {
            DLog.i(getClass(), "===========服务商右侧列表========" + bean.getData());
            // The parsed list is kept in a field because a later left click re-binds it.
            serviceListRightBeans = JSON.parseArray(bean.getData(), ServiceListRightBean.class);
            serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
            serviceListRightAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void httpError(String url, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String msg) {
        // An answer that is no envelope (a server error page) reaches only here.
        dismissProgress();
    }

    /**
     * 获取左侧列表
     */
    private void getServiceLeftList(boolean isShow) {
        // isShow controls only the progress indicator, and every call in this file passes true.
        if (isShow)
            showProgress();
        HashMap<String, Object> map = new HashMap<>();
        // p_id is sent as the string "0".
        map.put("p_id", "0");
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_LEFT_LIST).setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * 获取右侧列表
     */
    private void getServiceRightList(boolean isShow, int typeId) {
        if (isShow)
            showProgress();
        HashMap<String, Object> map = new HashMap<>();
        // type_id is sent as an Integer, unlike p_id in the left request.
        map.put("type_id", typeId);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_RIGHT_LIST).setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * 服务商左侧Item监听
     *
     * @param item
     * @param pos
     */
    @Override
    public void onItemClick(ServiceListLeftBean item, int pos) {
        // Starts a new right-list request for the clicked category. Until that answer arrives, the
        // lines below re-bind the list stored by the previous answer.
        getServiceRightList(true, item.getId());
        DLog.i(getClass(), "=========typeid=============" + item.getP_id());
        serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
        serviceListRightAdapter.notifyDataSetChanged();
        serviceListLeftAdapter.notifyDataSetChanged();
        serviceListLeftAdapter.setSelectPosition(pos);
    }

    /**
     * 服务商右侧Item监听
     *
     * @param item
     * @param pos
     */
    @Override
    public void onItemClick(ServiceListRightBean item, int pos) {
        Bundle bundle = new Bundle();
        // The receiving screen must read the id under the same key, PRIVIDER_ID, spelled exactly
        // as written here.
        bundle.putInt("PRIVIDER_ID", item.getId());
        ArouterUtils.startActivity(this, ArouterPath.ZDL_SERVICE_HOMEPAGE_ACTIVITY, bundle);
    }
}
