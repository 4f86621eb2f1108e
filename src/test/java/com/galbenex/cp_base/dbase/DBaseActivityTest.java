/*
 * Robolectric tests of the behaviour every screen inherits from DBaseActivity. PlainScreen is a
 * minimal subclass whose title has a back arrow that finishes. The tests cover the dialog for an
 * expired login (401), which clears the stored token; the toast shown for other warnings; the
 * title's back arrow; and the left-edge drag that closes a page.
 */
package com.galbenex.cp_base.dbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.galbenex.cp_base.R;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_network.ResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DBaseActivityTest {

    /** The smallest screen built the way every page is: a title with a back arrow that finishes. */
    public static class PlainScreen extends DBaseActivity {
        /**
         * Supplies a layout from cp_base that contains the title bar, so dtitle_left exists for
         * the back-arrow test.
         */
        @Override public int res() { return R.layout.base_fragment_res; }
        @Override public void initTitle() {
            getDTitle().createTitle(0, "测试", "").setBgColor(R.color.cffffff)
                    .setSpaceLineIsVisbale(android.view.View.GONE)
                    .setLeftClickListener(new DTitle.LeftClickListener() {
                        @Override public void onClick() { finish(); }
                    });
        }
        @Override public void initView() { }
        @Override public void initData() { }
        @Override public void httpSuccess(String url, ResultBean resultBean) { }
        @Override public void httpError(String url, ResultBean resultBean) { }
        @Override public void httpErrors(int code, String msg) { }
    }

    /**
     * Builds the server answer that httpWarn receives. Only code and msg are set, because only
     * these two fields decide the outcome in these tests.
     */
    private static ResultBean result(int code, String msg) {
        ResultBean bean = new ResultBean();
        bean.setCode(code);
        bean.setMsg(msg);
        return bean;
    }

    @Test
    public void expiredLoginShowsReloginDialogWhoseButtonClearsTheToken() {
        // A non-empty token is stored first, so the later empty-string check shows that the
        // dialog's button cleared it.
        LoginInfo.setLoginToken("token-1");
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        // A progress indicator is showing when the warning arrives, as it would be during a real
        // request.
        screen.showProgress();

        // Code 401 takes the relogin branch: the server's own msg is replaced by the fixed expiry
        // text checked below.
        screen.httpWarn(result(401, "未登录"), "url");
        // Lets any work posted to the main looper run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录已过期，请重新登录",
                ((TextView) dialog.findViewById(com.galbenex.cp_common.R.id.ddialog_center_text)).getText().toString());
        TextView ok = dialog.findViewById(com.galbenex.cp_common.R.id.ddialog_left_btn);
        assertEquals("确定", ok.getText().toString());
        // Neither Back nor a touch outside closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Tapping 确定 clears the token to "" and closes the dialog. The looper is idled so anything
        // it posted has run before the asserts.
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", LoginInfo.getLoginToken());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherWarningShowsItsMessage() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        // Any code other than 401 (500 here) shows the server's msg as a toast.
        screen.httpWarn(result(500, "服务器开小差了"), "url");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("服务器开小差了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleBackArrowReachesItsListener() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.dtitle_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dragFromLeftEdgeClosesThePageUnlessTurnedOff() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        // The drag starts 5 px from the left edge and moves 300 px to the right, which is enough
        // to finish the page.
        swipe(screen, 5, 300);
        assertTrue(screen.isFinishing());

        PlainScreen home = Robolectric.buildActivity(PlainScreen.class).setup().get();
        home.setSwipeBackEnable(false);
        // The same drag does nothing once swipe-back is turned off, the setting MainJoinActivity
        // uses for its root screen.
        swipe(home, 5, 300);
        // A drag that starts away from the edge is an ordinary touch.
        PlainScreen other = Robolectric.buildActivity(PlainScreen.class).setup().get();
        // Starting at x = 150 is too far from the edge, so the 300 px drag does not close the
        // page.
        swipe(other, 150, 300);
        assertFalse(home.isFinishing());
        assertFalse(other.isFinishing());
    }

    /**
     * Sends one DOWN at fromX, five MOVEs 10 ms apart, each a fifth of the way further, and an UP
     * at 60 ms. For example, fromX 5 and distance 300 give moves at 65, 125, 185, 245 and 305,
     * then UP at 305. All events use y = 200.
     */
    private static void swipe(DBaseActivity screen, float fromX, float distance) {
        long t = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 5; i++) {
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10,
                    android.view.MotionEvent.ACTION_MOVE, fromX + distance * i / 5, 200, 0));
        }
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60,
                android.view.MotionEvent.ACTION_UP, fromX + distance, 200, 0));
    }
}
