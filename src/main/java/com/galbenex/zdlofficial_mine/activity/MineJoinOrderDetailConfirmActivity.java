/*
 * Shows one join order passed in through the intent bundle and lets the user refuse or allow it.
 * initView reads the serialized JoinOrderListBean, keeps its id in orderId and fills the
 * applicant's name, age, phone, experience, budget, introduction, order number and creation time.
 * initData then requests the join-number detail for that id, and httpSuccess fills the avatar and
 * store name from the reply. The refuse and allow buttons post the same id with a status value,
 * and a 200 reply to that post ends the activity with RESULT_OK.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

import java.util.HashMap;

public class MineJoinOrderDetailConfirmActivity extends DBaseActivity {

    /**
     * Order id copied from the bundle's bean and sent as "id" by both the detail request and the
     * review post; it stays 0 when no bundle arrived.
     */
    private int orderId;
    private TextView tv_status;
    private TextView tv_store_name;
    private CircleImageView civ_custom_header;
    private TextView tv_custom_name;
    private TextView tv_custom_year;
    private TextView tv_custom_phone;
    private TextView tv_custom_experience;
    private TextView tv_custom_buget;
    private TextView tv_custom_intr;
    private TextView tv_order_no;
    private TextView tv_order_create_time;
    private TextView tv_contact_custom;
    private TextView tv_refuse;
    private TextView tv_allow;


    @Override
    public void initTitle () {
        //设置头标题
        getDTitle().createTitle(com.galbenex.zdlofficial_mine.R.mipmap.ic_back, "加盟订单详情", "").setBgColor(R.color.cffffff).setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res () {
        return com.galbenex.zdlofficial_mine.R.layout.activity_join_order_detail_confirm;
    }

    /**
     * Set only from the "bundle" extra, and initView reads every displayed applicant field from
     * it.
     */
    private JoinOrderListBean joinOrderListBeans;

    @Override
    public void initView () {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            joinOrderListBeans = (JoinOrderListBean) bundle.getSerializable("joinOrderListBean");
            orderId = joinOrderListBeans.getId();
        }

        tv_status = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_status);
        tv_status.setVisibility(View.GONE);

        civ_custom_header = findViewById(com.galbenex.zdlofficial_mine.R.id.civ_custom_header);

        tv_store_name = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_store_name);


        tv_custom_name = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_name);
        tv_custom_name.setText("姓名：" + joinOrderListBeans.getName());

        tv_custom_year = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_year);
        // Only the first four characters are read as the year, so month and day do not change the
        // age; substring throws if birth_date is shorter than four characters, and parseInt throws
        // if those characters are not digits.
        String yearNo = joinOrderListBeans.getBirth_date().substring(0, 4);
        int age = Utils.getYear() - Integer.parseInt(yearNo);
        tv_custom_year.setText("年龄：" + age + "岁");

        tv_custom_phone = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_phone);
        tv_custom_phone.setText("手机号：" + joinOrderListBeans.getPhone());

        tv_custom_experience = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_experience);
        tv_custom_experience.setText("相关行业经验：" + joinOrderListBeans.getExperience() + "年");

        tv_custom_buget = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_buget);
        tv_custom_buget.setText("投资费用：" + joinOrderListBeans.getInvestment_budget());

        tv_custom_intr = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_custom_intr);
        tv_custom_intr.setText("自我介绍：" + joinOrderListBeans.getIntroduce());

        tv_order_no = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_order_no);
        tv_order_no.setText("订单号：#" + joinOrderListBeans.getOrder_no());

        tv_order_create_time = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_order_create_time);
        tv_order_create_time.setText("下单时间：" + joinOrderListBeans.getCreatedAt());

        tv_contact_custom = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_contact_custom);
        // The activity itself handles clicks for these three views, and onClick tells them apart
        // by view id.
        tv_contact_custom.setOnClickListener(this);

        tv_refuse = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_refuse);
        tv_refuse.setOnClickListener(this);

        tv_allow = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_allow);
        tv_allow.setOnClickListener(this);

    }

    @Override
    public void onClick (View v) {
        super.onClick(v);
        if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_contact_custom) {

        } else if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_refuse) {
            // Refuse and allow differ only in the status sent, -1 versus 3, and both show the
            // progress dialog.
            postExammineJoin(true, -1);
        } else if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_allow) {
            postExammineJoin(true, 3);
        }

    }

    @Override
    public void initData () {
        //获取加盟号详情
        getJoinDetail(false);
    }
    /**
     * 网络请求返回的结果
     *
     * 可以根据 {@link ResultBean#getCode()} 状态码在进行操作
     */
    @Override
    public void httpSuccess (String sysTag, ResultBean resultBean) {
        // Called on every success callback, including the detail request, which was started
        // without showing progress.
        dismissProgress();
        if (sysTag.equals(UrlConstant.ZDLOFFICIAL_ORDER_EXAMINE_JOIN)) {
            // Only a 200 code closes the screen; any other code leaves it open with the progress
            // dismissed.
            if (resultBean.getCode() == 200) {
                showToast("操作成功");
                // Lets the activity that started this screen see RESULT_OK and know the order was
                // handled.
                setResult(RESULT_OK);
                finish();
            }
        }

        //获取加盟号详情
        if (sysTag.equals(UrlConstant.ZDL_JOIN_DETAIL)) {
            DLog.i(getClass(), "========获取加盟号详情===" + resultBean.getData());
            // The reply's data is parsed as JoinNumberInfoBean, and its user supplies both the
            // avatar and the nickname below.
            JoinNumberInfoBean joinNumberInfoBean=JSON.parseObject(resultBean.getData(), JoinNumberInfoBean.class);

            ImageManger.getInstance().displayImageRound1(joinNumberInfoBean.getUser().getAvatar(), civ_custom_header, com.galbenex.zdlofficial_mine.R.mipmap.ic_zdl_logo, 10);

            // Concatenating with an empty string turns a null nickname into the text "null"
            // instead of throwing.
            tv_store_name.setText(""+joinNumberInfoBean.getUser().getNickname());
        }

    }



    /**
     * 网络请求错误返回的结果
     */
    @Override
    public void httpError (String sysTag, ResultBean resultBean) {

    }

    /**
     * 网络请求异常返回结果
     */
    @Override
    public void httpErrors (int errorNo, String strMsg) {
        // An answer that is no envelope (a server error page) reaches only here.
        dismissProgress();
    }

    /**
     * 获取加盟号详情
     *
     * @param loading 是否展示弹框
     */
    private void getJoinDetail (boolean loading) {
        if (loading) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // Relies on initView having already stored orderId from the bundle, since initData sends
        // this request.
        map.put("id", orderId);


        // The reply comes back through httpSuccess, where it is matched on ZDL_JOIN_DETAIL.
        DHttpUtils.getInstance().get(MineJoinOrderDetailConfirmActivity.this, new ReqBean().setUrl(UrlConstant.ZDL_JOIN_DETAIL).setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * 加盟订单审核
     *
     * @param loading 是否展示弹框
     */
    private void postExammineJoin (boolean loading, int status) {
        if (loading) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        // The status comes from onClick: -1 for refuse and 3 for allow.
        map.put("status", status);

        DHttpUtils.getInstance().post(MineJoinOrderDetailConfirmActivity.this, new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_ORDER_EXAMINE_JOIN).setMap(map).setTag(getClass().getSimpleName()));
    }

}
