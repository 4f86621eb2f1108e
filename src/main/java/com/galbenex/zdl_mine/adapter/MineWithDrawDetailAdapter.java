/*
 * Shows withdrawal records, one row per bean, with the bank name, amount, card number, time,
 * account holder name and a status label coloured by status code. The caller sets the list with
 * setList and must notify the RecyclerView itself, since setList does not.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.WithDrawableBean;

import java.util.List;

public class MineWithDrawDetailAdapter extends RecyclerView.Adapter<MineWithDrawDetailAdapter.WithdrawDetailViewHolder> {

    private Context context;
    /**
     * Null until set; getItemCount then reports zero rows.
     */
    private List<WithDrawableBean> list;

    public MineWithDrawDetailAdapter(Context context) {
        this.context = context;
    }

    public List<WithDrawableBean> getList() {
        return list;
    }

    public void setList(List<WithDrawableBean> list) {
        this.list = list;
    }

    @Override
    public WithdrawDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WithdrawDetailViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(WithdrawDetailViewHolder holder, int position) {
        if (holder instanceof WithdrawDetailViewHolder){
            WithDrawableBean bean = list.get(position);
            // Concatenating with an empty string turns each value into text, whatever its type,
            // before setText.
            holder.tv_bank_name.setText(""+bean.getBank_name());
            // A money value of 100 shows as "+¥100".
            holder.tv_withdraw_values.setText("+¥"+bean.getMoney());
            holder.tv_bank_num.setText(""+bean.getCard_number());
            holder.tv_withdraw_time.setText(""+bean.getCreatedAt());
            holder.tv_withdraw_name.setText(""+bean.getReal_name());
            // Code 1 means failed, 2 pending and 3 succeeded, each with its own colour; other
            // values leave the label untouched.
            if (bean.getStatus() == 1){
                holder.tv_withdraw_status.setText("提现失败");
                holder.tv_withdraw_status.setTextColor(Color.parseColor("#FF3C3D"));
            }else  if (bean.getStatus() == 2){
                holder.tv_withdraw_status.setText("待处理");
                holder.tv_withdraw_status.setTextColor(Color.parseColor("#EC9908"));
            }else  if (bean.getStatus() == 3){
                holder.tv_withdraw_status.setText("提现成功");
                holder.tv_withdraw_status.setTextColor(Color.parseColor("#6BBF2D"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class WithdrawDetailViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
        private TextView tv_withdraw_values = itemView.findViewById(R.id.tv_withdraw_values);
        private TextView tv_bank_num = itemView.findViewById(R.id.tv_bank_num);
        private TextView tv_withdraw_time = itemView.findViewById(R.id.tv_withdraw_time);
        private TextView tv_withdraw_name = itemView.findViewById(R.id.tv_withdraw_name);
        /**
         * Field initializers run after super() sets itemView, so each lookup searches this row's
         * inflated layout.
         */
        private TextView tv_withdraw_status = itemView.findViewById(R.id.tv_withdraw_status);

        public WithdrawDetailViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_mine_withdraw_detail,parent,false));
        }

    }
}
