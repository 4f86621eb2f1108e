/*
 * Builds the join role's three-tab bottom bar. initData fills three parallel lists (icon, title,
 * fragment class) in tab order, then initTabHost turns each index into one tab: the indicator is
 * inflated from app_main_tab_text, and the fragment class is handed to the FragmentTabHost, which
 * shows it inside mainFramlayout. The HTTP callbacks do nothing on this screen.
 */
package com.galbenex.zdlangbrand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.view.FragmentTabHost;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.ZdlHomeFragment;
import com.galbenex.zdl_mine.ZdlMineFragment;
import com.galbenex.zdl_service.ZdlServiceFragment;

import java.util.ArrayList;

/**
 * Bottom-tab host of the join role, built as MainOfficialActivity: tabs 首页 / 服务 / 我的, each
 * from the same index in fragmentList, mTextviewList and mImageViewList.
 */
public class MainJoinActivity extends DBaseActivity {

    //保存该页面所有的fragment
    private ArrayList<Class> fragmentList = new ArrayList<>();
    //tabbar标题
    private ArrayList<String> mTextviewList = new ArrayList<>();
    /**
     * Icon resources for the tabs, read by getTabItemView at the same index as mTextviewList and
     * fragmentList, so the three lists must grow together and in the same order.
     */
    private ArrayList<Integer> mImageViewList = new ArrayList<>();
    public FragmentTabHost mainTabHost;

    @Override
    public void initTitle() {
    }

    @Override
    public int res() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Turns off the base activity's left-edge drag, which would otherwise finish this root
        // screen.
        setSwipeBackEnable(false);
        mainTabHost = findViewById(R.id.mainTabHost);
    }

    @Override
    public void initData() {
        initFragment();
    }

    /**
     * The order of the three blocks is the tab order. initTabHost runs only after all three lists
     * hold the same number of entries.
     */
    private void initFragment() {
        mImageViewList.add(R.drawable.fragment_tab_home);
        mTextviewList.add("首页");
        fragmentList.add(ZdlHomeFragment.class);

        mImageViewList.add(R.drawable.fragment_tab_service);
        mTextviewList.add("服务");
        fragmentList.add(ZdlServiceFragment.class);

        mImageViewList.add(R.drawable.fragment_tab_mine);
        mTextviewList.add("我的");
        fragmentList.add(ZdlMineFragment.class);
        initTabHost();
    }

    @Override
    public void httpError(String urlName, ResultBean resultBean) {

    }

    @Override
    public void httpSuccess(String urlName, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    private void initTabHost() {
        // setup must run before any addTab; it binds the host to this activity's fragment manager
        // and to the container that receives each tab's fragment.
        mainTabHost.setup(this, getSupportFragmentManager(), R.id.mainFramlayout);
        mainTabHost.getTabWidget().setDividerDrawable(null);// 去掉分割线
        for (int i = 0; i < fragmentList.size(); i++) {
            // The title doubles as the tab's tag, so two tabs with the same title would share a
            // tag.
            TabHost.TabSpec tabSpec = mainTabHost.newTabSpec(mTextviewList.get(i));
            tabSpec.setIndicator(getTabItemView(i));
            Bundle b = new Bundle();
            // Each fragment receives its own tab title under TAB_ITEM_NAME in its arguments
            // bundle.
            b.putString("TAB_ITEM_NAME", mTextviewList.get(i));
            mainTabHost.addTab(tabSpec, fragmentList.get(i), b);
        }
    }

    private View getTabItemView(int index) {
        // The indicator is inflated with no parent; the tab widget attaches and sizes it when the
        // tab is added.
        View view = LayoutInflater.from(this).inflate(R.layout.app_main_tab_text, null);
        ImageView imageView = view.findViewById(R.id.ivNav);
        imageView.setImageResource(mImageViewList.get(index));
        TextView textView = view.findViewById(R.id.tvNav);
        textView.setText(mTextviewList.get(index));
        return view;
    }
}
