/*
 * Shows a list of role entries as one text row each and passes a tapped entry to a registered
 * listener. The list is supplied through setList and read by getItemCount and onBindViewHolder, so
 * whoever replaces it must notify the adapter. A null list shows no rows. Each view holder
 * inflates its row from the adapter's context.
 */
package com.galbenex.zdlangbrand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.bean.RoleBean;
import com.galbenex.zdlangbrand.R;

import java.util.List;

public class SelectRoleAdapter extends RecyclerView.Adapter<SelectRoleAdapter.RoleViewHolder> {

    /**
     * Held by reference exactly as passed to setList; null counts as zero rows.
     */
    private List<RoleBean> list;
    private Context context;

    public List<RoleBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must trigger the redraw.
     */
    public void setList(List<RoleBean> list) {
        this.list = list;
    }

    public SelectRoleAdapter(Context context) {
        this.context = context;
    }
    private OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(RoleBean roleBean, int pos);
    }
    @Override
    public RoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RoleViewHolder holder, final int position) {
        if (holder instanceof RoleViewHolder) {
            final RoleBean bean = list.get(position);

           // Type 1 shows the brand name in brackets marked as official, and type 2 adds a
           // franchise-merchant label and the role ID; any other type leaves the row's text as it
           // was.
           if(bean.getType() == 1){
                holder.tv_role.setText("【"+bean.getBrnadName()+"】官方");
            }else if(bean.getType() == 2){
                holder.tv_role.setText("【"+bean.getBrnadName()+"】加盟商户-"+bean.getID());
            }

            // A fresh listener is set on every bind and captures this bean and position, so a tap
            // reports the entry most recently bound to this row.
            holder.tv_role.setOnClickListener(new View.OnClickListener() {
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
        return list == null ? 0 : list.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class RoleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_role;
        public RoleViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_role,parent,false));
            tv_role = itemView.findViewById(R.id.tv_role);
        }
    }
}
