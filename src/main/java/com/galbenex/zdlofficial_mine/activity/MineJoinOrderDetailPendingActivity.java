/*
 * Runs the pending stage of a franchise order. It shows the applicant's details from the launching
 * intent, collects extra fee lines and one or two service orders, keeps a running amount due, and
 * posts everything in one request. Each service block has its own category, subcategory, budget,
 * proportion, pay-type and provider-selection state; a field ending in s holds the second block's
 * copy of the same-named first-block field. Picking a category calls getCategory, whose reply
 * fills categoryTwoBean. Picking a subcategory calls getTypeListTwoProvider, and httpSuccess sends
 * that reply to the block named by addServiceTwo. postAddFei checks the input, builds the order
 * list and posts it; a success reply opens MinePayActivity with the total and the order id.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.MyPickerView;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.pickerview.OptionsPickerView;
import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdl_service.bean.ServiceListLeftBean;
import com.galbenex.zdlofficial_mine.adapter.InvitationAdapter;
import com.galbenex.zdlofficial_mine.adapter.ServiceTwoLevelAdapter;
import com.galbenex.zdlofficial_mine.adapter.ServiceTwoLevelsAdapter;
import com.galbenex.zdlofficial_mine.bean.BrandCooperateOrderBean;
import com.galbenex.zdlofficial_mine.bean.CycleBean;
import com.galbenex.zdlofficial_mine.bean.InvitationAddBean;
import com.galbenex.zdlofficial_mine.bean.LabelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述： 加盟号主订单详情->待完成
 */
public class MineJoinOrderDetailPendingActivity extends DBaseActivity implements View.OnClickListener,InvitationAdapter.OnItemClickListener {

    private CircleImageView civ_custom_header;
    private TextView tv_store_name;
    private ImageView iv_add_service_need;
    private RecyclerView rv_add_fei;
    /**
     * Adapter for the extra fee lines. It is created in addData and refreshed from
     * invitationAddBeanList after each add or removal.
     */
    private InvitationAdapter invitationAdapter;
    /**
     * Top-level categories taken from the intent bundle. Both category pickers list them, and a
     * null or empty list keeps both pickers closed.
     */
    private List<ServiceListLeftBean> categoryBean;
    /**
     * Children of whichever top-level category was picked last, in either block. Both subcategory
     * pickers share this one list, so a category pick in one block changes what the other block's
     * subcategory picker offers.
     */
    private List<ServiceListLeftBean> categoryTwoBean;
    private TextView tv_add;
    private EditText et_add_price;
    private EditText et_add_name;
    private ImageView iv_delete_buget;
    private LinearLayout ll_cycle_layout;
    private EditText et_money;
    private TextView tv_cycle;
    private TextView tv_lock;
    private TextView tv_all_pay;
    private TextView tv_percent_pay;
    private TextView tv_service_select;
    private TextView tv_service_selects;
    private LinearLayout ll_service_need_two;
    private RecyclerView rv_service_two;
    private TextView tv_service_select_two;
    private EditText et_service_need;
    private EditText et_buget;
    private TextView tv_select_cycle;
    private TextView tv_select_day;
    private LinearLayout ll_percent_pay_layout;
    private TextView tv_submit_pay;
    /**
     * Last item the first block's grid reported as selected. It is kept only as a working
     * reference; the ids that get submitted live in labelDownBean.
     */
    private LabelBean labelSelectBean;
    private ServiceTwoLevelAdapter serviceTwoLevelAdapter;
    private EditText et_service_needs;
    private TextView tv_service_select_twos;
    private RecyclerView rv_service_twos;
    private ImageView iv_delete_bugets;
    private EditText et_bugets;
    private TextView tv_all_pays;
    private TextView tv_percent_pays;
    private ServiceTwoLevelsAdapter serviceTwoLevelsAdapter;
    private LabelBean labelSelectBeans;
    /**
     * Last provider list received from the server. httpSuccess replaces it whole on each provider
     * reply and hands it to one of the two grids.
     */
    private List<LabelBean> labelUpBean = new ArrayList<>();
    private List<LabelBean> labelUpBeans = new ArrayList<>();
    /**
     * Ids of the providers selected in the first block's grid. postAddFei joins them into a
     * comma-separated string, and the list is cleared whenever a new provider list arrives for
     * this block.
     */
    private List<LabelBean> labelDownBean= new ArrayList<>();
    /**
     * Same as labelDownBean, for the second block's grid.
     */
    private List<LabelBean> labelDownBeans= new ArrayList<>();
    /**
     * Extra fee lines added with tv_add. Their prices are summed into the amount due, and the list
     * is sent as basics_cost_detailed. An empty list blocks submission.
     */
    private List<InvitationAddBean> invitationAddBeanList = new ArrayList<>();
    /**
     * Service orders sent under BrandCooperateOrder: one for the first block, plus one for the
     * second block while that block is visible.
     */
    private List<BrandCooperateOrderBean> brandCooperateOrderBeansList=new ArrayList<>();
    private EditText et_pay_proportion;
    private EditText et_pay_proportions;
    private EditText et_take_proportion;
    private EditText et_take_proportions;
    private TextView tv_hundred_percent;
    private TextView tv_thousandth_percent;
    private TextView tv_hundred_percents;
    private TextView tv_thousandth_percents;
    private EditText et_moneys;
    private LinearLayout ll_cycle_layouts;
    private TextView tv_cycles;
    private TextView tv_locks;
    private TextView tv_select_cycles;
    private TextView tv_select_days;
    private TextView tv_sum_money;
    /**
     * Incremented for each fee line added and used as that line's id. Ids keep rising and are not
     * reused after a line is removed, so with three adds and one removal the next line gets id 4.
     */
    private int COUNTS=0;
    /**
     * Top-level category id for the first block. It stays 0 until a pick is made, and 0 stops
     * postAddFei with a toast.
     */
    private int p_id=0;
    private int p_ids=0;
    /**
     * Subcategory id for the first block. It stays 0 until a pick is made, and 0 stops postAddFei.
     * The second block's p_ids and p_two_ids are sent as they stand, with no such check.
     */
    private int p_two_id=0;
    private int p_two_ids=0;
    /**
     * Buffers reused on every submit. postAddFei resets both to length 0 before appending, so ids
     * from an earlier submit never carry over.
     */
    private StringBuilder provider_id = new StringBuilder();
    private StringBuilder provider_ids = new StringBuilder();
    /**
     * Order id from the bundle, 0 when the bundle or key is missing. It is used as the id of the
     * detail request, as the id of the submit request, as brand_cooperate_id of every service
     * order, and as an extra for the payment screen.
     */
    private int orderId;
    private LinearLayout ll_percent_pay_layouts;
    /**
     * Pay type of the first service order: 1 pays by proportion and shows the proportion panel, 2
     * is full payment and hides it. It is sent as pay_type and decides which extra fields are
     * filled.
     */
    private int pay_type=1;
    private int pay_types=1;
    /**
     * First budget, parsed from et_buget on every text change; 0 when the field is empty. It feeds
     * getTotalAmount.
     */
    private int buget=0;
    private int bugets=0;
    /**
     * Whole-number proportion parsed from et_pay_proportion. When it is non-zero, getTotalAmount
     * counts only proportion × 0.01 of the first budget. The value still counts after full payment
     * is chosen, because only the panel is hidden.
     */
    private int proportion=0;
    private int proportions=0;
    /**
     * Ratio unit of the first order: 1 for per hundred, 2 for per thousand. It is sent only with
     * pay type 1 and has no part in the amount due.
     */
    private int percentage=1;
    private int percentages=1;
    /**
     * Settlement mode under proportional pay: 1 settles by cycle, 2 settles by the fixed amount
     * typed into et_money.
     */
    private int sub_pay_type=1;
    private int sub_pay_types=1;
    /**
     * 1-based position of the chosen cycle entry, not its id. It defaults to 1, so the first
     * entry's value is sent even if the cycle picker was never opened.
     */
    private int tab_period_type=1;
    private int tab_period_types=1;
    /**
     * Amount due as last computed by getTotalAmount. Submission and the payment screen read this
     * stored value; neither recomputes it.
     */
    private int basics_cost_sum=0;
    private int basics_cost_sums=0;
    /**
     * Tells which block, 1 or 2, the next provider-list reply belongs to. It is set when a
     * subcategory picker is opened, and httpSuccess reads it when the reply arrives.
     */
    private int addServiceTwo=1;
    /**
     * Id of the chosen cycle entry from percent_cycle.json. What is sent as tab_period_type is the
     * position held in tab_period_type.
     */
    private int percentCycleId;
    /**
     * Id of the chosen entry from percent_day.json. It is sent as duration and stays 0 until an
     * entry is picked.
     */
    private int percentDayId;
    private int percentCycleIds;
    private int percentDayIds;

    @Override
    public void initTitle() {
        // Builds a white title bar with no divider line and a back icon. Tapping the icon closes
        // this screen.
        getDTitle()
                .createTitle(R.mipmap.ic_back, "加盟订单详情", "").setBgColor(com.galbenex.zdl_mine.R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_join_order_detail_pending;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {

        //获取客户信息
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, the applicant section stays empty and orderId stays 0.
        // civ_custom_header and tv_store_name are looked up only inside this branch, so
        // httpSuccess can fill them only when the bundle was present.
        if (bundle != null) {
            // Unchecked cast. The bundle must hold a serializable List of ServiceListLeftBean
            // under categoryBean; a missing entry leaves the field null, and both category pickers
            // then stay closed.
            categoryBean= (List<ServiceListLeftBean>) bundle.getSerializable("categoryBean");
            String customName= bundle.getString("customName","");
            String customBrith= bundle.getString("customBrith","");
            String customPhone= bundle.getString("customPhone","");
            String customExperence= bundle.getString("customExperence","");
            int customBuget= bundle.getInt("customBuget",0);
            orderId=bundle.getInt("orderId",0);
            String customIntr= bundle.getString("customIntr","");
            civ_custom_header = findViewById(R.id.civ_custom_header);
            tv_store_name = findViewById(R.id.tv_store_name);
            TextView tvCustomName = findViewById(R.id.tv_custom_name);
            tvCustomName.setText("姓名："+customName);
            TextView tvCustomYear = findViewById(R.id.tv_custom_year);
            // The first four characters are read as the birth year. The value must be at least
            // four characters long and start with a plain integer, otherwise substring or parseInt
            // throws.
            String birthYear = customBrith.substring(0, 4);
            // Age is Utils.getYear() minus the birth year, so month and day are ignored.
            tvCustomYear.setText("年龄："+(Utils.getYear()-Integer.parseInt(birthYear))+"岁");
            TextView tvCustomPhone = findViewById(R.id.tv_custom_phone);
            tvCustomPhone.setText("手机号码："+customPhone);
            TextView tvCustomExperience = findViewById(R.id.tv_custom_experience);
            tvCustomExperience.setText("相关行业经验："+customExperence);
            TextView tvCustomBuget = findViewById(R.id.tv_custom_buget);
            tvCustomBuget.setText("投资预算："+customBuget);
            TextView tvCustomIntr = findViewById(R.id.tv_custom_intr);
            tvCustomIntr.setText("自我介绍："+customIntr);

        }

        // Fee entry row: tv_add appends a line built from et_add_name and et_add_price, and the
        // new line shows in rv_add_fei.
        rv_add_fei = findViewById(R.id.rv_add_fei);
        et_add_name = findViewById(R.id.et_add_name);
        et_add_price = findViewById(R.id.et_add_price);
        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        // iv_add_service_need shows the second service block. Both delete icons hide that same
        // block.
        iv_add_service_need = findViewById(R.id.iv_add_service_need);
        iv_add_service_need.setOnClickListener(this);
        iv_delete_buget = findViewById(R.id.iv_delete_buget);
        iv_delete_buget.setOnClickListener(this);
        et_money = findViewById(R.id.et_money);
        ll_service_need_two = findViewById(R.id.ll_service_need_two);
        ll_cycle_layout = findViewById(R.id.ll_cycle_layout);
        tv_service_select = findViewById(R.id.tv_service_select);
        tv_service_select.setOnClickListener(this);
        tv_service_select_two = findViewById(R.id.tv_service_select_two);
        tv_service_select_two.setOnClickListener(this);
        rv_service_two = findViewById(R.id.rv_service_two);
        ll_percent_pay_layout = findViewById(R.id.ll_percent_pay_layout);
        tv_percent_pay = findViewById(R.id.tv_percent_pay);
        tv_percent_pay.setOnClickListener(this);
        tv_all_pay = findViewById(R.id.tv_all_pay);
        tv_all_pay.setOnClickListener(this);
        tv_hundred_percent = findViewById(R.id.tv_hundred_percent);
        tv_hundred_percent.setOnClickListener(this);
        tv_thousandth_percent = findViewById(R.id.tv_thousandth_percent);
        tv_thousandth_percent.setOnClickListener(this);
        tv_cycle = findViewById(R.id.tv_cycle);
        tv_cycle.setOnClickListener(this);
        tv_lock = findViewById(R.id.tv_lock);
        tv_lock.setOnClickListener(this);
        tv_select_cycle = findViewById(R.id.tv_select_cycle);
        tv_select_cycle.setOnClickListener(this);
        tv_select_day = findViewById(R.id.tv_select_day);
        tv_select_day.setOnClickListener(this);

        et_service_need = findViewById(R.id.et_service_need);
        et_take_proportion = findViewById(R.id.et_take_proportion);

        et_buget = findViewById(R.id.et_buget);
        // Recomputes the amount due on every keystroke so tv_sum_money follows the first budget.
        // tv_sum_money is looked up later in initView, but no text change can fire before initView
        // returns.
        et_buget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String a=charSequence.toString();
                if (TextUtils.isEmpty(a)){
                    buget=0;
                }else {
                    // parseInt throws on text that is not a plain integer, such as a decimal or a
                    // value beyond int range.
                    buget=Integer.parseInt(a);
                }
                //待付款=订单总额×服务费+其他费用
                tv_sum_money.setText("应付款 "+getTotalAmount(buget,proportion,bugets,proportions)+" 元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });
        et_pay_proportion = findViewById(R.id.et_pay_proportion);
        et_pay_proportion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String a=charSequence.toString();
                if (TextUtils.isEmpty(a)){
                    proportion=0;
                }else {
                    // Whole-number percent. For example, 10 counts 10% of the first budget in
                    // getTotalAmount.
                    proportion=Integer.parseInt(a);
                }
                tv_sum_money.setText("应付款 "+getTotalAmount(buget,proportion,bugets,proportions)+" 元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Looks up the same second-block container the field already holds.
        ll_service_need_two = findViewById(R.id.ll_service_need_two);
        iv_delete_bugets = findViewById(R.id.iv_delete_bugets);
        iv_delete_bugets.setOnClickListener(this);
        et_bugets = findViewById(R.id.et_bugets);
        et_bugets.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String a=charSequence.toString();
                if (TextUtils.isEmpty(a)){
                    bugets=0;
                }else {
                    // The field is updated even while the second block is hidden; getTotalAmount
                    // then treats the second budget as 0 without changing this field.
                    bugets=Integer.parseInt(a);
                }
                tv_sum_money.setText("应付款 "+getTotalAmount(buget,proportion,bugets,proportions)+" 元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_service_needs = findViewById(R.id.et_service_needs);
        tv_service_selects = findViewById(R.id.tv_service_selects);
        tv_service_selects.setOnClickListener(this);
        tv_service_select_twos = findViewById(R.id.tv_service_select_twos);
        tv_service_select_twos.setOnClickListener(this);
        rv_service_twos = findViewById(R.id.rv_service_twos);

        tv_percent_pays = findViewById(R.id.tv_percent_pays);
        tv_percent_pays.setOnClickListener(this);
        tv_all_pays = findViewById(R.id.tv_all_pays);
        tv_all_pays.setOnClickListener(this);

        et_pay_proportions = findViewById(R.id.et_pay_proportions);
        et_pay_proportions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String a=charSequence.toString();
                if (TextUtils.isEmpty(a)){
                    proportions=0;
                }else {
                    // Second-block proportion, read by getTotalAmount under the same zero/non-zero
                    // rule as the first.
                    proportions=Integer.parseInt(a);
                }
                tv_sum_money.setText("应付款 "+getTotalAmount(buget,proportion,bugets,proportions)+" 元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The second block's text fields and option buttons mirror the first block's ids, each
        // with an s suffix, and onClick handles them in parallel branches.
        et_take_proportions = findViewById(R.id.et_take_proportions);
        et_moneys = findViewById(R.id.et_moneys);
        ll_percent_pay_layouts = findViewById(R.id.ll_percent_pay_layouts);
        ll_cycle_layouts = findViewById(R.id.ll_cycle_layouts);
        tv_hundred_percents = findViewById(R.id.tv_hundred_percents);
        tv_hundred_percents.setOnClickListener(this);
        tv_thousandth_percents = findViewById(R.id.tv_thousandth_percents);
        tv_thousandth_percents.setOnClickListener(this);
        tv_cycles = findViewById(R.id.tv_cycles);
        tv_cycles.setOnClickListener(this);
        tv_locks = findViewById(R.id.tv_locks);
        tv_locks.setOnClickListener(this);
        tv_select_cycles = findViewById(R.id.tv_select_cycles);
        tv_select_cycles.setOnClickListener(this);
        tv_select_days = findViewById(R.id.tv_select_days);
        tv_select_days.setOnClickListener(this);

        // The running total and the submit button. Submitting calls postAddFei without a progress
        // dialog.
        tv_sum_money = findViewById(R.id.tv_sum_money);
        tv_submit_pay = findViewById(R.id.tv_submit_pay);
        tv_submit_pay.setOnClickListener(this);

    }

    private void initRecyleView() {
        // First block's provider grid, four columns. Its selection callbacks keep labelDownBean in
        // step with the grid.
        rv_service_two.setLayoutManager(new GridLayoutManager(this,4));
        rv_service_two.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceTwoLevelAdapter = new ServiceTwoLevelAdapter(this);
        rv_service_two.setAdapter(serviceTwoLevelAdapter);
        serviceTwoLevelAdapter.setOnItemClickListener(new ServiceTwoLevelAdapter.OnItemClickListener() {
            @Override
            public void onSelectCb(int position) {
                // The adapter is expected to have already flipped isSelect for the item at
                // position. The id is appended only when the flag is now true, without checking
                // whether it is already in the list.
                labelSelectBean= serviceTwoLevelAdapter.getData().get(position);
                DLog.i(getClass(), "========被选择的=======" +labelSelectBean.getService_name());
                DLog.i(getClass(), "========被选择的=======" +labelSelectBean.isSelect());
                LabelBean labelBean = new LabelBean();
                if(labelSelectBean.isSelect()){
                    labelBean.setId(labelSelectBean.getId());
                    labelDownBean.add(labelBean);
                }
            }

            @Override
            public void onSelectNoCb(int position) {
                List<LabelBean> data = serviceTwoLevelAdapter.getData();
                DLog.i(getClass(), "========被取消的==position=====" +position);
                DLog.i(getClass(), "========被取消的====name===" +data.get(position).getService_name());
                DLog.i(getClass(), "========被取消的=====isSelect==" +data.get(position).isSelect());
                int selectNum=0;
                // Rebuilds the whole selection from the adapter's isSelect flags rather than
                // removing a single id, so after any deselect the list matches exactly what the
                // grid marks.
                labelDownBean.clear();
                for(int i=0;i<data.size();i++){
                    if(data.get(i).isSelect()){
                        LabelBean labelBean = new LabelBean();
                        labelBean.setId(data.get(i).getId());
                        labelDownBean.add(labelBean);
                        selectNum++;
                    }
                }
                DLog.i(getClass(), "========selectNum=======" +selectNum);
                if(selectNum==0){
                    labelDownBean.clear();
                }

            }
        });

    }

    private void initRecyleViews() {
        // Second block's provider grid, set up the same way as the first. Its callbacks write to
        // labelDownBeans instead.
        rv_service_twos.setLayoutManager(new GridLayoutManager(this,4));
        rv_service_twos.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceTwoLevelsAdapter = new ServiceTwoLevelsAdapter(this);
        rv_service_twos.setAdapter(serviceTwoLevelsAdapter);
        serviceTwoLevelsAdapter.setOnItemClickListener(new ServiceTwoLevelsAdapter.OnItemClickListener() {
            @Override
            public void onSelectCb(int position) {

                // Appends the selected item's id to the second block's selection, under the same
                // rule as the first grid.
                labelSelectBeans= serviceTwoLevelsAdapter.getData().get(position);
                DLog.i(getClass(), "========被选择的=======" +labelSelectBeans.getService_name());
                DLog.i(getClass(), "========被选择的=======" +labelSelectBeans.isSelect());
                LabelBean labelBean = new LabelBean();
                if(labelSelectBeans.isSelect()){
                    labelBean.setId(labelSelectBeans.getId());
                    labelDownBeans.add(labelBean);
                }
            }

            @Override
            public void onSelectNoCb(int position) {
                List<LabelBean> data = serviceTwoLevelsAdapter.getData();
                DLog.i(getClass(), "========被取消的==position=====" +position);
                DLog.i(getClass(), "========被取消的====name===" +data.get(position).getService_name());
                DLog.i(getClass(), "========被取消的=====isSelect==" +data.get(position).isSelect());
                int selectNum=0;
                // Rebuilds labelDownBeans from the second grid's isSelect flags after a deselect.
                labelDownBeans.clear();
                for(int i=0;i<data.size();i++){
                    if(data.get(i).isSelect()){
                        LabelBean labelBean = new LabelBean();
                        labelBean.setId(data.get(i).getId());
                        labelDownBeans.add(labelBean);
                        selectNum++;
                    }
                }
                DLog.i(getClass(), "========selectNum=======" +selectNum);
                if(selectNum==0){
                    labelDownBeans.clear();
                }
            }
        });


    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Every click registered in initView arrives here. The branches below compare view ids,
        // and each first-block branch has a second-block twin that touches only its own fields.
        super.onClick(view);
        if (view.getId() == R.id.tv_add) {
            // Only the price is checked, so an empty name is accepted. The price must parse as an
            // int, or parseInt throws.
            if (TextUtils.isEmpty(et_add_price.getText())) {
                showToast("请添加费用名称和费用金额");
                return;
            }
            // The counter is incremented before use, so the first line added gets id 1.
            COUNTS+=1;
            InvitationAddBean invitationAddBean = new InvitationAddBean();
            invitationAddBean.setId(COUNTS);
            invitationAddBean.setName(et_add_name.getText().toString());
            invitationAddBean.setPrice(Integer.parseInt(et_add_price.getText().toString()));
            invitationAddBeanList.add(invitationAddBean);
            // Index 0 exists here because an element was just added.
            DLog.i(getClass(), "=======onClick====5==" + invitationAddBeanList.get(0).getName());
            if(invitationAddBeanList!=null&&invitationAddBeanList.size()!=0){
                // Refreshes the adapter with the whole fee list after each add.
                invitationAdapter.setList(invitationAddBeanList);
                invitationAdapter.notifyDataSetChanged();
            }
            //待付款=订单总额×服务费+其他费用
            tv_sum_money.setText("应付款 "+getTotalAmount(buget,proportion,bugets,proportions)+" 元");
        } else if (view.getId() == R.id.iv_delete_buget) {
            // Hides the second block if it is showing. Once it is hidden, only the first block
            // remains, and this icon then shows a toast instead of removing it.
            if(ll_service_need_two.getVisibility()==View.VISIBLE){
                ll_service_need_two.setVisibility(View.GONE);
                tv_sum_money.setText("应付款 "+getTotalAmount(buget,proportion,bugets,proportions)+" 元");
                showToast("删除成功");
            }else {
                showToast("最后一条不能删除");
            }

        }else if (view.getId() == R.id.iv_delete_bugets) {
            // Hides the second block without resetting its fields or selections; while hidden its
            // budget is left out of the total.
            ll_service_need_two.setVisibility(View.GONE);
            tv_sum_money.setText("应付款 "+getTotalAmount(buget,proportion,bugets,proportions)+" 元");
            showToast("删除成功");
        }else if (view.getId() == R.id.iv_add_service_need) {
            // Shows the second block. Its fields still hold whatever was typed before it was
            // hidden, and the amount due counts its budget again.
            ll_service_need_two.setVisibility(View.VISIBLE);
            tv_sum_money.setText("应付款 "+getTotalAmount(buget,proportion,bugets,proportions)+" 元");
            showToast("添加成功");
        } else if (view.getId() == R.id.tv_service_select) {
            //选择营销服务
            Utils.hideKeyboard(this);
            // With no categories from the bundle, the picker does not open.
            if(categoryBean==null||categoryBean.size()==0){
                return;
            }
            ArrayList<String> marList = new ArrayList<>();
            for(int i=0;i<categoryBean.size();i++){
                marList.add(categoryBean.get(i).getName());
            }
            MyPickerView.initOptionsPickerView(this, "品牌类目", marList,tv_service_select.getText().toString(),
                    new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String stringList = marList.get(options1);
                            tv_service_select.setText(stringList);
                            // Sets p_id and requests that category's children. The reply replaces
                            // categoryTwoBean. The first block's earlier subcategory and provider
                            // picks are not cleared here.
                            p_id=categoryBean.get(options1).getId();
                            getCategory(p_id);
                        }
                    }
            );
        } else if (view.getId() == R.id.tv_service_selects) {
            //选择营销服务
            Utils.hideKeyboard(this);
            if(categoryBean==null||categoryBean.size()==0){
                return;
            }
            ArrayList<String> marList = new ArrayList<>();
            for(int i=0;i<categoryBean.size();i++){
                marList.add(categoryBean.get(i).getName());
            }
            MyPickerView.initOptionsPickerView(this, "品牌类目", marList,tv_service_selects.getText().toString(),
                    new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String stringList = marList.get(options1);
                            tv_service_selects.setText(stringList);
                            // Also replaces the shared categoryTwoBean, so after this the first
                            // block's subcategory picker offers this category's children too.
                            p_ids=categoryBean.get(options1).getId();
                            getCategory(p_ids);
                        }
                    }
            );
        } else if (view.getId() == R.id.tv_service_select_two) {
            //选择营销服务
            addServiceTwo=1;
            // addServiceTwo was already set to 1 above, so it changes even when no subcategory
            // list is available and the picker stays closed.
            if(categoryTwoBean==null||categoryTwoBean.size()==0){
                return;
            }
            ArrayList<String> marList = new ArrayList<>();
            for(int i=0;i<categoryTwoBean.size();i++){
                marList.add(categoryTwoBean.get(i).getName());
            }
            MyPickerView.initOptionsPickerView(this, "品牌二级类目", marList,tv_service_select_two.getText().toString(),
                    new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String stringList = marList.get(options1);
                            tv_service_select_two.setText(stringList);
                            p_two_id=categoryTwoBean.get(options1).getId();
                            // The provider reply arrives in httpSuccess, which fills the first
                            // grid and clears the first block's earlier provider selection.
                            getTypeListTwoProvider(p_two_id);
                        }
                    }
            );
        } else if (view.getId() == R.id.tv_service_select_twos) {
            //选择营销服务
            addServiceTwo=2;
            // addServiceTwo was already set to 2 above, even if this check closes the branch.
            if(categoryTwoBean==null||categoryTwoBean.size()==0){
                return;
            }
            ArrayList<String> marList = new ArrayList<>();
            for(int i=0;i<categoryTwoBean.size();i++){
                marList.add(categoryTwoBean.get(i).getName());
            }
            MyPickerView.initOptionsPickerView(this, "品牌二级类目", marList,tv_service_select_twos.getText().toString(),
                    new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String stringList2 = marList.get(options1);
                            tv_service_select_twos.setText(stringList2);
                            p_two_ids=categoryTwoBean.get(options1).getId();
                            // The reply will fill the second grid, since addServiceTwo is now 2.
                            getTypeListTwoProvider(p_two_ids);
                        }
                    }
            );

        }else if (view.getId() == R.id.tv_percent_pay) {
            //按比例付款
            pay_type=1;
            // Shows the proportion inputs. A red dot marks the active choice and a white dot marks
            // the other one.
            ll_percent_pay_layout.setVisibility(View.VISIBLE);
            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each drawable
            // is given its minimum size first.
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_percent_pay.setCompoundDrawables(pic, null, null, null);

            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_all_pay.setCompoundDrawables(pic1, null, null, null);
        } else if (view.getId() == R.id.tv_percent_pays) {
            //按比例付款
            pay_types=1;
            // Second-block version of proportional pay, using pay_types and the second proportion
            // panel.
            ll_percent_pay_layouts.setVisibility(View.VISIBLE);
            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_percent_pays.setCompoundDrawables(pic, null, null, null);

            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_all_pays.setCompoundDrawables(pic1, null, null, null);
        }else if (view.getId() == R.id.tv_all_pay) {
            //全款
            pay_type=2;
            // Hides the proportion inputs. Their text stays and still changes the amount due
            // through proportion, but it is not sent with pay type 2.
            ll_percent_pay_layout.setVisibility(View.GONE);
            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_percent_pay.setCompoundDrawables(pic1, null, null, null);

            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_all_pay.setCompoundDrawables(pic, null, null, null);
        }else if (view.getId() == R.id.tv_all_pays) {
            //全款
            pay_types=2;
            // Second-block full payment: pay_types becomes 2 and the second proportion panel is
            // hidden.
            ll_percent_pay_layouts.setVisibility(View.GONE);
            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_percent_pays.setCompoundDrawables(pic1, null, null, null);

            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_all_pays.setCompoundDrawables(pic, null, null, null);
        }else if (view.getId() == R.id.tv_hundred_percent) {
            //百分比
            percentage=1;
            // Only changes the unit and the dots. The amount due is not recomputed, since
            // getTotalAmount always scales by 0.01.
            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_hundred_percent.setCompoundDrawables(pic, null, null, null);

            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_thousandth_percent.setCompoundDrawables(pic1, null, null, null);
        }else if (view.getId() == R.id.tv_hundred_percents) {
            //百分比
            percentages=1;
            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_hundred_percents.setCompoundDrawables(pic, null, null, null);

            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_thousandth_percents.setCompoundDrawables(pic1, null, null, null);
        } else if (view.getId() == R.id.tv_thousandth_percent) {
            //千分比
            percentage=2;
            // Per-thousand unit for the first block. It is sent as percentage 2 and does not
            // change the displayed amount due.
            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_hundred_percent.setCompoundDrawables(pic1, null, null, null);

            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_thousandth_percent.setCompoundDrawables(pic, null, null, null);
        }else if (view.getId() == R.id.tv_thousandth_percents) {
            //千分比
            percentages=2;
            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_hundred_percents.setCompoundDrawables(pic1, null, null, null);

            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_thousandth_percents.setCompoundDrawables(pic, null, null, null);
        }  else if (view.getId() == R.id.tv_cycle) {

            //按周期
            sub_pay_type=1;
            // Cycle mode hides the fixed-amount field. et_money keeps its text, but it is read
            // only when sub_pay_type is 2.
            et_money.setVisibility(View.GONE);
            ll_cycle_layout.setVisibility(View.VISIBLE);
            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_cycle.setCompoundDrawables(pic, null, null, null);

            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_lock.setCompoundDrawables(pic1, null, null, null);
        }else if (view.getId() == R.id.tv_cycles) {

            //按周期
            sub_pay_types=1;
            // Second-block cycle mode, using sub_pay_types and the second block's fixed-amount
            // field.
            et_moneys.setVisibility(View.GONE);
            ll_cycle_layouts.setVisibility(View.VISIBLE);
            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_cycles.setCompoundDrawables(pic, null, null, null);

            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_locks.setCompoundDrawables(pic1, null, null, null);
        } else if (view.getId() == R.id.tv_lock) {

            //固定金额
            sub_pay_type=2;
            // Fixed-amount mode shows et_money and hides the cycle pickers. postAddFei then
            // requires et_money to be non-empty.
            et_money.setVisibility(View.VISIBLE);
            ll_cycle_layout.setVisibility(View.GONE);
            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_cycle.setCompoundDrawables(pic1, null, null, null);

            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_lock.setCompoundDrawables(pic, null, null, null);
        }else if (view.getId() == R.id.tv_locks) {

            //固定金额
            sub_pay_types=2;
            et_moneys.setVisibility(View.VISIBLE);
            ll_cycle_layouts.setVisibility(View.GONE);
            Drawable pic1 = getResources().getDrawable(R.mipmap.ic_dot_white);
            pic1.setBounds(0, 0, pic1.getMinimumWidth(), pic1.getMinimumHeight());
            tv_cycles.setCompoundDrawables(pic1, null, null, null);

            Drawable pic = getResources().getDrawable(R.mipmap.ic_dot_red);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            tv_locks.setCompoundDrawables(pic, null, null, null);
        } else if (view.getId() == R.id.tv_select_cycle) {
            // Loads the cycle options on every click, from the text StringUtils.getJson returns
            // for percent_cycle.json, and parses them with fastjson into CycleBean entries.
            String json = StringUtils.getJson(this,"percent_cycle.json");
            DLog.i(getClass(), "========按周期====1=======" + json);

            List<CycleBean> cycleBeanList = JSON.parseArray(json, CycleBean.class);
            // A null or empty list leaves the picker closed and keeps the earlier choice.
            if (cycleBeanList == null || cycleBeanList.size() == 0) {
                return;
            }

            ArrayList<String> marList = new ArrayList<>();
            for (CycleBean bean : cycleBeanList) {
                String service = bean.getName();
                marList.add(service);
            }
            MyPickerView.initOptionsPickerView(this, "按周期", marList, tv_select_cycle.getText().toString(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The entry id goes to percentCycleId, while the position is what gets
                    // submitted.
                    percentCycleId=cycleBeanList.get(options1).getId();
                    tv_select_cycle.setText(cycleBeanList.get(options1).getName());
                    // Stores the 1-based position: picking the third entry gives 3.
                    tab_period_type=options1+1;
                }
            });
        } else if (view.getId() == R.id.tv_select_cycles) {
            String json = StringUtils.getJson(this,"percent_cycle.json");
            DLog.i(getClass(), "========按周期====1=======" + json);

            List<CycleBean> cycleBeanList = JSON.parseArray(json, CycleBean.class);
            if (cycleBeanList == null || cycleBeanList.size() == 0) {
                return;
            }

            ArrayList<String> marList = new ArrayList<>();
            for (CycleBean bean : cycleBeanList) {
                String service = bean.getName();
                marList.add(service);
            }
            MyPickerView.initOptionsPickerView(this, "按周期", marList, tv_select_cycles.getText().toString(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    percentCycleIds=cycleBeanList.get(options1).getId();
                    tv_select_cycles.setText(cycleBeanList.get(options1).getName());
                    tab_period_types=options1+1;
                }
            });
        } else if (view.getId() == R.id.tv_select_day) {
            // Duration options come from percent_day.json and are parsed the same way as the cycle
            // options.
            String json = StringUtils.getJson(this,"percent_day.json");
            DLog.i(getClass(), "========按时间====1=======" + json);

            List<CycleBean> cycleBeanList = JSON.parseArray(json, CycleBean.class);
            if (cycleBeanList == null || cycleBeanList.size() == 0) {
                return;
            }

            ArrayList<String> marList = new ArrayList<>();
            for (CycleBean bean : cycleBeanList) {
                String service = bean.getName();
                marList.add(service);
            }
            MyPickerView.initOptionsPickerView(this, "按周期", marList, tv_select_day.getText().toString(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Here the entry id itself, not its position, is what postAddFei sends as
                    // duration.
                    percentDayId=cycleBeanList.get(options1).getId();
                    tv_select_day.setText(cycleBeanList.get(options1).getName());
                }
            });
        } else if (view.getId() == R.id.tv_select_days) {
            String json = StringUtils.getJson(this,"percent_day.json");
            DLog.i(getClass(), "========按时间====1=======" + json);

            List<CycleBean> cycleBeanList = JSON.parseArray(json, CycleBean.class);
            if (cycleBeanList == null || cycleBeanList.size() == 0) {
                return;
            }

            ArrayList<String> marList = new ArrayList<>();
            for (CycleBean bean : cycleBeanList) {
                String service = bean.getName();
                marList.add(service);
            }
            MyPickerView.initOptionsPickerView(this, "按周期", marList, tv_select_days.getText().toString(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Second-block duration id, sent as duration on the second order.
                    percentDayIds=cycleBeanList.get(options1).getId();
                    tv_select_days.setText(cycleBeanList.get(options1).getName());
                }
            });
        } else if (view.getId() == R.id.tv_submit_pay) {
            //提交订单
            postAddFei(false);
        }
    }

    private void addData(){
        // Fee lines show as a vertical list. This activity receives the adapter's delete callback
        // in onItemClick.
        rv_add_fei.setLayoutManager(new LinearLayoutManager(this));
        rv_add_fei.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        invitationAdapter = new InvitationAdapter(this);
        invitationAdapter.setOnItemClickListener(this);
        rv_add_fei.setAdapter(invitationAdapter);
    }

    @Override
    public void initData() {
        // The adapters are created before the detail request goes out, so they exist before any
        // reply reaches httpSuccess. The RecyclerViews used here must already have been found in
        // initView.
        addData();
        initRecyleView();
        initRecyleViews();
        getJoinDetail();

    }

    @Override
    public void httpSuccess(String url, ResultBean result) {
        // Progress is dismissed first, for every reply, before the reply is handled by URL.
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_JOIN_DETAIL)) {
            DLog.i(getClass(), "========获取加盟号详情===" +result.getData());
            // The parsed record must contain a user object. The avatar is drawn with rounded
            // corners, with the logo as fallback.
            JoinNumberInfoBean joinNumberInfoBean = JSON.parseObject(result.getData(), JoinNumberInfoBean.class);
                        //加载图片
            ImageManger.getInstance().displayImageRound1(joinNumberInfoBean.getUser().getAvatar(), civ_custom_header, R.mipmap.ic_zdl_logo,10);
            // Joining with an empty string turns a null nickname into the text null rather than
            // throwing.
            tv_store_name.setText(""+joinNumberInfoBean.getUser().getNickname());
        } else if (url.equals(UrlConstant.ZDL_SERVICE_LEFT_LIST)) {
            DLog.i(getClass(), "===========服务商左侧列表========" +result.getData());
            // Replaces the subcategory list shared by both subcategory pickers.
            categoryTwoBean = JSON.parseArray(result.getData(), ServiceListLeftBean.class);
        }else if (url.equals(UrlConstant.ZDLOFFICIAL_ORDER_JOIN_FEI)) {
            DLog.i(getClass(), "===========完善加盟费用&添加服务订单========" +result.getData());
            showToast("提交成功");
            // Opens payment with the stored total and the order id. This screen stays open
            // underneath.
            Intent intent = new Intent(MineJoinOrderDetailPendingActivity.this, MinePayActivity.class);
            intent.putExtra("basics_cost_sum", basics_cost_sum);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }
        // A separate if rather than else-if; the URLs differ, so only one branch handles any one
        // reply.
        if (url.equals(UrlConstant.ZDL_TYPE_LIST_TWO_PRIVDER)) {
            DLog.i(getClass(), "===========二级服务商========" +result.getData());
            labelUpBean = JSON.parseArray(result.getData(), LabelBean.class);
            // Clearing the block's selection keeps ids from the old provider list out of the next
            // submit.
            if(addServiceTwo==1){
                labelDownBean.clear();
                serviceTwoLevelAdapter.setData(labelUpBean);
                serviceTwoLevelAdapter.notifyDataSetChanged();
            }else {
                labelDownBeans.clear();
                serviceTwoLevelsAdapter.setData(labelUpBean);
                serviceTwoLevelsAdapter.notifyDataSetChanged();
            }

        }
    }


    private void getJoinDetail(){
        HashMap<String, Object> map = new HashMap<>();
        // Requests the franchise record for orderId with soft_type 1. The reply fills the avatar
        // and the store name.
        map.put("id", orderId);
        map.put("soft_type",1);
        DHttpUtils.getInstance()
                .get(this, new ReqBean()
                        .setUrl(UrlConstant.ZDL_JOIN_DETAIL)
                        .setMap(map)
                        .setTag(getClass().getSimpleName())
                );
    }

    private void getCategory(int prentCategoryId){
        HashMap<String, Object> map = new HashMap<>();
        // Requests the children of the given category. The reply is stored in categoryTwoBean for
        // both blocks.
        map.put("p_id", prentCategoryId);
        DHttpUtils.getInstance()
                .get(this, new ReqBean()
                        .setUrl(UrlConstant.ZDL_SERVICE_LEFT_LIST)
                        .setMap(map)
                        .setTag(getClass().getSimpleName())
                );
    }

    public static int getCategoryId(int id){
        // Returns its argument unchanged.
        return id;
    }

    /**
     * Failed replies are ignored here: no toast is shown, and the screen keeps its current state.
     */
    @Override
    public void httpError(String url, ResultBean result) {

    }

    @Override
    public void httpErrors(int errorNo, String message) {

    }

    //请求服务商列表
    public void getTypeListTwoProvider(int subTypeId) {
        // Asks for page 1 with limit 10 of the providers under the subcategory. Only that page
        // ever reaches the grid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sub_type_id", subTypeId);
        map.put("page",1);
        map.put("limit",10);
        DHttpUtils.getInstance()
                .get(this, new ReqBean()
                        .setUrl(UrlConstant.ZDL_TYPE_LIST_TWO_PRIVDER)
                        .setMap(map)
                        .setTag(getClass().getSimpleName())
                );
    }

    /**
     * Progress is shown only when isShowProgress is true. The only caller passes false, although
     * httpSuccess dismisses progress in every case.
     */
    private void postAddFei(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }

        // All inputs are read up front. Second-block text is read even while that block is hidden
        // and is then not used.
        String budget = et_buget.getText().toString();
        String budgets = et_bugets.getText().toString();
        String money = et_money.getText().toString();
        String service_need = et_service_need.getText().toString();
        String service_needs = et_service_needs.getText().toString();

        // Appends ",id" for each selected provider. For example, ids 3 and 7 give ",3,7", and
        // substring(1) later strips the leading comma to "3,7".
        provider_id.setLength(0);
        if(labelDownBean.size()!=0){
            for(int i=0;i<labelDownBean.size();i++){
                provider_id.append(",").append(labelDownBean.get(i).getId());
            }
        }
        String pay_proportion = et_pay_proportion.getText().toString();
        String take_proportion = et_take_proportion.getText().toString();
        String moneys = et_moneys.getText().toString();

        provider_ids.setLength(0);
        if(labelDownBeans.size()!=0){
            for(int i=0;i<labelDownBeans.size();i++){
                provider_ids.append(",").append(labelDownBeans.get(i).getId());
            }
        }
        String pay_proportions = et_pay_proportions.getText().toString();
        String take_proportions = et_take_proportions.getText().toString();

        // The checks run in this order and stop at the first failure with a toast; nothing is
        // posted in that case.
        if(invitationAddBeanList==null||invitationAddBeanList.size()==0){
            showToast("请添加费用名称和费用金额");
            return;
        }
        if(TextUtils.isEmpty(budget)){
            showToast("请输入预算金额");
            return;
        }
        if(TextUtils.isEmpty(service_need)){
            showToast("请输入服务需求");
            return;
        }
        // p_id and p_two_id stay 0 until a pick is made, so 0 here means no pick.
        if(p_id==0){
            showToast("请选择服务");
            return;
        }
        if(p_two_id==0){
            showToast("请选择二级服务类目");
            return;
        }
        // An empty buffer means no provider is marked in the first grid.
        if(TextUtils.isEmpty(provider_id)){
            showToast("请选择服务商");
            return;
        }

        //每次提交重新组装服务订单
        brandCooperateOrderBeansList.clear();
        BrandCooperateOrderBean brandCooperateOrderBean = new BrandCooperateOrderBean();
        brandCooperateOrderBean.setType_id(p_id);
        brandCooperateOrderBean.setSub_type_id(p_two_id);
        // The budget has passed the empty check but must also parse as an int, or parseInt throws.
        brandCooperateOrderBean.setBudget(Integer.parseInt(budget));
        brandCooperateOrderBean.setService_need(service_need);
        brandCooperateOrderBean.setService_provider_id(provider_id.substring(1,provider_id.length()));
        brandCooperateOrderBean.setBrand_cooperate_id(orderId);//关联加盟号id
        // Proportion, percentage, settlement type, period and duration are filled only for pay
        // type 1. With pay type 2 the order carries only the pay type, type, budget, need, provider
        // and link fields.
        brandCooperateOrderBean.setPay_type(pay_type);
        if(pay_type==1){//按比例
            if(TextUtils.isEmpty(pay_proportion)){
                showToast("请输入比例");
                return;
            }
            if(TextUtils.isEmpty(take_proportion)){
                showToast("请输入分成比例");
                return;
            }
            brandCooperateOrderBean.setPay_proportion(Integer.parseInt(pay_proportion));
            brandCooperateOrderBean.setPercentage(percentage);
            brandCooperateOrderBean.setTake_proportion(Integer.parseInt(take_proportion));
            brandCooperateOrderBean.setSub_pay_type(sub_pay_type);
            brandCooperateOrderBean.setTab_period_type(tab_period_type);
            // Duration is percentDayId, which is 0 if no day entry was picked.
            brandCooperateOrderBean.setDuration(percentDayId);
            if(sub_pay_type==2) {//固定金额
                if(TextUtils.isEmpty(money)){
                    showToast("请输入固定金额");
                    return;
                }
                // The fixed amount is sent only in fixed-amount mode; in cycle mode the order
                // carries no money value.
                brandCooperateOrderBean.setMoney(Integer.parseInt(money));
            }
        }
        brandCooperateOrderBeansList.add(brandCooperateOrderBean);

        // The second order is built only while its block is visible. Its category, subcategory and
        // need text go out as they stand, without the checks applied to the first block.
        if(ll_service_need_two.getVisibility()==View.VISIBLE){
            if(TextUtils.isEmpty(budgets)){
                showToast("请输入预算金额");
                return;
            }
            if(TextUtils.isEmpty(provider_ids)){
                showToast("请选择服务商");
                return;
            }
            BrandCooperateOrderBean brandCooperateOrderBean2 = new BrandCooperateOrderBean();
            brandCooperateOrderBean2.setType_id(p_ids);
            brandCooperateOrderBean2.setSub_type_id(p_two_ids);
            brandCooperateOrderBean2.setBudget(Integer.parseInt(budgets));
            brandCooperateOrderBean2.setService_need(service_needs);
            // Same leading-comma removal as the first block, applied to the second block's
            // provider ids.
            brandCooperateOrderBean2.setService_provider_id(provider_ids.substring(1,provider_ids.length()));
            brandCooperateOrderBean2.setBrand_cooperate_id(orderId);//关联加盟号id
            brandCooperateOrderBean2.setPay_type(pay_types);
            if(pay_types==1){//按比例
                if(TextUtils.isEmpty(pay_proportions)){
                    showToast("请输入比例");
                    return;
                }
                if(TextUtils.isEmpty(take_proportions)){
                    showToast("请输入分成比例");
                    return;
                }
                brandCooperateOrderBean2.setPay_proportion(Integer.parseInt(pay_proportions));
                brandCooperateOrderBean2.setPercentage(percentages);
                brandCooperateOrderBean2.setTake_proportion(Integer.parseInt(take_proportions));
                brandCooperateOrderBean2.setSub_pay_type(sub_pay_types);
                brandCooperateOrderBean2.setTab_period_type(tab_period_types);
                brandCooperateOrderBean2.setDuration(percentDayIds);
                if(sub_pay_types==2){//固定金额
                    if(TextUtils.isEmpty(moneys)){
                        showToast("请输入固定金额");
                        return;
                    }
                    brandCooperateOrderBean2.setMoney(Integer.parseInt(moneys));
                }
            }
            // Added only after all second-block checks pass. If one fails, nothing is posted, and
            // the next submit starts the list over.
            brandCooperateOrderBeansList.add(brandCooperateOrderBean2);
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        //费用金额总和
        map.put("basics_cost_sum", basics_cost_sum);
        // Sends the fee lines, each with the id, name and price set when it was added with tv_add.
        map.put("basics_cost_detailed", invitationAddBeanList);
        //营销服务
        map.put("BrandCooperateOrder", brandCooperateOrderBeansList);
        DHttpUtils.getInstance()
                .post(this, new ReqBean()
                        .setUrl(UrlConstant.ZDLOFFICIAL_ORDER_JOIN_FEI)
                        .setMap(map)
                        .setTag(getClass().getSimpleName())
                );
    }


    //服务费用总和 计算
    private int getTotalAmount(int buget,int proportion,int bugets,int proportions) {
        // The parameters shadow the fields of the same names. Zeroing bugets below is local, so
        // the field keeps the typed second budget.
        int priceSize = 0;
        // A hidden second block sends no order, so its budget is not owed.
        if (ll_service_need_two.getVisibility() != View.VISIBLE) {
            bugets = 0;
        }
        // Adds up the prices of all fee lines; an empty list gives 0.
        for (int i = 0; i < invitationAddBeanList.size(); i++) {
            priceSize += invitationAddBeanList.get(i).getPrice();
        }
        // The two if/else pairs split on whether proportion is zero, so exactly one assignment
        // runs. Example: fees 100 and 50, first budget 1000 at proportion 10, second block hidden:
        // 150 + 100 + 0 = 250.
        if(proportion==0&&proportions==0){
            basics_cost_sum=priceSize+buget+bugets;
        }else if(proportion==0&&proportions!=0){
            // A zero proportion counts its budget in full. Fees 150, first budget 1000 at 0,
            // second budget 2000 at 5: 150 + 1000 + 100 = 1250.
            basics_cost_sum=(int) (priceSize + buget + bugets * (proportions * 0.01));
        }
        if(proportion!=0&&proportions==0){
            basics_cost_sum=(int) (priceSize + buget * (proportion * 0.01) + bugets);
        }else if(proportion!=0&&proportions!=0){
            // Both budgets scaled. Fees 150, budget 1000 at 10 and second budget 2000 at 5 give
            // 150 + 100 + 100 = 350; any fraction is dropped by the int cast.
            basics_cost_sum=(int) (priceSize + buget * (proportion * 0.01) + bugets * (proportions * 0.01));
        }
        // Stored in basics_cost_sum as well as returned, so the next submit sends this value.
        return basics_cost_sum;
    }

    /**
     * adapter删除监听
     */
    @Override
    public void onItemClick(InvitationAddBean invitationAddBean, int postion) {
        // Callback from the fee adapter; postion must be a valid index into the list.
        if (invitationAddBeanList != null && invitationAddBeanList.size() != 0) {
            // remove(Object) drops the first element equal to the one at postion, then the adapter
            // is redrawn.
            invitationAddBeanList.remove(invitationAddBeanList.get(postion));
            invitationAdapter.notifyDataSetChanged();
            // The amount due is recomputed without the removed price, which also updates
            // basics_cost_sum.
            tv_sum_money.setText("应付款 "+getTotalAmount(buget,proportion,bugets,proportions)+" 元");
        }
    }
}
