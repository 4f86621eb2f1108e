package com.galbenex.zdl_mine.activity;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.cp_common.sp.JoinNumberInfo;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.host.TestLogin;
import com.galbenex.host.TestServer;
import com.galbenex.zdl_mine.JoinMineTest;
import com.galbenex.zdl_mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The join role's wallet, its cost/income/withdrawal lists, the withdraw screen and the phone change. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTest {

    /**
     * The seed user whose store holds the balance, costs, saved card and withdrawal records the
     * tests expect.
     */
    private static final String MOBILE = "13800138000";
    /**
     * The server data is read at the end of some tests to check what the screens sent.
     */
    private StubServer server;

    /**
     * Up to 10 seconds; idle() runs only tasks already due, and the 20 ms sleep lets answers
     * arrive from network threads.
     */
    private static void await(Callable<Boolean> shown) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!shown.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void startServer() {
        // Only the server is reset here; each test logs in as the user it needs.
        server = TestServer.start();
    }

    /** Logs in and picks the user's store; caches its detail as the mine tab does. */
    private void loginAsStore(String mobile) throws Exception {
        TestLogin.login(server, mobile, 2);
        // Fetches the chosen role's join detail and caches it as the mine tab would; openWithdraw
        // reads its balance from this cache.
        JoinNumberInfo.updateJoinInfoBean(JSON.parseObject(TestLogin.call(UrlConstant.ZDL_JOIN_DETAIL, false, "id", RoleInfo.getRoleId()),
                JoinNumberInfoBean.class));
    }

    private static Intent withBundle(Bundle bundle) {
        // The wallet screens read their inputs from a Bundle stored under the extra "bundle".
        return new Intent().putExtra("bundle", bundle);
    }

    private static int rows(Activity a, int list) {
        // Counts adapter items, so it needs no layout.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** Row 0 of a list, bound by its adapter as the list would. */
    @SuppressWarnings("unchecked")
    private static String firstRow(Activity a, int list, int id) {
        // Builds and binds the holder for position 0 by hand, so the row is read without laying
        // out the list; the adapter must hold at least one item.
        RecyclerView view = a.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) view.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs posted work so any activity started from the click is queued before it is read;
        // with none, the result is null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void walletShowsBalancesAndLatestEntriesAndOpensItsLists() throws Exception {
        loginAsStore(MOBILE);
        Bundle bundle = new Bundle();
        // First page of type-1 home costs, limit 5, passed as the home tab passes them; the wallet
        // does not load this list itself.
        bundle.putSerializable("costListBean", (Serializable) JSON.parseArray(TestLogin.call(
                UrlConstant.ZDL_HOME_PAY_LIST, false, "brand_cooperate_id", 3, "type", 1, "limit", 5), HomeCostListBean.class));
        bundle.putInt("account_money", 3000);
        Activity wallet = Robolectric.buildActivity(MineWalletActivity.class, withBundle(bundle)).setup().get();
        // The withdrawal and income lists come from the wallet's own requests, so the test waits
        // for both.
        await(() -> rows(wallet, R.id.rv_withdrawal_list) == 2 && rows(wallet, R.id.rv_income_list) == 3);
        assertEquals("3000", text(wallet, R.id.tv_account_value));
        // Totals come from the wallet's requests, not from the bundle.
        assertEquals("1000", text(wallet, R.id.tv_withdrawal_all_values));
        assertEquals("4000", text(wallet, R.id.tv_income_all_values));
        // The cost list shows the three rows given in the bundle.
        assertEquals(3, rows(wallet, R.id.rv_cost_list));

        // Each click pops only its own Intent from the queue, so the four checks stay independent.
        assertEquals(MineWalletCostActivity.class.getName(), click(wallet, R.id.tv_cost_detail_all).getComponent().getClassName());
        assertEquals(MineWalletIncomeActivity.class.getName(), click(wallet, R.id.tv_income_detail_all).getComponent().getClassName());
        assertEquals(MineWalletWithdrawalActivity.class.getName(), click(wallet, R.id.tv_withdrawal_detail_all).getComponent().getClassName());
        Intent withdraw = click(wallet, R.id.tv_withdrawal_todo);
        assertEquals(MineWalletWithdrawalTodoActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives the balance the wallet was given.
        assertEquals(3000, withdraw.getBundleExtra("bundle").getInt("account_money"));
    }

    @Test
    public void costListPagesAndRefreshesAndIncomeListShowsIncome() throws Exception {
        loginAsStore(MOBILE);
        MineWalletCostActivity cost = Robolectric.buildActivity(MineWalletCostActivity.class).setup().get();
        await(() -> rows(cost, R.id.xrv_cost_list) == 3);
        RecyclerView costs = cost.findViewById(R.id.xrv_cost_list);
        cost.onLoadMore(); // page 2 is empty: the rows stay and "no more" shows
        await(() -> costs.getPaddingBottom() > 0);
        cost.onRefresh();
        await(() -> costs.getPaddingBottom() == 0);
        // After the refresh from page 1, the list holds the same three rows and the footer padding
        // is gone.
        assertEquals(3, rows(cost, R.id.xrv_cost_list));
        assertEquals("原料采购", firstRow(cost, R.id.xrv_cost_list, R.id.tv_cost_desc));

        MineWalletIncomeActivity income = Robolectric.buildActivity(MineWalletIncomeActivity.class).setup().get();
        await(() -> rows(income, R.id.xrv_income_list) == 3);
        assertEquals("门店营业收入", firstRow(income, R.id.xrv_income_list, R.id.tv_cost_desc));
    }

    @Test
    public void aRefusedRefreshStopsTheSpinnerOfTheCostAndIncomeLists() throws Exception {
        loginAsStore(MOBILE);
        Activity cost = Robolectric.buildActivity(MineWalletCostActivity.class).setup().get();
        Activity income = Robolectric.buildActivity(MineWalletIncomeActivity.class).setup().get();
        await(() -> rows(cost, R.id.xrv_cost_list) == 3 && rows(income, R.id.xrv_income_list) == 3);
        // The next requests carry a token the server refuses.
        LoginInfo.setLoginToken("expired"); // the server refuses each refresh (401)
        for (RecyclerView list : new RecyclerView[]{cost.findViewById(R.id.xrv_cost_list), income.findViewById(R.id.xrv_income_list)}) {
            JoinMineTest.pull(list);
            assertTrue(list.getPaddingTop() > 0);
            await(() -> list.getPaddingTop() == 0);
        }
    }

    private MineWalletWithdrawalTodoActivity openWithdraw() {
        Bundle bundle = new Bundle();
        // Uses the balance that loginAsStore cached.
        bundle.putInt("account_money", JoinNumberInfo.getAcountMoney());
        return Robolectric.buildActivity(MineWalletWithdrawalTodoActivity.class, withBundle(bundle)).setup().get();
    }

    /** Opens the card dialog, fills what is given (null = leave), and presses 保存. */
    private Dialog saveCard(Activity a, String name, String bank, String number) {
        // The card dialog is the latest dialog once this click has run.
        a.findViewById(R.id.tv_fix_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_id_card)).setText("440101198804121234");
        // With bank null only the name and ID fields are filled, so the save tests the name check
        // alone.
        if (bank != null) {
            ((EditText) dialog.findViewById(R.id.et_bankcrad_name)).setText(bank);
            ((EditText) dialog.findViewById(R.id.et_bankcrad_num)).setText(number);
        }
        // The left button is the dialog's save.
        dialog.findViewById(com.galbenex.cp_common.R.id.ddialog_left_btn).performClick();
        return dialog;
    }

    @Test
    public void withdrawAddsAndChangesTheCardAndTheRequestShowsInTheRecords() throws Exception {
        // This user's store has no card yet.
        loginAsStore("13900000007");
        MineWalletWithdrawalTodoActivity first = openWithdraw();
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // no card yet
        // With no card, the bank line stays empty.
        assertEquals("", text(first, R.id.tv_bank_info));
        saveCard(first, "张三", "工商银行", "6222020000001111");
        await(first::isFinishing);
        // The new card is added after the seed card at index 0 and belongs to user 8, the user
        // just logged in.
        assertEquals(8, server.store().getJSONArray("bankcards").getJSONObject(1).getIntValue("user_id"));

        MineWalletWithdrawalTodoActivity second = openWithdraw();
        // The bank line shows the bank and the last four digits of 6222020000001111.
        await(() -> text(second, R.id.tv_bank_info).equals("提现至工商银行   尾号1111"));
        assertEquals("¥1200", text(second, R.id.tv_withdrawal_allow));
        // Saving again changes the card, so the next screen shows the new number's last four
        // digits.
        saveCard(second, "张三", "建设银行", "6217000000002222");
        await(second::isFinishing);

        MineWalletWithdrawalTodoActivity third = openWithdraw();
        await(() -> text(third, R.id.tv_bank_info).endsWith("尾号2222"));
        ((EditText) third.findViewById(R.id.et_withdrawal_values)).setText("500");
        third.findViewById(R.id.rl_submit_withdrawal).performClick();
        await(third::isFinishing);

        Activity records = Robolectric.buildActivity(MineWalletWithdrawalActivity.class).setup().get();
        // The one record is the request just sent, shown with the latest card's bank.
        await(() -> rows(records, R.id.xrv_withdrawal_list) == 1);
        assertEquals("+¥500", firstRow(records, R.id.xrv_withdrawal_list, R.id.tv_withdraw_values));
        assertEquals("待处理", firstRow(records, R.id.xrv_withdrawal_list, R.id.tv_withdraw_status));
        assertEquals("建设银行", firstRow(records, R.id.xrv_withdrawal_list, R.id.tv_bank_name));
    }

    @Test
    public void emptyAmountOrNameIsRefusedAndNothingIsSent() throws Exception {
        loginAsStore(MOBILE);
        MineWalletWithdrawalTodoActivity todo = openWithdraw();
        // Waits for the seed card, ending 5678, so the screen has loaded before the refused
        // actions.
        await(() -> text(todo, R.id.tv_bank_info).endsWith("尾号5678"));
        // Submitting with no amount entered must send nothing.
        todo.findViewById(R.id.rl_submit_withdrawal).performClick();
        Dialog dialog = saveCard(todo, "", null, null);
        // Saving without a real name is stopped by this toast.
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        // The dialog stays open.
        assertTrue(dialog.isShowing());
        // Gives any request that was sent time to answer and be handled before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(todo.isFinishing());
        // The server still holds its 2 seed withdrawals and its unchanged first card.
        assertEquals(2, server.store().getJSONArray("cash_draws").size());
        assertEquals("招商银行", server.store().getJSONArray("bankcards").getJSONObject(0).getString("bank_name"));
    }

    @Test
    public void phoneChangeGoesFromSettingsThroughBothCodesToSuccess() throws Exception {
        loginAsStore(MOBILE);
        Activity setting = Robolectric.buildActivity(MineSettingActivity.class, withBundle(new Bundle())).setup().get();
        // The settings screen starts old-phone verification; its Intent is passed on to build the
        // next activity.
        Intent toOld = click(setting, R.id.rl_change_phone);
        assertEquals(MineVerifyOldPhoneActivity.class.getName(), toOld.getComponent().getClassName());

        Activity old = Robolectric.buildActivity(MineVerifyOldPhoneActivity.class, toOld).setup().get();
        // The old number is filled in from the stored login.
        assertEquals(MOBILE, text(old, R.id.et_old_phone));
        old.findViewById(R.id.tv_get_vcode).performClick();
        // The button text changes once the code request succeeds.
        await(() -> text(old, R.id.tv_get_vcode).contains("重新获取验证码"));
        ((EditText) old.findViewById(R.id.et_old_phone_vcode)).setText(server.lastCode(MOBILE));
        old.findViewById(R.id.tv_submit_old_phone).performClick();
        Intent[] toNew = new Intent[1];
        // Assigned inside the lambda through a one-element array, since a lambda can capture only
        // effectively final locals.
        await(() -> (toNew[0] = shadowOf(old).getNextStartedActivity()) != null);
        assertEquals(MineVerifyNewPhoneActivity.class.getName(), toNew[0].getComponent().getClassName());

        String newMobile = "13700001111";
        Activity next = Robolectric.buildActivity(MineVerifyNewPhoneActivity.class, toNew[0]).setup().get();
        ((EditText) next.findViewById(R.id.et_new_phone)).setText(newMobile);
        next.findViewById(R.id.tv_get_vcode).performClick();
        // The new number has no code until its request answers.
        await(() -> server.lastCode(newMobile) != null);
        ((EditText) next.findViewById(R.id.et_new_phone_vcode)).setText("0000".equals(server.lastCode(newMobile)) ? "0001" : "0000");
        next.findViewById(R.id.tv_submit_new_phone).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must start no activity.
        assertNull(shadowOf(next).getNextStartedActivity());

        ((EditText) next.findViewById(R.id.et_new_phone_vcode)).setText(server.lastCode(newMobile));
        // Resubmits with the issued code.
        next.findViewById(R.id.tv_submit_new_phone).performClick();
        Intent[] toSuccess = new Intent[1];
        await(() -> (toSuccess[0] = shadowOf(next).getNextStartedActivity()) != null);
        Activity success = Robolectric.buildActivity(MineVerifySuccessPhoneActivity.class, toSuccess[0]).setup().get();
        assertEquals(newMobile, text(success, R.id.tv_success_phone));
        // The server's first user, the logged-in one, now has the new mobile.
        assertEquals(newMobile, server.store().getJSONArray("users").getJSONObject(0).getString("mobile"));
    }
}
