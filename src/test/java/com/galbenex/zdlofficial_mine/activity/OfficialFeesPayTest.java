/*
 * Drives the brand-side screens under Robolectric against a stub server. It covers fee entry and
 * one or two service orders on an order's pending screen, then the payment and success screens,
 * the budget and cost-detail screens, and the invitation settings. Each test builds an activity,
 * acts on its views, and uses await to run main-looper work until a condition holds, since loaded
 * lists and server replies appear only after the looper runs. Results are checked on screen and in
 * the server's store through stored. Hand-offs between screens are checked through the Intent that
 * next captures.
 */
package com.galbenex.zdlofficial_mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.host.TestLogin;
import com.galbenex.host.TestServer;
import com.galbenex.zdl_service.bean.ServiceListLeftBean;
import com.galbenex.zdlofficial_mine.R;
import com.galbenex.zdlofficial_mine.adapter.ServiceTwoLevelsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The official role's fees of an accepted order, payment, budget and invitation settings, as the brand owner of the seed. */
@RunWith(RobolectricTestRunner.class)
public class OfficialFeesPayTest {

    /**
     * Set in loginAsBrand before each test; stored reads this server's store, so a test sees what
     * the screens sent to it.
     */
    private StubServer server;

    @Before
    public void loginAsBrand() {
        // The login call takes this server, so the server must be started first.
        server = TestServer.start();
        TestLogin.login(server, "13800138000", 1);
    }

    /**
     * Polls shown until it returns true, running pending main-looper work and sleeping 20 ms
     * between calls, and fails with "timed out" after 10 seconds. The condition is checked before
     * any idling, so one already true returns at once. A condition with side effects, as in pick
     * and next, repeats them on each poll.
     */
    private static void await(Callable<Boolean> shown) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!shown.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * An id that is missing, or that is not a TextView, fails with an exception rather than an
     * assertion.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window's decor view, not only the content view.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, without key events, so the screen reacts only through its
     * text-change listeners.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Gives 0 while the list has no adapter yet, so await can poll a list that is still loading.
     */
    private static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Measures the list 1080 px wide with an unspecified height and lays it out, so view holders
     * are bound before one is looked up. A position with no bound holder fails with a
     * NullPointerException.
     */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gives the first record with that id, e.g. stored("join_orders", 5) evaluates
     * $.join_orders[id=5][0]. aDeletedSecondServiceAndAnEarlierProviderListAreNotSubmitted relies
     * on null when no record matches.
     */
    private JSONObject stored(String table, int id) {
        return (JSONObject) JSONPath.eval(server.store(), "$." + table + "[id=" + id + "][0]");
    }

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's queue, so the array
     * keeps it for the caller.
     */
    private static Intent next(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The fee screen of the seed's order 5 (待支付, 赵六), opened as the orders list opens it. */
    private static Activity pending() {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", 5);
        bundle.putString("customBrith", "1992-08-20");
        // The first-level categories carry the names the tests later choose in the two service
        // pickers; the cast is needed because putSerializable takes a Serializable.
        bundle.putSerializable("categoryBean", (Serializable) JSON.parseArray(
                "[{id:1,name:'营销推广'},{id:2,name:'装修设计'}]", ServiceListLeftBean.class));
        // setup moves the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MineJoinOrderDetailPendingActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
    }

    /** Chooses name in the picker behind view id, once the screen has that choice (some come from the server). */
    private static void pick(Activity a, int id, String name) throws Exception {
        // Each poll reopens the picker. If the click shows no new dialog, or the name is not yet
        // among the wheel's values, the poll is retried; the second case is a list still loading.
        await(() -> {
            Dialog before = ShadowDialog.getLatestDialog();
            a.findViewById(id).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == before) {
                return false;
            }
            // The match is by displayed name, so the value set is that name's position on the
            // wheel.
            NumberPicker picker = (NumberPicker) ((FrameLayout) d.findViewById(com.galbenex.cp_common.R.id.picker_wheel)).getChildAt(0);
            int i = Arrays.asList(picker.getDisplayedValues()).indexOf(name);
            if (i >= 0) {
                picker.setValue(i);
                d.findViewById(com.galbenex.cp_common.R.id.picker_submit).performClick();
            }
            // Dismissed on every attempt, found or not, so no picker stays open behind the next
            // one.
            d.dismiss();
            return i >= 0;
        });
    }

    /**
     * Fills both add-fee fields and presses add; feesWithMissingFieldsAreRefused shows the screen
     * checking both.
     */
    private static void addFee(Activity a, String name, String price) {
        type(a, R.id.et_add_name, name);
        type(a, R.id.et_add_price, price);
        a.findViewById(R.id.tv_add).performClick();
    }

    /**
     * Presses submit and expects the toast of the first check that still fails.
     */
    private static void refused(Activity a, String toast) {
        a.findViewById(R.id.tv_submit_pay).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feesAndServicesAreSubmittedAndOpenPayment() throws Exception {
        Activity a = pending();
        // Waits until the order's details have loaded, seen by the customer name appearing.
        await(() -> text(a, R.id.tv_store_name).equals("赵六"));
        addFee(a, "加盟费", "20000");
        addFee(a, "培训费", "3000");
        // 20000 + 3000 = 23000; deleting row 1, the 3000 fee, leaves 20000.
        assertEquals("应付款 23000 元", text(a, R.id.tv_sum_money));
        row(a, R.id.rv_add_fei, 1).findViewById(R.id.tv_delete).performClick();
        assertEquals("应付款 20000 元", text(a, R.id.tv_sum_money));

        type(a, R.id.et_buget, "10000");
        type(a, R.id.et_pay_proportion, "10");
        type(a, R.id.et_service_need, "开业推广");
        pick(a, R.id.tv_service_select, "营销推广");
        pick(a, R.id.tv_service_select_two, "开业活动");
        // Picking the second-level service loads its providers. Row 1, the second of two, is
        // stored below as service_provider_id "2".
        await(() -> rows(a, R.id.rv_service_two) == 2);
        row(a, R.id.rv_service_two, 1).findViewById(R.id.tv_category).performClick();
        // With the values below, this gives the first service's record: percentage 2, take
        // proportion 5, period type 2, and duration 168, which is 7 × 24 for the seven-day choice.
        a.findViewById(R.id.tv_thousandth_percent).performClick();
        type(a, R.id.et_take_proportion, "5");
        pick(a, R.id.tv_select_cycle, "按月");
        pick(a, R.id.tv_select_day, "7天");

        // Opens the second service block, whose views use the same ids with an s appended.
        a.findViewById(R.id.iv_add_service_need).performClick();
        type(a, R.id.et_bugets, "8000");
        type(a, R.id.et_service_needs, "门店设计");
        pick(a, R.id.tv_service_selects, "装修设计");
        pick(a, R.id.tv_service_select_twos, "门店设计");
        await(() -> rows(a, R.id.rv_service_twos) == 1);
        row(a, R.id.rv_service_twos, 0).findViewById(R.id.tv_category).performClick();
        // Full payment for the second service is stored as pay_type 2, against 1 for the first
        // service's proportional payment, and counts in full in the total.
        a.findViewById(R.id.tv_all_pays).performClick();
        assertEquals("应付款 29000 元", text(a, R.id.tv_sum_money)); // 20000 + 10% of 10000 + 8000

        a.findViewById(R.id.tv_submit_pay).performClick();
        Intent pay = next(a);
        assertEquals(MinePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(29000, pay.getIntExtra("basics_cost_sum", 0));
        assertEquals(5, pay.getIntExtra("orderId", 0));
        // The fee list is saved as a JSON string in basics_cost_detailed; its first entry is the
        // fee that was kept.
        JSONObject order = stored("join_orders", 5);
        assertEquals(29000, order.getIntValue("basics_cost_sum"));
        assertEquals("加盟费", JSON.parseArray(order.getString("basics_cost_detailed")).getJSONObject(0).getString("name"));
        // The two services are expected as service orders 109 and 110, the first linked to order 5
        // through brand_cooperate_id.
        JSONObject s = stored("service_orders", 109);
        assertEquals(Arrays.asList(5, 12, "2", 10000, 1, 10, 2, 5, 2, 168), Arrays.asList(s.getIntValue("brand_cooperate_id"),
                s.getIntValue("sub_type_id"), s.getString("service_provider_id"), s.getIntValue("budget"), s.getIntValue("pay_type"),
                s.getIntValue("pay_proportion"), s.getIntValue("percentage"), s.getIntValue("take_proportion"),
                s.getIntValue("tab_period_type"), s.getIntValue("duration")));
        s = stored("service_orders", 110);
        assertEquals(Arrays.asList(21, "3", 8000, 2), Arrays.asList(s.getIntValue("sub_type_id"),
                s.getString("service_provider_id"), s.getIntValue("budget"), s.getIntValue("pay_type")));
    }

    @Test
    public void aProviderChipShowsItsOwnChoiceWhenTheServiceIsPickedAgain() throws Exception {
        Activity a = pending();
        pick(a, R.id.tv_service_select, "营销推广");
        pick(a, R.id.tv_service_select_two, "开业活动");
        await(() -> rows(a, R.id.rv_service_two) == 2);
        // Row 0 is checked under one second-level service, then the service is changed; the new
        // list's single row must not inherit the check by position.
        row(a, R.id.rv_service_two, 0).findViewById(R.id.tv_category).performClick();
        pick(a, R.id.tv_service_select_two, "线上推广");
        await(() -> rows(a, R.id.rv_service_two) == 1);
        assertFalse(((CheckBox) row(a, R.id.rv_service_two, 0).findViewById(R.id.tv_category)).isChecked());

        a.findViewById(R.id.iv_add_service_need).performClick();
        pick(a, R.id.tv_service_selects, "装修设计");
        pick(a, R.id.tv_service_select_twos, "门店设计");
        await(() -> rows(a, R.id.rv_service_twos) == 1);
        ServiceTwoLevelsAdapter design = (ServiceTwoLevelsAdapter) ((RecyclerView) a.findViewById(R.id.rv_service_twos)).getAdapter();
        Object providers = design.getData();
        row(a, R.id.rv_service_twos, 0).findViewById(R.id.tv_category).performClick();
        pick(a, R.id.tv_service_select_twos, "施工监理");
        // The design list has one row before and after the change, so the wait watches for a new
        // data list rather than a row count.
        await(() -> design.getData() != providers);
        assertFalse(((CheckBox) row(a, R.id.rv_service_twos, 0).findViewById(R.id.tv_category)).isChecked());
    }

    @Test
    public void feesWithMissingFieldsAreRefused() throws Exception {
        Activity a = pending();
        // An empty price gives the same toast as an empty fee list and adds no row.
        addFee(a, "加盟费", "");
        assertEquals("请添加费用名称和费用金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(a, R.id.rv_add_fei));
        // Submission checks run in the order this test walks: fees, budget, service, payment
        // proportion, take proportion, then the second service's budget and provider.
        a.findViewById(R.id.tv_submit_pay).performClick();
        assertEquals("请添加费用名称和费用金额", ShadowToast.getTextOfLatestToast());
        addFee(a, "加盟费", "20000");
        a.findViewById(R.id.tv_submit_pay).performClick();
        assertEquals("请输入预算金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_buget, "10000");
        type(a, R.id.et_service_need, "开业推广");
        a.findViewById(R.id.tv_submit_pay).performClick();
        assertEquals("请选择服务", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.tv_service_select, "营销推广");
        pick(a, R.id.tv_service_select_two, "开业活动");
        await(() -> rows(a, R.id.rv_service_two) == 2);
        row(a, R.id.rv_service_two, 0).findViewById(R.id.tv_category).performClick();
        refused(a, "请输入比例");
        type(a, R.id.et_pay_proportion, "10");
        refused(a, "请输入分成比例");
        type(a, R.id.et_take_proportion, "5");
        a.findViewById(R.id.iv_add_service_need).performClick();
        refused(a, "请输入预算金额");
        type(a, R.id.et_bugets, "8000");
        refused(a, "请选择服务商");
        // Runs any remaining work so that a late start or save would show; the order's stored
        // total stays 0 because nothing was submitted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, stored("join_orders", 5).getIntValue("basics_cost_sum"));
    }

    @Test
    public void aDeletedSecondServiceAndAnEarlierProviderListAreNotSubmitted() throws Exception {
        Activity a = pending();
        addFee(a, "加盟费", "20000");
        type(a, R.id.et_buget, "10000");
        type(a, R.id.et_service_need, "开业推广");
        // Full payment for the first service counts its whole 10000 budget: 20000 + 10000 = 30000,
        // and 38000 with the second service's 8000.
        a.findViewById(R.id.tv_all_pay).performClick();
        pick(a, R.id.tv_service_select, "营销推广");
        pick(a, R.id.tv_service_select_two, "开业活动");
        await(() -> rows(a, R.id.rv_service_two) == 2);
        // A provider is chosen in the first list, then the service is changed and row 0 chosen in
        // the new list; only that later choice, provider "1", may be saved.
        row(a, R.id.rv_service_two, 1).findViewById(R.id.tv_category).performClick();
        pick(a, R.id.tv_service_select_two, "线上推广");
        await(() -> rows(a, R.id.rv_service_two) == 1);
        row(a, R.id.rv_service_two, 0).findViewById(R.id.tv_category).performClick();

        a.findViewById(R.id.iv_add_service_need).performClick();
        type(a, R.id.et_bugets, "8000");
        assertEquals("应付款 38000 元", text(a, R.id.tv_sum_money));
        // Deleting the second block removes its 8000 from the total and keeps it from being
        // submitted, so no service order 110 exists.
        a.findViewById(R.id.iv_delete_bugets).performClick();
        assertEquals("应付款 30000 元", text(a, R.id.tv_sum_money));

        a.findViewById(R.id.tv_submit_pay).performClick();
        assertEquals(30000, next(a).getIntExtra("basics_cost_sum", 0));
        assertEquals(30000, stored("join_orders", 5).getIntValue("basics_cost_sum"));
        assertEquals("1", stored("service_orders", 109).getString("service_provider_id"));
        assertNull(stored("service_orders", 110));
    }

    @Test
    public void paymentIsRecordedAndSuccessOpensOrdersToServe() throws Exception {
        // Opened directly with the extras the fee screen passes.
        Intent intent = new Intent().putExtra("basics_cost_sum", 30000).putExtra("orderId", 5);
        Activity pay = Robolectric.buildActivity(MinePayActivity.class, intent).setup().get();
        assertEquals("￥ 30000", text(pay, R.id.tv_money));
        // Opening the payment screen by itself sets the order's stored status to 4, before
        // anything is clicked.
        await(() -> stored("join_orders", 5).getIntValue("status") == 4);
        pay.findViewById(R.id.tv_pay_success).performClick();
        // Read without await, so the success screen must start within the click.
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MinePaySuccessActivity.class.getName(), next.getComponent().getClassName());

        Activity success = Robolectric.buildActivity(MinePaySuccessActivity.class, next).setup().get();
        success.findViewById(R.id.tv_success_look).performClick();
        Intent orders = shadowOf(success).getNextStartedActivity();
        assertEquals(MineJoinOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("currentFlag", 0));
    }

    @Test
    public void budgetShowsBalanceStoresAndStoreCosts() throws Exception {
        Bundle bundle = new Bundle();
        // Only the brand name is passed; the balance and the store rows come from the server.
        bundle.putString("brandName", "好味餐饮");
        Activity budget = Robolectric.buildActivity(MineBudgetActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        // Waits for both the rows and the balance, each filled from the server.
        await(() -> rows(budget, R.id.rv_mine_join_list) == 2 && text(budget, R.id.tv_account_money).equals("￥8000"));
        View store = row(budget, R.id.rv_mine_join_list, 0);
        assertEquals("好味餐饮(好味越秀店)", text(store, R.id.tv_join_name));
        assertEquals("500", text(store, R.id.tv_join_turnover));

        // Tapping a store starts the cost-detail screen; its captured Intent builds that screen as
        // the platform would launch it.
        store.performClick();
        Activity costs = Robolectric.buildActivity(MineBugetDetailActivity.class, next(budget)).setup().get();
        await(() -> rows(costs, R.id.rv_cost_detail) == 2 && text(costs, R.id.tv_today_income_value).equals("¥3000"));
        assertEquals("好味餐饮", text(costs, R.id.tv_join_name));
        // The update time shown is the updatedAt of join order 8 in the store.
        assertEquals("数据更新时间：" + stored("join_orders", 8).getString("updatedAt"), text(costs, R.id.tv_join_turnover));
        assertEquals("加盟费收入", text(row(costs, R.id.rv_cost_detail, 0), R.id.tv_cost_desc));
    }

    @Test
    public void invitationLoadsUploadsAndSaves() throws Exception {
        // The brand's invitation settings load with two fee rows and the fields filled.
        Activity a = Robolectric.buildActivity(MineInvitationActivity.class).setup().get();
        await(() -> rows(a, R.id.rv_add_fei) == 2);
        assertEquals("10", text(a, R.id.et_whole_less_amount));
        assertEquals("30", text(a, R.id.et_whole_many_amount));
        assertEquals("50平米以上", text(a, R.id.et_invitation_area));

        // The uploaded picture's URL is kept in this private field, read by reflection; it stays
        // null until an upload succeeds.
        Field path = MineInvitationActivity.class.getDeclaredField("brandDetailImgPath");
        path.setAccessible(true);
        // The server refuses an empty picture: no path is kept for it.
        a.findViewById(R.id.rl_upload_brand_detail).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.galbenex.cp_common.R.id.tv_portrait_album).performClick();
        // The album choice writes a gallery_ file at once but hands it back only when the main
        // looper runs, so emptying the file here makes the screen upload an empty picture.
        for (File f : a.getCacheDir().listFiles()) {
            if (f.getName().startsWith("gallery_")) new FileOutputStream(f).close();
        }
        await(() -> "图片为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(path.get(a));
        // The second pick writes a new file that is left as written, so this upload goes through.
        a.findViewById(R.id.rl_upload_brand_detail).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.galbenex.cp_common.R.id.tv_portrait_album).performClick();
        await(() -> path.get(a) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_upload_brand_detail).getVisibility());
        String url = (String) path.get(a);
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(0x89, in.read()); // the picked PNG reached the server
        }

        // The two seeded fee rows come to 30000, so with the new 8000 fee the stored total is
        // 38000.
        type(a, R.id.et_whole_many_amount, "40");
        addFee(a, "设备费", "8000");
        a.findViewById(R.id.rl_submit).performClick();
        await(a::isFinishing);
        assertEquals(url, stored("brands", 1).getString("trailer"));
        assertEquals(38000, stored("brands", 1).getIntValue("basics_cost_sum"));

        // A new screen loads from the server again and shows the third fee, the new amount and the
        // picture.
        Activity again = Robolectric.buildActivity(MineInvitationActivity.class).setup().get();
        await(() -> rows(again, R.id.rv_add_fei) == 3);
        assertEquals("40", text(again, R.id.et_whole_many_amount));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_upload_brand_detail).getVisibility());
    }

    @Test
    public void invitationOfABrandWithoutCostDetailsTakesNewFees() throws Exception {
        // Clears brand 1's basics_cost_detailed on the server first, so the screen loads with no
        // fee rows.
        TestLogin.call(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE, true, "id", 1, "basics_cost_detailed", "");
        Activity a = Robolectric.buildActivity(MineInvitationActivity.class).setup().get();
        await(() -> text(a, R.id.et_invitation_area).equals("50平米以上"));
        addFee(a, "设备费", "8000");
        // The new fee becomes the only row, so the stored total is that fee alone.
        assertEquals(1, rows(a, R.id.rv_add_fei));
        a.findViewById(R.id.rl_submit).performClick();
        await(a::isFinishing);
        assertEquals(8000, stored("brands", 1).getIntValue("basics_cost_sum"));
    }
}
