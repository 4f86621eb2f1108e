/*
 * Shows the personal centre of a brand account: the brand logo, name and balance, the first
 * pending join order, and entries that open the wallet, budget, orders, invitation code, customer
 * service and settings. initData and every onResume send three GET requests: brand info, the
 * income/expense list and pending orders. httpSuccess tells the responses apart by URL and stores
 * each in a field. onClick reads those fields, so what a tap opens depends on which responses have
 * already arrived.
 */
package com.galbenex.zdlofficial_mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.cp_common.bean.JoinOrderListBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdlofficial_mine.bean.BrandInfoBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心
 */
public class ZdlOfficialMineFragment extends DBaseFragment implements View.OnClickListener{

    /**
     * Replaced by each brand info response and null until the first one arrives; the wallet,
     * budget and orders taps all check it.
     */
    private BrandInfoBean brandInfoBean;
    private CircleImageView civ_header;
    private TextView tv_account_money;//账户余额
    private RelativeLayout rl_pending_order;//待处理订单
    private TextView tv_wallet;//钱包
    private RelativeLayout rl_mine_property;//物业预算
    private RelativeLayout rl_mine_order;//加盟订单
    private RelativeLayout rl_mine_invitation;//我的邀请码
    private RelativeLayout rl_mine_kefumi;//联系客服
    private RelativeLayout rl_mine_setting;//设置

    private TextView tv_name;//名称
    private TextView tv_info;//意向加盟人信息
    private TextView tv_budget;//预算和经验
    private TextView tv_nodata;//暂无订单
    private LinearLayout ll_deal_order;//处理订单

    /**
     * Holds the parsed income/expense list that is passed to the wallet screen; null until that
     * response arrives.
     */
    private List<HomeCostListBean> homeCostListBeans;
    /**
     * Only element 0 of this list is shown on screen or opened for confirmation.
     */
    private List<JoinOrderListBean> joinOrderListBeans;//订单列表
    @Override
    public int res() {
        return R.layout.fragment_official_mine;
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        civ_header = centerView.findViewById(R.id.civ_header);
        tv_name = centerView.findViewById(R.id.tv_name);

        tv_account_money = centerView.findViewById(R.id.tv_account_money);
        tv_wallet = centerView.findViewById(R.id.tv_wallet);
        tv_wallet.setOnClickListener(this);

        tv_info = centerView.findViewById(R.id.tv_info);
        tv_budget = centerView.findViewById(R.id.tv_budget);
        rl_pending_order = centerView.findViewById(R.id.rl_pending_order);
        tv_nodata = centerView.findViewById(R.id.tv_nodata);
        ll_deal_order = centerView.findViewById(R.id.ll_deal_order);
        ll_deal_order.setOnClickListener(this);

        rl_mine_property = centerView.findViewById(R.id.rl_mine_property);
        rl_mine_property.setOnClickListener(this);
        rl_mine_order = centerView.findViewById(R.id.rl_mine_order);
        rl_mine_order.setOnClickListener(this);
        rl_mine_invitation = centerView.findViewById(R.id.rl_mine_invitation);
        rl_mine_invitation.setOnClickListener(this);
        rl_mine_kefumi = centerView.findViewById(R.id.rl_mine_kefumi);
        rl_mine_kefumi.setOnClickListener(this);
        rl_mine_setting = centerView.findViewById(R.id.rl_mine_setting);
        rl_mine_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // After super.onClick, the else-if chain matches the view id, so at most one branch runs
        // per tap.
        super.onClick(v);
        // The wallet and the budget need brandInfoBean, which is only set after the brand info
        // response arrives; until then (or after that request failed) their taps open nothing.
        if(v.getId() == R.id.tv_wallet && brandInfoBean != null){//钱包
            Bundle bundle = new Bundle();
            // The list is cast to Serializable so it fits in the Bundle; if the pay list has not
            // loaded yet, the extra is null.
            bundle.putSerializable("costListBean", (Serializable) homeCostListBeans);
            bundle.putInt("account_money",brandInfoBean.getAcount_money());
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_WALLET_ACTIVITY, bundle);
        }else if(v.getId() == R.id.ll_deal_order){//处理订单
            // A null or empty pending list shows a toast instead of opening the confirmation
            // screen.
            if (joinOrderListBeans == null || joinOrderListBeans.size() == 0){
                showToast("暂无待确认订单");
            }else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("joinOrderListBean",joinOrderListBeans.get(0));
                ArouterUtils.startActivity(getActivity(),ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_DETAIL_CONFIRM_ACTIVITY,bundle);
            }
        }else if(v.getId() == R.id.rl_mine_property && brandInfoBean != null){//物业预算
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl",brandInfoBean.getLogo_img());
            bundle.putString("brandName",brandInfoBean.getName());
            // Unlike the wallet branch, the balance goes under the key "acount_money" here.
            bundle.putInt("acount_money",brandInfoBean.getAcount_money());
            ArouterUtils.startActivity(getActivity(),ArouterPath.ZDLOFFICIAL_MINE_BUDGET_ACTIVITY,bundle);
        }else if(v.getId() == R.id.rl_mine_order){//加盟订单
            Bundle bundle = new Bundle();
            // Without brand info the orders screen still opens, just without the logo and name
            // extras.
            if (brandInfoBean != null) {
                bundle.putString("imgUrl",brandInfoBean.getLogo_img());
                bundle.putString("brandName",brandInfoBean.getName());
            }
            ArouterUtils.startActivity(getActivity(),ArouterPath.ZDLOFFICIAL_MINE_JOINORDER_ACTIVITY,bundle);
        }else if(v.getId() == R.id.rl_mine_invitation){//我的邀请码
            //品牌官方邀请码
            Bundle bundle = new Bundle();
            // The invitation screen always receives a fixed "resouce" extra of "submitOrder".
            bundle.putString("resouce","submitOrder");
            ArouterUtils.startActivity(getActivity(),ArouterPath.ZDLOFFICIAL_MINE_INVITATION_ACTIVITY,bundle);
         }else if(v.getId() == R.id.rl_mine_kefumi){//联系客服
             // Customer service is reached by a phone call to a fixed number through
             // Utils.callPhone.
             Utils.callPhone(getActivity(),"13800000000");
        }else if(v.getId() == R.id.rl_mine_setting){
            Bundle bundle = new Bundle();
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDL_MINE_SETTING_ACTIVITY, bundle);
        }
    }

    @Override
    public void initData() {
        // Each of the three responses is handled separately in httpSuccess and matched by its URL.
        getBrandInfo();
        getPayList(false);
        getJoinOrderList(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends all three requests again, so returning from a screen opened here
        // reloads the balance, the pay list and the pending order.
        getBrandInfo();
        getPayList(false);
        getJoinOrderList(false);
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        // Runs for every successful response, before the response is routed by URL.
        dismissProgress();
        if (url.equals(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE_BRAND_INFO)) { //获取品牌详情
            DLog.i(getClass(), "=======获取品牌详情============" + bean.getData());
            // Once this is set, the wallet and budget taps stop being ignored.
            brandInfoBean = JSON.parseObject(bean.getData(), BrandInfoBean.class);

            ImageManger.getInstance().displayImage(brandInfoBean.getLogo_img(), civ_header,
                    R.mipmap.ic_default_img);

            tv_account_money.setText("￥" +brandInfoBean.getAcount_money());
            tv_name.setText("" +brandInfoBean.getName());
        }else if (url.equals(UrlConstant.ZDLOFFICIAL_ORDER_INFO)){//获取待处理订单列表
            DLog.i(getClass(), "========待处理订单列表===========" + bean.getData());
            joinOrderListBeans = JSON.parseArray(bean.getData(), JoinOrderListBean.class);
            // An empty or missing list hides the pending order panel and shows the no-data text in
            // its place.
            if (joinOrderListBeans == null || joinOrderListBeans.size()==0){
                tv_nodata.setVisibility(View.VISIBLE);
                rl_pending_order.setVisibility(View.GONE);
            }else {
                tv_nodata.setVisibility(View.GONE);
                rl_pending_order.setVisibility(View.VISIBLE);

                // Takes the first four characters of birth_date as the year and subtracts it from
                // Utils.getYear(), so the age counts calendar years only and ignores month and
                // day.
                String birthYear = joinOrderListBeans.get(0).getBirth_date().substring(0, 4);
                int age = (Utils.getYear() - Integer.parseInt(birthYear));
                tv_info.setText(joinOrderListBeans.get(0).getName() + "　" + age + "岁　"
                        + joinOrderListBeans.get(0).getPhone());
                tv_budget.setText("投资预算：" + joinOrderListBeans.get(0).getInvestment_budget()
                        + "　行业经验：" + joinOrderListBeans.get(0).getExperience() + "年");
            }
        }
        // This is a separate if rather than part of the chain above, but because the URLs differ,
        // a given response matches only one branch.
        if (url.equals(UrlConstant.ZDL_HOME_PAY_LIST)) { //获取费用明细列表
            DLog.i(getClass(), "========费用明细===" + bean.getData());
            // Stored for the wallet tap only; this screen does not display it.
            homeCostListBeans = JSON.parseArray(bean.getData(),HomeCostListBean.class);
        }
    }

    @Override
    public void httpError(String url, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String e) {
    }

    /**
     * 获取品牌详情
     */
    private void getBrandInfo(){
        HashMap<String, Object> map = new HashMap<>();
        // Brand info is keyed by RoleInfo.getRoleId(), while the order list uses
        // RoleInfo.getRoleInfo().getID().
        map.put("id",RoleInfo.getRoleId());

        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE_BRAND_INFO)
                .setMap(map)
                .setTag(getClass().getSimpleName())
        );
    }

    /**
     * 获取待处理订单列表
     */
    private void getJoinOrderList(boolean isShow) {
        if (isShow) showProgress();

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleInfo().getID());
        // Status 1 selects the orders shown as pending here; SelectStoreActivity asks the same URL
        // for status 6.
        map.put("status", 1);

        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLOFFICIAL_ORDER_INFO)
                .setMap(map)
                .setTag(getClass().getSimpleName())
        );
    }

    /**
     * 获取收支列表
     */
    private void getPayList(boolean isShow){
        if (isShow) showProgress();
        HashMap<String, Object> map = new HashMap<>();
        // Requests page 1 with a limit of 5 under fixed type, class_id and pay_type filters, using
        // the role id as brand_cooperate_id.
        map.put("brand_cooperate_id", RoleInfo.getRoleId());
        map.put("type",1);
        map.put("class_id",2);
        map.put("pay_type",2);
        map.put("page",1);
        map.put("limit",5);

        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_HOME_PAY_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName())
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 10001 reloads only the pending order list; other request codes
        // trigger nothing here.
        if (requestCode == 10001){
            getJoinOrderList(false);
        }
    }
}
