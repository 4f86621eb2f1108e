/*
 * Lists followed services, each row with a rounded logo, a name, a description and a wrap of tag
 * views built from the bean's sub-names. The caller supplies rows through setData or addData and a
 * callback through setOnItemClickListener. Tapping a row's layout passes that row's bean and
 * position back to the callback.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.view.WarpLinearLayout;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.FollowBean;

import java.util.List;

public class MineFollowAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FollowBean> data;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public MineFollowAdapter(Context context) {
        this.context = context;
    }

    public List<FollowBean> getData() {
        return data;
    }

    public void setData(List<FollowBean> data) {
        this.data = data;
    }

    /**
     * Appends to the stored list without notifying the RecyclerView, so the caller must call a
     * notify method afterwards for new rows to appear, and setData must have stored a mutable list
     * first.
     */
    public void addData(List<FollowBean> data){
        this.data.addAll(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FollowHoler(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowHoler){
            FollowHoler holer = (FollowHoler) holder;

            FollowBean bean = data.get(position);

            ImageManger.getInstance().displayImageRound1(bean.getLogo(),holer.iv_follow_img,R.mipmap.ic_default_img,10);
            holer.tv_follow_name.setText(bean.getService_name());
            holer.tv_follow_desc.setText(bean.getCooperate_custom());
            // Holders are recycled, so without clearing first a reused row would keep the previous
            // bean's tags and add the new ones after them.
            holer.wl_company_tag.removeAllViews();
            // Adds one tag view per sub-name: a bean with three sub-names gives three tags, and an
            // empty list leaves the wrap empty.
            for (int i = 0; i < bean.getSub_name().size(); i++) {
                String name = bean.getSub_name().get(i).getName();
                // Inflated with a null parent because the view is added to the wrap a few lines
                // below.
                View view = View.inflate(context, R.layout.include_sku_tag, null);
                TextView tvTag = view.findViewById(R.id.tvTag);
                tvTag.setText(name);
                holer.wl_company_tag.addView(view);
            }

            // A new listener is set on each bind so it captures this row's bean and position,
            // replacing the one from the holder's earlier row.
            holer.rl_follow_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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


    class FollowHoler extends RecyclerView.ViewHolder{

        private RelativeLayout rl_follow_layout = itemView.findViewById(R.id.rl_follow_layout);
        private ImageView iv_follow_img = itemView.findViewById(R.id.iv_follow_img);
        private TextView tv_follow_name = itemView.findViewById(R.id.tv_follow_name);
        private TextView tv_follow_desc = itemView.findViewById(R.id.tv_follow_desc);
        private WarpLinearLayout wl_company_tag = itemView.findViewById(R.id.wl_company_tag);

        public FollowHoler(ViewGroup parent) {
            // Inflates with the parent's context, so this holder does not rely on the adapter's
            // context field.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_follow,parent,false));
        }
    }

    public interface OnItemClickListener{
        void onItemClick(FollowBean bean,int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
