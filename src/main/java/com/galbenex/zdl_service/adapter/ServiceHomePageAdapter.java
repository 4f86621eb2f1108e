/*
 * Binds a list of image URLs to rows, each loaded through ImageManger with a default placeholder.
 * setDataList sets the list, and both the count and the bind read it; a null list gives an empty
 * view.
 */
package com.galbenex.zdl_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_service.R;

import java.util.List;

/**
 * The provider's trailer images, one full-width image per row.
 */
public class ServiceHomePageAdapter extends RecyclerView.Adapter<ServiceHomePageAdapter.ImgHolder> {

    private Context context;
    private List<String> dataList;

    public ServiceHomePageAdapter(Context context) {
        this.context = context;
    }

    /**
     * No notify here; callers refresh after setting data. The list is only read.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ImgHolder inflates with the adapter's context, which is why it is an inner class.
        return new ImgHolder(parent);
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, int position) {
        // Binds by position into the list, so it relies on getItemCount having counted the same
        // list.
        ImageManger.getInstance().displayImage(dataList.get(position), holder.iv_trailer, R.mipmap.ic_default_img);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ImgHolder extends RecyclerView.ViewHolder {

        private ImageView iv_trailer;

        public ImgHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row itself, while the parent
            // still supplies layout params.
            super(LayoutInflater.from(context).inflate(R.layout.item_service_home_page_img, parent, false));
            iv_trailer = itemView.findViewById(R.id.iv_trailer);
        }
    }
}
