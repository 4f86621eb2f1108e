/*
 * Base activity for pages whose edge swipe is handled in dispatchTouchEvent, before any child view
 * sees the event. A gesture is tracked across calls in the shared fields: ACTION_DOWN records the
 * start point, ACTION_MOVE decides whether the drag becomes a swipe and moves the content, and
 * ACTION_UP or ACTION_CANCEL ends it. Events that are not part of a swipe go on to the page's
 * views unchanged.
 */
package com.galbenex.cp_base.dbase;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galbenex.cp_common.view.LoadingDialog;

/**
 * Desc:所有页面的最底层：资源、toast、loading，以及从屏幕左边缘右滑关闭页面。
 * A drag that starts within EDGE_DP of the left edge moves the page with the finger; let go past a
 * third of the width and the page finishes, otherwise it slides back. setSwipeBackEnable(false)
 * turns it off (home screens).
 */
public abstract class DBaseSwiperBackActivity extends AppCompatActivity {

    /**
     * In dp, so the edge band is the same physical size on any screen and is turned into pixels in
     * onCreate.
     */
    private static final int EDGE_DP = 20;

    /**
     * Set in onCreate after super.onCreate, so it is null before then.
     */
    protected Resources res;
    private LoadingDialog loadingDialog;

    private boolean swipeBackEnable = true;
    private int edgeSize;
    private int touchSlop;
    /**
     * Raw screen coordinates, which do not change when the content view is shifted by
     * setTranslationX during the drag.
     */
    private float downX, downY;
    private boolean edgeDown;
    private boolean swiping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        // The cast truncates: with a density of 2.625 the band is 52.5, so 52 px.
        edgeSize = (int) (EDGE_DP * res.getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled, the gesture fields are not updated at all and every event goes straight
        // to the page.
        if (!swipeBackEnable) {
            return super.dispatchTouchEvent(ev);
        }
        View content = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Only a down inside the edge band can start a swipe; a down anywhere else leaves
                // edgeDown false until the next down.
                edgeDown = downX <= edgeSize;
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (edgeDown) {
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    // A swipe starts once the finger has gone right by more than the touch slop
                    // and more sideways than up or down. With a slop of 24, a move to dx 30, dy 10
                    // starts it, while dx 30, dy 40 does not, and a later move can still start it.
                    if (!swiping && dx > touchSlop && dx > Math.abs(dy)) {
                        swiping = true;
                        // The page's own views lose the gesture from here on.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        // The copy is sent down as a cancel so that views holding the gesture end
                        // it, rather than seeing the rest of it as a move.
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        // obtain() hands out a pooled event, which is given back once it has been
                        // dispatched.
                        cancel.recycle();
                    }
                    if (swiping) {
                        // Math.max keeps the content from moving left of its place when the finger
                        // goes back past the starting point.
                        content.setTranslationX(Math.max(0, dx));
                        // Returning true consumes the move, so the page's views get no part of the
                        // swipe.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                edgeDown = false;
                if (swiping) {
                    swiping = false;
                    float dx = ev.getRawX() - downX;
                    // Only a real lift can close the page; a cancel always slides it back. On a
                    // 1080 px wide content the line is at 360, so a release at dx 400 finishes and
                    // one at dx 300 puts the content back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > content.getWidth() / 3f) {
                        finish();
                    } else {
                        content.setTranslationX(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    /*** loading显示*/
    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /*** 取消显示loading*/
    public void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
