/*
 * Shows a list of image beans as thumbnails, one ImageView per entry, each loaded through the
 * shared image manager with a default placeholder. It is fed from outside through setData. An
 * entry whose image value is empty collapses its view instead of loading anything.
 */
package com.galbenex.zdlofficial_mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdlofficial_mine.bean.ProcessImgbean;

import java.util.List;

public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ImgHolder> {


    private Context context;
    private List<ProcessImgbean> data;


    public ImgAdapter(Context context) {
        this.context = context;
    }

    public List<ProcessImgbean> getData() {
        return data;
    }

    /**
     * Only replaces the reference, so the caller must call notifyDataSetChanged afterwards, as
     * ExamineAdapter does.
     */
    public void setData(List<ProcessImgbean> data) {
        this.data = data;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgHolder(parent);
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, int position) {
        if (holder instanceof ImgHolder) {
            ProcessImgbean bean = data.get(position);

            // Empty or null values hide the view; this covers the single empty entry produced when
            // a step has no images.
            if (TextUtils.isEmpty(bean.getImages())) {
                holder.iv_img.setVisibility(View.GONE);
            } else {
                holder.iv_img.setVisibility(View.VISIBLE);
                ImageManger.getInstance().displayImageRound1(bean.getImages(), holder.iv_img, R.mipmap.ic_default_img, 10);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null data, as before setData is called, gives zero items.
        return data == null ? 0 : data.size();
    }

    class ImgHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;


        public ImgHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_imgs, parent, false));

            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }


}
