/*
 * Fills a grid with one image view per bean and loads each bean's image into its view through
 * ImageManger.getInstance(). ServiceProcessAdapter gives it a one-item list for each step row, so
 * each grid shows one image.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.OrderDetailBean;

import java.util.List;

public class ServiceProcessImgAdapter extends RecyclerView.Adapter<ServiceProcessImgAdapter.ServiceProcessImgHolder> {

    private Context context;
    private List<OrderDetailBean.ServiceOrderBean> dataList;

    public ServiceProcessImgAdapter(Context context) {
        this.context = context;
    }

    public List<OrderDetailBean.ServiceOrderBean> getDataList() {
        return dataList;
    }

    /**
     * Only stores the list, so the caller must call notifyDataSetChanged afterwards, as
     * ServiceProcessAdapter does.
     */
    public void setDataList(List<OrderDetailBean.ServiceOrderBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ServiceProcessImgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceProcessImgHolder(parent);
    }

    @Override
    public void onBindViewHolder(ServiceProcessImgHolder holder, int position) {
        if (holder instanceof ServiceProcessImgHolder){
            OrderDetailBean.ServiceOrderBean bean = dataList.get(position);
            // Binds only the image; the bean's other fields are not shown in this grid.
            ImageManger.getInstance().displayImage(bean.getImage(),holder.iv_process,R.mipmap.bg_mine_wallet);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ServiceProcessImgHolder extends RecyclerView.ViewHolder{

        private ImageView iv_process = itemView.findViewById(R.id.iv_process);

        public ServiceProcessImgHolder(ViewGroup parent) {
            // Inflates with the adapter's context because the holder is an inner class;
            // attachToRoot is false because RecyclerView attaches the row.
            super(LayoutInflater.from(context).inflate(R.layout.item_order_detail_service_process_img,parent,false));
        }
    }
}
