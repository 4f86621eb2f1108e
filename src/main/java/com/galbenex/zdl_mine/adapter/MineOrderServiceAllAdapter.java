/*
 * Lists a user's service orders, each row showing the order number, the requested service, a
 * coloured status label, a fixed notes label and the order time. The caller sets the list with
 * setList or appends with addData, and registers a callback that the row's detail link calls with
 * that row's bean and position. Neither list method notifies the RecyclerView, so the caller must
 * trigger the redraw.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.OrderAllListBean;

import java.util.List;

public class MineOrderServiceAllAdapter extends RecyclerView.Adapter<MineOrderServiceAllAdapter.OrderViewHolder> {

    private Context context;
    private List<OrderAllListBean> list;
    /**
     * Optional; taps on the detail link do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public MineOrderServiceAllAdapter(Context context) {
        this.context = context;
    }

    public List<OrderAllListBean> getList() {
        return list;
    }

    public void setList(List<OrderAllListBean> list) {
        this.list = list;
    }

    /**
     * Adds to the stored list in place, so setList must have stored a mutable list first.
     */
    public void addData(List<OrderAllListBean> data){
        this.list.addAll(data);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder){
            OrderAllListBean bean = list.get(position);
            // An order number of 1001 shows as "#1001".
            holder.tv_order_num.setText("#"+bean.getOrder_no());
            holder.tv_order_name.setText(bean.getService_need());
            // Status codes map to labels and colours: 1 awaiting service, 2 in service, 3
            // completed and 4 cancelled; any other value sets nothing on the status view.
            if (bean.getStatus() == 1){
                holder.tv_order_status.setText("待服务");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.cf99800));
            }else if (bean.getStatus() == 2){
                holder.tv_order_status.setText("服务中");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.cff4501));
            }else if (bean.getStatus() == 3){
                holder.tv_order_status.setText("已完成");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.c53b55d));
            }else if (bean.getStatus() == 4){
                holder.tv_order_status.setText("已取消");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.cfa0303));
            }
            // Always the bare notes label, with no bean field appended.
            holder.tv_order_notes.setText("备注：");
            // Prefixes the creation time with an order-time label.
            holder.tv_order_time.setText("下单时间："+bean.getCreatedAt());

            // Set on each bind so the listener holds this row's bean and position instead of those
            // of the holder's earlier row.
            holder.tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(bean,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_order_num = itemView.findViewById(R.id.tv_order_num);
        private TextView tv_order_name = itemView.findViewById(R.id.tv_order_name);
        private TextView tv_order_status = itemView.findViewById(R.id.tv_order_status);
        private TextView tv_order_notes = itemView.findViewById(R.id.tv_order_notes);
        private TextView tv_order_time = itemView.findViewById(R.id.tv_order_time);
        private TextView tv_look_detail = itemView.findViewById(R.id.tv_look_detail);

        public OrderViewHolder(ViewGroup parent) {
            // Inflates with the adapter's context, which is reachable because the holder is an
            // inner class.
            super(LayoutInflater.from(context).inflate(R.layout.item_mine_order_all,parent,false));
        }
    }

    public interface OnItemClickListener{
        void onItemClick(OrderAllListBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
