/*
 * Binds a list of JoinOrderListBean entries to rows that show each name in corner brackets, and
 * reports taps on that text to a single registered listener. The list arrives through setData,
 * which only replaces the reference. The owner must therefore call notifyDataSetChanged itself, as
 * SelectStoreActivity does.
 */
package com.galbenex.zdlofficial_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.zdlofficial_manage.R;

import java.util.List;

/**
 * 门店选择适配器
 */
public class SelectStoreAdapter extends RecyclerView.Adapter<SelectStoreAdapter.StoreViewHolder>{

    private Context context;
    private List<JoinOrderListBean> data;

    public SelectStoreAdapter(Context context){
        this.context = context;
    }

    public List<JoinOrderListBean> getData() {
        return data;
    }

    public void setData(List<JoinOrderListBean> data) {
        this.data = data;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, final int position) {
        if (holder instanceof  StoreViewHolder){
            // getItemCount returns 0 while data is null, so binding only happens after setData has
            // supplied a list.
            final JoinOrderListBean bean = data.get(position);
            holder.tv_role.setText("【" +bean.getName() + "】");
            // The listener is attached to the text view rather than itemView, so only taps on the
            // text count; the bean and position are captured when the row is bound.
            holder.tv_role.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no listener has been registered, a tap does nothing.
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(bean,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class StoreViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_role;

        public StoreViewHolder(ViewGroup parent){
            // Inflates with the adapter's context and attachToRoot false, so the RecyclerView
            // attaches the row itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_store,parent,false));
            tv_role = itemView.findViewById(R.id.tv_role);
        }
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
         void onItemClick(JoinOrderListBean data,int position);
    }
}
