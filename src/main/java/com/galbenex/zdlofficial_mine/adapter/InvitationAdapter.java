/*
 * Lists added fee entries as "name：price" rows, each with a delete control that reports its bean
 * and position to a registered listener. The list is set once with setList and grown with addData,
 * which redraws the whole view. Tapping delete removes nothing from the adapter itself; it only
 * notifies the listener.
 */
package com.galbenex.zdlofficial_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdlofficial_mine.bean.InvitationAddBean;

import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.InvitationHolder> {
    private Context context;
    private List<InvitationAddBean> list;

    public InvitationAdapter(Context context) {
        this.context = context;
    }

    public List<InvitationAddBean> getList() {
        return list;
    }

    public void setList(List<InvitationAddBean> list) {
        this.list = list;
    }

    /**
     * Appends in place to the list passed to setList, so setList must first have supplied a
     * mutable list; an empty argument adds nothing but still redraws.
     */
    public void addData(List<InvitationAddBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public InvitationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvitationHolder(parent);
    }

    private OnItemClickListener onItemClickListener;


    @Override
    public void onBindViewHolder(InvitationHolder holder, final int position) {
        if (holder instanceof InvitationHolder) {

            final InvitationAddBean bean = list.get(position);
            // For name "Setup" and price 200 the row reads "Setup：200", with a full-width colon.
            holder.tv_fei_name.setText(bean.getName() + "：" + bean.getPrice());
            // Only the delete text is clickable, and the position passed is the one captured at
            // bind time. That value can differ from the row's current place once items shift
            // without a rebind.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }

                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // Shows zero rows until setList supplies a list.
        return list == null ? 0 : list.size();
    }

    class InvitationHolder extends RecyclerView.ViewHolder {

        private TextView tv_fei_name;
        private TextView tv_delete;

        public InvitationHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_add_fei, parent, false));


            tv_fei_name = itemView.findViewById(R.id.tv_fei_name);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(InvitationAddBean data, int position);
    }


}
