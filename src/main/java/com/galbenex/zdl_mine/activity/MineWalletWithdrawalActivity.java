/*
 * Lists the current role's withdrawal records in a pull-to-refresh list. initView configures the
 * list and its adapter, initData fetches with a progress dialog, and onRefresh fetches again
 * without one. httpSuccess parses the reply's data as an array of WithDrawableBean, ends the
 * refresh animation and swaps the adapter's list. Loading more is switched off, so onLoadMore does
 * nothing.
 */
package com.galbenex.zdl_mine.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.MineWithDrawDetailAdapter;
import com.galbenex.zdl_mine.bean.WithDrawableBean;

import java.util.HashMap;
import java.util.List;

/**
 * 提现记录：the whole list comes in one answer, so the list refreshes but does not load more.
 */
public class MineWalletWithdrawalActivity extends DBaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView xrv_withdrawal_list;
    private MineWithDrawDetailAdapter withDrawDetailAdapter;

    @Override
    public void initTitle() {
        getDTitle()
                .createTitle(R.mipmap.ic_back, "提现记录", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_mine_wallet_withdrawal;
    }

    @Override
    public void initView() {
        xrv_withdrawal_list = findViewById(R.id.xrv_withdrawal_list);
        // Row spacing is given in dp and converted to pixels for this device with
        // DimenUtils.dip2px.
        xrv_withdrawal_list.addItemDecoration(new UniversalItemDecoration(this, DimenUtils.dip2px(this, 10), new Integer[]{Color.WHITE, Color.TRANSPARENT}));
        xrv_withdrawal_list.setRefreshProgressStyle(22);
        // The activity receives both the refresh and the load-more events from the list.
        xrv_withdrawal_list.setLoadingListener(this);
        xrv_withdrawal_list.setPullRefreshEnabled(true);
        // With this off, the list never asks for a second page, which matches an answer that holds
        // every record.
        xrv_withdrawal_list.setLoadingMoreEnabled(false);
        xrv_withdrawal_list.setLayoutManager(new LinearLayoutManager(this));
        withDrawDetailAdapter = new MineWithDrawDetailAdapter(this);
        xrv_withdrawal_list.setAdapter(withDrawDetailAdapter);
    }

    @Override
    public void initData() {
        getWithdrawList(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Closes the dialog opened by initData; a pull refresh opened none.
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_MINE_WALLET_DRAWABLE)) {
            DLog.i(getClass(), "========提现记录===" + resultBean.getData());
            List<WithDrawableBean> list = JSON.parseArray(resultBean.getData(), WithDrawableBean.class);
            // Called after both the first load and pulls; it ends the pull header's spinning.
            xrv_withdrawal_list.refreshComplete();
            // The parsed list replaces the previous one whole, so a refresh never duplicates rows.
            withDrawDetailAdapter.setList(list);
            withDrawDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errors, String msg) {

    }

    //获取提现记录
    private void getWithdrawList(boolean showDialog) {
        if (showDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 3);
        // Records are requested for the id held by RoleInfo, so they follow the role that is
        // currently active.
        map.put("user_id", RoleInfo.getRoleId());
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_MINE_WALLET_DRAWABLE).setMap(map).setTag(getClass().getSimpleName()));
    }

    @Override
    public void onRefresh() {
        // false keeps the dialog off, because the list's own header already shows progress.
        getWithdrawList(false);
    }

    @Override
    public void onLoadMore() {
    }
}
