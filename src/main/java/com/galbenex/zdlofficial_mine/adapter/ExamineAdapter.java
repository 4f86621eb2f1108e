/*
 * Renders a vertical timeline of process steps, where each row shows a step name, an optional
 * completion time and a horizontal strip of images. Each step's comma-separated image field is
 * turned into a list of image beans by building JSON text and parsing it back. That list is then
 * handed to an ImgAdapter nested inside the row. Row position sets the timeline styling: the first
 * row is highlighted and the last has no connecting line. Each holder owns its own inner adapter,
 * so the image data stays with the recycled row.
 */
package com.galbenex.zdlofficial_mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdlofficial_mine.bean.ExamineProcessBean;
import com.galbenex.zdlofficial_mine.bean.ProcessImgbean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamineAdapter extends RecyclerView.Adapter<ExamineAdapter.ExamineHolder> {


    private List<ExamineProcessBean> dataList;
    private Context context;
    /**
     * Holds the most recently parsed image list; every bind reassigns it, so it reflects only the
     * last row that was bound.
     */
    private List<ProcessImgbean> processImgbeans = new ArrayList<>();

    public ExamineAdapter(Context context) {
        this.context = context;
    }

    public List<ExamineProcessBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ExamineProcessBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ExamineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamineHolder(parent);
    }

    @Override
    public void onBindViewHolder(ExamineHolder holder, int position) {
        if (holder instanceof ExamineHolder) {

            ExamineProcessBean bean = dataList.get(position);

            holder.tvTipContent.setText(bean.getName());


            // A step without an update time hides the time label entirely instead of showing it
            // empty.
            if (TextUtils.isEmpty(bean.getUpdate_time())) {

                holder.tvTipTime.setVisibility(View.GONE);
            } else {
                holder.tvTipTime.setVisibility(View.VISIBLE);
                holder.tvTipTime.setText("已完成　·　 " + bean.getUpdate_time());
            }


            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // An empty field splits into a single empty string, which ImgAdapter later hides; the
            // image field must be non-null here.
            for (String images : bean.getImages().split(",")) {
                try {
                    // The same object is overwritten on each pass, but its text is captured right
                    // away, so each array element holds exactly one value.
                    jsonObject.put("images", images);
                    jsonArray.add(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each element was added as a string, so the array text looks like
            // ["{\"images\":\"a.jpg\"}"]. Removing the backslashes and the quotes around the
            // braces turns it into [{"images":"a.jpg"}], which parses into ProcessImgbean objects.
            processImgbeans = JSON.parseArray(jsonArray.toString()
                    .replaceAll("\\\\", "").replace("\"{", "{").replace("}\"", "}"), ProcessImgbean.class);

            // This row's image adapter's data is replaced only when at least one entry was parsed.
            if (processImgbeans.size() != 0) {
                holder.imgAdapter.setData(processImgbeans);
                holder.imgAdapter.notifyDataSetChanged();
            }


            // The last row hides its connecting line so that the timeline ends at its dot.
            if (position == dataList.size() - 1) {
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }
            // The first row gets the highlight colour and dot, and every other row gets the gray
            // pair.
            if (position == 0) {

                holder.vLine.setBackgroundResource(R.color.cff4400);
                holder.vDot.setBackgroundResource(R.drawable.orange_red_thumb);
            } else {
                holder.vLine.setBackgroundResource(R.color.cd5dadf);
                holder.vDot.setBackgroundResource(R.drawable.gray_circle_thumb);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ExamineHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRoot;
        private View vDot, vLine;
        private TextView tvTipContent, tvTipTime;
        private RecyclerView rv_img;
        private ImgAdapter imgAdapter;


        public ExamineHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_join_order_detail_examine, parent, false));


            llRoot = itemView.findViewById(R.id.llRoot);
            vDot = itemView.findViewById(R.id.vDot);
            vLine = itemView.findViewById(R.id.vLine);
            tvTipContent = itemView.findViewById(R.id.tvTipContent);
            tvTipTime = itemView.findViewById(R.id.tvTipTime);
            rv_img = itemView.findViewById(R.id.rv_img);
            // Uses a horizontal layout so that a step's images sit in one scrolling row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rv_img.setLayoutManager(linearLayoutManager);
            rv_img.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
            // Created once per holder and reused across rebinds; onBindViewHolder only replaces
            // its data.
            imgAdapter = new ImgAdapter(context);
            rv_img.setAdapter(imgAdapter);
        }
    }
}
