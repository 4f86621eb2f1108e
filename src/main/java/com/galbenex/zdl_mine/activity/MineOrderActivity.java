/*
 * Hosts the order list as five tabbed pages in a ViewPager: all, pending, in service, finished and
 * cancelled. initView reads the starting tab index from the intent. initData then builds the title
 * strip, the five page fragments and the pager adapter, in that order, and both the strip and the
 * pager start at that index. Titles and fragments are kept in two parallel lists whose positions
 * must line up. The activity makes no network calls of its own, so its HTTP callbacks are empty.
 */
package com.galbenex.zdl_mine.activity;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.view.TitleView;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.frgment.MineOrderServiceAllFragment;
import com.galbenex.zdl_mine.frgment.MineOrderServiceCancleFragment;
import com.galbenex.zdl_mine.frgment.MineOrderServiceFinishFragment;
import com.galbenex.zdl_mine.frgment.MineOrderServiceIngFragment;
import com.galbenex.zdl_mine.frgment.MineOrderServicePenddingFragment;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MineOrderActivity extends DBaseActivity implements View.OnClickListener {

    private TitleView tb_order;
    /**
     * Tab titles; position i names the fragment at position i of fragmentArrayList.
     */
    private ArrayList<String> titileList;

    private ViewPager vp_order;
    //fragment集合
    private ArrayList<Fragment> fragmentArrayList;

    //全部，待服务，服务中，已完成，已取消
    private MineOrderServiceAllFragment orderServiceAllFragment;
    private MineOrderServicePenddingFragment orderServicePenddingFragment;//待服务
    private MineOrderServiceIngFragment orderServiceIngFragment;
    private MineOrderServiceFinishFragment orderServiceFinishFragment;//已完成
    private MineOrderServiceCancleFragment orderServiceCancleFragment;//已取消

    //接收viewpage适配器
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Starting tab, 0 to 4 as sent by ZdlMineFragment, or 0 when the extra is absent.
     */
    private int currentFlag = 0;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "我的订单", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        MineOrderActivity.this.finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initView() {
        // Read here because initTablayout and initFragmentAdapter both use it later.
        currentFlag = getIntent().getIntExtra("currentFlag", 0);
        DLog.i(getClass(), "======currentFlag=========" + currentFlag);
        tb_order = findViewById(R.id.tb_order);
        vp_order = findViewById(R.id.vp_order);
    }

    @Override
    public void httpSuccess(String tag, ResultBean result) {

    }

    @Override
    public void httpError(String tag, ResultBean result) {

    }

    @Override
    public void initData() {
        //初始化tablayout
        initTablayout();
        //初始化标签对应的fragment
        initFragments();
        //初始化viewpager适配器
        initFragmentAdapter();
    }


    private void initTablayout() {
        //设置标题
        titileList = new ArrayList<>();
        titileList.add("全部");
        titileList.add("待服务");
        titileList.add("服务中");
        titileList.add("已完成");
        titileList.add("已取消");
        // The strip is bound to vp_order here, before initFragmentAdapter gives the pager its
        // adapter.
        tb_order.setData(titileList)//加载数据
                .setBold(true)//设置被选中的条目标题是否加粗
                .setDefaultIndex(currentFlag)//设置初始位置
                .setTextColor(R.color.text_color_333333_666666_selector)//设置textView颜色
                .setTextSize(15, 15)//设置选中字体和未选中字体大小
                .setPointer(20, 2, Color.parseColor("#FF4400"))//参数(下标指示器宽，下标指示器高，下标指示器颜色)
                .create()
                .bindViewPager(vp_order);//与viewpage绑定
    }


    /**
     * 初始化fragment
     */
    public void initFragments() {
        //新建fragment添加到集合里面
        fragmentArrayList = new ArrayList<>();
        //设置5个标签分别对应的fragment
        orderServiceAllFragment = new MineOrderServiceAllFragment();
        orderServicePenddingFragment = new MineOrderServicePenddingFragment();
        orderServiceIngFragment = new MineOrderServiceIngFragment();
        orderServiceFinishFragment = new MineOrderServiceFinishFragment();
        orderServiceCancleFragment = new MineOrderServiceCancleFragment();

        //将fragment添加的集合中
        fragmentArrayList.add(orderServiceAllFragment);
        // The order here must match titileList: index 1 is pending, 2 in service, 3 finished and 4
        // cancelled.
        fragmentArrayList.add(orderServicePenddingFragment);
        fragmentArrayList.add(orderServiceIngFragment);
        fragmentArrayList.add(orderServiceFinishFragment);
        fragmentArrayList.add(orderServiceCancleFragment);
    }

    /**
     * fragment 数据适配器
     */
    private void initFragmentAdapter() {
        //viewpager适配器
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                // Returns the prebuilt instance for position i rather than creating a new one.
                return fragmentArrayList.get(i);
            }

            @Override
            public int getCount() {
                // Five pages, taken from the list filled in initFragments, which must run before
                // this adapter is used.
                return fragmentArrayList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The tab text comes from the same index in titileList.
                return titileList.get(position);
            }
        };
        //给ViewPager设置适配器
        vp_order.setAdapter(fragmentPagerAdapter);
        //预加载全部5个页面
        vp_order.setOffscreenPageLimit(5);
        // Example: currentFlag 3 from the finished row opens the 已完成 page directly; ViewPager
        // clamps any index outside 0 to 4 into that range. With five pages the farthest is four
        // away, so the limit of 5 keeps every page alive.
        vp_order.setCurrentItem(currentFlag);
    }

    /**
     * This activity sends no requests, so there are no failures to handle.
     */
    @Override
    public void httpErrors(int what, String error) {

    }
}
