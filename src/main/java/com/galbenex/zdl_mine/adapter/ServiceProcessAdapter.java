/*
 * Shows an order's service steps as a vertical timeline, where each row has a dot, a connecting
 * line, the step text, a completed-time label and a grid holding that step's image. Every bind
 * builds a new three-column grid and a new ServiceProcessImgAdapter for the row, so nested
 * adapters are not reused between rows. The caller sets the list with setDataList and notifies the
 * RecyclerView itself.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.OrderDetailBean;

import java.util.Collections;
import java.util.List;

public class ServiceProcessAdapter extends RecyclerView.Adapter<ServiceProcessAdapter.ServiceProcessHolder> {

    private Context context;
    private List<OrderDetailBean.ServiceOrderBean> dataList;
    /**
     * Holds only the image adapter created by the most recent bind, since each bind overwrites it.
     */
    private ServiceProcessImgAdapter imgAdapter;

    public ServiceProcessAdapter(Context context) {
        this.context = context;
    }

    public List<OrderDetailBean.ServiceOrderBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<OrderDetailBean.ServiceOrderBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ServiceProcessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceProcessHolder(parent);
    }

    @Override
    public void onBindViewHolder(ServiceProcessHolder holder, int position) {
        if (holder instanceof ServiceProcessHolder){
            OrderDetailBean.ServiceOrderBean bean = dataList.get(position);
            holder.tvTipContent.setText(""+bean.getContent());
            // Labels the step as completed and follows the label with its creation time.
            holder.tvTipTime.setText("已完成  ·  "+bean.getCreatedAt());
            // With three steps, position 2 is the last, so only that row hides the line that would
            // lead to a following dot.
            if (position == dataList.size() - 1){
                holder.vLine.setVisibility(View.GONE);
            } else {
                // recycled holders may still carry the hidden line of the last item
                holder.vLine.setVisibility(View.VISIBLE);
            }
            // Line and dot colours are set on every bind and are the same for all steps.
            holder.vLine.setBackgroundResource(R.color.cff4400);
            holder.vDot.setBackgroundResource(R.drawable.orange_red_thumb);
            // Three columns, though the one-item list fills only the first cell.
            holder.rv_img.setLayoutManager(new GridLayoutManager(context,3));
            imgAdapter = new ServiceProcessImgAdapter(context);
            holder.rv_img.setAdapter(imgAdapter);
            // The grid shows this step's own image.
            imgAdapter.setDataList(Collections.singletonList(bean));
            // Needed because setDataList only stores the list and does not notify.
            imgAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ServiceProcessHolder extends RecyclerView.ViewHolder{

        private LinearLayout llRoot = itemView.findViewById(R.id.llRoot);
        private View vDot = itemView.findViewById(R.id.vDot);
        private View vLine = itemView.findViewById(R.id.vLine);

        private TextView tvTipContent = itemView.findViewById(R.id.tvTipContent);
        private TextView tvTipTime = itemView.findViewById(R.id.tvTipTime);
        private RecyclerView rv_img = itemView.findViewById(R.id.rv_img);

        public ServiceProcessHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_order_detail_service_process,parent,false));
        }
    }
}
