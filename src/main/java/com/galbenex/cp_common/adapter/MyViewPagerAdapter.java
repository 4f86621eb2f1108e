/*
 * Pages through a fixed list of Views in a ViewPager. With more than one view it reports
 * Integer.MAX_VALUE pages and maps each position back into the list by modulo, so the pager
 * appears endless.
 */
package com.galbenex.cp_common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;
    private final ArrayList<Object> mViewCaches = new ArrayList<>();

    public MyViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }


    @Override
    public int getCount() {
        // Looping applies only with two or more views; with 3 views, position 7 shows index 7 % 3
        // = 1, while a single view gives a count of 1 and no wrap-around.
        if(mViewList!=null&& mViewList.size()>1){
            return Integer.MAX_VALUE;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //循环取对应的下标
        int cycPos = position % (mViewList.size());
        //对应的view
        View view = mViewList.get(cycPos);

        //先从原父容器中移除
        ViewGroup parent = (ViewGroup) view.getParent();
        // A View can have only one parent, and addView throws if it already has one, so the view
        // is detached from its current container first.
        if (parent != null) {
            parent.removeView(view);
        }
        //往容器里加
        container.addView(view);
        // The view itself serves as the page key, matching the identity check in isViewFromObject.
        return view;
    }

    /**
     * Leaves the view in the container; it is moved only when instantiateItem hands it out again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


}
