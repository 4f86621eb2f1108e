/*
 * Lets a logged-in user pick one of their roles and opens the main screen that fits it. Roles are
 * fetched when the screen starts. An empty list launches BusinessInActivity for request 1001, and
 * RESULT_OK from it fetches the roles again. Otherwise the roles fill the list. Tapping a role
 * stores it in RoleInfo and fetches that role's join detail by its id. The answer, or any error on
 * that request except 401, ends in openMain, which picks a screen by role type and closes this
 * one.
 */
package com.galbenex.zdlangbrand.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;
import com.galbenex.cp_common.bean.RoleBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.JoinNumberInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdlangbrand.MainJoinActivity;
import com.galbenex.zdlangbrand.MainOfficialActivity;
import com.galbenex.zdlangbrand.R;
import com.galbenex.zdlangbrand.adapter.SelectRoleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 选择角色界面
 */
public class SelectRoleActivity extends DBaseActivity implements View.OnClickListener, SelectRoleAdapter.OnItemClickListener {

    private RecyclerView rv_role_list;
    private SelectRoleAdapter selectRoleAdapter;
    /**
     * Holds the roles parsed from the latest ZDL_GET_ROLE answer.
     */
    private List<RoleBean> roleBeanList;
    private JoinNumberInfoBean joinNumberInfoBean;

    @Override
    public void initTitle() {
        // The title's back icon simply closes the screen.
        getDTitle().createTitle(R.mipmap.ic_back, "选择角色", "")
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
        return R.layout.activity_select_role;
    }

    @Override
    public void initView() {
        rv_role_list = findViewById(R.id.rv_role_list);
    }

    private void initRecycleView() {
        rv_role_list.setLayoutManager(new LinearLayoutManager(this));
        rv_role_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        selectRoleAdapter = new SelectRoleAdapter(this);
        selectRoleAdapter.setOnItemClickListener(this);
        rv_role_list.setAdapter(selectRoleAdapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void initData() {
        getRole(true);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String path, ResultBean resultBean) {
        // The progress dialog is dismissed before either path is handled.
        dismissProgress();
        if (path.equals(UrlConstant.ZDL_GET_ROLE)) {

            DLog.i(getClass(), "========获取我的角色===" + resultBean.getData());

            // An empty array sends the user to the business-in screen and leaves the list
            // untouched.
            roleBeanList = JSON.parseArray(resultBean.getData(), RoleBean.class);
            if (roleBeanList.size() == 0) {
                // 没有角色时进入商家入驻; this screen stays to fetch the roles again on its result
                startActivityForResult(new Intent(this, BusinessInActivity.class), 1001);
            } else {
                // The adapter's whole list is replaced and every row is redrawn.
                selectRoleAdapter.setList(roleBeanList);
                selectRoleAdapter.notifyDataSetChanged();
            }
        }
        if (path.equals(UrlConstant.ZDL_JOIN_DETAIL)) {
            DLog.i(getClass(), "========获取加盟号详情===" + resultBean.getData());

            joinNumberInfoBean = JSON.parseObject(resultBean.getData(), JoinNumberInfoBean.class);
            // The join detail is stored through JoinNumberInfo before openMain starts the next
            // screen.
            JoinNumberInfo.updateJoinInfoBean(joinNumberInfoBean);
            openMain();
        }
    }

    /**
     * Type 1 opens the official main screen, and any other type opens the join main screen.
     */
    private void openMain() {
        // The type comes from the role stored by onItemClick; 1 opens MainOfficialActivity and any
        // other value, such as 2, opens MainJoinActivity.
        if (RoleInfo.getRoleInfo().getType() == 1) {
            startActivity(new Intent(SelectRoleActivity.this, MainOfficialActivity.class));
        } else {
            startActivity(new Intent(SelectRoleActivity.this, MainJoinActivity.class));
        }
        // Finishing removes the role choice from the back stack.
        finish();
    }

    private void getRole(boolean loading) {
        if (loading) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // The request is a GET with an empty parameter map.
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_GET_ROLE).setMap(map).setTag(getClass().getSimpleName()));
    }

    private void getJoinDetail(boolean loading) {
        if (loading) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // The id is the one onItemClick has just stored through RoleInfo.updateRoleBean.
        map.put("id", RoleInfo.getRoleId());
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_JOIN_DETAIL).setMap(map).setTag(getClass().getSimpleName()));
    }

    @Override
    public void onItemClick(RoleBean roleBean, int position) {
        // The role is stored first, so getJoinDetail sends the id of the role just chosen; the
        // main screen of the role opens once its join detail is answered (httpSuccess, httpError).
        RoleInfo.updateRoleBean(roleBean);
        getJoinDetail(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK on request 1001 fetches the roles again; any other result leaves the list
        // as it was.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            getRole(true);

        }
    }

    @Override
    public void httpError(String path, ResultBean resultBean) {
        // A role with no join detail, such as a brand's, opens its main screen all the same; a
        // lost login or no answer leaves the choice to httpWarn's dialog.
        if (path.equals(UrlConstant.ZDL_JOIN_DETAIL) && resultBean != null && resultBean.getCode() != 401) {
            openMain();
        }
    }

    @Override
    public void httpErrors(int code, String msg) {

    }
}
