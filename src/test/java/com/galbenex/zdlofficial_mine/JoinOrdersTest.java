/*
 * Exercises the brand-side franchise order screens: MineJoinOrderActivity with one fragment per
 * order status, each listing orders from the test server in an XRecyclerView, plus the detail and
 * review screens reached from rows. setUp logs in with role 1, opens the order screen and waits
 * until the all-orders tab holds 7 rows, so every test starts from loaded lists. Helpers find rows
 * by scrolling until a child's text contains an order number, click and idle the main looper 20 ms
 * at a time, and read verdicts back from the server's stored rows. examineIntent walks from the
 * in-progress tab through an order's detail to the review of one service order.
 */
package com.galbenex.zdlofficial_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.host.TestLogin;
import com.galbenex.host.TestServer;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailConfirmActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailExamineActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailIngActivity;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderAllFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderFinishFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderPendPayFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderPendServiceFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinOrderServiceIngFragment;
import com.galbenex.zdlofficial_mine.fragment.MineJoinpenConfimFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The brand's franchise orders: lists by status, applicant review, order in progress, service-order review. */
@RunWith(RobolectricTestRunner.class)
public class JoinOrdersTest {

    private StubServer server;
    /**
     * The order list screen opened in setUp; detail screens are built from the intents it starts.
     */
    private MineJoinOrderActivity orders;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Logs in before the activity opens, so its first requests carry a valid token.
        TestLogin.login(server, "13800138000", 1);
        orders = Robolectric.buildActivity(MineJoinOrderActivity.class).setup().get();
        // All 7 orders must have loaded into the all-orders tab before a test starts.
        waitFor(() -> count(list(MineJoinOrderAllFragment.class)) == 7);
    }

    @Test
    public void tabsListTheOrdersOfEachStatusAndRowsOpenTheirDetail() {
        // Parallel arrays: tab i must list counts[i] rows and show each space-separated part of
        // shown[i] somewhere in its text.
        Class<?>[] tabs = {MineJoinpenConfimFragment.class, MineJoinOrderPendPayFragment.class,
                MineJoinOrderPendServiceFragment.class, MineJoinOrderServiceIngFragment.class, MineJoinOrderFinishFragment.class};
        String[] shown = {"JO0004 待确认 王五", "JO0005 待支付 赵六", "JO0006 待服务 孙七", "JO0007 服务中 周八", "JO0008 已完成 吴九"};
        int[] counts = {1, 1, 1, 1, 2};
        for (int i = 0; i < tabs.length; i++) {
            XRecyclerView tab = list(tabs[i]);
            int expected = counts[i];
            waitFor(() -> count(tab) == expected);
            for (String part : shown[i].split(" ")) {
                assertTrue(shown[i], text(tab).contains(part));
            }
        }

        XRecyclerView all = list(MineJoinOrderAllFragment.class);
        // Stopping on the last of the 7 rows asks for the next page; a positive bottom padding is
        // taken as the sign that loading began, and the count must stay 7.
        all.scrollToPosition(6);
        idle();
        all.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> all.getPaddingBottom() > 0);
        assertEquals(7, count(all));

        // Each status leads to its own detail screen; the pending-payment one is named by its
        // class name string.
        click(row(list(MineJoinpenConfimFragment.class), "JO0004"));
        Intent confirm = shadowOf(orders).getNextStartedActivity();
        assertEquals(MineJoinOrderDetailConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        click(row(list(MineJoinOrderPendPayFragment.class), "JO0005"));
        Intent pending = shadowOf(orders).getNextStartedActivity();
        assertEquals("com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailPendingActivity", pending.getComponent().getClassName());
        Bundle bundle = pending.getBundleExtra("bundle");
        // The pending-payment detail gets the order's id, customer name and its two category
        // entries in a bundle.
        assertEquals(5, bundle.getInt("orderId"));
        assertEquals("赵六", bundle.getString("customName"));
        assertEquals(2, ((List<?>) bundle.getSerializable("categoryBean")).size());
        click(row(list(MineJoinOrderPendServiceFragment.class), "JO0006"));
        Intent ing = shadowOf(orders).getNextStartedActivity();
        assertEquals(MineJoinOrderDetailIngActivity.class.getName(), ing.getComponent().getClassName());
        assertEquals(6, ing.getBundleExtra("bundle").getInt("orderId"));
        // This order's row must start no screen.
        click(row(all, "JO0009"));
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void aRefusedRefreshOrLoadMoreStopsItsIndicatorAndTheNextPageFollowsTheRows() {
        // Kept so the valid token can be put back later in the test.
        String token = LoginInfo.getLoginToken();
        // With this token every request is refused.
        LoginInfo.setLoginToken("expired");
        for (Class<?> tab : new Class<?>[]{MineJoinOrderAllFragment.class, MineJoinpenConfimFragment.class, MineJoinOrderPendPayFragment.class,
                MineJoinOrderPendServiceFragment.class, MineJoinOrderServiceIngFragment.class, MineJoinOrderFinishFragment.class}) {
            XRecyclerView list = list(tab);
            pull(list);
            // A pull shows the refresh indicator, seen as a positive top padding, which must drop
            // back to 0 once the refusal arrives.
            assertTrue(tab.getSimpleName(), list.getPaddingTop() > 0);
            waitFor(() -> list.getPaddingTop() == 0);
        }
        XRecyclerView all = list(MineJoinOrderAllFragment.class);
        // A refused load-more must likewise hide its footer indicator again.
        loadMore(all);
        assertTrue(all.getPaddingBottom() > 0);
        waitFor(() -> all.getPaddingBottom() == 0);

        LoginInfo.setLoginToken(token);
        loadMore(all);
        // With a null condition, waitFor just idles for a second.
        waitFor(null);
        assertEquals(7, count(all));
    }

    @Test
    public void allowingAnApplicantClosesTheReviewAndTheListShowsItAwaitingPayment() {
        click(row(list(MineJoinOrderAllFragment.class), "JO0004"));
        // The detail was started for a result, which is delivered back below.
        Intent intent = shadowOf(orders).getNextStartedActivityForResult().intent;
        MineJoinOrderDetailConfirmActivity confirm = Robolectric.buildActivity(MineJoinOrderDetailConfirmActivity.class, intent).setup().get();
        View screen = confirm.getWindow().getDecorView();
        // Waits until the detail has loaded and shows the applicant's name.
        waitFor(() -> "王五".contentEquals(((TextView) confirm.findViewById(R.id.tv_store_name)).getText()));
        // The expected age is the current year minus 1990, so the check follows the calendar.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        for (String part : new String[]{"姓名：王五", "年龄：" + age + "岁", "手机号：13900000003", "订单号：#JO0004"}) {
            assertTrue(part, text(screen).contains(part));
        }

        click(confirm.findViewById(R.id.tv_allow));
        waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // Allowing moves the stored order to status 3.
        assertEquals(3, stored("join_orders", 4).getIntValue("status"));

        // Handing the result back makes the list reload; the order then shows as awaiting payment
        // and leaves the pending-confirm tab once that tab refreshes.
        shadowOf(orders).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> text(row(list(MineJoinOrderAllFragment.class), "JO0004")).contains("待支付"));
        ((MineJoinpenConfimFragment) fragment(MineJoinpenConfimFragment.class)).onRefresh();
        waitFor(() -> count(list(MineJoinpenConfimFragment.class)) == 0);
    }

    @Test
    public void refusingAnApplicantIsSavedAndASecondVerdictIsRefused() {
        click(row(list(MineJoinpenConfimFragment.class), "JO0004"));
        // Taken without a result request; the same intent is reused below to open the screen
        // again.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        MineJoinOrderDetailConfirmActivity confirm = Robolectric.buildActivity(MineJoinOrderDetailConfirmActivity.class, intent).setup().get();
        click(confirm.findViewById(R.id.tv_refuse));
        waitFor(confirm::isFinishing);
        // Refusing stores status -1.
        assertEquals(-1, stored("join_orders", 4).getIntValue("status"));

        MineJoinOrderDetailConfirmActivity again = Robolectric.buildActivity(MineJoinOrderDetailConfirmActivity.class, intent).setup().get();
        click(again.findViewById(R.id.tv_allow));
        // A second verdict on an order already decided is refused: the screen stays open and the
        // stored status is unchanged.
        waitFor(null);
        assertFalse(again.isFinishing());
        assertEquals(-1, stored("join_orders", 4).getIntValue("status"));
    }

    @Test
    public void orderInProgressShowsItsServiceOrdersAndOneOpensItsReview() {
        Intent intent = examineIntent("SO0105", "【服务中-点击审核】");
        assertEquals(MineJoinOrderDetailExamineActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle");
        assertEquals(105, bundle.getInt("orderId"));
        // The bundle carries the service order's id, an orderStatus of -1 and its one
        // service-order entry.
        assertEquals(-1, bundle.getInt("orderStatus"));
        assertEquals(1, ((List<?>) bundle.getSerializable("serviceOrderBean")).size());
    }

    @Test
    public void approvingAServiceOrderShowsItsStepsAndSavesTheVerdict() {
        MineJoinOrderDetailExamineActivity examine = Robolectric.buildActivity(MineJoinOrderDetailExamineActivity.class,
                examineIntent("SO0105", "【服务中-点击审核】")).setup().get();
        RecyclerView steps = examine.findViewById(R.id.rv_examine_process);
        // A service order awaiting review has three steps.
        waitFor(() -> steps.getChildCount() == 3);
        String first = text(steps.getChildAt(0));
        assertTrue(first, first.contains("方案确认") && first.contains("已完成　·　 "));
        // The first step's nested image list holds two pictures, and the second step hides its tip
        // time.
        assertEquals(2, ((RecyclerView) steps.getChildAt(0).findViewById(R.id.rv_img)).getAdapter().getItemCount());
        assertEquals(View.GONE, steps.getChildAt(1).findViewById(R.id.tvTipTime).getVisibility());
        assertTrue(text(steps).contains("投放执行") && text(steps).contains("效果报告"));
        // rows recycled and rebound to other steps, as scrolling does, show their own step's images
        steps.swapAdapter(steps.getAdapter(), true);
        idle();
        // After every row was rebound, the first step's images must still be its own two, and they
        // must be drawn.
        RecyclerView images = steps.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_img);
        assertEquals(2, images.getAdapter().getItemCount());
        waitFor(() -> images.getChildCount() == 2);
        assertEquals(View.VISIBLE, images.getChildAt(0).findViewById(R.id.iv_img).getVisibility());
        // The verdict buttons show only while a review is pending.
        assertEquals(View.VISIBLE, examine.findViewById(R.id.ll_bottom).getVisibility());

        click(examine.findViewById(R.id.tv_examine_pass));
        waitFor(examine::isFinishing);
        // Passing stores order_status 0; reopening then shows the after-pass label, which
        // examineIntent asserts.
        assertEquals(0, stored("service_orders", 105).getIntValue("order_status"));
        examineIntent("SO0105", "【服务中-点击查看】");
    }

    @Test
    public void rejectingAServiceOrderIsSavedWithItsCause() {
        MineJoinOrderDetailExamineActivity examine = Robolectric.buildActivity(MineJoinOrderDetailExamineActivity.class,
                examineIntent("SO0105", "【服务中-点击审核】")).setup().get();
        // No cause is typed here; the stored cause is whatever the screen sends with the
        // rejection.
        click(examine.findViewById(R.id.tv_examine_no));
        waitFor(examine::isFinishing);
        // Rejecting stores order_status 2 and the cause, and the label changes to not passed.
        assertEquals(2, stored("service_orders", 105).getIntValue("order_status"));
        assertEquals("这就是原因", stored("service_orders", 105).getString("cause_failure"));
        examineIntent("SO0105", "【服务中-审核未通过】");
    }

    @Test
    public void aServiceOrderNotAwaitingReviewOffersNoVerdict() {
        MineJoinOrderDetailExamineActivity examine = Robolectric.buildActivity(MineJoinOrderDetailExamineActivity.class,
                examineIntent("SO0106", "【待接单-点击查看】")).setup().get();
        RecyclerView steps = examine.findViewById(R.id.rv_examine_process);
        // This service order has two steps and no verdict bar.
        waitFor(() -> steps.getChildCount() == 2);
        assertTrue(text(steps).contains("量房") && text(steps).contains("出图"));
        assertEquals(View.GONE, examine.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** Opens order JO0007 (服务中) from its tab, checks it, and taps the service order's status. */
    private Intent examineIntent(String serviceOrderNo, String label) {
        // Each call consumes the order screen's next started intent and builds a fresh detail
        // activity from it, so one test may call it more than once.
        click(row(list(MineJoinOrderServiceIngFragment.class), "JO0007"));
        MineJoinOrderDetailIngActivity ing = Robolectric.buildActivity(MineJoinOrderDetailIngActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        RecyclerView services = ing.findViewById(R.id.rv_service_info);
        // Waits until both service orders of the order are shown.
        waitFor(() -> services.getChildCount() == 2);
        String screen = text(ing.getWindow().getDecorView());
        assertTrue(screen, screen.contains("加盟订单-服务中") && screen.contains("姓名：周八") && screen.contains("服务：线上推广"));
        View row = row(services, serviceOrderNo);
        assertTrue(text(row), text(row).contains(label));
        // Tapping the status of the matching row starts the review; its intent is returned without
        // opening it.
        click(row.findViewById(R.id.tv_service_status));
        return shadowOf(ing).getNextStartedActivity();
    }

    /** Pulls the list down from its top and lets go, as a user starts a refresh. */
    private static void pull(XRecyclerView list) {
        // Synthesized touches: down at y 100, a 500 px drag to y 600, then up, 100 ms apart.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Scrolls to the list's last row and stops there, as a user asks for the next page. */
    private static void loadMore(XRecyclerView list) {
        // With 7 rows this scrolls to position 6; after idling so the list lays out, the idle
        // scroll state tells the list the scroll has stopped at its end.
        list.scrollToPosition(count(list) - 1);
        idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Returns the first fragment of that type hosted by the order screen, failing the test when
     * there is none.
     */
    private Fragment fragment(Class<?> type) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private XRecyclerView list(Class<?> type) {
        return fragment(type).getView().findViewById(R.id.xrv_order_list);
    }

    /**
     * Linear search of a server table by id; a missing row fails the test with the table name and
     * id.
     */
    private JSONObject stored(String table, int id) {
        for (Object o : server.store().getJSONArray(table)) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(table + " " + id);
    }

    /**
     * Returns -1 while no adapter is set, so waits on a count keep waiting until the list exists.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The shown row (child view) of a list whose text contains the given order number, scrolled to. */
    private static View row(RecyclerView list, String orderNo) {
        // Scrolls through positions 0 to count-1 and around again, searching the children shown
        // after each idle; Math.max keeps the modulo valid when the count is 0 or -1, so position
        // stays 0. Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        for (int position = 0; System.currentTimeMillis() < end; position = (position + 1) % Math.max(1, count(list))) {
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i)).contains(orderNo)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(position);
        }
        throw new AssertionError("no row " + orderNo + " in " + text(list));
    }

    /**
     * Depth-first join of all TextView texts, each followed by a newline so a search cannot match
     * across two views; other leaf views add nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void click(View view) {
        // Fails unless a click listener handled the tap, then lets the resulting work run.
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        // Advances the main looper clock by 20 ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper until the condition holds (or, with condition null, for a second). */
    private static void waitFor(BooleanSupplier condition) {
        // A null condition waits one second and then returns normally, since assertNull passes on
        // null; a real condition fails the test after 10 seconds.
        long end = System.currentTimeMillis() + (condition == null ? 1000 : 10000);
        while (condition == null || !condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                assertNull("timed out", condition);
                return;
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
