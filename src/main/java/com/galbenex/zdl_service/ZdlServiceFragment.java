/*
 * Builds a two-pane service market: a left list of categories and a right list of providers for
 * one chosen category. initData requests the categories with p_id "0". When they arrive,
 * httpSuccess fills the left list and at once requests the providers of the first category. Both
 * replies come back through httpSuccess and are told apart by URL. Tapping a category requests its
 * providers and moves the left selection. Tapping a provider opens that provider's home page,
 * passing the provider's id.
 */
package com.galbenex.zdl_service;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_service.adapter.ServiceListLeftAdapter;
import com.galbenex.zdl_service.adapter.ServiceListRightAdapter;
import com.galbenex.zdl_service.bean.ServiceListLeftBean;
import com.galbenex.zdl_service.bean.ServiceListRightBean;

import java.util.HashMap;
import java.util.List;

/**
 * description ：服务市场
 */
public class ZdlServiceFragment extends DBaseFragment implements ServiceListLeftAdapter.OnItemClickListener, ServiceListRightAdapter.OnItemClickListener {

    private RecyclerView xrvClazzLeft, xrvConRight;
    private ServiceListLeftAdapter serviceListLeftAdapter;
    /**
     * The most recently parsed category list, which is also the list given to the left adapter.
     */
    private List<ServiceListLeftBean> serviceListLeftBean;
    /**
     * The most recently parsed provider list; onItemClick passes it to the right adapter again.
     */
    private List<ServiceListRightBean> serviceListRightBeans;
    private ServiceListRightAdapter serviceListRightAdapter;

    @Override
    public void initTitle() {
        // The title has no back icon, and its left click listener does nothing.
        getDTitle().createTitle("", "服务市场", "")
                .setBgColor(R.color.cffffff).setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
    }

    @Override
    public int res() {
        return R.layout.fragment_service;
    }

    @Override
    public void initView() {
        xrvClazzLeft = centerView.findViewById(R.id.xrvClazzLeft);
        xrvConRight = centerView.findViewById(R.id.xrvConRight);
    }

    /**
     * 初始化recycleView
     */
    private void initRecycleView() {
        xrvClazzLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the left list gets the 1-unit top spacing decoration; the right list is added
        // without one.
        xrvClazzLeft.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceListLeftAdapter = new ServiceListLeftAdapter(getContext());
        serviceListLeftAdapter.setOnItemClickListener(this);
        xrvClazzLeft.setAdapter(serviceListLeftAdapter);
        xrvConRight.setLayoutManager(new LinearLayoutManager(getContext()));
        serviceListRightAdapter = new ServiceListRightAdapter(getContext());
        serviceListRightAdapter.setOnItemClickListener(this);
        xrvConRight.setAdapter(serviceListRightAdapter);
    }

    @Override
    public void initData() {
        // The category request is sent first, and then both lists and their adapters are built.
        getServiceLeftList(true);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        // The progress dialog is dismissed for every successful reply, before the URL is checked.
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_SERVICE_LEFT_LIST)) {
            DLog.i(getClass(), "===========服务商左侧列表========" + bean.getData());
            serviceListLeftBean = JSON.parseArray(bean.getData(), ServiceListLeftBean.class);
            serviceListLeftAdapter.setList(serviceListLeftBean);
            serviceListLeftAdapter.notifyDataSetChanged();
            // The right pane is loaded only when at least one category exists. For example,
            // categories with ids [5, 8] lead to a request with type_id 5. An empty or null list
            // sends no request and leaves the right pane as it was.
            if (serviceListLeftBean != null && !serviceListLeftBean.isEmpty()) {
                getServiceRightList(true, serviceListLeftBean.get(0).getId());
            }
        }
        // This check is independent of the one above, not an else branch. A URL that matches
        // neither check changes nothing beyond dismissing the progress dialog.
        if (url.equals(UrlConstant.ZDL_SERVICE_RIGHT_LIST)) {
            DLog.i(getClass(), "===========服务商右侧列表========" + bean.getData());
            serviceListRightBeans = JSON.parseArray(bean.getData(), ServiceListRightBean.class);
            serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
            serviceListRightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpError(String url, ResultBean bean) {
    }

    @Override
    public void httpErrors(int code, String message) {
    }

    /**
     * 服务商左侧列表
     */
    private void getServiceLeftList(boolean showProgress) {
        if (showProgress) showProgress();
        HashMap<String, Object> map = new HashMap<>();
        // p_id is sent as the string "0", not as a number.
        map.put("p_id", "0");
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_LEFT_LIST)
                .setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * 服务商右侧列表
     */
    private void getServiceRightList(boolean showProgress, int typeId) {
        if (showProgress) showProgress();
        HashMap<String, Object> map = new HashMap<>();
        // The category id is sent as "type_id"; the reply is handled by the right-list branch of
        // httpSuccess.
        map.put("type_id", typeId);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_RIGHT_LIST)
                .setMap(map).setTag(getClass().getSimpleName()));
    }

    @Override
    public void onItemClick(ServiceListLeftBean data, int position) {
        DLog.i(getClass(), "====name===========" + data.getP_id());
        // This requests the tapped category's providers, with progress shown. The right adapter
        // receives the new list when that reply reaches httpSuccess.
        getServiceRightList(true, data.getId());
        serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
        serviceListRightAdapter.notifyDataSetChanged();
        serviceListLeftAdapter.notifyDataSetChanged();
        // The left adapter is told which row is now selected.
        serviceListLeftAdapter.setSelectPosition(position);
    }

    @Override
    public void onItemClick(ServiceListRightBean data, int position) {
        Bundle bundle = new Bundle();
        // The key "PRIVIDER_ID" must match the key ServiceHomePageActivity reads in initView.
        bundle.putInt("PRIVIDER_ID", data.getId());
        ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_SERVICE_HOMEPAGE_ACTIVITY, bundle);
    }
}
