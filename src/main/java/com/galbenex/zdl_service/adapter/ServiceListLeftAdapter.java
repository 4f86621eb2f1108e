/*
 * Binds category rows and tracks which one is selected. The adapter never changes the selection on
 * its own: a tap only reports the row's bean and position to the listener, and the caller moves
 * the mark with setSelectPosition, which redraws all rows. A null list shows no rows.
 */
package com.galbenex.zdl_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_service.R;
import com.galbenex.zdl_service.bean.ServiceListLeftBean;

import java.util.List;

/**
 * Left pane of the service market: one row per category, the selected one marked.
 */
public class ServiceListLeftAdapter extends RecyclerView.Adapter<ServiceListLeftAdapter.LeftHolder> {

    private Context context;
    private List<ServiceListLeftBean> list;
    /**
     * Starts at 0, so the first row is marked before any selection is set.
     */
    private int selectPosition = 0;
    private OnItemClickListener onItemClickListener;

    public ServiceListLeftAdapter(Context context) {
        this.context = context;
    }

    /**
     * No notify here; callers refresh after setting data.
     */
    public void setList(List<ServiceListLeftBean> list) {
        this.list = list;
    }

    /**
     * Marks the row and redraws, since callers set it after their own notify.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LeftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeftHolder(parent);
    }

    @Override
    public void onBindViewHolder(LeftHolder holder, final int position) {
        final ServiceListLeftBean bean = list.get(position);
        holder.tv_service_type.setText(bean.getName());
        // Sets the view's selected state, which the row layout can style; every other row is
        // cleared, so recycled views never keep a stale mark.
        holder.tv_service_type.setSelected(position == selectPosition);
        // A fresh listener on each bind captures this row's bean and position; taps do nothing
        // when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class LeftHolder extends RecyclerView.ViewHolder {

        private TextView tv_service_type;

        public LeftHolder(ViewGroup parent) {
            // attachToRoot is false so RecyclerView adds the row itself while taking layout params
            // from the parent.
            super(LayoutInflater.from(context).inflate(R.layout.item_service_left, parent, false));
            tv_service_type = itemView.findViewById(R.id.tv_service_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceListLeftBean data, int position);
    }
}
