/*
 * Binds HomeCostListBean records into cost_list_item rows showing amount, description and creation
 * time. It offers a setter that replaces the list and refreshes, and an addData method that
 * appends to the stored list.
 */
package com.galbenex.cp_common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.bean.HomeCostListBean;

import java.util.List;

public class HomeIncomeListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeCostListBean> homeCostListBeans;

    public HomeIncomeListAdapter(Context context) {
        this.context = context;
    }

    public List<HomeCostListBean> getHomeCostListBeans() {
        return homeCostListBeans;
    }

    public void setHomeCostListBeans(List<HomeCostListBean> homeCostListBeans) {
        // The list is kept by reference, so addData also changes the caller's list.
        this.homeCostListBeans = homeCostListBeans;
        notifyDataSetChanged();
    }

    public void addData(List<HomeCostListBean> homeCostListBeans) {
        // Works only after setHomeCostListBeans has stored a modifiable list; the whole view
        // refreshes, not just the new rows.
        this.homeCostListBeans.addAll(homeCostListBeans);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CostListViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CostListViewHolder) {
            CostListViewHolder costHolder = (CostListViewHolder) holder;
            HomeCostListBean homeCostListBean = homeCostListBeans.get(position);
            // Appending an empty string turns each field into a String for setText; a null
            // reference returned by a getter shows as null.
            costHolder.tv_cost_amount.setText(homeCostListBean.getMoney() + "");
            costHolder.tv_cost_desc.setText(homeCostListBean.getDesc() + "");
            costHolder.tv_cost_time.setText(homeCostListBean.getCreatedAt() + "");

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setHomeCostListBeans is called.
        return homeCostListBeans == null ? 0 : homeCostListBeans.size();
    }

    /**
     * Inner non-static class, so it can use the adapter's context to inflate the row layout.
     */
    class CostListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_cost_amount;
        TextView tv_cost_desc;
        TextView tv_cost_time;

        public CostListViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.cost_list_item, parent, false));

            tv_cost_amount = itemView.findViewById(R.id.tv_cost_amount);
            tv_cost_desc = itemView.findViewById(R.id.tv_cost_desc);
            tv_cost_time = itemView.findViewById(R.id.tv_cost_time);
        }
    }


}
