/*
 * Shows a bottom-tab home screen with three tabs, whose icons, titles and fragment classes sit in
 * three lists linked by index, so the lists must stay the same length and in the same order.
 * initView finds the tab host and registers with EventBus, and initData then fills the lists and
 * builds the tabs, which relies on mainTabHost already being found. The home tab's icon view is
 * kept so that a HomeLoadingEvent can put the normal home icon back. A result for request 1002
 * with RESULT_OK sets the role refresh flag, and onDestroy unregisters from EventBus.
 */
package com.galbenex.zdlangbrand;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.event.HomeLoadingEvent;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.sp.JoinNumberInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.FragmentTabHost;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdlofficial_home.ZdlOfficialHomeFragment;
import com.galbenex.zdlofficial_manage.ZdlOfficialManageFragment;
import com.galbenex.zdlofficial_mine.ZdlOfficialMineFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainOfficialActivity extends DBaseActivity {
    private ZdlOfficialHomeFragment zdlOfficialHomeFragment;

    //保存该页面所有的fragment
    private ArrayList<Class> fragmentList = new ArrayList<>();
    //tabbar标题
    private ArrayList<String> mTextviewList = new ArrayList<>();
    /**
     * Drawable ids for the tab icons; entry 0 is also what stopAnim restores on the home tab.
     */
    private ArrayList<Integer> mImageViewList = new ArrayList<>();
    public FragmentTabHost mainTabHost;
    private View vMainBottomLine;
    /**
     * Set on each getTabItemView call, so once the tabs are built it holds the last tab's view.
     */
    private View bottmView;
    /**
     * Stays null until getTabItemView builds tab 0, so startAnim and stopAnim need initTabHost to
     * have run first.
     */
    private ImageView homeTab;

    @Override
    public void initTitle() {
    }

    @Override
    public int res() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        DLog.i(getClass(), "===手机号==" + JoinNumberInfo.getUserMobile());
        setSwipeBackEnable(false);
        mainTabHost = findViewById(R.id.mainTabHost);
        vMainBottomLine = findViewById(R.id.vMainBottomLine);
        vMainBottomLine.setOnClickListener(this);
        zdlOfficialHomeFragment = new ZdlOfficialHomeFragment();
        // Paired with the unregister in onDestroy; homeLoading gets events only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        initFragment();
    }

    /**
     * The order of the adds sets the tab order: 0 home, 1 manage, 2 mine. The lists are never
     * cleared, so a second call would append duplicate tabs.
     */
    private void initFragment() {
        mImageViewList.add(R.drawable.fragment_tab_home);
        mTextviewList.add("首页");
        fragmentList.add(ZdlOfficialHomeFragment.class);

        mImageViewList.add(R.drawable.fragment_tab_service);
        mTextviewList.add("管理");
        fragmentList.add(ZdlOfficialManageFragment.class);
        mImageViewList.add(R.drawable.fragment_tab_mine);
        mTextviewList.add("我的");
        fragmentList.add(ZdlOfficialMineFragment.class);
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which is needed because stopAnim
     * changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeLoading(HomeLoadingEvent event) {
        stopAnim();
    }

    private void startAnim() {
        homeTab.setImageResource(R.mipmap.ic_small_loading);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.small_refresh_loading);
        // Clearing first makes an animation that is already running restart from the beginning.
        homeTab.clearAnimation();
        homeTab.startAnimation(animation);
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        homeTab.clearAnimation();
        homeTab.setImageResource(mImageViewList.get(0));
    }

    private void initTabHost() {
        // Setup has to come before any addTab; tab content goes into mainFramlayout.
        mainTabHost.setup(this, getSupportFragmentManager(), R.id.mainFramlayout);
        mainTabHost.getTabWidget().setDividerDrawable(null);// 去掉分割线
        int count = fragmentList.size();
        for (int i = 0; i < count; i++) {
            // The title is also the tab's tag.
            TabHost.TabSpec tabSpec = mainTabHost.newTabSpec(mTextviewList.get(i));
            tabSpec.setIndicator(getTabItemView(i));
            Bundle b = new Bundle();
            b.putString("TAB_ITEM_NAME", mTextviewList.get(i));
            mainTabHost.addTab(tabSpec, fragmentList.get(i), b);
            // A final copy of the loop index, so the anonymous listener can capture it.
            final int position = i;
            mainTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only indexes 0 to 2 are handled, so a fourth tab would also need a case
                    // here.
                    switch (position) {
                        case 0:
                            mainTabHost.setCurrentTab(0);
                            mainTabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
                            break;

                        case 1:
                            mainTabHost.setCurrentTab(1);
                            mainTabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
                            break;

                        case 2:
                            mainTabHost.setCurrentTab(2);
                            mainTabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
                            break;

                    }
                }
            });
        }
    }

    private View getTabItemView(int index) {
        // Each call inflates a new view with no parent, so no two tabs share an indicator.
        View view = LayoutInflater.from(this).inflate(R.layout.app_main_tab_text, null);
        bottmView = view;
        if (index == 0) {
            homeTab = view.findViewById(R.id.ivNav);
            homeTab.setImageResource(mImageViewList.get(index));
        } else {
            ImageView imageView = view.findViewById(R.id.ivNav);
            imageView.setImageResource(mImageViewList.get(index));
        }
        TextView textView = bottmView.findViewById(R.id.tvNav);
        textView.setText(mTextviewList.get(index));
        return bottmView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that isn't OK, leaves the refresh flag unchanged.
        if(requestCode == 1002 && resultCode == RESULT_OK){
            RoleInfo.setFresh(true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy means no event reaches an activity that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
