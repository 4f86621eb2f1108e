/*
 * Shows brand cooperation service orders as cards, turning several numeric codes on each bean into
 * status, payment and commission text. The status text depends on both order_status and status.
 * pay_type decides whether the commission and provider lines appear. percentage, sub_pay_type and
 * tab_period_type together build the commission line. Only the status text is clickable, and it
 * reports the bean and its position to the registered listener. The data comes from setData, which
 * does not refresh the view by itself.
 */
package com.galbenex.zdlofficial_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.zdlofficial_mine.R;

import java.util.List;

public class OrderDetailBrandCooperAdapter extends RecyclerView.Adapter<OrderDetailBrandCooperAdapter.OrderViewHolder> {

    private Context context;

    private List<JoinNumberInfoBean.BrandCooperateOrderBean> data;

    public OrderDetailBrandCooperAdapter(Context context) {
        this.context = context;
    }

    public List<JoinNumberInfoBean.BrandCooperateOrderBean> getData() {
        return data;
    }

    public void setData(List<JoinNumberInfoBean.BrandCooperateOrderBean> data) {
        this.data = data;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(parent);
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        if (holder instanceof OrderViewHolder) {
            final JoinNumberInfoBean.BrandCooperateOrderBean bean = data.get(position);


            holder.tv_service_order_no.setText("订单号：#" + bean.getOrder_no());
            // Branches are tested in order, so order_status -1 wins whatever status is. With
            // order_status 2 and status 1, the status 1 branch shows "【待接单-点击查看】" before the
            // order_status 2 check is reached. Any combination that matches no branch keeps the
            // text from the row's previous bind.
            if (bean.getOrder_status() == -1) {
                holder.tv_service_status.setText("【服务中-点击审核】");
            } else if (bean.getOrder_status() == 0 && bean.getStatus() == 2) {
                holder.tv_service_status.setText("【服务中-点击查看】");
            } else if (bean.getStatus() == 1) {
                holder.tv_service_status.setText("【待接单-点击查看】");
            } else if (bean.getOrder_status() == 2 && bean.getStatus() == 2) {
                holder.tv_service_status.setText("【服务中-审核未通过】");
            } else if (bean.getStatus() == 3) {
                holder.tv_service_status.setText("【已完成-点击查看】");
            }


            // The bean and position are captured at bind time, but the listener field is read at
            // tap time, so a listener set later still fires.
            holder.tv_service_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });

            holder.tv_service_order_time.setText("下单时间：" + bean.getCreatedAt());
            // getSub_type() here and getProvider() below are read directly, so both must be
            // non-null for every bean.
            holder.tv_service.setText("服务：" + bean.getSub_type().getName());

            holder.tv_buget.setText("预算：" + bean.getBudget());
            holder.tv_service_need.setText("服务需求：" + bean.getService_need());
            // Pay type 1 shows the proportion and makes the commission and provider lines visible,
            // while pay type 2 hides both. Any other value keeps the text and visibility from a
            // previous bind. For example, proportion 30 and money 300 give "支付比例：30%(订单完成到账￥300)".
            if (bean.getPay_type() == 1) {
                holder.tv_pay_percent.setText("支付比例：" + bean.getPay_proportion() + "%(订单完成到账￥" + bean.getPay_proportion_money() + ")");
                holder.tv_yye_percent.setVisibility(View.VISIBLE);
                holder.tv_provider.setVisibility(View.VISIBLE);
            } else if (bean.getPay_type() == 2) {
                holder.tv_pay_percent.setText("全额支付：" + "(" + "订单完成到账￥" + bean.getPay_proportion_money() + ")");
                holder.tv_yye_percent.setVisibility(View.GONE);
                holder.tv_provider.setVisibility(View.GONE);

            }
            //1-百分比 2-千分比
            String unit = "%";
            // The unit already defaults to "%" before this check, so codes other than 1 and 2 also
            // render as a percent.
            if (bean.getPercentage() == 1) {
                unit = "%";
            } else if (bean.getPercentage() == 2) {
                unit = "‰";
            }
            //营业额抽成周期类型 1-按日抽成 2-按月抽成 3-按年抽成
            int tab_period_type = bean.getTab_period_type();
            // Proportional commission adds the period label: take_proportion 5 with percentage 2
            // and period 2 gives "营业额抽成比例：5‰(按月抽成)". A period outside 1 to 3 sets no text.
            if (bean.getSub_pay_type() == 1) {
                //1-按比例抽成2-按固定金额抽成
                if (tab_period_type == 1) {
                    holder.tv_yye_percent.setText("营业额抽成比例：" + bean.getTake_proportion() + unit + "(按日抽成)");
                } else if (tab_period_type == 2) {
                    holder.tv_yye_percent.setText("营业额抽成比例：" + bean.getTake_proportion() + unit + "(按月抽成)");
                } else if (tab_period_type == 3) {
                    holder.tv_yye_percent.setText("营业额抽成比例：" + bean.getTake_proportion() + unit + "(按年抽成)");
                }
            } else if (bean.getSub_pay_type() == 2) {
                // Fixed-amount commission ignores the period type but still adds the unit after
                // the value.
                holder.tv_yye_percent.setText("营业额抽成比例：" + bean.getTake_proportion() + unit + "(按固定金额抽成)");
            }

            holder.tv_provider.setText("服务商：" + bean.getProvider().getService_name());


        }
    }

    @Override
    public int getItemCount() {
        // Null data gives zero cards.
        return data == null ? 0 : data.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView
                tv_service_status;
        private TextView
                tv_service_order_no;
        private TextView
                tv_service_order_time;
        private TextView
                tv_service;
        private TextView
                tv_buget;
        private TextView
                tv_service_need;
        private TextView
                tv_pay_percent;
        private TextView
                tv_yye_percent;
        private TextView
                tv_provider;

        public OrderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.include_join_order_service_info, parent, false));


            tv_service_order_no = itemView.findViewById(R.id.tv_service_order_no);
            tv_service_status = itemView.findViewById(R.id.tv_service_status);
            tv_service_order_time = itemView.findViewById(R.id.tv_service_order_time);


            tv_service = itemView.findViewById(R.id.tv_service);
            tv_buget = itemView.findViewById(R.id.tv_buget);
            tv_service_need = itemView.findViewById(R.id.tv_service_need);
            tv_pay_percent = itemView.findViewById(R.id.tv_pay_percent);
            tv_yye_percent = itemView.findViewById(R.id.tv_yye_percent);
            tv_provider = itemView.findViewById(R.id.tv_provider);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(JoinNumberInfoBean.BrandCooperateOrderBean data, int position);
    }


}
