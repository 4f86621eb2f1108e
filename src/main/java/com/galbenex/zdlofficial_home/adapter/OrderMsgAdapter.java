/*
 * A ListView adapter that shows one page of a shared order list. mIndex is the zero-based page and
 * mPagerSize is the page size. Every position the list asks for is shifted by mIndex * mPagerSize
 * into the full list. Each row shows the customer's name, computed age, sex label, experience and
 * budget. A detail button reports the row to a listener that can be set at any time.
 */
package com.galbenex.zdlofficial_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.zdlofficial_home.R;

import java.util.List;

/**
 * 按页显示订单信息的适配器，mIndex 为页码，mPagerSize 为每页条数
 */
public class OrderMsgAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<JoinOrderListBean> listData;
    private int mIndex;
    private int mPagerSize;
    private OnItemClickListener onItemClickListener;

    public OrderMsgAdapter(Context context, List<JoinOrderListBean> list, int mIndex, int mPagerSize) {
        this.context = context;
        this.listData = list;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // For the last page, this returns what remains, and for earlier pages it returns a full
        // page. With 23 items and a page size of 10, page 2 gives 23 <= 30, so 23 - 20 = 3 rows,
        // while page 0 gives 23 <= 10 false, so 10 rows.
        return  listData.size() <= (mIndex + 1) * mPagerSize ? listData.size() - mIndex * mPagerSize : mPagerSize;
    }

    @Override
    public Object getItem(int i) {
        // Page-relative index i maps to the absolute index i + mIndex * mPagerSize. For example,
        // row 1 on page 2 with size 10 is item 21.
        return listData.get(i + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int i) {
        return i + mIndex * mPagerSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.include_msg_cotent, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_base_info = convertView.findViewById(R.id.tv_base_info);
            holder.tv_experience = convertView.findViewById(R.id.tv_experience);
            holder.tv_budget = convertView.findViewById(R.id.tv_budget);
            holder.tv_look_detail = convertView.findViewById(R.id.tv_look_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int i = position + mIndex * mPagerSize;
        final JoinOrderListBean bean = listData.get(i);
        // Any sex code other than 1 or 2, including 0, keeps the default label.
        String sex_str = "保密";
        if (bean.getSex() == 0) {
            sex_str = "保密";
        } else if (bean.getSex() == 1) {
            sex_str = "男";
        } else if (bean.getSex() == 2) {
            sex_str = "女";
        }
        // Age is the current year minus the first four characters of birth_date. For example,
        // "1990-05-01" in a year 2024 gives 34. A birth_date shorter than four characters throws
        // StringIndexOutOfBoundsException, and non-digit characters throw NumberFormatException.
        String year = bean.getBirth_date().substring(0, 4);
        int current_year = Utils.getYear();
        int age = current_year - Integer.parseInt(year);
        holder.tv_base_info.setText("客户姓名：" + bean.getName() + "　年龄：" + age + "　性别：" + sex_str);
        holder.tv_experience.setText("行业经验：" + bean.getExperience() + "年");
        holder.tv_budget.setText("投资预算：" + bean.getInvestment_budget() + "元");
        holder.tv_look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after rows were
                // bound still receives the clicks. The position passed on is page-relative, not
                // the index in the full list.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicks(bean, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_base_info;
        private TextView tv_experience;
        private TextView tv_budget;
        private TextView tv_look_detail;
    }

    public interface OnItemClickListener {
        public void onItemClicks(JoinOrderListBean item, int pos);
    }

    public void setOnItemClickListener(OrderMsgAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
