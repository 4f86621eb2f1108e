/*
 * Shows a RecyclerView list of FilterGoodBean names, one text item per bean. Taps on that text are
 * passed to an optional OnItemClickListener together with the bean and its position. The caller
 * supplies the list through setData and has to refresh the view itself.
 */
package com.galbenex.cp_common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.bean.FilterGoodBean;

import java.util.List;

public class FilterGoodAdapter extends RecyclerView.Adapter<FilterGoodAdapter.FilterGoodHolder> {

    private List<FilterGoodBean> data;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public FilterGoodAdapter(Context context) {
        this.context = context;
    }

    public List<FilterGoodBean> getData() {
        return data;
    }

    /**
     * Stores the list by reference and does not notify the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<FilterGoodBean> data) {
        this.data = data;
    }

    @Override
    public FilterGoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterGoodHolder(parent);
    }

    @Override
    public void onBindViewHolder(FilterGoodHolder holder, final int position) {
        if (holder instanceof FilterGoodHolder) {
            final FilterGoodBean bean = data.get(position);
            holder.tv_good_filter.setText(bean.getName());
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks; the bean and position are the ones captured when the row was bound.
            holder.tv_good_filter.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as empty, so onBindViewHolder is not reached before setData supplies
        // data.
        return data == null ? 0 : data.size();
    }


    /**
     * Inner non-static class, so its constructor can use the adapter's context to inflate the row.
     */
    class FilterGoodHolder extends RecyclerView.ViewHolder {

        private TextView tv_good_filter;


        public FilterGoodHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_good_filter, parent, false));
            tv_good_filter = itemView.findViewById(R.id.tv_good_filter);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /***
     * 条目点击事件
     */
    public interface OnItemClickListener {

        void onItemClick(FilterGoodBean belong, int position);
    }
}
