/*
 * A RecyclerView adapter with the same structure as the rank adapter. It has a fixed count of five
 * rows, inflated from the same item_rank_spread layout. Binding leaves the tv_left and tv_right
 * views untouched, so each row shows the layout's own content.
 */
package com.galbenex.zdlofficial_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdlofficial_home.R;

public class SpreadAdapter extends RecyclerView.Adapter<SpreadAdapter.RankJonHolder> {
    private Context context;

    public SpreadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RankJonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankJonHolder(parent);
    }

    @Override
    public void onBindViewHolder(RankJonHolder holder, int position) {
        if (holder instanceof RankJonHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * An inner class, so it inflates its row with the outer adapter's context. It is attached to
     * the given parent but not yet added to it.
     */
    class RankJonHolder extends RecyclerView.ViewHolder {
        private TextView tv_left, tv_right;

        public RankJonHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_rank_spread, parent, false));

            tv_left = itemView.findViewById(R.id.tv_left);
            tv_right = itemView.findViewById(R.id.tv_right);

        }
    }
}
