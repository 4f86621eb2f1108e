/*
 * Lists what the current role follows, ten per page, with pull-to-refresh and load-more. initData
 * sets up the list and adapter, then requests the first page behind a progress dialog. onRefresh
 * and onLoadMore each set a flag and request again. httpSuccess uses those flags to decide whether
 * a reply replaces the list, is appended, or is the first load. pageIndex goes back to 1 on
 * refresh and moves forward only when a page comes back non-empty, so it names the next page to
 * ask for. Tapping an item opens the provider home page through the router.
 */
package com.galbenex.zdl_mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.MineFollowAdapter;
import com.galbenex.zdl_mine.bean.FollowBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe：我的关注
 */
public class MineFollowActivity extends DBaseActivity implements View.OnClickListener, MineFollowAdapter.OnItemClickListener, XRecyclerView.LoadingListener {


    private XRecyclerView xrv_follow;
    private LinearLayoutManager linearLayoutManager;
    private MineFollowAdapter followAdapter;
    /**
     * Set by onRefresh and onLoadMore and cleared by whichever response or error answers them;
     * both handlers check the refresh flag first.
     */
    private boolean isRefersh, isLoadmore;
    /**
     * pageIndex is the next page to request and starts at 1; pageSize is sent as the limit.
     */
    private int pageIndex = 1, pageSize = 10;


    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "我的关注", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        MineFollowActivity.this.finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_mine_follow;
    }

    @Override
    public void initView() {
        xrv_follow = findViewById(R.id.xrv_follow);
    }

    @Override
    public void httpSuccess(String tag, ResultBean result) {
        dismissProgress();
        if (tag.equals(UrlConstant.ZDL_MINE_MINE_FOLLOW)) {
            DLog.i(getClass(), "========我的关注=========" + result.getData());
            List<FollowBean> list = JSON.parseArray(result.getData(), FollowBean.class);
            // A null or empty page is handled without touching pageIndex.
            if (list == null || list.size() == 0) {
                // An empty refresh empties the list (everything was unfollowed). An empty first
                // load changes nothing.
                if (isRefersh) {
                    isRefersh = false;
                    xrv_follow.refreshComplete();
                    followAdapter.setData(new ArrayList<FollowBean>());
                    followAdapter.notifyDataSetChanged();
                    return;
                }
                // An empty load-more page means the end was reached, so the footer switches to
                // no-more. pageIndex stays put, so a later load-more asks for the same page again.
                if (isLoadmore) {
                    isLoadmore = false;
                    //暂无更多数据
                    xrv_follow.setNoMore(true);
                }
            } else {
                //还有下一页
                xrv_follow.setLoadingMoreEnabled(true);
                // Example: a first load of page 1 with ten items leaves pageIndex at 2; a
                // load-more then fetches page 2 and, if it has items, moves it to 3.
                pageIndex = pageIndex + 1;
                // Clearing no-more here lets paging resume when a refresh follows an earlier end
                // of list.
                xrv_follow.setNoMore(false);
                if (isRefersh) {
                    isRefersh = false;
                    xrv_follow.refreshComplete();
                    followAdapter.setData(list);
                    followAdapter.notifyDataSetChanged();
                    return;
                }
                if (isLoadmore) {
                    isLoadmore = false;
                    xrv_follow.loadMoreComplete();
                    followAdapter.addData(list);
                    followAdapter.notifyDataSetChanged();
                    return;
                }
                // With neither flag set this is the first load from initData, so the page replaces
                // whatever the adapter held.
                followAdapter.setData(list);
                followAdapter.notifyDataSetChanged();
                dismissProgress();
            }
        }

    }

    @Override
    public void httpError(String tag, ResultBean result) {
        // A refused or failed page ends the refresh or load-more it answers; httpWarn shows why.
        if (isRefersh) {
            isRefersh = false;
            xrv_follow.refreshComplete();
        } else if (isLoadmore) {
            isLoadmore = false;
            xrv_follow.loadMoreComplete();
        }
    }

    @Override
    public void initData() {
        // The adapter must exist before the first request, because httpSuccess calls into
        // followAdapter.
        initRecyleView();
        getFollowList(true);
    }

    private void initRecyleView() {
        // Puts one dip of spacing between items; the colour array is passed to the decoration as
        // it stands.
        xrv_follow.addItemDecoration(new UniversalItemDecoration(this, DimenUtils.dip2px(this, 1), new Integer[]{Color.WHITE, 0, 1}));
        xrv_follow.setRefreshProgressStyle(22);//设置头部加载动画
        xrv_follow.setLoadingMoreProgressStyle(17);//设置尾部加载动画
        xrv_follow.setLoadingListener(MineFollowActivity.this);
        xrv_follow.setPullRefreshEnabled(true);//开启下拉刷新
        xrv_follow.setLoadingMoreEnabled(true);//开启加载更多
        linearLayoutManager = new LinearLayoutManager(this);
        xrv_follow.setLayoutManager(linearLayoutManager);
        followAdapter = new MineFollowAdapter(this);
        xrv_follow.setAdapter(followAdapter);
        followAdapter.setOnItemClickListener(this);
    }

    /**
     * 我的关注
     */
    private void getFollowList(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // The role id goes out with the page number and size; pageIndex is read at call time, so
        // callers set it first.
        map.put("cooperate_id", RoleInfo.getRoleId());
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_MINE_FOLLOW)
                .setMap(map)
                .setTag(getClass().getSimpleName()));

    }


    @Override
    public void httpErrors(int what, String error) {

    }

    @Override
    public void onRefresh() {
        //判断是否在刷新数据
        isRefersh = true;
        // Going back to the first page makes the reply take the refresh branch and replace the
        // list.
        pageIndex = 1;
        getFollowList(false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points past the last loaded page, so it needs no change before this
        // request.
        isLoadmore = true;
        getFollowList(false);
    }

    @Override
    public void onItemClick(FollowBean followBean, int position) {
        Bundle bundle = new Bundle();
        // The followed entry's id is sent under this key exactly as it is spelled here.
        bundle.putInt("PRIVIDER_ID", followBean.getId());
        ArouterUtils.startActivity(this, ArouterPath.ZDL_SERVICE_HOMEPAGE_ACTIVITY, bundle);
    }
}
