/*
 * Renders join orders as cards showing the order number, order time, a status label and the
 * applicant's name, phone, experience, budget and introduction, each after a fixed label prefix.
 * Tapping the card's detail area passes the bean and its bound position to an OnItemClickListener.
 * The list comes from setList and can grow through addData. Neither method refreshes the view, so
 * the caller must follow each one with a notify call.
 */
package com.galbenex.zdlofficial_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.zdlofficial_mine.R;

import java.util.List;

public class JoinOrderAdapter extends RecyclerView.Adapter<JoinOrderAdapter.JoinOrderViewHolder> {
    private Context context;
    private List<JoinOrderListBean> list;

    public JoinOrderAdapter(Context context) {
        this.context = context;
    }

    public List<JoinOrderListBean> getList() {
        return list;
    }

    public void setList(List<JoinOrderListBean> list) {
        this.list = list;
    }

    /**
     * Adds to the existing list in place, so setList must first have supplied a mutable list; this
     * method sends no notify.
     */
    public void addData(List<JoinOrderListBean> list) {
        this.list.addAll(list);
    }

    @Override
    public JoinOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JoinOrderViewHolder(parent);
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;


    @Override
    public void onBindViewHolder(JoinOrderViewHolder holder, final int position) {
        if (holder instanceof JoinOrderViewHolder) {
            final JoinOrderListBean bean = list.get(position);
            // Each value is appended as is after its label; order number 1024 shows as "订单号：1024".
            holder.tv_order_no.setText("订单号：" + bean.getOrder_no());
            holder.tv_order_time.setText("下单时间：" + bean.getCreatedAt());
            // Status codes map to labels: 1 待确认, 2 none, 3 待支付, 4 待服务, 5 服务中, 6 已完成, 7 已取消.
            // Any other code sets no text, so a recycled row keeps the label it showed before.
            if (bean.getStatus() == 1) {
                holder.tv_status.setText("待确认");
            } else if (bean.getStatus() == 2) {
                // Setting empty text, rather than skipping this case, stops a recycled card from
                // keeping an earlier label when the status is 2.
                holder.tv_status.setText("");
            } else if (bean.getStatus() == 3) {
                holder.tv_status.setText("待支付");
            } else if (bean.getStatus() == 4) {
                holder.tv_status.setText("待服务");
            } else if (bean.getStatus() == 5) {
                holder.tv_status.setText("服务中");
            } else if (bean.getStatus() == 6) {
                holder.tv_status.setText("已完成");
            } else if (bean.getStatus() == 7) {
                holder.tv_status.setText("已取消");
            }

            // All five applicant fields are set on every bind, so a recycled card never keeps
            // another order's details.
            holder.tv_custom_name.setText("姓名：" + bean.getName());
            holder.tv_custom_phone.setText("手机号码：" + bean.getPhone());
            holder.tv_custom_year.setText("相关行业经验：" + bean.getExperience());
            holder.tv_custom_money.setText("投资预算：" + bean.getInvestment_budget());
            holder.tv_custom_desc.setText("自我介绍：" + bean.getIntroduce());


            // Only the detail area triggers the callback, and each bind replaces the listener with
            // one that holds the current bean.
            holder.ll_goto_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }

                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return list == null ? 0 : list.size();
    }

    class JoinOrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each field view is looked up once per holder, so binding only has to set text.
         */
        private TextView tv_order_no;
        private TextView tv_order_time;
        private TextView tv_status;
        private TextView tv_custom_name;
        private TextView tv_custom_phone;
        private TextView tv_custom_year;
        private TextView tv_custom_money;
        private TextView tv_custom_desc;
        private LinearLayout ll_goto_detail;

        public JoinOrderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_join_order_list, parent, false));

            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_order_time = itemView.findViewById(R.id.tv_order_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_custom_name = itemView.findViewById(R.id.tv_custom_name);
            tv_custom_phone = itemView.findViewById(R.id.tv_custom_phone);
            tv_custom_year = itemView.findViewById(R.id.tv_custom_year);
            tv_custom_money = itemView.findViewById(R.id.tv_custom_money);
            tv_custom_desc = itemView.findViewById(R.id.tv_custom_desc);
            ll_goto_detail = itemView.findViewById(R.id.ll_goto_detail);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(JoinOrderListBean data, int position);
    }


}
