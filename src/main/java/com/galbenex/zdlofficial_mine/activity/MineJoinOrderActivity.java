/*
 * Shows join orders in six tabs, each page a separate fragment. initData builds the title list,
 * then the fragment list, then the adapter, which reads both lists by position; the title bar is
 * bound to the same ViewPager. The starting tab comes from the currentFlag intent extra and is
 * used by both the title bar and the pager.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.view.TitleView;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderAllFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderFinishFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderPendPayFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderPendServiceFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderServiceIngFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinpenConfimFragment;

import java.util.ArrayList;

/**
 * 说明:加盟订单
 */
public class MineJoinOrderActivity extends DBaseActivity {
    private TitleView tb_order;
    private ViewPager vp_order;
    private ArrayList<String> titileList;
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Kept as a field so onActivityResult can forward results to this tab.
     */
    private MineJoinOrderAllFragment orderAllFragment;
    private MineJoinpenConfimFragment mineJoinpenConfimFragment;
    private MineJoinOrderPendPayFragment orderPendPayFragment;
    private MineJoinOrderPendServiceFragment orderPendServiceFragment;
    private MineJoinOrderServiceIngFragment orderServiceIngFragment;
    private MineJoinOrderFinishFragment orderFinishFragment;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Index of the tab to open, used to index both titileList and fragmentArrayList.
     */
    private int currentFlag = 0;

    @Override
    public void initTitle() {
        getDTitle().
                createTitle(R.mipmap.ic_back, "加盟订单", "").
                setBgColor(R.color.cffffff).
                setSpaceLineIsVisbale(View.GONE).
                setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return com.galbenex.zdlofficial_mine.R.layout.activity_mine_join_order;
    }

    @Override
    public void initView() {
        // A missing extra gives 0, the first tab.
        currentFlag = getIntent().getIntExtra("currentFlag", 0);
        tb_order = findViewById(R.id.tb_order);
        vp_order = findViewById(R.id.vp_order);
    }

    @Override
    public void initData() {
    initTablayout();
    initFragments();
    initFragmentAdapter();
    }

    private void initTablayout() {
        titileList=new ArrayList<>();
        titileList.add("全部");
        titileList.add("待确认");
        titileList.add("待付款");
        titileList.add("待服务");
        titileList.add("服务中");
        titileList.add("已完成");
        // Titles and fragments are matched by index, so this order must stay the same as the order
        // in initFragments.
        tb_order.setData(titileList)//设置数据源
                .setBold(true)
                .setDefaultIndex(currentFlag)
                .setTextColor(R.color.text_color_333333_666666_selector)
                .setTextSize(15, 15)
                .setPointer(20, 2, Color.parseColor("#FF4400"))
                .create().bindViewPager(vp_order);
    }
    public  void initFragments(){
        fragmentArrayList = new ArrayList<>();
        orderAllFragment = new MineJoinOrderAllFragment();
        mineJoinpenConfimFragment = new MineJoinpenConfimFragment();
        orderPendPayFragment =new MineJoinOrderPendPayFragment();
        orderPendServiceFragment =new MineJoinOrderPendServiceFragment();
        orderServiceIngFragment = new MineJoinOrderServiceIngFragment();
        orderFinishFragment =new MineJoinOrderFinishFragment();

        fragmentArrayList.add(orderAllFragment);
        fragmentArrayList.add(mineJoinpenConfimFragment);
        fragmentArrayList.add(orderPendPayFragment);
        fragmentArrayList.add(orderPendServiceFragment);
        fragmentArrayList.add(orderServiceIngFragment);
        fragmentArrayList.add(orderFinishFragment);
    }
    private void initFragmentAdapter() {
        // Each page comes from fragmentArrayList and its title from titileList at the same
        // position; both lists hold six entries.
        fragmentPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()){

            @Override
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titileList.get(position);
            }
        };
        vp_order.setAdapter(fragmentPagerAdapter);
        // An offscreen limit of 6 keeps all six pages alive once they are created, so switching
        // tabs does not rebuild them.
        vp_order.setOffscreenPageLimit(6);
        // Opens the tab chosen by currentFlag.
        vp_order.setCurrentItem(currentFlag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The all-orders tab opens the review through this activity (request 1001), so its result
        // is handed on to that tab.
        orderAllFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void httpError(String url, ResultBean result) {

    }

    @Override
    public void httpSuccess(String url, ResultBean result) {

    }

    @Override
    public void httpErrors(int errorNo, String strMsg) {

    }
}
