/*
 * Binds JoinNumberInfoBean.Goods items into item_good_list rows. Each row shows a rounded image,
 * the name, the content text and a combined sales and stock line. setData stores the list without
 * notifying the RecyclerView, so the caller must trigger the refresh.
 */
package com.galbenex.cp_common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.cp_common.glide.ImageManger;

import java.util.List;

public class GoodListAdapter extends RecyclerView.Adapter<GoodListAdapter.GoodListHolder> {

    private List<JoinNumberInfoBean.Goods> data;
    private Context context;

    public GoodListAdapter(Context context) {
        this.context = context;
    }

    public List<JoinNumberInfoBean.Goods> getData() {
        return data;
    }

    public void setData(List<JoinNumberInfoBean.Goods> data) {
        this.data = data;
    }

    @Override
    public GoodListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodListHolder(parent);
    }

    @Override
    public void onBindViewHolder(GoodListHolder holder, final int position) {
        if (holder instanceof GoodListHolder) {
            final JoinNumberInfoBean.Goods goods = data.get(position);
            // Passes ic_default_img as the default image and 10 as the rounding value to
            // ImageManger.
            ImageManger.getInstance()
                    .displayImageRound1(goods.getImg(), holder.iv_good_img,
                            R.mipmap.ic_default_img, 10);
            holder.tv_good_name.setText(goods.getGoods_name());
            holder.tv_good_desc.setText(goods.getContent());
            holder.tv_good_sku.setText("销量：" + goods.getSales() + "　" + "库存：" + goods.getGoods_num());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never attempted before setData.
        return data == null ? 0 : data.size();
    }


    class GoodListHolder extends RecyclerView.ViewHolder {

        private ImageView iv_good_img;
        private TextView tv_good_name, tv_good_desc, tv_good_sku, tv_good_prices;


        /**
         * Inflates with the parent for layout params but with attachToRoot false, because
         * RecyclerView attaches the row itself.
         */
        public GoodListHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_good_list, parent, false));
            iv_good_img = itemView.findViewById(R.id.iv_good_img);
            tv_good_name = itemView.findViewById(R.id.tv_good_name);
            tv_good_desc = itemView.findViewById(R.id.tv_good_desc);
            tv_good_sku = itemView.findViewById(R.id.tv_good_sku);
            tv_good_prices = itemView.findViewById(R.id.tv_good_prices);
        }
    }

}
