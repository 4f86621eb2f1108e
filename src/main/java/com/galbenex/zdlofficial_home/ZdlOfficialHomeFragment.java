/*
 * Builds the official home screen: two embedded web pages, a paged carousel of pending franchise
 * orders with dot indicators, and a short list of service providers. initView binds the views and
 * loads both pages, then initData sets up the lists and sends two GET requests whose results come
 * back through httpSuccess, told apart by tag. The order carousel shares totalPage, lastPostion,
 * ivPoints and mTimerTask between the response handler, the page listener and the autoplay timer.
 * A RoleInfo flag lets onResume reload the orders when something sets it.
 */
package com.galbenex.zdlofficial_home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_base.event.HomeLoadingEvent;
import com.galbenex.cp_common.adapter.MyViewPagerAdapter;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_service.adapter.ServiceListRightAdapter;
import com.galbenex.zdl_service.bean.ServiceListRightBean;
import com.galbenex.zdlofficial_home.activity.ServiceMarketActivity;
import com.galbenex.zdlofficial_home.adapter.OrderMsgAdapter;
import com.galbenex.zdlofficial_home.adapter.RankJoinAdapter;
import com.galbenex.zdlofficial_home.adapter.SpreadAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZdlOfficialHomeFragment extends DBaseFragment implements View.OnClickListener, OrderMsgAdapter.OnItemClickListener, ServiceListRightAdapter.OnItemClickListener {
    private WebView webView,webViews;
    private RecyclerView rv_rank_list;
    private RecyclerView rv_store_spread;
    private RecyclerView rv_service_list;
    private RankJoinAdapter rankJoinAdapter;
    private SpreadAdapter spreadAdapter;
    private ServiceListRightAdapter serviceListRightAdapter;
    private List<ServiceListRightBean> serviceListRightBeans;
    private ViewPager mViewPager;
    private ImageView  iv_service_more;

    private ViewGroup points;
    private TextView tv_msg_tips, tv_shop_name;
    private List<JoinOrderListBean> joinOrderListBeans;

    private RelativeLayout ll_msg_layout;

    /**
     * totalPage is the number of order pages, one per order; lastPostion is the pager index whose
     * dot is currently marked, so the next page change can clear it.
     */
    private int totalPage, lastPostion = 0;

    /**
     * Drives the autoplay timer and posts to the looper of the thread that creates the fragment.
     */
    private final Handler mHandler = new Handler();

    /**
     * One dot per page, rebuilt when a response holds two or more orders; setIndicatorsBg indexes
     * into it.
     */
    private ImageView[] ivPoints;

    private int sortType = 1;

    public boolean isVisible = false;

    @Override
    public int res() {
        return R.layout.fragment_official_home;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // Starts with the shared refresh flag cleared, so onResume reloads orders only after
        // something sets it again.
        RoleInfo.setFresh(false);
       tv_shop_name= centerView.findViewById(R.id.tv_shop_name);
        // Appending an empty string turns the brand name into text, and a null name shows as the
        // word null.
        tv_shop_name.setText(RoleInfo.getRoleInfo().getBrnadName()+"");
        ll_msg_layout=centerView.findViewById(R.id.ll_msg_layout);
        webView =centerView.findViewById(R.id.webView);
        // Both web views get the same settings: JavaScript on, a wide viewport with overview mode
        // so the page is scaled to the view width, and built-in zoom.
        WebSettings mWebViewSettings = webView.getSettings();
        mWebViewSettings.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        WebChromeClient webChromeClient=new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        mWebViewSettings.setUseWideViewPort(true);// 关键点
        mWebViewSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        mWebViewSettings.setBuiltInZoomControls(true); //设置支持缩放
        mWebViewSettings.setSupportZoom(true);  //支持缩放
        mWebViewSettings.setDefaultTextEncodingName("UTF-8");// 设置解码方式
        mWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持多窗口使用
        webView.loadUrl("https://admin.shop.example/index/index/getStoreH5");// 加载网址

        // The second page uses the same setup as the first but loads a different address.
        webViews =centerView.findViewById(R.id.webViews);
        WebSettings mWebViewSettingss = webViews.getSettings();
        mWebViewSettingss.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        WebChromeClient webChromeClients=new WebChromeClient();
        webViews.setWebChromeClient(webChromeClients);

        mWebViewSettingss.setUseWideViewPort(true);// 关键点
        mWebViewSettingss.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        mWebViewSettingss.setBuiltInZoomControls(true); //设置支持缩放
        mWebViewSettingss.setSupportZoom(true);  //支持缩放
        mWebViewSettingss.setDefaultTextEncodingName("UTF-8");// 设置解码方式
        mWebViewSettingss.setJavaScriptCanOpenWindowsAutomatically(true); // 支持多窗口使用
        webViews.loadUrl("https://admin.shop.example/index/index/getJoinH5");// 加载网址

        rv_rank_list = centerView.findViewById(R.id.rv_rank_list);
        rv_store_spread = centerView.findViewById(R.id.rv_store_spread);
        rv_service_list = centerView.findViewById(R.id.rv_service_list);
        iv_service_more=centerView.findViewById(R.id.iv_service_more);
        // The fragment itself handles this click in onClick.
        iv_service_more.setOnClickListener(this);
        tv_msg_tips = centerView.findViewById(R.id.tv_msg_tips);
        mViewPager = centerView.findViewById(R.id.viewPager);
        points = centerView.findViewById(R.id.points);

    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs before the more-icon check.
        super.onClick(v);
        if (v.getId() == R.id.iv_service_more) {
            startActivity(new Intent(getActivity(), ServiceMarketActivity.class));
        }
    }
    /**
     * Each list is vertical with a spacing decoration of 1. Only the service list gets a click
     * listener, which routes to onItemClick.
     */
    private void initRecycleView() {
        rv_rank_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_rank_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        rankJoinAdapter = new RankJoinAdapter(getActivity());
        rv_rank_list.setAdapter(rankJoinAdapter);

        rv_store_spread.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_store_spread.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        spreadAdapter = new SpreadAdapter(getActivity());
        rv_store_spread.setAdapter(spreadAdapter);

        rv_service_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_service_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceListRightAdapter = new ServiceListRightAdapter(getActivity());
        serviceListRightAdapter.setOnItemClickListener(this);
        rv_service_list.setAdapter(serviceListRightAdapter);

    }



    @Override
    public void initData() {
        // The lists are built before the requests go out, because the service-list response writes
        // into serviceListRightAdapter.
        initRecycleView();
        getPendingOrderList(false);//待处理订单信息
        getServiceRightList(false);//服务商右侧列表
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads pending orders only if the refresh flag was set, then clears it so the next
        // resume does not reload again.
        if(RoleInfo.getFresh()){
            getPendingOrderList(false);//待处理订单信息
        }
        RoleInfo.setFresh(false);

    }

    /**
     * Rebinds the views and repeats the full load, so list setup and both requests run again.
     */
    public void autoRefresh() {
        initView();
        initData();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void httpSuccess(String tag, ResultBean result) {

        // Pending-order response: the tip shows the count, or 0 when parsing gives null, and
        // HomeLoadingEvent is posted in every case. A null or empty list hides the message block
        // and returns here, leaving the pager as it was.
        if (tag.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)) {//官方待处理订单
            DLog.i(getClass(), "========待处理订单列表===========" + result.getData());
            joinOrderListBeans = JSON.parseArray(result.getData(), JoinOrderListBean.class);
            tv_msg_tips.setText("您有" + (joinOrderListBeans == null ? 0 : joinOrderListBeans.size()) + "条新的加盟订单未处理");
            EventBus.getDefault().post(new HomeLoadingEvent());
            if(joinOrderListBeans==null){
                ll_msg_layout.setVisibility(View.GONE);
                return;
            }else if(joinOrderListBeans != null && joinOrderListBeans.size() == 0){
                ll_msg_layout.setVisibility(View.GONE);
                return;
            }else {
                ll_msg_layout.setVisibility(View.VISIBLE);
            }


            LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
            totalPage = 0;
            lastPostion = 0;
            DLog.i(getClass(),"======total==="+totalPage);
            DLog.i(getClass(),"======joinOrderListBeans==="+joinOrderListBeans.size());
            // One page per order. For example, 3 orders give 3 pages, 3 dots and autoplay, while 1
            // order gives a single page with no dots and no autoplay.
            totalPage = joinOrderListBeans.size();
            DLog.i(getClass(),"======total==="+totalPage);
            DLog.i(getClass(),"======joinOrderListBeans==="+joinOrderListBeans.size());

            //将要分页显示的View装入数组中
            List<View> viewPagerList = new ArrayList<>();
            // Each page is a one-column GridView whose adapter gets the whole list plus the page
            // index i and 1; item taps come back to onItemClicks.
            for (int i = 0; i < totalPage; i++) {
                GridView gridView = (GridView) mLayoutInflater.inflate(R.layout.gridview_layout, mViewPager, false);
                gridView.setNumColumns(1);
                OrderMsgAdapter gridViewAdapter = new OrderMsgAdapter(getActivity(), joinOrderListBeans, i, 1);
                gridViewAdapter.setOnItemClickListener(this);
                gridView.setAdapter(gridViewAdapter);
                viewPagerList.add(gridView);
            }
            //设置ViewPager适配器
            mViewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
            //设置指示器
            if (totalPage > 1) {
                // Dots are rebuilt only for two or more pages. With one page the dot row is hidden
                // and autoplay does not run.
                ivPoints = new ImageView[totalPage];
                // Old dots are removed first, so a later response does not append to the previous
                // row.
                points.removeAllViews();
                points.setVisibility(View.VISIBLE);
                for (int i = 0; i < ivPoints.length; i++) {
                    ImageView imageView = new ImageView(getActivity());
                    // Each dot is 20 by 20 pixels with 10-pixel side margins. Index 0 starts
                    // selected, matching lastPostion, which was reset to 0 above.
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.banner_selected_shape);
                    } else {
                        imageView.setBackgroundResource(R.drawable.banner_unselected_shape);
                    }
                    ivPoints[i] = imageView;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layoutParams.leftMargin = 10;
                    layoutParams.rightMargin = 10;
                    points.addView(imageView, layoutParams);
                }
                // startAutoPlay clears any pending tick before scheduling the next one 5 seconds
                // later.
                startAutoPlay();
            } else {
                points.setVisibility(View.GONE);
                stopAutoPlay();
            }
            //设置点点的背景
            // The listener of an earlier response goes, so each page change moves the dots once.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }
                @Override
                public void onPageSelected(int i) {
                    // Moves the selected dot to the newly shown page.
                    setIndicatorsBg(i);
                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        } else if (tag.equals(UrlConstant.ZDL_SERVICE_RIGHT_LIST)) {
            DLog.i(getClass(), "===========服务商右侧列表========" + result.getData());
            // The service-list response replaces the adapter's data and redraws the list.
            serviceListRightBeans = JSON.parseArray(result.getData(), ServiceListRightBean.class);
            serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
            serviceListRightAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void httpError(String tag, ResultBean result) {

    }

    @Override
    public void httpErrors(int status, String msg) {

    }

    /**
     * 待处理订单
     */
    public void getPendingOrderList(boolean isShow) {
        // A progress dialog appears only when isShow is true. The callers in this class pass false.
        if (isShow) {
            showProgress();
        }

        HashMap<String, Object> map = new HashMap<>();
        // The request is keyed by the current role's ID taken from RoleInfo.
        map.put("id", RoleInfo.getRoleInfo().getID());
        map.put("status",1);//状态 1待处理
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    /**
     * 服务商详情 右侧列表
     */
    private void getServiceRightList(boolean isShow) {
        if (isShow) {
            showProgress();
        }

        HashMap<String, Object> map = new HashMap<>();
        // Asks for page 1 with a limit of 2 and type_id 0, so the home list requests only the
        // first two entries.
        map.put("type_id", 0);
        map.put("page", 1);
        map.put("limit", 2);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_SERVICE_RIGHT_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }




    /**
     * 设置圆点的背景
     */
    private void setIndicatorsBg(int i) {
        // Marks the new dot and clears the previous one, and the modulo keeps both indexes inside
        // the array. For example, with 3 pages, lastPostion 0 and i = 1, dot 1 is selected, dot 0
        // is cleared and lastPostion becomes 1.
        ivPoints[i % totalPage].setBackgroundResource(R.drawable.banner_selected_shape);
        ivPoints[lastPostion % totalPage].setBackgroundResource(R.drawable.banner_unselected_shape);
        lastPostion = i;
    }

    /**
     * 开启轮播功能
     */
    public void startAutoPlay() {
        // A single page needs no timer.
        if (totalPage <= 1) return;
        // Removing first keeps at most one pending tick, so repeated calls do not speed up the
        // carousel.
        mHandler.removeCallbacks(mTimerTask);
        mHandler.postDelayed(mTimerTask, 5000);
    }

    /**
     * 停止轮播功能
     */
    public void stopAutoPlay() {
        // Whatever the page count now, a tick left by an earlier response with more pages goes.
        mHandler.removeCallbacks(mTimerTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the timer does not touch the pager after the fragment is
        // destroyed.
        stopAutoPlay();
    }

    Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            // Each tick moves one page forward with animation and schedules the next tick 5
            // seconds later. The chain runs until stopAutoPlay or startAutoPlay removes it.
            int toPosition = mViewPager.getCurrentItem() + 1;
            mViewPager.setCurrentItem(toPosition, true);
            if (mHandler != null && mTimerTask != null) {
                mHandler.postDelayed(mTimerTask, 5000);
            }
        }
    };

    @Override
    public void onItemClick(ServiceListRightBean serviceListRightBean, int pos){
        Bundle bundle1= new Bundle();
        // The provider ID is passed to the service homepage route under the key PRIVIDER_ID.
        bundle1.putInt("PRIVIDER_ID",serviceListRightBean.getId());
        //进入服务商详情
        ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_SERVICE_HOMEPAGE_ACTIVITY, bundle1);
    }

    @Override
    public void onItemClicks(JoinOrderListBean joinOrderListBean, int pos) {
        Bundle bundle = new Bundle();
        // The whole order goes as a Serializable extra, and the confirm screen is started for a
        // result with request code 1002 through the host activity.
        bundle.putSerializable("joinOrderListBean", joinOrderListBean);
        ArouterUtils.startActivityForResult(getActivity(), ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_CONFIRM_ACTIVITY, bundle,1002);
    }

}
