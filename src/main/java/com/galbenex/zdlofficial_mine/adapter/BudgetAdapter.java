/*
 * Fills a RecyclerView with one row per order bean, each row mixing values held for the whole
 * adapter with fields taken from the list item. The header image URL and brand name are fixed at
 * construction and shown the same way on every row, while the store name and turnover come from
 * each bean. Callers supply the list with setList and then refresh the view themselves. They can
 * also register an OnItemClickListener to learn which bean a tapped row refers to.
 */
package com.galbenex.zdlofficial_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdlofficial_mine.R;

import java.util.List;

public class BudgetAdapter extends RecyclerView.Adapter<BudgetAdapter.BudgetHolder> {
    /**
     * Shared by every row, so each bound item shows the same image and the same brand prefix.
     */
    private String imgUrl, brandName;
    private Context context;
    private List<JoinOrderListBean> list;

    public BudgetAdapter(Context context, String imgUrl, String brandName) {
        this.context = context;
        this.imgUrl = imgUrl;
        this.brandName = brandName;
    }

    public List<JoinOrderListBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller must trigger a refresh
     * after it.
     */
    public void setList(List<JoinOrderListBean> list) {
        this.list = list;
    }

    @Override
    public BudgetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BudgetHolder(parent);
    }

    private OnItemClickListener onItemClickListener;


    @Override
    public void onBindViewHolder(BudgetHolder holder, final int position) {
        if (holder instanceof BudgetHolder) {
            final JoinOrderListBean bean = list.get(position);
            ImageManger.getInstance().displayImage(imgUrl, holder.iv_join_header, R.mipmap.ic_default_img);
            // Joins the brand and store names; for brand "Acme" and store "North" the row reads
            // "Acme(North)".
            holder.tv_join_name.setText(brandName + "(" + bean.getStore_name() + ")");
            // Appending an empty string turns the turnover into text, so the CharSequence overload
            // of setText is used even when the value is numeric.
            holder.tv_join_turnover.setText(bean.getTurnover() + "");

            // Each bind sets a new listener, replacing the one left from the row's previous item;
            // the bean and position are the ones captured at bind time.
            holder.rl_join_store.setOnClickListener(new View.OnClickListener() {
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
        // A null list, as before setList is called, gives zero rows, so binding never runs against
        // it.
        return list == null ? 0 : list.size();
    }

    class BudgetHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_join_store;
        private ImageView iv_join_header;
        private TextView tv_join_name;
        private TextView tv_join_turnover;


        public BudgetHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_mine_budget, parent, false));


            rl_join_store = itemView.findViewById(R.id.rl_join_store);
            iv_join_header = itemView.findViewById(R.id.iv_join_header);
            tv_join_name = itemView.findViewById(R.id.tv_join_name);
            tv_join_turnover = itemView.findViewById(R.id.tv_join_turnover);

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(JoinOrderListBean data, int position);
    }


}
