/*
 * Renders LabelBean entries as checkable chips inflated from item_service_two, mirroring each
 * bean's select flag in the chip's checked state, background and text color. When the user toggles
 * a chip, the chip is restyled and the flag is written back into the held list. If an
 * OnItemClickListener is set, it then receives onSelectCb or onSelectNoCb with the position.
 * Drawables and colors are resolved from the zdl_home R class, and the layout and view id from
 * this module's R.
 */
package com.galbenex.zdlofficial_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.log.DLog;
import com.galbenex.zdl_home.R;
import com.galbenex.zdlofficial_mine.bean.LabelBean;

import java.util.List;

public class ServiceTwoLevelsAdapter extends RecyclerView.Adapter<ServiceTwoLevelsAdapter.ServiceTwoHolder> {

  /**
   * Stays null until setData is called, and getItemCount returns 0 meanwhile. setData itself
   * triggers no redraw.
   */
  private List<LabelBean> data ;

  public List<LabelBean> getData() {
    return data;
  }

  public void setData(List<LabelBean> data) {
    this.data = data;
  }

  private OnItemClickListener onItemClickListener;

  public ServiceTwoLevelsAdapter(Context context) {
    this.context = context;
  }

  private Context context;

  @Override
  public ServiceTwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return new ServiceTwoHolder(parent);
  }

  @Override
  public void onBindViewHolder(final ServiceTwoHolder serviceTwoHolder, final int position) {
    if (serviceTwoHolder instanceof ServiceTwoHolder) {
      // The same bind-time position indexes data here and in the listener below, so both touch
      // this one bean.
      final LabelBean labelBean = data.get(position);
      serviceTwoHolder.tv_category.setText(labelBean.getService_name());
      // A recycled chip shows this label's own choice. The old listener is dropped first, so
      // restoring the state is not taken for a tap.
      serviceTwoHolder.tv_category.setOnCheckedChangeListener(null);
      serviceTwoHolder.tv_category.setChecked(labelBean.isSelect());
      // Example: select true gives the selected background and text color on a checked chip; false
      // gives the unselected pair on an unchecked one.
      serviceTwoHolder.tv_category.setBackgroundResource(labelBean.isSelect() ? R.drawable.shape_bg_cff4400_radius2 : R.drawable.shape_bg_cf5f7fb_radius5);
      serviceTwoHolder.tv_category.setTextColor(context.getResources().getColor(labelBean.isSelect() ? R.color.cffffff : R.color.c666666));
      serviceTwoHolder.tv_category.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

          // The flag and style change first, so they are updated even when no listener has been
          // set.
          if (isChecked) {
            serviceTwoHolder.tv_category.setBackgroundResource(R.drawable.shape_bg_cff4400_radius2);
            serviceTwoHolder.tv_category.setTextColor(context.getResources().getColor(R.color.cffffff));
            data.get(position).setSelect(isChecked);
            DLog.i(getClass(), "===adapter==" + data.get(position).isSelect());
            if (onItemClickListener == null) {
              return;
            }
            onItemClickListener.onSelectCb(position);
          } else {

            serviceTwoHolder.tv_category.setBackgroundResource(R.drawable.shape_bg_cf5f7fb_radius5);
            serviceTwoHolder.tv_category.setTextColor(context.getResources().getColor(R.color.c666666));
            data.get(position).setSelect(false);
            // The chip is already unchecked here, so this call causes no state change and no
            // further callback.
            serviceTwoHolder.tv_category.setChecked(false);
            DLog.i(getClass(), "===adapter=1=" + data.get(position).isSelect());
            if (onItemClickListener == null) {
              return;
            }
            onItemClickListener.onSelectNoCb(position);
          }
        }
      });
    }
  }
  @Override
  public int getItemCount() {
    return data == null ? 0 : data.size();
  }

  class ServiceTwoHolder extends RecyclerView.ViewHolder {
    /**
     * Found in a field initializer, which runs only after super() has stored the inflated
     * itemView.
     */
    private CheckBox tv_category = itemView.findViewById(com.galbenex.zdlofficial_mine.R.id.tv_category);

    public ServiceTwoHolder(ViewGroup parent) {
      super(LayoutInflater.from(context)
              .inflate(com.galbenex.zdlofficial_mine.R.layout.item_service_two, parent, false));
    }
  }

  public interface OnSelectStateChangedListener {
    void onSelectChanged(int position);
  }

  private OnSelectStateChangedListener onSelectStateChangedListener;

  public void setOnSelectStateChangedListener(OnSelectStateChangedListener onSelectStateChangedListener) {
    this.onSelectStateChangedListener = onSelectStateChangedListener;
  }

  public interface OnItemClickListener {//item子项点击接口

    void onSelectCb(int position);
    void onSelectNoCb(int position);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

}
