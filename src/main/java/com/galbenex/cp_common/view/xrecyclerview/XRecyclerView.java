package com.galbenex.cp_common.view.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Desc:带下拉刷新和上拉加载更多的RecyclerView。
 * <p>
 * Refresh: pulling the list down while it is at its top opens a header (the list moves down with
 * the finger, at half speed). Let go once it is HEADER_DP or more open and onRefresh() is called;
 * the header stays open showing "正在刷新..." until refreshComplete(). Less than that and it
 * closes again.
 * <p>
 * Load more: when scrolling stops with the last item on screen (and the list is longer than the
 * screen), onLoadMore() is called once and "正在加载..." shows under the last item until
 * loadMoreComplete(). setNoMore(true) stops further calls and shows "没有更多了" instead;
 * setNoMore(false) or refreshComplete() allows them again.
 * <p>
 * The adapter is used as given: positions are not shifted by header or footer rows. The progress
 * style setters are accepted for the callers' sake; this list has one text indicator style.
 */
public class XRecyclerView extends RecyclerView {

    private static final int HEADER_DP = 60;
    private static final int FOOTER_DP = 44;

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;

    private final int headerHeight;
    private final int footerHeight;
    private float pull;
    private float lastY = -1;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (HEADER_DP * density);
        footerHeight = (int) (FOOTER_DP * density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The footer text is drawn in the bottom padding, which scrolls with the items.
        setClipToPadding(false);
        setWillNotDraw(false);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
            updateFooter();
        }
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        refreshing = false;
        setPull(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (noMore) {
            loadingMore = false;
        }
        updateFooter();
    }

    private void updateFooter() {
        int bottom = (loadingMore || noMore) ? footerHeight : 0;
        if (getPaddingBottom() != bottom) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
        }
        invalidate();
    }

    private void setPull(float distance) {
        pull = Math.max(0, distance);
        setPadding(getPaddingLeft(), (int) pull, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && !refreshing && loadingListener != null
                        && !canScrollVertically(-1) && (pull > 0 || dy > 0)) {
                    setPull(pull + dy / 2);
                    if (pull > 0) {
                        return true;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pull > 0 && !refreshing) {
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && pull >= headerHeight) {
                        refreshing = true;
                        setPull(headerHeight);
                        loadingListener.onRefresh();
                    } else {
                        setPull(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMore || noMore || refreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            last = -1;
            for (int position : into) {
                last = Math.max(last, position);
            }
        } else {
            return;
        }
        int count = layoutManager.getItemCount();
        if (layoutManager.getChildCount() > 0 && last >= count - 1 && count > layoutManager.getChildCount()) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        if (pull > 0) {
            String text = refreshing ? "正在刷新..." : (pull >= headerHeight ? "释放立即刷新" : "下拉刷新");
            c.drawText(text, getWidth() / 2f, pull / 2 - textOffset, textPaint);
        }
        if ((loadingMore || noMore) && getAdapter() != null && getChildCount() > 0) {
            View lastChild = getChildAt(getChildCount() - 1);
            if (getChildAdapterPosition(lastChild) == getAdapter().getItemCount() - 1) {
                String text = loadingMore ? "正在加载..." : "没有更多了";
                c.drawText(text, getWidth() / 2f, lastChild.getBottom() + footerHeight / 2f - textOffset, textPaint);
            }
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }
}
