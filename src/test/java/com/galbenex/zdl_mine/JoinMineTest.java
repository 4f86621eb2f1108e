/*
 * Robolectric tests of the join role's mine tab, the service order screens and the follows list,
 * against the local test server. Each test starts from a reset server and a stored login for a
 * store. Some tests then change the stored login or token to steer the screen's next requests.
 * Helpers find the ViewPager's fragments by their tags, wait for lists to fill while letting the
 * main looper's time advance, and read which activity ARouter or an Intent started. pull is public
 * so other tests reuse the pull-to-refresh gesture.
 */
package com.galbenex.zdl_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.JoinNumberInfo;
import com.galbenex.cp_common.view.WarpLinearLayout;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.host.TestLogin;
import com.galbenex.host.TestServer;
import com.galbenex.zdl_mine.activity.MineFollowActivity;
import com.galbenex.zdl_mine.activity.MineOrderActivity;
import com.galbenex.zdl_mine.activity.MineOrderDetailActivity;
import com.galbenex.zdl_mine.adapter.MineOrderServiceAllAdapter;
import com.galbenex.zdl_mine.bean.OrderAllListBean;
import com.galbenex.zdl_mine.frgment.MineOrderServiceAllFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The join role's "mine" tab, its service orders with their detail, and its follows, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JoinMineTest {

    /**
     * Kept so tests can log in again as another user, or read codes, mid-test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // 13800138000 runs the store of join order 3 (brand 鲜茶坊): balance 3000, orders SO0101-SO0104, follows provider 1
        TestLogin.login(server, "13800138000", 2);
    }

    @Test
    public void mineTabShowsTheJoinDetailAndOpensItsEntries() throws Exception {
        // A bare FragmentActivity hosts the fragment, so only ZdlMineFragment's own views and
        // requests take part.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZdlMineFragment mine = new ZdlMineFragment();
        // commitNow attaches the fragment synchronously, so centerView exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView money = mine.centerView.findViewById(R.id.tv_account_money);
        // Before the join detail answers, the balance shows its initial ￥0.
        assertEquals("￥0", money.getText().toString());
        // tapped before the detail has come: the wallet opens with the balance shown
        mine.centerView.findViewById(R.id.tv_wallet).performClick();
        Intent early = routed(host, ArouterPath.ZDL_MINE_WALLET_ACTIVITY, "com.galbenex.zdl_mine.activity.MineWalletActivity");
        // A wallet opened this early carries the balance the screen had then, 0.
        assertEquals(0, early.getBundleExtra("bundle").getInt("account_money"));
        waitFor(() -> "￥3000".equals(money.getText().toString()));
        assertEquals("鲜茶坊", text(mine.centerView, R.id.tv_name));
        // Once the detail arrives, the fragment caches the balance in JoinNumberInfo as well as
        // showing it.
        assertEquals(3000, JoinNumberInfo.getAcountMoney());

        // Each view's index in this array is the currentFlag it must send, so the order matters: 0
        // opens all orders, 1 to 4 the status tabs.
        int[] tabs = {R.id.tv_order_look_all, R.id.rl_service_pending, R.id.rl_service_ing, R.id.rl_service_finish, R.id.rl_service_cancel};
        for (int flag = 0; flag < tabs.length; flag++) {
            mine.centerView.findViewById(tabs[flag]).performClick();
            Intent orders = shadowOf(host).getNextStartedActivity();
            assertEquals(MineOrderActivity.class.getName(), orders.getComponent().getClassName());
            // -1 as default tells a missing extra apart from flag 0.
            assertEquals(flag, orders.getIntExtra("currentFlag", -1));
        }
        mine.centerView.findViewById(R.id.rl_mine_follow).performClick();
        assertEquals(MineFollowActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        mine.centerView.findViewById(R.id.tv_wallet).performClick();
        Intent wallet = routed(host, ArouterPath.ZDL_MINE_WALLET_ACTIVITY, "com.galbenex.zdl_mine.activity.MineWalletActivity");
        // Opened after the detail came, the wallet now receives 3000.
        assertEquals(3000, wallet.getBundleExtra("bundle").getInt("account_money"));
        mine.centerView.findViewById(R.id.rl_mine_setting).performClick();
        routed(host, ArouterPath.ZDL_MINE_SETTING_ACTIVITY, "com.galbenex.zdl_mine.activity.MineSettingActivity");
    }

    @Test
    public void orderTabsListTheirStatusAndAnOrderOpensItsSteps() throws Exception {
        MineOrderActivity orders = openOrders(3);
        // currentFlag 3 makes the pager open on its fourth page.
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.vp_order)).getCurrentItem());
        // Tab 0 lists every order in the server's order; tabs 1 to 4 each hold the one order of
        // their status.
        String[] expected = {"SO0101,SO0102,SO0104,SO0103", "SO0101", "SO0102", "SO0103", "SO0104"};
        for (int tab = 0; tab < expected.length; tab++) {
            assertEquals(expected[tab], orderNos(list(orders, tab)));
        }
        RecyclerView finished = list(orders, 3);
        View row = finished.getChildAt(0);
        assertEquals("#SO0103", text(row, R.id.tv_order_num));
        assertEquals("已完成", text(row, R.id.tv_order_status));

        // Opens the detail of SO0103, the only finished order; 103 below is that order's id in the
        // server data.
        row.findViewById(R.id.tv_look_detail).performClick();
        Intent detail = routed(orders, ArouterPath.ZDL_MINE_ORDER_DETAIL_ACTIVITY, MineOrderDetailActivity.class.getName());
        assertEquals(103, detail.getBundleExtra("bundle").getInt("order_id"));
        MineOrderDetailActivity steps = Robolectric.buildActivity(MineOrderDetailActivity.class, detail).setup().get();
        RecyclerView process = steps.findViewById(R.id.rv_service_process);
        // Waits for both the adapter count and the laid-out children, since the step rows are read
        // as views.
        waitFor(() -> process.getAdapter().getItemCount() == 2 && process.getChildCount() == 2);
        assertEquals("已量房", text(process.getChildAt(0), R.id.tvTipContent));
        assertEquals("设计图已交付", text(process.getChildAt(1), R.id.tvTipContent));
        // Only the prefix is checked: the status, the separator and the start of the year of the
        // step's time.
        assertTrue(text(process.getChildAt(1), R.id.tvTipTime).startsWith("已完成  ·  20"));
        // The last step hides its connecting line.
        assertEquals(View.GONE, process.getChildAt(1).findViewById(R.id.vLine).getVisibility());
        // each step shows its own image, not one cell per step
        assertEquals(1, ((RecyclerView) process.getChildAt(0).findViewById(R.id.rv_img)).getAdapter().getItemCount());
    }

    @Test
    public void orderListLoadsMorePagesAndRefreshesFromTheFirst() throws Exception {
        MineOrderActivity orders = openOrders(0);
        RecyclerView all = list(orders, 0);
        MineOrderServiceAllFragment fragment = (MineOrderServiceAllFragment) fragment(orders, 0);
        // Called directly instead of scrolling to the list's end.
        fragment.onLoadMore();
        // page 2 is empty: the list keeps its rows and shows that there is no more
        waitFor(() -> all.getPaddingBottom() > 0);
        assertEquals("SO0101,SO0102,SO0104,SO0103", orderNos(all));
        fragment.onRefresh();
        // Refreshing reloads page 1 and clears the footer padding, leaving the same four orders.
        waitFor(() -> all.getPaddingBottom() == 0);
        assertEquals("SO0101,SO0102,SO0104,SO0103", orderNos(all));
    }

    @Test
    public void aRefreshThatFindsNoOrdersLeftEmptiesTheTab() throws Exception {
        MineOrderActivity orders = openOrders(1);
        // Waits for tabs 1 and 2 to load under the first login, so the refresh below is what
        // clears them.
        list(orders, 1);
        list(orders, 2);
        // the screen's next requests are for a store with no pending or running order (join order 8)
        TestLogin.login(server, "13900000007", 2);
        for (int tab = 1; tab <= 2; tab++) {
            RecyclerView rows = (RecyclerView) fragment(orders, tab).getView().findViewById(R.id.xrv_order);
            ((XRecyclerView.LoadingListener) fragment(orders, tab)).onRefresh();
            waitFor(() -> rows.getAdapter().getItemCount() == 0);
        }
    }

    @Test
    public void aRefusedRefreshStopsTheSpinnerOfEachOrderTabAndOfTheFollows() throws Exception {
        MineOrderActivity orders = openOrders(0);
        // The follows screen is opened beside the orders so one loop covers all six lists.
        MineFollowActivity follows = Robolectric.buildActivity(MineFollowActivity.class).setup().get();
        List<RecyclerView> lists = new ArrayList<>();
        for (int tab = 0; tab < 5; tab++) {
            lists.add(list(orders, tab));
        }
        lists.add(follows.findViewById(R.id.xrv_follow));
        // Index 5 is the follows list, added last; its one row must be there before the pull.
        waitFor(() -> lists.get(5).getChildCount() == 1);
        LoginInfo.setLoginToken("expired"); // the server refuses each refresh (401)
        for (RecyclerView list : lists) {
            pull(list);
            // Right after the pull, a top padding above 0 shows the refresh header is open.
            assertTrue(list.getPaddingTop() > 0);
            // The refused answer must close the header again, bringing the padding back to 0.
            waitFor(() -> list.getPaddingTop() == 0);
        }
    }

    /** A finger pulls the list down past its header and lets go: the list shows its spinner and refreshes. */
    public static void pull(RecyclerView list) {
        // Events go straight to onTouchEvent: down at y 10, a move to y 1000 50 ms later, then up,
        // which drags 990 px at x 100.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    @Test
    public void aTabWithoutOrdersHidesItsList() throws Exception {
        // 13900000007 runs join order 8, whose only service order SO0107 is finished
        TestLogin.login(server, "13900000007", 2);
        MineOrderActivity orders = openOrders(1);
        // This store's only order is finished, so it appears in tab 3.
        assertEquals("SO0107", orderNos(list(orders, 3)));
        RecyclerView pending = (RecyclerView) fragment(orders, 1).getView().findViewById(R.id.xrv_order);
        // An empty status tab hides its list rather than showing an empty one.
        waitFor(() -> pending.getVisibility() == View.GONE);
    }

    @Test
    public void anUnknownOrderShowsNoStepsAndStopsLoading() throws Exception {
        Bundle bundle = new Bundle();
        // 999 matches no order on the server, which answers with a refusal.
        bundle.putInt("order_id", 999);
        MineOrderDetailActivity steps = Robolectric.buildActivity(MineOrderDetailActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        // the loading dialog shown with the request goes once the refusal (404) arrives
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Nothing was added, so the steps list stays empty.
        assertEquals(0, ((RecyclerView) steps.findViewById(R.id.rv_service_process)).getAdapter().getItemCount());
    }

    @Test
    public void followsListTheProvidersAndOpenTheirPage() throws Exception {
        MineFollowActivity follows = Robolectric.buildActivity(MineFollowActivity.class).setup().get();
        RecyclerView list = follows.findViewById(R.id.xrv_follow);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("星火营销", text(row, R.id.tv_follow_name));
        assertEquals("合作客户：好味餐饮等", text(row, R.id.tv_follow_desc));
        WarpLinearLayout tags = row.findViewById(R.id.wl_company_tag);
        // Each tag of the provider is inflated as one child of the wrapping layout.
        assertEquals(2, tags.getChildCount());
        assertEquals("线上推广", text(tags.getChildAt(0), R.id.tvTag));

        row.findViewById(R.id.rl_follow_layout).performClick();
        // The row's click routes through ARouter to the provider's page, carrying its id under
        // PRIVIDER_ID.
        Intent page = routed(follows, ArouterPath.ZDL_SERVICE_HOMEPAGE_ACTIVITY, "com.galbenex.zdl_service.activity.ServiceHomePageActivity");
        if (page != null) {
            assertEquals(1, page.getBundleExtra("bundle").getInt("PRIVIDER_ID"));
        }

        follows.onLoadMore();
        waitFor(() -> list.getPaddingBottom() > 0);
        // Loading more finds no second page, so the list keeps its one row.
        assertEquals(1, list.getAdapter().getItemCount());
        // unfollowed elsewhere (the provider page's request): a refresh empties the list
        TestLogin.call(UrlConstant.ZDL_SERVICE_LIST_INFO_ADD_FOLLOW, true, "brand_id", 1, "user_id", 3);
        // The refresh reloads page 1 and sees no follows left.
        follows.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    private MineOrderActivity openOrders(int flag) {
        // currentFlag selects the tab the activity opens on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class).putExtra("currentFlag", flag);
        return Robolectric.buildActivity(MineOrderActivity.class, intent).setup().get();
    }

    private static androidx.fragment.app.Fragment fragment(MineOrderActivity orders, int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
        // position, so tab 2 is found under ":2" after the id.
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + tab);
    }

    /** The tab's order list once its first answer has arrived and is laid out. */
    private static RecyclerView list(MineOrderActivity orders, int tab) throws InterruptedException {
        // The list's adapter and first laid-out row must both exist before the caller reads it.
        RecyclerView list = fragment(orders, tab).getView().findViewById(R.id.xrv_order);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static String orderNos(RecyclerView list) {
        List<String> nos = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows not laid out are included,
        // joined by commas.
        for (OrderAllListBean bean : ((MineOrderServiceAllAdapter) list.getAdapter()).getList()) {
            nos.add(bean.getOrder_no());
        }
        return String.join(",", nos);
    }

    /** What ARouter started for path: the Intent for className. */
    private static Intent routed(Activity from, String path, String className) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // path serves only as the failure message; the check is on the started class name.
        assertEquals(path, className, next.getComponent().getClassName());
        return next;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits up to 10 seconds for the condition.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // lets frames pass too, so lists lay out their rows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
