/*
 * Drives the app's entry screens under Robolectric, from splash and login through role choice to
 * brand entry, against a test server started before each test, and checks which activity each step
 * starts next and what the server ends up storing. Waiting is done by polling: the helpers run the
 * paused main looper and sleep in a loop until a condition holds, so asynchronous work such as
 * server calls can finish and post back, with a ten-second limit. Started activities are read from
 * the application shadow's queue of started intents, so each read consumes one entry. Login state,
 * role and store figures live in the app's preference helpers, which some tests set directly and
 * others fill through TestLogin.
 */
package com.galbenex.zdlangbrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_common.sp.JoinNumberInfo;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.host.TestLogin;
import com.galbenex.host.TestServer;
import com.galbenex.zdlangbrand.activity.BusinessInActivity;
import com.galbenex.zdlangbrand.activity.LoginActivity;
import com.galbenex.zdlangbrand.activity.SelectRoleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** The shell's jobs through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Started afresh in setUp for every test; tests read the last sent SMS code and the stored
     * rows from it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** Logs the seed user with this mobile in the app's way (SMS code, then login). */
    private void loginAs(String mobile) {
        TestLogin.token(server, mobile);
    }

    /**
     * Checks the condition before each round, so one that already holds returns without idling;
     * otherwise each round runs the main looper's due tasks and sleeps 20 ms, and the test fails
     * with "timed out" once 10 seconds of wall time have passed.
     */
    private static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Checked before idling, so a condition that never turns true costs at most about 10
            // seconds plus one round.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app starts next, once it has started one. */
    private static String started() {
        // A one-element array, because the lambda cannot assign a captured local but must hand
        // back the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment keeps it; a
        // later call yields the start after this one.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A dialog that was shown and then dismissed counts as none, so callers can wait for a fresh
     * one.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps field until its picker opens (its data has come), then confirms the first row with "确定". */
    private static void pickFirst(View field) {
        // The tap is repeated on every poll because the field opens its picker only once its data
        // has arrived; taps before that open nothing.
        waitUntil(() -> {
            field.performClick();
            return shownDialog() != null;
        });
        // Fails unless a view with that exact text is found in the dialog and its click is
        // handled.
        assertTrue(clickText(shownDialog().getWindow().getDecorView(), "确定"));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; returns
     * performClick's result, true only when a listener handled it, and a ViewGroup stops at the
     * first child that returns true.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Picks a gallery picture for an upload tile; waits until the upload's answer gave the form the picture's URL. */
    private static String upload(BusinessInActivity form, int tile, String pathField) {
        // Tapping the tile opens the picture-source dialog; its album entry starts the pick and
        // the upload.
        form.findViewById(tile).performClick();
        shownDialog().findViewById(com.galbenex.cp_common.R.id.tv_portrait_album).performClick();
        String[] url = new String[1];
        // The form keeps the uploaded picture's URL in a private field, read by reflection until
        // it is set.
        waitUntil(() -> (url[0] = (String) ReflectionHelpers.getField(form, pathField)) != null);
        // A blocking GET on the test thread; code 200 shows the URL really serves the uploaded
        // file.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url[0]).build()).execute()) {
            assertEquals(200, r.code()); // the server holds the picture
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return url[0];
    }

    /** The role rows, once the roles have come and the list is laid out. */
    private static RecyclerView roleRows(SelectRoleActivity roles) {
        // Waits for at least one role, then measures and lays the list out by hand at 800 by 2000
        // px so its row views exist and getChildAt can return them.
        RecyclerView list = roles.findViewById(R.id.rv_role_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return list;
    }

    @Test
    public void firstLaunchShowsGuideAndPrivacyAndTheLastGuidePageGoesOn() {
        // setup takes the activity through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash post its first-launch work, including the privacy dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = shownDialog();
        android.webkit.WebView policy = privacy.findViewById(R.id.mWebView);
        // The policy page must be loaded over HTTPS.
        assertTrue(shadowOf(policy).getLastLoadedUrl().startsWith("https://"));
        assertTrue(clickText(privacy.getWindow().getDecorView(), "同意"));
        assertFalse(privacy.isShowing());
        // After agreeing, the splash picture is hidden and the guide pager is in view.
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash).getVisibility());
        // The pager's first child holds the guide pages; three are expected.
        ViewGroup pages = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.acodeBannerVp)).getChildAt(0);
        assertEquals(3, pages.getChildCount());
        // A tap on a page other than the last starts no activity.
        pages.getChildAt(1).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        pages.getChildAt(2).performClick();
        // No login token: the official main screen.
        assertEquals(MainOfficialActivity.class.getName(), started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchCountsDownToRoleChoiceAndSkipOpensJoinHome() {
        // Not a first install and a token present: no privacy dialog, just the countdown.
        RoleInfo.setFirstInstall(false);
        LoginInfo.setLoginToken("token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shownDialog());
        // Advancing the looper clock by two seconds lets the countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(SelectRoleActivity.class.getName(), started());
        assertTrue(splash.isFinishing());

        // Same stored state, but skip is tapped before the countdown ends; skip opens the join
        // home instead of role choice.
        SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        skipped.findViewById(R.id.tvSkip).performClick();
        assertEquals(MainJoinActivity.class.getName(), started());
    }

    @Test
    public void expiredSessionAsksToLogInAgainAndOpensLogin() {
        // This token makes the role request fail as an expired session.
        LoginInfo.setLoginToken("expired");
        Robolectric.buildActivity(SelectRoleActivity.class).setup();
        // Waits for the dialog that carries the left button, not for whichever dialog is shown
        // first.
        waitUntil(() -> shownDialog() != null && shownDialog().findViewById(com.galbenex.cp_common.R.id.ddialog_left_btn) != null);
        Dialog dialog = shownDialog();
        assertEquals("登录已过期，请重新登录",
                ((TextView) dialog.findViewById(com.galbenex.cp_common.R.id.ddialog_center_text)).getText().toString());
        // The left button must open login and clear the stored token to an empty string.
        dialog.findViewById(com.galbenex.cp_common.R.id.ddialog_left_btn).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        assertEquals("", LoginInfo.getLoginToken());
    }

    @Test
    public void loginWithTheSmsCodeOpensRoleChoice() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_login_phone);
        phone.setText("13800138000");
        // Sending before ticking the privacy box only shows a toast.
        login.findViewById(R.id.tv_login_phone).performClick();
        assertEquals("请阅读隐私协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_check).performClick();
        // Ten digits: refused with a toast, and the code input stays hidden.
        phone.setText("1380013800");
        login.findViewById(R.id.tv_login_phone).performClick();
        assertEquals("您输入的电话号码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.ll_input_vcode).getVisibility());

        phone.setText("13800138000");
        login.findViewById(R.id.tv_login_phone).performClick();
        // The label changes at once; the success toast only follows the server's answer.
        assertEquals("验证码已发送至 13800138000", text(login, R.id.tv_send_phone));
        waitUntil(() -> "成功发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_input_vcode).getVisibility());

        // A wrong code: the loading ends with the server's refusal, and the screen stays.
        ((EditText) login.findViewById(R.id.et_login_vcode)).setText("0000".equals(server.lastCode("13800138000")) ? "1111" : "0000");
        // The code typed above always differs from the server's: "1111" when that code is "0000",
        // otherwise "0000"; typing it is enough to start the check, no tap follows.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog is left showing once the refusal arrives.
        assertNull(shownDialog());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_login_vcode)).setText(server.lastCode("13800138000"));
        // Typing the server's real code logs in and opens role choice.
        assertEquals(SelectRoleActivity.class.getName(), started());
        assertTrue(login.isFinishing());
        // The stored token is the server's: the user's roles come back with it.
        assertTrue(TestLogin.call(UrlConstant.ZDL_GET_ROLE, false).contains("好味餐饮"));
    }

    @Test
    public void roleChoiceOpensTheMainScreenOfTheChosenRole() {
        // This user holds two roles: an official one and a join-merchant one.
        loginAs("13800138000");
        SelectRoleActivity roles = Robolectric.buildActivity(SelectRoleActivity.class).setup().get();
        RecyclerView list = roleRows(roles);
        assertEquals("【好味餐饮】官方", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("【鲜茶坊】加盟商户-3", ((TextView) list.getChildAt(1)).getText().toString());
        // The second row is the join-merchant role: it opens the join home and stores role type 2.
        list.getChildAt(1).performClick();
        assertEquals(MainJoinActivity.class.getName(), started());
        assertEquals(2, RoleInfo.getRoleInfo().getType());
        // The store's figures are stored for the join screens before they open.
        assertEquals(3000, JoinNumberInfo.getAcountMoney());
        assertTrue(roles.isFinishing());

        // A fresh role screen; its first row, the official role, opens the official home and
        // stores role ID 1.
        roleRows(Robolectric.buildActivity(SelectRoleActivity.class).setup().get()).getChildAt(0).performClick();
        assertEquals(MainOfficialActivity.class.getName(), started());
        assertEquals(1, RoleInfo.getRoleInfo().getID());
    }

    @Test
    public void userWithoutRoleGoesToBrandEntry() {
        // This user has no role yet.
        loginAs("13900000003");
        SelectRoleActivity roles = Robolectric.buildActivity(SelectRoleActivity.class).setup().get();
        // With no roles, the role screen starts brand entry for a result straight away.
        Intent entry = shadowOf(roles).getNextStartedActivityForResult().intent;
        assertEquals(BusinessInActivity.class.getName(), entry.getComponent().getClassName());
        // Back from brand entry with the brand submitted: the roles are fetched again and show it.
        TestLogin.call(UrlConstant.ZDL_BRAND_INITIATE, true, "name", "新品牌");
        // Returning RESULT_OK makes the role screen fetch roles again, now including the brand
        // submitted above.
        shadowOf(roles).receiveResult(entry, Activity.RESULT_OK, new Intent());
        assertEquals("【新品牌】官方", ((TextView) roleRows(roles).getChildAt(0)).getText().toString());
    }

    @Test
    public void brandEntryUploadsPicturesAndSubmitsTheBrand() throws Exception {
        loginAs("13900000003");
        BusinessInActivity form = Robolectric.buildActivity(BusinessInActivity.class).setup().get();
        // Picking the first category must show its name.
        pickFirst(form.findViewById(R.id.tv_brand_category));
        assertEquals("餐饮", text(form, R.id.tv_brand_category));
        // The city picker is retried until the field shows text, since a confirm can come before
        // the cities have loaded.
        waitUntil(() -> {
            pickFirst(form.findViewById(R.id.tv_select_city));
            return text(form, R.id.tv_select_city).length() > 0;
        });
        assertEquals("广东省 广州市", text(form, R.id.tv_select_city));
        // The server refuses an empty picture: no path is kept for it.
        form.findViewById(R.id.rl_upload_brand_logo).performClick();
        // Choosing the album starts the pick; the picture is then emptied before it is sent.
        shownDialog().findViewById(com.galbenex.cp_common.R.id.tv_portrait_album).performClick();
        // Truncates every cached file whose name starts with gallery_ to zero bytes.
        for (File f : form.getCacheDir().listFiles()) {
            if (f.getName().startsWith("gallery_")) new FileOutputStream(f).close();
        }
        waitUntil(() -> "图片为空".equals(ShadowToast.getTextOfLatestToast()));
        // The refused upload leaves the logo path unset.
        assertNull(ReflectionHelpers.getField(form, "logoImgPath"));
        // The logo's answer comes after another tile was tapped: it still fills the logo.
        form.findViewById(R.id.rl_upload_brand_logo).performClick();
        shownDialog().findViewById(com.galbenex.cp_common.R.id.tv_portrait_album).performClick();
        // Posted to the main looper so the tap on the license tile runs while the logo upload is
        // still in flight.
        new Handler(Looper.getMainLooper()).post(() -> form.findViewById(R.id.rl_upload_business_license).performClick());
        waitUntil(() -> ReflectionHelpers.getField(form, "logoImgPath") != null);
        // The other tile's tap uploaded nothing, so only the logo path is set.
        assertNull(ReflectionHelpers.getField(form, "licenseImgPath"));
        String logo = ReflectionHelpers.getField(form, "logoImgPath");
        // Once a logo is set its upload hint is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.tv_upload).getVisibility());
        String license = upload(form, R.id.rl_upload_business_license, "licenseImgPath");
        // Submit checks run in order: agreement first, then the store counts.
        form.findViewById(R.id.rl_submit).performClick();
        assertEquals("请阅读用户协议", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.iv_check).performClick();
        form.findViewById(R.id.rl_submit).performClick();
        assertEquals("请输入直营店数量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_direct_sale_store_num)).setText("2");
        form.findViewById(R.id.rl_submit).performClick();
        assertEquals("请输入加盟店数量", ShadowToast.getTextOfLatestToast());
        // Parallel arrays: each field gets the value at the same index.
        int[] ids = {R.id.et_brand_name, R.id.et_direct_sale_store_num, R.id.et_franchise_store_num, R.id.et_store_num,
                R.id.et_per_capita_consumption, R.id.et_team_num};
        String[] values = {"新品牌", "2", "3", "5", "30", "12"};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
        form.findViewById(R.id.rl_submit).performClick();

        // Success shows the result panel and hides the form.
        waitUntil(() -> form.findViewById(R.id.include_submit_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.sv_business_info).getVisibility());
        JSONObject brand = null;
        // Looks the new brand up by name among the server's stored brands; the last match wins.
        for (Object o : server.store().getJSONArray("brands")) {
            if ("新品牌".equals(((JSONObject) o).getString("name"))) brand = (JSONObject) o;
        }
        // The stored brand must carry the first category and city confirmed in the pickers, the
        // typed counts and both uploaded URLs.
        assertEquals(3, brand.getIntValue("user_id"));
        assertEquals(1, brand.getIntValue("type_id"));
        assertEquals(2, brand.getIntValue("direct_sale_store_num"));
        assertEquals("101", brand.getString("headquarters_id")); // 广州市
        assertEquals(logo, brand.getString("logo_img"));
        assertEquals(license, brand.getString("business_license"));
    }
}
