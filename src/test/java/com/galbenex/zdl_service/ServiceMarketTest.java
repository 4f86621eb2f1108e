/*
 * Drives the service market tab, the official market screen and the provider page under
 * Robolectric against a server started for each test. Each test logs in first, builds the screen,
 * then polls with await until the seeded data shows, running queued main-looper tasks between
 * checks so that network callbacks posted to it can run. The list helpers lay out a RecyclerView
 * at a fixed size so that its rows exist, then flatten each row's text into one string with rows
 * separated by "|". That lets a whole list be compared in one assertion. The follow checks read
 * the server's state through followed() rather than the view.
 */
package com.galbenex.zdl_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.host.TestLogin;
import com.galbenex.host.TestServer;
import com.galbenex.zdl_service.activity.ServiceHomePageActivity;
import com.galbenex.zdl_service.activity.ServiceInitiateOrderActivity;
import com.galbenex.zdlofficial_home.activity.ServiceMarketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Service market (join tab and official screen) and the provider page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMarketTest {

    private StubServer server;

    /** Logs in as the seed's user 13800138000 the app's way and picks its join store (role 3). */
    @Before
    public void logIn() throws Exception {
        server = TestServer.start();
        // The login must hand back role 3 and store it in RoleInfo, because the follow and
        // provider checks below assume role 3.
        assertEquals(3, TestLogin.login(server, "13800138000", 2).getID());
        assertEquals(3, RoleInfo.getRoleId());
    }

    @Test
    public void serviceTabListsCategoriesAndTheChosenOnesProviders() throws Exception {
        // A bare FragmentActivity hosts the fragment so that the test runs without the app's main
        // screen. commitNow attaches it at once, so its views can be looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZdlServiceFragment()).commitNow();
        RecyclerView left = host.findViewById(R.id.xrvClazzLeft), right = host.findViewById(R.id.xrvConRight);

        // Both lists fill in asynchronously. The first category is selected without a click, and
        // its providers fill the right list.
        await(() -> rows(left).equals("营销推广|装修设计") && rows(right).equals("星火营销线上线下全案推广|城市活动策划开业活动执行"));
        assertTrue(row(left, 0).isSelected());

        // Clicking the second category reloads the right list with only that category's provider
        // and moves the selection to it.
        row(left, 1).performClick();
        await(() -> rows(right).equals("匠心设计商铺设计与施工"));
        assertTrue(row(left, 1).isSelected());
        assertFalse(row(left, 0).isSelected());
    }

    @Test
    public void providerPageShowsTheProviderFollowsAndOpensTheOrderScreen() throws Exception {
        ServiceHomePageActivity page = providerPage(1);
        await(() -> text(page, R.id.tv_service_name).equals("星火营销"));
        assertEquals("线上线下全案推广", text(page, R.id.tv_service_desc));
        assertEquals("线上推广开业活动", texts(page.findViewById(R.id.wl_company_tag)));
        assertEquals("公司名称：星火营销策划有限公司", text(page, R.id.tv_company_name));
        assertEquals("法人代表：陈星", text(page, R.id.tv_legal_person));
        assertEquals("注册资本：100万", text(page, R.id.tv_register_capital));
        assertEquals("成立时间：2016-09-01", text(page, R.id.tv_create_time));
        assertEquals("朋友圈推广 ￥2000 销量36", text(page, R.id.tv_goods_name) + " "
                + text(page, R.id.tv_goods_price) + " " + text(page, R.id.tv_goods_sale));
        RecyclerView trailer = page.findViewById(R.id.rv_img);
        assertEquals(2, trailer.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_date).getVisibility());

        // The banner turns to the next goods after 5 s, and the text follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("开业策划", text(page, R.id.tv_goods_name));

        // Role 3 follows provider 1 in the seed: the tap unfollows, the next one follows again.
        assertTrue(followed());
        // Each click sends a request. The await polls the server, so the test knows the change was
        // stored and not only drawn.
        page.findViewById(R.id.tv_follow).performClick();
        await(() -> !followed());
        page.findViewById(R.id.tv_follow).performClick();
        await(this::followed);

        // Cooperation starts the order screen with "submitOrder" under the key "resouce" inside
        // the nested "bundle" extra.
        page.findViewById(R.id.tv_initate_cooperation).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ServiceInitiateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("submitOrder", next.getBundleExtra("bundle").getString("resouce"));
    }

    @Test
    public void aRefusedFollowTurnsTheIconBack() throws Exception {
        ServiceHomePageActivity page = providerPage(1);
        await(() -> text(page, R.id.tv_service_name).equals("星火营销"));
        TextView follow = page.findViewById(R.id.tv_follow);
        assertEquals(R.mipmap.ic_collected, icon(follow));
        LoginInfo.setLoginToken("expired"); // the server refuses the unfollow (401)
        follow.performClick();
        // The icon flips at once, before the request returns. The refused reply then restores it,
        // which the await below waits for.
        assertEquals(R.mipmap.ic_collection, icon(follow));
        await(() -> icon(follow) == R.mipmap.ic_collected);
    }

    private static int icon(TextView view) {
        // Index 1 of the compound drawables (left, top, right, bottom) is the top one. Returning
        // the resource it was created from lets icons be compared as ids.
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void officialMarketListsProvidersAndOneOpensItsPage() throws Exception {
        ServiceMarketActivity market = Robolectric.buildActivity(ServiceMarketActivity.class).setup().get();
        RecyclerView left = market.findViewById(R.id.xrvClazzLeft), right = market.findViewById(R.id.xrvConRight);
        await(() -> rows(left).equals("营销推广|装修设计") && rows(right).startsWith("星火营销"));
        row(left, 1).performClick();
        await(() -> rows(right).equals("匠心设计商铺设计与施工"));

        // The started intent is replayed into a real provider page, which checks that the intent
        // carries the tapped provider.
        row(right, 0).performClick();
        Intent next = shadowOf(market).getNextStartedActivity();
        assertEquals(ServiceHomePageActivity.class.getName(), next.getComponent().getClassName());
        ServiceHomePageActivity page = Robolectric.buildActivity(ServiceHomePageActivity.class, next).setup().get();
        await(() -> text(page, R.id.tv_service_name).equals("匠心设计"));
    }

    @Test
    public void providerWithoutTrailerShowsNoData() throws Exception {
        // Provider 2 has no trailer images in the seed, so the empty-state layout replaces the
        // image list.
        ServiceHomePageActivity page = providerPage(2);
        await(() -> text(page, R.id.tv_service_name).equals("城市活动策划"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_date).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rv_img).getVisibility());
    }

    /**
     * Puts the provider id in a nested Bundle under the "bundle" extra. setup() then runs the page
     * through create, start and resume, so its load request starts.
     */
    private static ServiceHomePageActivity providerPage(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("PRIVIDER_ID", id);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("bundle", bundle);
        return Robolectric.buildActivity(ServiceHomePageActivity.class, intent).setup().get();
    }

    /** What the server now reports for role 3 and provider 1. */
    private boolean followed() throws Exception {
        // Queries the provider detail endpoint for provider 1 as user 3 and treats follow == 1 as
        // followed.
        return JSON.parseObject(TestLogin.call(UrlConstant.ZDL_SERVICE_LIST_INFO, false, "id", 1, "user_id", 3)).getIntValue("follow") == 1;
    }

    private static View row(RecyclerView rv, int position) {
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's texts, rows joined by "|". */
    private static String rows(RecyclerView rv) {
        // Only laid-out children are read, so rows beyond the 2000 px height would be missing from
        // the string.
        layOut(rv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(texts(rv.getChildAt(i)));
        }
        return sb.toString();
    }

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 2000);
    }

    /**
     * Concatenates every TextView's text depth first, with no separator, so a row with a name view
     * and a description view yields the two strings joined directly. Views that are neither a
     * TextView nor a ViewGroup add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void await(Callable<Boolean> shown) throws Exception {
        // Waits up to 10 s of wall time. Each round runs the queued main-looper tasks, then sleeps
        // 20 ms so that work on other threads, such as an HTTP reply, can finish and post back.
        long end = System.currentTimeMillis() + 10000;
        while (!shown.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown in time");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
