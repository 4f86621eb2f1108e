/*
 * Binds provider rows from a list set through setServiceListRightBeans and reports taps to an
 * optional listener. Each bind loads the logo through ImageManger's rounded variant with a
 * placeholder, fills in the name and introduction, and installs a click handler that passes on the
 * row's bean and position. The adapter keeps no selection; the listener decides what a tap does.
 */
package com.galbenex.zdl_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_service.R;
import com.galbenex.zdl_service.bean.ServiceListRightBean;

import java.util.List;

/**
 * Provider rows: logo, name and introduction; a tap reports the provider.
 */
public class ServiceListRightAdapter extends RecyclerView.Adapter<ServiceListRightAdapter.RightHolder> {

    private Context context;
    /**
     * Null until set, which getItemCount reads as zero rows.
     */
    private List<ServiceListRightBean> serviceListRightBeans;
    private OnItemClickListener onItemClickListener;

    public ServiceListRightAdapter(Context context) {
        this.context = context;
    }

    /**
     * No notify here; callers refresh after setting data.
     */
    public void setServiceListRightBeans(List<ServiceListRightBean> serviceListRightBeans) {
        this.serviceListRightBeans = serviceListRightBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RightHolder(parent);
    }

    @Override
    public void onBindViewHolder(RightHolder holder, final int position) {
        // Read by position, so the list given must be the one the last notify described.
        final ServiceListRightBean bean = serviceListRightBeans.get(position);
        // Loads the logo through ImageManger's rounded variant, with ic_default_img as the
        // fallback image argument.
        ImageManger.getInstance().displayImageRound1(bean.getLogo(), holder.iv_service_logo, R.mipmap.ic_default_img, 10);
        holder.tv_service_name.setText(bean.getService_name());
        holder.tv_service_desc.setText(bean.getService_introduce());
        // Replaced on every bind, so a recycled row always reports its current bean.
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
        return serviceListRightBeans == null ? 0 : serviceListRightBeans.size();
    }

    class RightHolder extends RecyclerView.ViewHolder {

        private ImageView iv_service_logo;
        private TextView tv_service_name, tv_service_desc;

        public RightHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_service_right, parent, false));
            // Views are looked up once per holder, not on every bind.
            iv_service_logo = itemView.findViewById(R.id.iv_service_logo);
            tv_service_name = itemView.findViewById(R.id.tv_service_name);
            tv_service_desc = itemView.findViewById(R.id.tv_service_desc);
        }
    }

    /**
     * Called with the tapped provider and its row position.
     */
    public interface OnItemClickListener {
        void onItemClick(ServiceListRightBean data, int position);
    }
}
