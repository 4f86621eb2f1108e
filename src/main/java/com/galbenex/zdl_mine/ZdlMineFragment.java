/*
 * Shows the current role's profile page: brand name, logo and account balance, with entry points
 * to the wallet, order lists, follows and settings. initView fills the name and balance from
 * locally cached role and join data and makes the fragment the click listener for each row.
 * initData then sends two GET requests, and their replies arrive in httpSuccess. The join detail
 * refreshes the logo, name and balance and is written back to the cache. The fee list is only kept
 * in a field. onClick reads that field when the wallet is opened, and maps each order row to a tab
 * index in MineOrderActivity.
 */
package com.galbenex.zdl_mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.JoinNumberInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.activity.MineFollowActivity;
import com.galbenex.zdl_mine.activity.MineOrderActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 我的页面
 */
public class ZdlMineFragment extends DBaseFragment implements View.OnClickListener {
    /**
     * Clickable rows, each bound to this fragment in initView and told apart by view id in
     * onClick.
     */
    private RelativeLayout rl_service_finish, rl_service_ing, rl_service_pending, rl_service_cancel, rl_mine_setting,rl_mine_follow;
    private TextView tv_order_look_all, tv_wallet, tv_name, tv_account_money;

    /**
     * Round header image; initView only logs the cached avatar URL, and the image is set only once
     * the join detail response arrives.
     */
    private CircleImageView civ_hear;
    /**
     * Fee records from the pay-list response, null until that response arrives; passed to the
     * wallet screen as they are.
     */
    private List<HomeCostListBean> homeCostListBeans;
    /**
     * Latest parsed join detail, also pushed into JoinNumberInfo so later reads of the cache see
     * it.
     */
    private JoinNumberInfoBean joinNumberInfoBean;

    @Override
    public int res() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        civ_hear = centerView.findViewById(R.id.civ_hear);
        //头像
        DLog.i(getClass(), "=====头像=======" + JoinNumberInfo.getJoinBean().getAvatar());


        //名称
        tv_name = centerView.findViewById(R.id.tv_name);
        // Shows the cached brand name at once; httpSuccess replaces it with the brand name from
        // the join detail.
        tv_name.setText(RoleInfo.getRoleInfo().getBrnadName());


        //账户余额
        tv_account_money = centerView.findViewById(R.id.tv_account_money);
        // The balance starts from the cached join data; the detail response rewrites it.
        tv_account_money.setText("￥" + JoinNumberInfo.getJoinBean().getAcount_money());

        //查看全部
        tv_order_look_all = centerView.findViewById(R.id.tv_order_look_all);
        // Each row registered below sends its click to onClick, which dispatches on the view id.
        tv_order_look_all.setOnClickListener(this);


        //钱包
        tv_wallet = centerView.findViewById(R.id.tv_wallet);
        tv_wallet.setOnClickListener(this);

        //待服务
        rl_service_pending = centerView.findViewById(R.id.rl_service_pending);
        rl_service_pending.setOnClickListener(this);
        //服务中
        rl_service_ing = centerView.findViewById(R.id.rl_service_ing);
        rl_service_ing.setOnClickListener(this);
        //已服务
        rl_service_finish = centerView.findViewById(R.id.rl_service_finish);
        rl_service_finish.setOnClickListener(this);
        //已取消
        rl_service_cancel = centerView.findViewById(R.id.rl_service_cancel);
        rl_service_cancel.setOnClickListener(this);
        //我的关注
        rl_mine_follow = centerView.findViewById(R.id.rl_mine_follow);
        rl_mine_follow.setOnClickListener(this);
        //更多设置
        rl_mine_setting = centerView.findViewById(R.id.rl_mine_setting);
        rl_mine_setting.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; the id checks below then pick the destination,
        // and ids not listed do nothing here.
        super.onClick(v);
        if (v.getId() == R.id.tv_wallet) {
            Bundle bundle = new Bundle();
            // If the fee list has not come back yet, the field is still null and the wallet
            // receives null under this key.
            bundle.putSerializable("costListBean", (Serializable) homeCostListBeans);
            // The balance shown in tv_account_money: the cached one until the detail response
            // rewrites the cache and the text.
            bundle.putInt("account_money", JoinNumberInfo.getAcountMoney());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_WALLET_ACTIVITY, bundle);
        } else if (v.getId() == R.id.tv_order_look_all) {
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            // currentFlag values 0 to 4 are tab indices in MineOrderActivity and follow its title
            // order: all, pending, in service, finished, cancelled; the view-all link opens index
            // 0.
            intent.putExtra("currentFlag", 0);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_service_pending) {
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            intent.putExtra("currentFlag", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_service_ing) {
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            intent.putExtra("currentFlag", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_service_finish) {
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            intent.putExtra("currentFlag", 3);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_service_cancel) {
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            intent.putExtra("currentFlag", 4);
            startActivity(intent);
        }else if (v.getId() == R.id.rl_mine_follow) {
            // No extras are needed; the follow list always starts from its first page.
            startActivity(new Intent(getActivity(), MineFollowActivity.class));
        }else if (v.getId() == R.id.rl_mine_setting) {
            // The bundle is empty, so the settings screen is opened through the router with no
            // arguments.
            Bundle bundle = new Bundle();
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_SETTING_ACTIVITY, bundle);
        }
    }

    @Override
    public void initData() {
        // Both requests go out without a progress dialog, and httpSuccess tells the two replies
        // apart by comparing the tag with each URL constant.
        getJoinDetail(false);
        getPayList(false);
    }

    @Override
    public void httpSuccess(String tag, ResultBean result) {
        dismissProgress();
        if (tag.equals(UrlConstant.ZDL_JOIN_DETAIL)) {
            DLog.i(getClass(), "=======获取加盟号详情============" + result.getData());
            // Parsed as a whole object; the brand's logo and name and the balance are read from it
            // below.
            joinNumberInfoBean = JSON.parseObject(result.getData(), JoinNumberInfoBean.class);
            // The brand logo goes into the round header image, with R.mipmap.ic_default_img passed
            // along with the URL.
            ImageManger.getInstance().displayImageRound1(joinNumberInfoBean.getBrand().getLogo_img(), civ_hear, R.mipmap.ic_default_img, 10);
            tv_name.setText(joinNumberInfoBean.getBrand().getName() + "");
            tv_account_money.setText("￥" + joinNumberInfoBean.getAcount_money());
            // Writing the detail back means the next initView and the next wallet click start from
            // these values instead of the older cached ones.
            JoinNumberInfo.updateJoinInfoBean(joinNumberInfoBean);
        } else if (tag.equals(UrlConstant.ZDL_HOME_PAY_LIST)) {
            DLog.i(getClass(), "========费用明细===" + result.getData());
            // Kept only for the wallet click; nothing on this page shows it.
            homeCostListBeans = JSON.parseArray(result.getData(), HomeCostListBean.class);
        }
    }

    /**
     * A failed request changes nothing, so the name and balance keep the cached values set in
     * initView.
     */
    @Override
    public void httpError(String tag, ResultBean result) {

    }


    /**
     * 获取加盟详情
     */
    private void getJoinDetail(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // The detail is looked up by the current role id.
        map.put("id", RoleInfo.getRoleId());
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_JOIN_DETAIL)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }


    /**
     * 获取服务费数据
     */
    private void getPayList(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // Asks for page 1 with a limit of 5, so at most five fee records reach the wallet; the
        // fixed type, class_id and pay_type values are sent as they stand.
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        map.put("type", 1);
        map.put("class_id", 2);
        map.put("pay_type", 2);
        map.put("page", 1);
        map.put("limit", 5);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_HOME_PAY_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    @Override
    public void initTitle() {
        // Left and right text are empty and the left click handler does nothing, so this title has
        // no back action.
        getDTitle().createTitle("", "我的", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
    }


    @Override
    public void httpErrors(int what, String error) {

    }
}
