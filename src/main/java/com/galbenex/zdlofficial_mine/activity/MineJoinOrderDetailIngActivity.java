/*
 * Shows one franchise order in its in-progress state. initView reads the order id from the
 * "bundle" extra and binds the views, then initData builds the sub-order list and requests the
 * join detail from UrlConstant.ZDL_JOIN_DETAIL. httpSuccess parses the reply into a
 * JoinNumberInfoBean and fills the status, applicant and order fields. Brand cooperation
 * sub-orders go into a RecyclerView whose adapter reports taps to onItemClick, which opens the
 * examine page with that sub-order's id, status, step and service order. orderId and cooperAdapter
 * are the state these steps share.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdlofficial_mine.adapter.OrderDetailBrandCooperAdapter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Description:加盟订单详情-进行中
 */
public class MineJoinOrderDetailIngActivity extends DBaseActivity implements View.OnClickListener, OrderDetailBrandCooperAdapter.OnItemClickListener {
    /**
     * Sent as the "id" request parameter. It stays 0 when the intent has no "bundle" extra, and 0
     * is also the default when the bundle lacks the key.
     */
    private int orderId;
    private TextView tv_status;
    private CircleImageView civ_custom_header;
    private TextView tv_store_name;
    private TextView tv_custom_name;
    private TextView tv_custom_year;
    private TextView tv_custom_phone;
    private TextView tv_custom_experience;
    private TextView tv_custom_buget;
    private TextView tv_custom_intr;
    private TextView tv_order_no;
    private TextView tv_order_create_time;
    private LinearLayout ll_service_info;
    private RecyclerView rv_service_info;
    /**
     * Created by initRecycleView from initData and filled in httpSuccess, so it must exist before
     * the detail reply is handled.
     */
    private OrderDetailBrandCooperAdapter cooperAdapter;

    /**
     * The back arrow finishes only this page, and the line under the title is hidden.
     */
    @Override
    public void initTitle() {
        getDTitle().createTitle(com.galbenex.zdlofficial_mine.R.mipmap.ic_back, "加盟订单详情", "").setBgColor(R.color.cffffff).setSpaceLineIsVisbale(View.GONE).setLeftClickListener(new DTitle.LeftClickListener() {
            @Override
            public void onClick() {//返回按钮
                finish();
            }
        });
    }

    @Override
    public int res() {
        return com.galbenex.zdlofficial_mine.R.layout.activity_join_order_detail_ing;
    }

    @Override
    public void initView() {
        // The id is read from a Bundle nested under the "bundle" extra, not from a top-level
        // intent extra.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null){
            orderId = bundle.getInt("orderId", 0);
        }

        tv_status = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_status);

        civ_custom_header = findViewById(com.galbenex.zdlofficial_mine.R.id.civ_custom_header);
        tv_store_name = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_store_name);
        tv_custom_name = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_name);
        tv_custom_year = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_year);
        tv_custom_phone = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_phone);
        tv_custom_experience = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_experience);
        tv_custom_buget = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_buget);
        tv_custom_intr = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_intr);

        tv_order_no = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_order_no);
        tv_order_create_time = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_order_create_time);

        ll_service_info = findViewById(com.galbenex.zdlofficial_mine.R.id.ll_service_info);
        rv_service_info = findViewById(com.galbenex.zdlofficial_mine.R.id.rv_service_info);
    }

    /**
     * Uses rv_service_info, so it only works after initView has looked it up. Registering this
     * activity as the item listener routes row taps to onItemClick.
     */
    private void initRecycleView() {
        rv_service_info.setLayoutManager(new LinearLayoutManager(this));
        rv_service_info.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        cooperAdapter = new OrderDetailBrandCooperAdapter(this);
        cooperAdapter.setOnItemClickListener(this);
        rv_service_info.setAdapter(cooperAdapter);
    }

    @Override
    public void httpSuccess(String method, ResultBean bean) {
        // Replies are routed by their request URL; any other method string is ignored here.
        if (method.equals(UrlConstant.ZDL_JOIN_DETAIL)) {
            DLog.i(getClass(), "========获取加盟号详情===" + bean.getData());
            JoinNumberInfoBean infoBean = JSON.parseObject(bean.getData(), JoinNumberInfoBean.class);

            // Maps the status code to a label; for example, status 4 shows the paid,
            // waiting-for-service text. A code other than 1, 3, 4, 5 or 6 leaves whatever text the
            // layout set.
            if (infoBean.getStatus() == 1) {
                tv_status.setText("加盟订单-待审核");//状态（1待审核；3待支付；4支付完成（准备服务）；5服务中；6已完成）
            } else if (infoBean.getStatus() == 3) {
                tv_status.setText("加盟订单-待支付");
            } else if (infoBean.getStatus() == 4) {
                tv_status.setText("加盟订单-支付完成(待服务)");
            } else if (infoBean.getStatus() == 5) {
                tv_status.setText("加盟订单-服务中");
            } else if (infoBean.getStatus() == 6) {
                tv_status.setText("加盟订单-已完成");
            }

            // The avatar is drawn round with the logo as placeholder. Concatenating the nickname
            // with "" turns a null into the text null instead of passing null to setText.
            ImageManger.getInstance().displayImageRound1(infoBean.getUser().getAvatar(), civ_custom_header, com.galbenex.zdlofficial_mine.R.mipmap.ic_zdl_logo, 10);
            tv_store_name.setText(infoBean.getUser().getNickname() + "");
            tv_custom_name.setText("姓名：" + infoBean.getName());
            // Age counts calendar years only. If the first four characters of birth_date are a
            // year Y and Utils.getYear() returns Y + 30, the label reads 年龄：30岁 whatever the month
            // and day. Integer.parseInt throws if those four characters are not digits.
            String birthYear = infoBean.getBirth_date().substring(0, 4);
            int currentYear = Utils.getYear();
            int age = currentYear - Integer.parseInt(birthYear);
            tv_custom_year.setText("年龄：" + age + "岁");
            tv_custom_phone.setText("手机号码：" + infoBean.getPhone());
            tv_custom_experience.setText("行业经验：" + infoBean.getExperience() + "年");
            tv_custom_buget.setText("投资预算：" + infoBean.getInvestment_budget());
            tv_custom_buget.setText("投资预算：" + infoBean.getInvestment_budget());
            tv_custom_intr.setText("自我介绍：" + infoBean.getIntroduce());

            // The order number is shown after a # sign, and the creation time is shown as the
            // server sent it.
            tv_order_no.setText("订单号：#" + infoBean.getOrder_no());
            tv_order_create_time.setText("下单时间：" + infoBean.getCreatedAt());

            // An empty sub-order list hides the whole service section. Otherwise the section is
            // shown, the adapter gets the list, and every row is redrawn.
            if (infoBean.getBrandCooperateOrder().size() == 0) {
                ll_service_info.setVisibility(View.GONE);
            } else {
                ll_service_info.setVisibility(View.VISIBLE);
                cooperAdapter.setData(infoBean.getBrandCooperateOrder());
                cooperAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A failed request changes nothing on screen. initData's call showed no progress dialog, so
     * none needs closing.
     */
    @Override
    public void httpError(String method, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String error) {

    }

    /**
     * The base class sees the click first. Only tv_order_detail_status is handled: it opens the
     * examine page with a Bundle whose orderId entry is the string submitOrder.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_order_detail_status){
            Bundle bundle = new Bundle();
            bundle.putString("orderId", "submitOrder");
            ArouterUtils.startActivity(this, ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_EXAMINE_ACTIVITY, bundle);
        }
    }

    /**
     * The list is built before the request so that cooperAdapter exists when httpSuccess runs.
     * Passing false skips the loading dialog.
     */
    @Override
    public void initData() {
        initRecycleView();
        getJoinDetail(false);
    }


    /**
     * 获取加盟号详情
     *
     * @param isShow 是否显示加载框
     */
    private void getJoinDetail(boolean isShow) {
        // showProgress runs only when isShow is true. The request is a GET with id=orderId, tagged
        // with this class's simple name.
        if (isShow)showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        ReqBean reqBean = new ReqBean().setUrl(UrlConstant.ZDL_JOIN_DETAIL).setMap(map).setTag(getClass().getSimpleName());
        DHttpUtils.getInstance().get(this, reqBean);
    }


    /**
     * 点击进入详情
     */
    @Override
    public void onItemClick(JoinNumberInfoBean.BrandCooperateOrderBean brandCooperateOrderBean, int position) {
        // Copies the tapped sub-order's id, order_status and sub_type step, plus its service order
        // cast to Serializable. The cast throws ClassCastException if that object does not
        // implement Serializable.
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", brandCooperateOrderBean.getId());
        bundle.putInt("orderStatus", brandCooperateOrderBean.getOrder_status());
        bundle.putString("step", brandCooperateOrderBean.getSub_type().getStep());
        bundle.putSerializable("serviceOrderBean", (Serializable) brandCooperateOrderBean.getService_order());
        ArouterUtils.startActivity(this, ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_EXAMINE_ACTIVITY, bundle);
    }
}
