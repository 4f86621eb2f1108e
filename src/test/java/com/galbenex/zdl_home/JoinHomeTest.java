/*
 * Robolectric tests of MainJoinActivity, its three tabs and the home tab's figures, lists and sort
 * popup. Before each test, TestServer.start restores the server data and TestLogin stores a fresh
 * login and role, then the activity is built. Answers come back on OkHttp threads and are posted
 * to the main looper, so checks on loaded data go through await, which keeps idling that looper.
 * The rows, column and texts helpers lay out a RecyclerView and read its rows as text joined by
 * "|", so whole lists compare as one string.
 */
package com.galbenex.zdl_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.host.TestLogin;
import com.galbenex.host.TestServer;
import com.galbenex.zdl_mine.ZdlMineFragment;
import com.galbenex.zdl_mine.activity.MineWalletActivity;
import com.galbenex.zdl_mine.activity.MineWalletCostActivity;
import com.galbenex.zdl_service.ZdlServiceFragment;
import com.galbenex.zdlangbrand.MainJoinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The join role's main screen and its home tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JoinHomeTest {

    /**
     * Built anew in openMainScreen for each test; every helper reads its views from here.
     */
    private MainJoinActivity main;

    /** Logs in as the seed's user 13800138000 the app's way, picks its join store (role 3) and opens the main screen. */
    @Before
    public void openMainScreen() throws Exception {
        // Must run before the login: it resets the server's data and fails if UrlConstant already
        // fixed its URLs to another host.
        StubServer server = TestServer.start();
        // login returns the first role of type 2; the home requests below, such as
        // brand_cooperate_id 3, rely on that role having ID 3.
        assertEquals(3, TestLogin.login(server, "13800138000", 2).getID());
        // setup() drives create, start and resume, so the tab host and the first tab's fragment
        // exist when the test begins.
        main = Robolectric.buildActivity(MainJoinActivity.class).setup().get();
    }

    /** Robolectric's TabHost keeps no indicator views, so the tabs are switched as a tab click does, by index. */
    @Test
    public void mainScreenOpensOnHomeAndSwitchesTabs() throws Exception {
        assertEquals(0, main.mainTabHost.getCurrentTab());
        assertTrue(shown("首页") instanceof ZdlHomeFragment);
        assertEquals("鲜茶坊", text(R.id.tv_shop_name));

        // Tab indexes follow the order checked here: 0 home, 1 service, 2 mine; shown() finds each
        // tab's fragment by its label.
        main.mainTabHost.setCurrentTab(1);
        assertTrue(shown("服务") instanceof ZdlServiceFragment);
        // The service tab's left list fills only after its own request answers, hence await
        // instead of a plain assert.
        await(() -> rows(R.id.xrvClazzLeft).equals("营销推广|装修设计"));

        main.mainTabHost.setCurrentTab(2);
        assertTrue(shown("我的") instanceof ZdlMineFragment);
        await(() -> text(R.id.tv_name).equals("鲜茶坊"));
    }

    @Test
    public void homeShowsIncomeCostsAndGoodsAndResortsThem() throws Exception {
        // Role 3's seed: today 800 received, 200 paid; costs newest first; goods by sales (soft_type 2).
        await(() -> text(R.id.tv_today_income_value).equals("¥600"));
        // 800 received minus 200 paid gives the ¥600 awaited above; this view shows the received
        // part alone.
        assertEquals("800元", text(R.id.tv_today_income));
        // Month figures are compared with the server's own answer for the same endpoint rather
        // than with fixed numbers.
        com.alibaba.fastjson.JSONObject income = JSON.parseObject(TestLogin.call(UrlConstant.ZDL_PAY_LOG_INCOME, false, "brand_cooperate_id", 3));
        assertEquals(income.get("month_turnover") + "元", text(R.id.tv_month_trade));
        assertEquals(income.get("month_income") + "元", text(R.id.tv_month_income));
        await(() -> column(R.id.rv_cost_detail, R.id.tv_cost_desc).equals("原料采购|营销服务费|房租水电"));
        // Amounts are read in the same row order as the descriptions above, so row 1 pairs 200
        // with the first description.
        assertEquals("200|500|300", column(R.id.rv_cost_detail, R.id.tv_cost_amount));
        await(() -> goods().equals("招牌奶茶|柠檬茶|水果茶"));
        assertEquals("销量", text(R.id.tv_sort_sales));

        main.findViewById(R.id.tv_sort_sales).performClick();
        // The popup is not in the activity's view tree, so it is taken as the application's latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(R.mipmap.ic_arrow_up, arrow());
        RecyclerView options = popup.getContentView().findViewById(R.id.rv_vest);
        assertEquals("综合|销量|库存", rows(options));
        // Index 2 is the third option; the rows() call just before laid the popup list out,
        // without which getChildAt would return no row.
        options.getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        assertEquals(R.mipmap.ic_arrow_down, arrow());
        assertEquals("库存", text(R.id.tv_sort_sales));
        await(() -> goods().equals("水果茶|招牌奶茶|柠檬茶"));

        main.findViewById(R.id.tv_sort_sales).performClick();
        RecyclerView again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_vest);
        // Called only to lay out the new popup's list, so the row clicked next exists.
        rows(again);
        again.getChildAt(0).performClick();
        await(() -> goods().equals("招牌奶茶|水果茶|柠檬茶"));

        // The balance view starts the wallet; getNextStartedActivity takes that Intent from the
        // queue, so the next call sees only later starts.
        main.findViewById(R.id.tv_mine_money).performClick();
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertEquals(MineWalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet receives the three cost rows the home tab shows, as a serializable list in
        // the bundle.
        assertEquals(3, ((java.util.List<?>) wallet.getBundleExtra("bundle").getSerializable("costListBean")).size());
        main.findViewById(R.id.tv_cost_detail_all).performClick();
        assertEquals(MineWalletCostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private int arrow() {
        // Index 2 of getCompoundDrawables is the right-hand drawable; the shadow reports the
        // resource it was made from, so up and down arrows compare by ID.
        return shadowOf(((TextView) main.findViewById(R.id.tv_sort_sales)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private Fragment shown(String tab) {
        // Tab switches commit fragment transactions asynchronously; running them first lets the
        // lookup and the visibility check see the new tab.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab);
        assertTrue(tab, f.isVisible());
        return f;
    }

    private String goods() {
        return column(R.id.rv_goods_list, R.id.tv_good_name);
    }

    /** The text of view `id` in each row of list `list`, joined by "|". */
    private String column(int list, int id) {
        // rows() is called first for its layout side effect; every row must then hold a TextView
        // with the given id.
        RecyclerView rv = main.findViewById(list);
        rows(rv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(((TextView) rv.getChildAt(i).findViewById(id)).getText());
        }
        return sb.toString();
    }

    private String rows(int id) {
        return rows((RecyclerView) main.findViewById(id));
    }

    /** Each row's texts, rows joined by "|". */
    private static String rows(RecyclerView rv) {
        // Measures and lays out at a fixed 800x2000 so the RecyclerView creates child views; only
        // rows that fit in that height become children and are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 2000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(texts(rv.getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Depth-first and without separators: a row holding TextViews "a" and "b" gives "ab", and
     * views holding no text give "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void await(Callable<Boolean> shown) throws Exception {
        // Waits up to 10 seconds. Each pass runs whatever the main looper has queued, then sleeps
        // 20 ms so network threads can post more.
        long end = System.currentTimeMillis() + 10000;
        while (!shown.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown in time");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
