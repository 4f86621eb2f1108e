/*
 * Binds each ServiceNeedBean's budget value into an include_join_service row. A tap on a row's
 * delete icon is reported to an OnItemClickListener with that row's bean and position. The list is
 * held by reference, and addData appends to it in place, then redraws all rows.
 */
package com.galbenex.zdlofficial_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdlofficial_mine.bean.ServiceNeedBean;

import java.util.List;

public class ServiceNeedAdapter extends RecyclerView.Adapter<ServiceNeedAdapter.ServiceNeedHolder> {

    private List<ServiceNeedBean> list;
    private Context context;
    public List<ServiceNeedBean> getList() {
        return list;
    }

    public void setList(List<ServiceNeedBean> list) {
        this.list = list;
    }

    /**
     * Appends into the held list, so that list must be non-null and mutable. notifyDataSetChanged
     * then rebinds every row.
     */
    public void addData(List<ServiceNeedBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public ServiceNeedAdapter(Context context, List<ServiceNeedBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public ServiceNeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ServiceNeedHolder(parent);
    }
    @Override
    public void onBindViewHolder(ServiceNeedHolder holder, int position) {

        if (holder instanceof ServiceNeedHolder) {
            // bean and position are captured at bind time, so a delete tap reports the row as it
            // was when last bound.
            final ServiceNeedBean bean = list.get(position);
            holder.et_buget.setText(bean.getBuget());
            //布置点击
            holder.iv_delete_buget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, the tap is ignored.
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class ServiceNeedHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after the super constructor call, so itemView is already set when
         * these lookups run.
         */
        private EditText et_buget = itemView.findViewById(R.id.et_buget);
        private ImageView iv_delete_buget = itemView.findViewById(R.id.iv_delete_buget);

        public ServiceNeedHolder(ViewGroup parent) {
            super(LayoutInflater.from(context)
                    .inflate(R.layout.include_join_service, parent, false));
        }
    }


    public interface OnItemClickListener {//item子项点击接口

        void onItemClick(ServiceNeedBean bean, int position);
    }
}
