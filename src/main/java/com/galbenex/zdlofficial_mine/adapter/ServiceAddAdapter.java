/*
 * Adapts a list of ServiceNeedBean entries into rows of the include_join_service layout, where
 * each row is a small form with a category picker, two pairs of pay-mode toggles, a
 * cycle-versus-lock toggle and two option pickers. Every choice lives only in the row's views: the
 * toggles swap red and white dot drawables and show or hide sub-layouts, and the pickers write the
 * chosen name into a TextView. The category list comes from setCategoryBean, and its chosen id
 * goes to MineJoinOrderDetailPendingActivity.getCategoryId. The cycle and day options are parsed
 * from percent_cycle.json and percent_day.json on each tap. A null or empty list still yields one
 * row, which is left unbound.
 */
package com.galbenex.zdlofficial_mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.view.MyPickerView;
import com.galbenex.pickerview.OptionsPickerView;
import com.galbenex.zdl_service.bean.ServiceListLeftBean;
import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailPendingActivity;
import com.galbenex.zdlofficial_mine.bean.CycleBean;
import com.galbenex.zdlofficial_mine.bean.ServiceNeedBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceAddAdapter extends RecyclerView.Adapter<ServiceAddAdapter.ViewHolder> {

    /**
     * Held by reference as passed in and may be null; getItemCount and onBindViewHolder both treat
     * null like an empty list.
     */
    private List<ServiceNeedBean> list;
    private Context context;

    /**
     * Feeds the category picker. It is read at click time, so it can be set after the rows are
     * bound. If it is null or empty, the category tap does nothing.
     */
    private List<ServiceListLeftBean> categoryBean;

    public List<ServiceListLeftBean> getCategoryBean() {
        return categoryBean;
    }

    public void setCategoryBean(List<ServiceListLeftBean> categoryBean) {
        this.categoryBean = categoryBean;
    }

    public ServiceAddAdapter(Context context, List<ServiceNeedBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself. The
        // parent is still passed so the XML layout params apply.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.include_join_service, parent, false);

        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // This empty case pairs with getItemCount returning 1. The lone row is shown as inflated,
        // with no data bound and no click listeners set.
        if (list == null || list.size() == 0){

        } else {
            // The listeners below capture the holder rather than the position, so each one acts on
            // whatever row the holder currently shows.
            holder.bindData(list.get(position));
            //删除
            holder.iv_delete_buget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Opens the category picker and passes the row's current label text along with the
            // names. The chosen name is written back into that label.
            holder.tv_service_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (categoryBean == null || categoryBean.size() ==0){
                        return;
                    }

                    // Names are added in categoryBean order, so the picker index options1 points
                    // at the same entry in both lists.
                    final List<String> marList = new ArrayList<>();

                    for (int i = 0; i < categoryBean.size(); i++) {
                        marList.add(categoryBean.get(i).getName());
                    }

                    MyPickerView.initOptionsPickerView(
                            context,
                            "品牌类目",
                            marList,
                            holder.tv_service_select.getText().toString(),
                            new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                                    String mar = marList.get(options1);
                                    holder.tv_service_select.setText(mar);

                                    // Example: with categories [A id 7, B id 9], picking the
                                    // second item gives options1 = 1, so the label becomes B and 9
                                    // is passed on.
                                    MineJoinOrderDetailPendingActivity.getCategoryId(categoryBean.get(options1).getId());
                                }
                            });
                }
            });

            // Whole-amount choice. It hides the percentage sub-layout and moves the red dot from
            // the percent option to this one.
            holder.tv_all_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.ll_percent_pay_layout.setVisibility(View.GONE);
                    // setCompoundDrawables draws with the drawable's own bounds. Without setBounds
                    // to its minimum size, the dot would have zero size.
                    Drawable isDot = context.getResources().getDrawable(R.mipmap.ic_dot_white);
                    isDot.setBounds(0, 0, isDot.getMinimumWidth(), isDot.getMinimumHeight());
                    holder.tv_percent_pay.setCompoundDrawables(isDot, null, null, null);

                    Drawable notDot = context.getResources().getDrawable(R.mipmap.ic_dot_red);
                    notDot.setBounds(0, 0, notDot.getMinimumWidth(), notDot.getMinimumHeight());
                    holder.tv_all_pay.setCompoundDrawables(notDot, null, null, null);

                }
            });

            // Mirrors the whole-amount handler: it shows the percentage sub-layout and gives the
            // red dot to the percent option.
            holder.tv_percent_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.ll_percent_pay_layout.setVisibility(View.VISIBLE);
                    Drawable isDot = context.getResources().getDrawable(R.mipmap.ic_dot_red);
                    isDot.setBounds(0, 0, isDot.getMinimumWidth(), isDot.getMinimumHeight());
                    holder.tv_percent_pay.setCompoundDrawables(isDot, null, null, null);

                    Drawable notDot = context.getResources().getDrawable(R.mipmap.ic_dot_white);
                    notDot.setBounds(0, 0, notDot.getMinimumWidth(), notDot.getMinimumHeight());
                    holder.tv_all_pay.setCompoundDrawables(notDot, null, null, null);

                }
            });

            // The hundred and thousandth handlers form a pair that only swaps which of the two
            // gets the red dot. No sub-layout changes and nothing is stored.
            holder.tv_hundred_percent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Drawable isDot = context.getResources().getDrawable(R.mipmap.ic_dot_red);
                    isDot.setBounds(0, 0, isDot.getMinimumWidth(), isDot.getMinimumHeight());
                    holder.tv_hundred_percent.setCompoundDrawables(isDot, null, null, null);

                    Drawable notDot = context.getResources().getDrawable(R.mipmap.ic_dot_white);
                    notDot.setBounds(0, 0, notDot.getMinimumWidth(), notDot.getMinimumHeight());
                    holder.tv_thousandth_percent.setCompoundDrawables(notDot, null, null, null);
                }
            });

            holder.tv_thousandth_percent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Drawable isDot = context.getResources().getDrawable(R.mipmap.ic_dot_white);
                    isDot.setBounds(0, 0, isDot.getMinimumWidth(), isDot.getMinimumHeight());
                    holder.tv_hundred_percent.setCompoundDrawables(isDot, null, null, null);

                    Drawable notDot = context.getResources().getDrawable(R.mipmap.ic_dot_red);
                    notDot.setBounds(0, 0, notDot.getMinimumWidth(), notDot.getMinimumHeight());
                    holder.tv_thousandth_percent.setCompoundDrawables(notDot, null, null, null);
                }
            });

            // The cycle and lock handlers swap the dot the same way. Cycle also shows
            // ll_cycle_layout, and lock hides it.
            holder.tv_cycle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.ll_cycle_layout.setVisibility(View.VISIBLE);
                    Drawable isDot = context.getResources().getDrawable(R.mipmap.ic_dot_red);
                    isDot.setBounds(0, 0, isDot.getMinimumWidth(), isDot.getMinimumHeight());
                    holder.tv_cycle.setCompoundDrawables(isDot, null, null, null);

                    Drawable notDot = context.getResources().getDrawable(R.mipmap.ic_dot_white);
                    notDot.setBounds(0, 0, notDot.getMinimumWidth(), notDot.getMinimumHeight());
                    holder.tv_lock.setCompoundDrawables(notDot, null, null, null);

                }
            });

            holder.tv_lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.ll_cycle_layout.setVisibility(View.GONE);
                    Drawable isDot = context.getResources().getDrawable(R.mipmap.ic_dot_white);
                    isDot.setBounds(0, 0, isDot.getMinimumWidth(), isDot.getMinimumHeight());
                    holder.tv_cycle.setCompoundDrawables(isDot, null, null, null);

                    Drawable notDot = context.getResources().getDrawable(R.mipmap.ic_dot_red);
                    notDot.setBounds(0, 0, notDot.getMinimumWidth(), notDot.getMinimumHeight());
                    holder.tv_lock.setCompoundDrawables(notDot, null, null, null);
                }
            });

            holder.tv_select_cycle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The JSON is read and parsed again on each tap; nothing is kept between
                    // clicks.
                    String dataJson = StringUtils.getJson(context, "percent_cycle.json");
                    DLog.i(getClass() , "========按周期====1======="+dataJson);
                    final List<CycleBean> cycleBeanList = JSON.parseArray(dataJson, CycleBean.class);

                    // A null or empty parse result returns before any picker opens, so the label
                    // keeps its text.
                    if (cycleBeanList == null || cycleBeanList.size() ==0){
                        return;
                    }

                    // Names follow cycleBeanList order, so options1 from the picker indexes
                    // cycleBeanList directly.
                    final List<String> dataList = new ArrayList<>();
                    for (CycleBean bean: cycleBeanList){
                        dataList.add(bean.getName());
                    }

                    MyPickerView.initOptionsPickerView(
                            context,
                            "按周期",
                            dataList,
                            holder.tv_select_cycle.getText().toString(),
                            new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                                    holder.tv_select_cycle.setText(cycleBeanList.get(options1).getName());
                                }
                            });
                }
            });

            holder.tv_select_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same flow as the cycle picker, but fed from percent_day.json and writing
                    // into tv_select_day.
                    String dataJson = StringUtils.getJson(context, "percent_day.json");
                    DLog.i(getClass() , "========按时间====1======="+dataJson);
                    final List<CycleBean> cycleBeanList = JSON.parseArray(dataJson, CycleBean.class);

                    if (cycleBeanList == null || cycleBeanList.size() ==0){
                        return;
                    }

                    final List<String> dataList = new ArrayList<>();
                    for (CycleBean bean: cycleBeanList){
                        dataList.add(bean.getName());
                    }

                    MyPickerView.initOptionsPickerView(
                            context,
                            "按周期",
                            dataList,
                            holder.tv_select_day.getText().toString(),
                            new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                                    holder.tv_select_day.setText(cycleBeanList.get(options1).getName());
                                }
                            });
                }
            });
        }
    }


    /**
     * Returns at least 1. Null or empty gives one placeholder row; otherwise there is one row per
     * bean, so three beans give 3.
     */
    @Override
    public int getItemCount() {
        if(list == null || list.size() == 0){
            return 1;
        }
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each widget of one row once, in the constructor, so the click handlers set in
     * onBindViewHolder reuse these references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private EditText et_buget ;
        private ImageView iv_delete_buget;

        private TextView tv_all_pay;

        private TextView tv_service_select;

        private LinearLayout ll_percent_pay_layout;
        private TextView tv_percent_pay;
        private TextView tv_hundred_percent;
        private TextView tv_thousandth_percent;

        private LinearLayout ll_cycle_layout;
        private TextView tv_cycle;
        private TextView tv_lock;
        private TextView tv_select_cycle;
        private TextView tv_select_day;


        public ViewHolder(View itemView) {
            super(itemView);
            ll_percent_pay_layout = itemView.findViewById(R.id.ll_percent_pay_layout);
            iv_delete_buget = itemView.findViewById(R.id.iv_delete_buget);
            et_buget = itemView.findViewById(R.id.et_buget);
            tv_all_pay = itemView.findViewById(R.id.tv_all_pay);
            tv_service_select = itemView.findViewById(R.id.tv_service_select);
            tv_percent_pay = itemView.findViewById(R.id.tv_percent_pay);
            tv_hundred_percent = itemView.findViewById(R.id.tv_hundred_percent);
            tv_thousandth_percent = itemView.findViewById(R.id.tv_thousandth_percent);

            ll_cycle_layout = itemView.findViewById(R.id.ll_cycle_layout);
            tv_cycle = itemView.findViewById(R.id.tv_cycle);
            tv_lock = itemView.findViewById(R.id.tv_lock);
            tv_select_cycle = itemView.findViewById(R.id.tv_select_cycle);
            tv_select_day = itemView.findViewById(R.id.tv_select_day);
        }

        /**
         * Called from onBindViewHolder with the row's bean, before that row's listeners are set.
         */
        public void bindData(ServiceNeedBean bean) {

        }
    }
}
