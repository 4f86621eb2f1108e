/*
 * Logs in, opens the official main screen and checks its three tabs, the data each tab's fragment
 * loads, and the screen each control starts. Each test polls with await, running the main looper
 * between checks, until the seeded data shows. Results from started screens are delivered by hand
 * with receiveResult, because Robolectric records a started activity but does not run it. The row
 * helpers flatten RecyclerView rows into one "|"-joined string, so a list can be checked in one
 * assertion. text() lays out the whole window before reading.
 */
package com.galbenex.zdlangbrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.bean.RoleBean;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.host.TestLogin;
import com.galbenex.host.TestServer;
import com.galbenex.zdl_mine.activity.MineSettingActivity;
import com.galbenex.zdl_mine.activity.MineWalletActivity;
import com.galbenex.zdlofficial_home.ZdlOfficialHomeFragment;
import com.galbenex.zdlofficial_home.activity.ServiceMarketActivity;
import com.galbenex.zdlofficial_manage.ZdlOfficialManageFragment;
import com.galbenex.zdlofficial_manage.activity.SelectStoreActivity;
import com.galbenex.zdlofficial_mine.ZdlOfficialMineFragment;
import com.galbenex.zdlofficial_mine.activity.MineBudgetActivity;
import com.galbenex.zdlofficial_mine.activity.MineInvitationActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The official main screen and its three tabs, as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainOfficialActivityTest {

    /**
     * Kept so that a test can pause and resume the main screen around a delivered result.
     */
    private ActivityController<MainOfficialActivity> controller;
    private MainOfficialActivity main;

    @Before
    public void open() {
        // The login runs before the activity is built, so the screen's first requests already have
        // the login stored.
        TestLogin.login(TestServer.start(), "13800138000", 1);
        controller = Robolectric.buildActivity(MainOfficialActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void opensOnHomeAndEachTabShowsItsFragment() {
        // Each tab's fragment is found by its tab label used as the fragment tag.
        assertEquals(0, main.mainTabHost.getCurrentTab());
        assertTrue(shown("首页") instanceof ZdlOfficialHomeFragment);
        tab(1);
        assertTrue(shown("管理") instanceof ZdlOfficialManageFragment);
        assertTrue(main.mainTabHost.getTabWidget().getChildTabViewAt(1).isSelected());
        assertFalse(main.mainTabHost.getTabWidget().getChildTabViewAt(0).isSelected());
        // Switching tabs detaches the previous fragment instead of removing it, so it can still be
        // found by tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页").isDetached());
        tab(2);
        assertTrue(shown("我的") instanceof ZdlOfficialMineFragment);
    }

    @Test
    public void homeShowsBrandPendingOrderAndProvidersAndOpensThem() throws Exception {
        // The tip and the provider list load separately. contains("|") waits until at least two
        // provider rows are laid out.
        await(() -> text(R.id.tv_msg_tips).equals("您有1条新的加盟订单未处理") && rows(R.id.rv_service_list).contains("|"));
        assertEquals("好味餐饮", text(R.id.tv_shop_name));
        // The expected age is recomputed from Utils.getYear(), so the assertion holds whatever the
        // current year is.
        assertEquals("客户姓名：王五　年龄：" + (Utils.getYear() - 1990) + "　性别：男", text(R.id.tv_base_info));
        assertEquals("投资预算：150000元", text(R.id.tv_budget));
        assertEquals(View.GONE, main.findViewById(R.id.points).getVisibility());
        assertEquals("星火营销线上线下全案推广|城市活动策划开业活动执行", rows(R.id.rv_service_list));
        assertEquals("https://admin.shop.example/index/index/getStoreH5", shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("https://admin.shop.example/index/index/getJoinH5", shadowOf((WebView) main.findViewById(R.id.webViews)).getLastLoadedUrl());

        main.findViewById(R.id.tv_look_detail).performClick();
        // The detail screen is started for a result, with request code 1002 and pending order 4 in
        // the nested bundle. The acceptance test depends on that result coming back to main.
        ShadowActivity.IntentForResult confirm = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MineJoinOrderDetailConfirmActivity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals(1002, confirm.requestCode);
        assertEquals(4, ((JoinOrderListBean) confirm.intent.getBundleExtra("bundle").getSerializable("joinOrderListBean")).getId());

        main.findViewById(R.id.iv_service_more).performClick();
        assertEquals(ServiceMarketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptedOrderReloadsHomeAndStopsTheLoadingIcon() throws Exception {
        await(() -> text(R.id.tv_msg_tips).startsWith("您有1条"));
        main.findViewById(R.id.tv_look_detail).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(main).getNextStartedActivityForResult();
        MineJoinOrderDetailConfirmActivity detail =
                Robolectric.buildActivity(MineJoinOrderDetailConfirmActivity.class, confirm.intent).setup().get();
        // Accepting the order finishes the detail screen once the server replies, which the await
        // detects.
        detail.findViewById(R.id.tv_allow).performClick();
        await(detail::isFinishing);
        View homeIcon = main.mainTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.ivNav);
        // An animation is started by hand on the home tab icon so the test can see the reload
        // clear it.
        homeIcon.startAnimation(AnimationUtils.loadAnimation(main, R.anim.small_refresh_loading));

        // Pausing before receiveResult and resuming after mirrors a real return, so
        // onActivityResult runs while the screen is paused.
        controller.pause();
        shadowOf(main).receiveResult(confirm.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        controller.resume();
        // After the reload the pending count drops to zero and the tip row hides.
        await(() -> text(R.id.tv_msg_tips).startsWith("您有0条"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_msg_layout).getVisibility());
        assertNull("HomeLoadingEvent stops the loading icon", homeIcon.getAnimation());
    }

    @Test
    public void manageShowsStoreFiguresSwitchesStoreAndSortsGoods() throws Exception {
        tab(1);
        // The await covers the store name, the income label and at least two rows in each list,
        // because each comes from a separate request.
        await(() -> text(R.id.tv_shop_name).equals("吴九") && text(R.id.tv_today_income).equals("500元")
                && rows(R.id.rv_cost_detail).contains("|") && rows(R.id.rv_goods_list).contains("|"));
        assertEquals("¥500", text(R.id.tv_today_income_value));
        assertEquals("500元", text(R.id.tv_month_trade));
        // Passing the rows as the message shows the actual order if the pattern fails to match.
        assertTrue(rows(R.id.rv_goods_list), rows(R.id.rv_goods_list).matches("红烧肉饭.*\\|番茄牛腩.*"));

        main.findViewById(R.id.iv_switch_store).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectStoreActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectStoreActivity stores = Robolectric.buildActivity(SelectStoreActivity.class, pick.intent).setup().get();
        RecyclerView list = stores.findViewById(R.id.rv_store_list);
        await(() -> rows(list).equals("【吴九】|【郑十】"));
        // Picking the second store sets the selection screen's result. Delivering that result to
        // main makes it reload every store figure for the new store.
        row(list, 1).performClick();
        shadowOf(main).receiveResult(pick.intent, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        await(() -> text(R.id.tv_shop_name).equals("郑十") && text(R.id.tv_today_income_value).equals("¥750")
                && rows(R.id.rv_goods_list).startsWith("白切鸡")
                && rows(R.id.rv_cost_detail).matches("原料采购.*150\\|门店营业收入.*900"));
        assertEquals("900元", text(R.id.tv_today_income));

        main.findViewById(R.id.tv_sort_sales).performClick();
        // The sort popup is fetched from the application shadow because it is not part of the
        // activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView sorts = popup.getContentView().findViewById(R.id.rv_vest);
        assertEquals("综合|销量|库存", rows(sorts));
        // Position 2 is the third sort option. Clicking its label closes the popup, copies the
        // label onto the sort button and reloads the goods in that order.
        row(sorts, 2).findViewById(R.id.tv_good_filter).performClick();
        assertFalse(popup.isShowing());
        assertEquals("库存", text(R.id.tv_sort_sales));
        await(() -> rows(R.id.rv_goods_list).startsWith("烧鹅饭"));
    }

    @Test
    public void mineShowsBrandAndPendingOrderAndOpensItsEntries() throws Exception {
        tab(2);
        await(() -> text(R.id.tv_name).equals("好味餐饮") && text(R.id.tv_info).startsWith("王五"));
        assertEquals("￥8000", text(R.id.tv_account_money));
        assertEquals("王五　" + (Utils.getYear() - 1990) + "岁　13900000003", text(R.id.tv_info));
        assertEquals(View.GONE, main.findViewById(R.id.tv_nodata).getVisibility());

        // opened() clicks a control and consumes the started intent, so each check sees only the
        // intent its own click started.
        assertEquals(MineJoinOrderDetailConfirmActivity.class.getName(), opened(R.id.ll_deal_order));
        assertEquals(MineWalletActivity.class.getName(), opened(R.id.tv_wallet));
        assertEquals(MineBudgetActivity.class.getName(), opened(R.id.rl_mine_property));
        assertEquals(MineJoinOrderActivity.class.getName(), opened(R.id.rl_mine_order));
        assertEquals(MineInvitationActivity.class.getName(), opened(R.id.rl_mine_invitation));
        assertEquals(MineSettingActivity.class.getName(), opened(R.id.rl_mine_setting));
    }

    @Test
    public void mineWithoutPendingOrdersSaysSo() throws Exception {
        // Sets order 4's status to -1 on the server before the tab loads, so the mine tab finds no
        // pending order.
        TestLogin.call(UrlConstant.ZDLOFFICIAL_ORDER_EXAMINE_JOIN, true, "id", 4, "status", -1);
        tab(2);
        await(() -> main.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_pending_order).getVisibility());
        main.findViewById(R.id.ll_deal_order).performClick();
        // With nothing pending, the entry only shows a toast and starts no screen.
        assertEquals("暂无待确认订单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineWithoutBrandInfoOpensNoScreenThatNeedsIt() throws Exception {
        // Replaces the stored role with id 99 and type 1. The mine tab's brand request then fails
        // and shows the toast awaited below.
        RoleBean gone = new RoleBean();
        gone.setID(99);
        gone.setType(1);
        RoleInfo.updateRoleBean(gone);
        tab(2);
        await(() -> "品牌不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The wallet and budget entries start nothing without brand data, while the order list
        // below still opens.
        main.findViewById(R.id.tv_wallet).performClick();
        main.findViewById(R.id.rl_mine_property).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(MineJoinOrderActivity.class.getName(), opened(R.id.rl_mine_order));
    }

    /**
     * Clicks the tab view itself, runs the resulting fragment transaction on the main looper, then
     * checks that the host switched.
     */
    private void tab(int index) {
        main.mainTabHost.getTabWidget().getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, main.mainTabHost.getCurrentTab());
    }

    private Fragment shown(String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A shown fragment is added, not detached, and has its view placed in the hierarchy. The
        // tag doubles as the failure message.
        assertTrue(tag, f != null && f.isAdded() && !f.isDetached() && f.getView().getParent() != null);
        return f;
    }

    private String opened(int id) {
        main.findViewById(id).performClick();
        // Takes the next started intent. If the click started nothing, getNextStartedActivity
        // returns null and the call on it throws.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private String text(int id) {
        // Lays out the whole decor view first, so RecyclerViews have created and bound their rows
        // before anything is read.
        layOut(main.getWindow().getDecorView());
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String rows(int id) {
        return rows((RecyclerView) main.findViewById(id));
    }

    /** Each row's texts, rows joined by "|". */
    private static String rows(RecyclerView rv) {
        // Only laid-out children are read, so rows below the 1280 px height would be missing.
        layOut(rv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) sb.append(i > 0 ? "|" : "").append(texts(rv.getChildAt(i)));
        return sb.toString();
    }

    private static View row(RecyclerView rv, int position) {
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins every TextView's text depth first with no separator. Views that are neither a TextView
     * nor a ViewGroup add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static void layOut(View root) {
        // A fixed 720 by 1280 size gives every screen the same room, so the same rows are laid out
        // on each run.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private void await(Callable<Boolean> shown) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!shown.call()) {
            // On timeout the message includes all of the window's text, to show what the screen
            // held instead.
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown in time: " + texts(main.getWindow().getDecorView()));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
