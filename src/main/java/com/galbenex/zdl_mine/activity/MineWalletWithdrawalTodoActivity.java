/*
 * Lets the user withdraw from the wallet balance to a bound bank card and add or edit that card.
 * The balance arrives as the int "account_money" in the intent's "bundle" extra; it is shown as
 * the allowed amount and can be copied into the amount field. initData fetches the card info, and
 * its response fills bankCardInfoBean and the bank line. The edit dialog uses that bean both to
 * prefill its fields and to choose between the edit and add requests, so its choice depends on
 * whether the fetch has returned data. httpSuccess routes each response by URL and closes the
 * screen after a 200 code from add, edit or withdraw.
 */
package com.galbenex.zdl_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.BankCardInfoBean;

import java.util.HashMap;

//钱包提现
public class MineWalletWithdrawalTodoActivity extends DBaseActivity implements View.OnClickListener {

    private TextView tv_bank_info, tv_withdrawal_allow, tv_withdrawal_todo_all,
            tv_fix_card;
    private EditText et_withdrawal_values;
    private RelativeLayout rl_submit_withdrawal;
    private ImageView iv_back;
    private View fixBankCardView;
    /**
     * Stays null until the card-info response parses to an object; while null, saving the dialog
     * adds a card instead of editing one.
     */
    private BankCardInfoBean bankCardInfoBean;

    //修改真实姓名/身份证号/银行名称/银行卡号
    private EditText et_real_name, et_id_card, et_bankcrad_name, et_bankcrad_num;
    /**
     * Defaults to 0 when the intent has no "bundle" extra or the bundle has no "account_money"
     * key.
     */
    private int account_money = 0;

    @Override
    public int res() {
        return R.layout.activity_mine_wallet_withdrawal_todo;
    }

    @Override
    public void initView() {
        // The balance is read before the views are bound so the allowed-amount label can show it;
        // e.g. 150 appears as "¥150".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            account_money = bundle.getInt("account_money", 0);
        }

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_bank_info = findViewById(R.id.tv_bank_info);
        tv_withdrawal_allow = findViewById(R.id.tv_withdrawal_allow);
        tv_withdrawal_allow.setText("¥" + account_money);
        tv_withdrawal_todo_all = findViewById(R.id.tv_withdrawal_todo_all);
        tv_withdrawal_todo_all.setOnClickListener(this);
        tv_fix_card = findViewById(R.id.tv_fix_card);
        tv_fix_card.setOnClickListener(this);
        et_withdrawal_values = findViewById(R.id.et_withdrawal_values);
        rl_submit_withdrawal = findViewById(R.id.rl_submit_withdrawal);
        rl_submit_withdrawal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id selects the action here.
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_withdrawal_todo_all) {
            // "All" fills the amount field with the whole balance as text, e.g. "150", which the
            // submit step later parses back to an int.
            et_withdrawal_values.setText(account_money + "");
        } else if (v.getId() == R.id.tv_fix_card) {//修改银行卡
            fixSaveBankCard();
        } else if (v.getId() == R.id.rl_submit_withdrawal) {//提交
            postContrlWithdraw(true);
        }
    }


    //修改银行卡资料后，提交
    private void fixSaveBankCard() {
        // A new dialog view is inflated on each tap and the four EditText fields are reassigned,
        // so the save listener and addBankCard read the dialog currently shown.
        fixBankCardView = LayoutInflater.from(this).inflate(R.layout.view_fix_bankcard_dialog, null);
        et_real_name = fixBankCardView.findViewById(R.id.et_real_name);
        et_id_card = fixBankCardView.findViewById(R.id.et_id_card);
        et_bankcrad_name = fixBankCardView.findViewById(R.id.et_bankcrad_name);
        et_bankcrad_num = fixBankCardView.findViewById(R.id.et_bankcrad_num);
        // Fields are prefilled only when card info has loaded; otherwise the user starts from
        // empty fields.
        if (bankCardInfoBean != null) {
            et_real_name.setText(bankCardInfoBean.getReal_name() + "");
            et_id_card.setText(bankCardInfoBean.getID_number() + "");
            et_bankcrad_name.setText(bankCardInfoBean.getBank_name());
            et_bankcrad_num.setText(bankCardInfoBean.getCard_number());
        }
        new DDialog(this)
                .setCenter(fixBankCardView)
                .setLeftBtn("保存", R.color.cff4400)
                .setRightBtn("取消", R.color.cff4400)
                .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                    @Override
                    public void onClick(DDialog dDialog) {
                        String et_real_name_str = et_real_name.getText().toString();
                        String et_id_card_str = et_id_card.getText().toString();
                        String et_bankcrad_name_str = et_bankcrad_name.getText().toString();
                        String et_bankcrad_num_str = et_bankcrad_num.getText().toString();
                        // Fields are checked in order and the first empty one shows its toast and
                        // returns, leaving the dialog open for correction.
                        if (TextUtils.isEmpty(et_real_name_str)) {
                            showToast("真实姓名不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(et_id_card_str)) {
                            showToast("身份证号不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(et_bankcrad_name_str)) {
                            showToast("银行名称不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(et_bankcrad_num_str)) {
                            showToast("银行卡号不能为空");
                            return;
                        }

                        // Editing passes the entered values directly, while addBankCard reads the
                        // same four fields itself; either way the dialog closes once the request
                        // is sent.
                        if (bankCardInfoBean != null) {
                            fixBankCard(et_bankcrad_name_str, et_bankcrad_num_str, et_real_name_str, et_id_card_str);
                        } else {
                            addBankCard(true);
                        }

                        dDialog.dismiss();
                    }
                })
                .setOnRightClickListener(new DDialog.OnRightClickListener() {
                    @Override
                    public void onClick(DDialog dDialog) {
                        dDialog.dismiss();
                    }
                })
                .create();
    }


    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        getBankCardInfo(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_MINE_GET_BANKCARD)) {//获取我的银行卡信息
            DLog.i(getClass(), "========获取银行卡信息===" + bean.getData());
            bankCardInfoBean = JSON.parseObject(bean.getData(), BankCardInfoBean.class);
            // 尚未绑定银行卡时没有数据
            if (bankCardInfoBean != null) {
                // The bank line shows the bank name and the card's last four characters; e.g. card
                // number "6222001234" gives tail "1234".
                String bank_name = bankCardInfoBean.getBank_name().toString();
                String card_number = bankCardInfoBean.getCard_number().toString();
                tv_bank_info.setText("提现至" + bank_name + "   尾号"
                        + card_number.substring(card_number.length() - 4, card_number.length()));
            }
        }

        if (url.equals(UrlConstant.ZDL_MINE_ADD_BANKCARD)) {//添加银行卡
            DLog.i(getClass(), "========添加银行卡===" + bean.getData());
            // Only code 200 shows the toast and closes the screen; any other code leaves the user
            // on this page with no message from this branch.
            if (bean.getCode() == 200) {
                showToast("添加成功");
                finish();
            }
        }

        if (url.equals(UrlConstant.ZDL_MINE_WITHDRAW_CONTROL)) {//银行卡提现
            DLog.i(getClass(), "========银行卡提现===" + bean.getData());
            if (bean.getCode() == 200) {
                showToast("提交成功");
                finish();
            }
        }


        if (url.equals(UrlConstant.ZDL_MINE_FIX_BANKCARD)) {//银行卡编辑
            DLog.i(getClass(), "========银行卡编辑===" + bean.getData());
            if (bean.getCode() == 200) {
                showToast("提交成功");
                finish();
            }
        }
    }


    //置顶系统---平台提现申请
    private void postContrlWithdraw(boolean isDialog) {
        if (isDialog) {
            showProgress();
        }
        // The amount is taken from the text field when submit is tapped.
        String amount = et_withdrawal_values.getText().toString();
        // 未输入金额时不提交
        if (TextUtils.isEmpty(amount)) {
            // No request will answer, so the progress dialog just shown is closed here.
            dismissProgress();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", RoleInfo.getRoleId());//用户id
        // The amount is sent as a whole-number int; e.g. "150" becomes 150.
        map.put("money", Integer.parseInt(amount));//提现金额
        map.put("type", 3);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_WITHDRAW_CONTROL)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }


    //置顶系统---添加银行卡
    private void addBankCard(boolean isDialog) {
        // Relies on fixSaveBankCard having inflated the dialog, since the values are read from its
        // EditText fields.
        if (isDialog) {
            showProgress();
        }
        String bank_name = et_bankcrad_name.getText().toString();// 银行名称
        String card_number = et_bankcrad_num.getText().toString();// 银行卡号
        String real_name = et_real_name.getText().toString();//真实姓名
        String id_number = et_id_card.getText().toString();// 身份证ID
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", RoleInfo.getRoleId());//用户id
        map.put("bank_name", bank_name);//	银行名称
        map.put("card_number", card_number);//银行卡号
        map.put("real_name", real_name);// 真实姓名
        map.put("id_number", id_number);//	身份证ID
        map.put("type", 3);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_ADD_BANKCARD)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    //置顶系统---修改银行卡
    private void fixBankCard(String bank_name, String card_number, String real_name, String id_number) {
        // Unlike addBankCard this shows no progress dialog; the caller has already read and
        // checked the four values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", RoleInfo.getRoleId());//用户id
        map.put("bank_name", bank_name);//	银行名称
        map.put("card_number", card_number);//银行卡号
        map.put("real_name", real_name);// 真实姓名
        map.put("id_number", id_number);//	身份证ID
        map.put("type", 3);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_FIX_BANKCARD)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }


    //置顶系统-进入-我的银行卡信息
    private void getBankCardInfo(boolean isDialog) {
        // Called once from initData with the dialog shown; httpSuccess dismisses it when the
        // response arrives.
        if (isDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", RoleInfo.getRoleId());//用户id
        map.put("type", 3);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_GET_BANKCARD)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    @Override
    public void httpError(String url, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String info) {

    }
}
