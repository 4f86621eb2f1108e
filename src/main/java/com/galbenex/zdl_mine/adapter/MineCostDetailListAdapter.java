/*
 * Shows a list of cost records, one bean per row, with each record's id, amount, description and
 * creation time. The caller hands over a list with setHomeCostListBeans, and addData later appends
 * to that same list and redraws, so the caller and the adapter keep sharing one list.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.zdl_mine.R;

import java.util.List;

public class MineCostDetailListAdapter extends RecyclerView.Adapter<MineCostDetailListAdapter.CostDetailListViewHolder> {

    private Context context;
    /**
     * Null until set; getItemCount treats null as zero rows.
     */
    private List<HomeCostListBean> homeCostListBeans;

    public MineCostDetailListAdapter(Context context) {
        this.context = context;
    }

    public List<HomeCostListBean> getHomeCostListBeans() {
        return homeCostListBeans;
    }

    public void setHomeCostListBeans(List<HomeCostListBean> homeCostListBeans) {
        this.homeCostListBeans = homeCostListBeans;
    }

    /**
     * Appends to the stored list in place, so a mutable list must have been set first;
     * notifyDataSetChanged then rebinds every row, not only the new ones.
     */
    public void addData(List<HomeCostListBean> homeCostListBeans){
        this.homeCostListBeans.addAll(homeCostListBeans);
        notifyDataSetChanged();
    }

    @Override
    public CostDetailListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CostDetailListViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull CostDetailListViewHolder holder, int position) {
        if (holder instanceof CostDetailListViewHolder){
            HomeCostListBean listBean = homeCostListBeans.get(position);
            // An id of 12 shows as "订单#12", and a money value of 50 on the next line shows as
            // "+¥50".
            holder.tv_order_no.setText("订单#"+listBean.getId());
            holder.tv_cost_values.setText("+¥"+listBean.getMoney());
            holder.tv_cost_desc.setText(""+listBean.getDesc());
            holder.tv_cost_time.setText(listBean.getCreatedAt());
        }
    }

    @Override
    public int getItemCount() {
        return homeCostListBeans == null ? 0 : homeCostListBeans.size();
    }

    class CostDetailListViewHolder extends RecyclerView.ViewHolder{

        /**
         * Field initializers run after super() has assigned itemView, so these lookups search the
         * row just inflated.
         */
        TextView tv_order_no = itemView.findViewById(R.id.tv_order_no);
        TextView tv_cost_values = itemView.findViewById(R.id.tv_cost_values);
        TextView tv_cost_desc = itemView.findViewById(R.id.tv_cost_desc);
        TextView tv_cost_time = itemView.findViewById(R.id.tv_cost_time);

        public CostDetailListViewHolder(ViewGroup parent) {
            // Inflates with the adapter's context, reachable because the holder is an inner class;
            // attachToRoot is false because RecyclerView attaches rows itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_mine_cost,parent,false));
        }
    }

}
