/*
 * Shows the review steps of one join order and lets the reviewer pass or reject it. initView reads
 * the service orders, the step JSON, orderId and orderStatus from the intent bundle. It shows the
 * bottom bar only when orderStatus is -1. initData builds the step list by pairing each parsed
 * step with the service order at the same position, then hands the merged list to ExamineAdapter.
 * The pass and reject buttons post orderId with a result code and a fixed reason, and the success
 * callback for that post closes the screen.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.OrderDetailBean;
import com.galbenex.zdlofficial_mine.adapter.ExamineAdapter;
import com.galbenex.zdlofficial_mine.bean.ExamineProcessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineJoinOrderDetailExamineActivity extends DBaseActivity implements View.OnClickListener {

    private RecyclerView rv_examine_process;
    private List<ExamineProcessBean> examineProcessBeanList = new ArrayList<>();
    private ExamineAdapter examineAdapter;
    private TextView tv_examine_no;
    private TextView tv_examine_pass;
    /**
     * Service orders from the bundle; element i supplies the update time and images for step i.
     */
    private List<JoinNumberInfoBean.BrandCooperateOrderBean.ServiceOrder> serviceOrderList;
    private LinearLayout ll_bottom;
    private int orderId = 0;
    private int orderStatus = 0;
    /**
     * JSON array of steps from the bundle; when it is empty, no steps are shown.
     */
    private String step ="";


    @Override
    public void initTitle () {
        //设置头标题
        getDTitle().createTitle(com.galbenex.zdlofficial_mine.R.mipmap.ic_back, "加盟订单详情审核", "").setBgColor(R.color.cffffff).setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res () {
        return com.galbenex.zdlofficial_mine.R.layout.activity_join_order_detail_examine;
    }

    @Override
    public void initView () {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // The cast is unchecked, so the bundle must hold a List under "serviceOrderBean" for
            // initRecyclerView to index it by step position.
            serviceOrderList = (List<JoinNumberInfoBean.BrandCooperateOrderBean.ServiceOrder>) bundle.getSerializable("serviceOrderBean");
            step = bundle.getString("step","");
            DLog.i(getClass(), "======step======"+step);
            orderId = bundle.getInt("orderId", 0);
            orderStatus = bundle.getInt("orderStatus", 0);

        }


        rv_examine_process = findViewById(com.galbenex.zdlofficial_mine.R.id.rv_examine_process);

        tv_examine_no = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_examine_no);
        tv_examine_no.setOnClickListener(this);

        tv_examine_pass = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_examine_pass);
        tv_examine_pass.setOnClickListener(this);

        ll_bottom = findViewById(com.galbenex.zdlofficial_mine.R.id.ll_bottom);
        // orderStatus defaults to 0 when the bundle lacks it, and that value hides the bar.
        if (orderStatus == -1) {
            //待审核
            ll_bottom.setVisibility(View.VISIBLE);

        } else {
            ll_bottom.setVisibility(View.GONE);
        }

    }

    private void initRecyclerView () {
        rv_examine_process.setLayoutManager(new LinearLayoutManager(this));
        rv_examine_process.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        examineAdapter = new ExamineAdapter(this);
        rv_examine_process.setAdapter(examineAdapter);

        // The adapter is attached before this check, so an empty step leaves an empty list on
        // screen rather than no adapter.
        if (TextUtils.isEmpty(step)) {
            return;
        }
        examineProcessBeanList = JSON.parseArray(step, ExamineProcessBean.class);

        //将两个list合成一个list
        JSONObject re_obj = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        if (examineProcessBeanList == null || examineProcessBeanList.size() == 0) {
            return;
        }
        // A single re_obj is reused for every step; each pass overwrites the same four keys and
        // adds a toString snapshot, so the stored entries do not share state.
        for (int i = 0; i < examineProcessBeanList.size(); i++) {
            try {
                re_obj.put("no", examineProcessBeanList.get(i).getNo());
                re_obj.put("name", examineProcessBeanList.get(i).getName());

                // A step with no service order at its index gets empty update_time and images. For
                // example, index 3 with only three service orders (indices 0 to 2) gets empty
                // values.
                if (i > (serviceOrderList.size() - 1)) {
                    re_obj.put("update_time", "");
                    re_obj.put("images", "");

                } else {
                    re_obj.put("update_time", serviceOrderList.get(i).getCreatedAt());
                    re_obj.put("images", serviceOrderList.get(i).getImages());
                }

                // Adding the text rather than the object makes the array hold JSON strings, which
                // the replacements below unwrap.
                jsonArray.add(re_obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        String newStepStr = jsonArray.toString();
        // jsonArray.toString() quotes each entry, so {"no":1} comes out as "{\"no\":1}". Removing
        // every backslash gives "{"no":1}", and the two replacements then drop the quote before {
        // and the quote after }, leaving the plain object {"no":1} in the array.
        String decrypted = newStepStr.replaceAll("\\\\", "");

        String decrypted2 = decrypted.replace("\"" + "{", "{");
        String decrypted3 = decrypted2.replace("}" + "\"", "}");

        // Reparsing turns the merged objects into ExamineProcessBean items carrying no, name,
        // update_time and images.
        examineProcessBeanList = JSON.parseArray(decrypted3, ExamineProcessBean.class);

        if (examineProcessBeanList == null || examineProcessBeanList.size() == 0) {
            return;
        }
        examineAdapter.setDataList(examineProcessBeanList);
        examineAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick (View v) {
        super.onClick(v);
        if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_examine_no) {
            // Reject sends order_status 2 and pass sends 1, and both use the same fixed reason
            // text.
            postOrderExamine(true, 2, "这就是原因");

        } else if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_examine_pass) {
            postOrderExamine(true, 1, "这就是原因");

        }
    }

    @Override
    public void initData () {
        // The step list is built from bundle data alone; no request is made here.
        initRecyclerView();
    }

    /**
     * 网络请求返回的结果
     *
     * 可以根据 {@link ResultBean#getCode()} 状态码在进行操作
     */
    @Override
    public void httpSuccess (String sysTag, ResultBean resultBean) {
        dismissProgress();

        //获取单个订单详情
        if (sysTag.equals(UrlConstant.ZDL_MINE_ORDER_DETAIL)) {
            String decrypted3 = StringUtils.getJson(MineJoinOrderDetailExamineActivity.this,step);

            DLog.i(getClass(), "========订单审核====1======="+decrypted3);
           examineProcessBeanList = JSON.parseArray(decrypted3, ExamineProcessBean.class);

           ExamineProcessBean examineProcessBean = new ExamineProcessBean();
            // The reply's data is parsed as OrderDetailBean, and each service order's image is
            // copied into examineProcessBean, which is appended to the list once per service
            // order.
            OrderDetailBean orderDetailBean =JSON.parseObject(resultBean.getData(), OrderDetailBean.class);
            for (int i = 0; i < orderDetailBean.getService_order().size(); i++) {
                examineProcessBean.setImages(orderDetailBean.getService_order().get(i).getImage());
                examineProcessBeanList.add(examineProcessBean);
            }

            if (examineProcessBeanList == null || examineProcessBeanList.size() == 0) {
                return;
            }
            examineAdapter.setDataList(examineProcessBeanList);
            examineAdapter.notifyDataSetChanged();

        }

        // Shows the toast and finishes on this success callback without reading the result code.
        if (sysTag.equals(UrlConstant.ZDLOFFICIAL_ORDER_EXAMINE)) {
            DLog.i(getClass(), "======订单审核========"+resultBean.getData());

            showToast("审核成功");
            finish();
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
     * 订单审核
     * @param loading 是否展示弹框
     * @param order_status 审核结果：1通过、2不通过
     * @param cause_failure 不通过原因
     */
    private void postOrderExamine (boolean loading, int order_status,String cause_failure) {
        if (loading) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // orderId comes from the bundle and defaults to 0 when it is absent.
        map.put("id", orderId);
        map.put("order_status", order_status);
        map.put("cause_failure", cause_failure);

        // The reply is matched in httpSuccess on ZDLOFFICIAL_ORDER_EXAMINE.
        DHttpUtils.getInstance().post(MineJoinOrderDetailExamineActivity.this, new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_ORDER_EXAMINE).setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * 获取单个订单详情
     *
     * @param loading 是否展示弹框
     */
    private void getOrderDetail (boolean loading) {
        if (loading) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);

        // The reply is handled in the ZDL_MINE_ORDER_DETAIL branch of httpSuccess.
        DHttpUtils.getInstance().get(MineJoinOrderDetailExamineActivity.this, new ReqBean().setUrl(UrlConstant.ZDL_MINE_ORDER_DETAIL).setMap(map).setTag(getClass().getSimpleName()));
    }

}
