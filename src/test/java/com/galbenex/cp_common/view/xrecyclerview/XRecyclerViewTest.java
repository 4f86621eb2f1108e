/*
 * Robolectric tests of XRecyclerView's pull-to-refresh and load-more. The list holds 30 rows of
 * 100 px each, and a listener counts onRefresh and onLoadMore calls. Each event runs once and is
 * not asked for again until refreshComplete or loadMoreComplete is called. A short pull does not
 * refresh, and setNoMore(true) stops further loads.
 */
package com.galbenex.cp_common.view.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    private XRecyclerView list;
    /**
     * Each counts how many times the listener was called; tests compare them with exact totals.
     */
    private int refreshes, loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // With fixed 100 px rows, the 30 rows are 3000 px tall in total.
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh() { refreshes++; }
            @Override public void onLoadMore() { loads++; }
        });
        activity.setContentView(list);
        // Runs layout and anything else posted before the tests begin touching the list.
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by 3 s, running anything posted with a delay up to
        // then, such as the header and footer animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Sends a DOWN, ten MOVEs 50 ms apart, each a tenth of the way further, and an UP at 600 ms,
     * then idles. For example, drag(50, 400) moves 35 px per step, ending at y = 400.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE,
                    100, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    @Test
    public void pullDownAtTopRefreshesUntilComplete() {
        // A downward drag of 350 px while at the top fires one refresh.
        drag(50, 400);
        assertEquals(1, refreshes);
        // A pull while refreshing asks nothing more; after refreshComplete it refreshes again.
        drag(50, 400);
        assertEquals(1, refreshes);
        list.refreshComplete();
        // A pull of only 30 px does not reach the refresh threshold.
        drag(50, 80);
        assertEquals("a short pull is not enough", 1, refreshes);
        drag(50, 400);
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void reachingTheLastItemLoadsMoreUntilNoMore() {
        // The list first jumps to the last row, so the upward drags below are made at the bottom
        // of the list.
        list.scrollToPosition(29);
        idle();
        drag(400, 100);
        assertEquals(1, loads);
        drag(400, 100);
        assertEquals("one call until loadMoreComplete", 1, loads);

        list.loadMoreComplete();
        drag(400, 100);
        assertEquals(2, loads);

        list.loadMoreComplete();
        // Even after loadMoreComplete, setNoMore(true) keeps further drags from calling
        // onLoadMore.
        list.setNoMore(true);
        drag(400, 100);
        assertEquals(2, loads);
        assertEquals(0, refreshes);
    }
}
