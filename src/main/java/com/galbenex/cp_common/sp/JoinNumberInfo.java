/*
 * Stores a partner's account amounts and user profile in the "joinInfoSP" preference file through
 * SPUtil, and reads them back. updateJoinInfoBean saves all eight keys from a JoinNumberInfoBean
 * in one pass. getJoinBean rebuilds a JoinInfoBean from six of them. The single-field getters and
 * setters touch one key each. Readers cast what SPUtil.get returns to Integer, int or String, so
 * each key must be written with that same type.
 */
package com.galbenex.cp_common.sp;

import android.content.Context;

import com.galbenex.cp_common.bean.JoinInfoBean;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;

public class JoinNumberInfo {

    private static final String JOIN_INFO_SP_NAME = "joinInfoSP";  //合伙人信息

    private static final String USER_ID = "USER_ID";  //用户ID
    private static final String USER_PID = "USER_PID";
    private static final String USER_AVATAR = "USER_AVATAR";   //头像
    private static final String USER_NAME = "USER_NAME";   //昵称
    private static final String USER_MOBILE = "USER_MOBILE";  //手机号

    private static final String ACOUNT_MONEY = "ACOUNT_MONEY";   //账户余额
    private static final String TAKING_MONEY = "TAKING_MONEY";   //可提现金额
    private static final String ACCUMULATE_MONEY = "ACCUMULATE_MONEY";   //累计金额

    public static Context context;


    //更新合伙人数据
    public static void updateJoinInfoBean(JoinNumberInfoBean bean) {
        // A null bean leaves every stored value as it was.
        if (bean == null) {
            return;
        }
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, ACOUNT_MONEY, bean.getAcount_money());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, TAKING_MONEY, bean.getTaking_money());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, ACCUMULATE_MONEY, bean.getAccumulate_money());

        // bean.getUser() must not be null here; by this point the three amount keys are already
        // saved.
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_ID, bean.getUser().getId());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_PID, bean.getUser().getPid());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_AVATAR, bean.getUser().getAvatar());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_NAME, bean.getUser().getNickname());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_MOBILE, bean.getUser().getMobile());
    }


    public static JoinInfoBean getJoinBean(){
        JoinInfoBean bean=new JoinInfoBean();
        // A key that was never saved reads as the default 0. The cast needs the stored value to be
        // an Integer.
        bean.setAcount_money((Integer) SPUtil.get( JOIN_INFO_SP_NAME,ACOUNT_MONEY,0));
        bean.setTaking_money((Integer) SPUtil.get( JOIN_INFO_SP_NAME,TAKING_MONEY,0));
        bean.setAccumulate_money((Integer) SPUtil.get( JOIN_INFO_SP_NAME,ACCUMULATE_MONEY,0));

        // Missing profile fields come back as "". USER_ID and USER_PID are not copied into the
        // bean.
        bean.setNickname((String) SPUtil.get( JOIN_INFO_SP_NAME,USER_NAME,""));
        bean.setMobile((String) SPUtil.get( JOIN_INFO_SP_NAME,USER_MOBILE,""));
        bean.setAvatar((String) SPUtil.get( JOIN_INFO_SP_NAME,USER_AVATAR,""));

        return bean;
    }



    /**
     * The (int) cast unboxes the stored Integer, giving 0 when nothing is saved.
     */
    public static int getAcountMoney() {
        return (int) SPUtil.get(JOIN_INFO_SP_NAME, ACOUNT_MONEY, 0);
    }

    public static void setAcountMoney(int acountMoney) {
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, ACOUNT_MONEY, acountMoney);
    }

    /**
     * This class has no single-field setter for the accumulated amount; only updateJoinInfoBean
     * writes it.
     */
    public static int getAccoumulateMoney() {
        return (int) SPUtil.get(JOIN_INFO_SP_NAME, ACCUMULATE_MONEY, 0);
    }

    public static int getTakingMoney() {
        return (int) SPUtil.get(JOIN_INFO_SP_NAME, TAKING_MONEY, 0);
    }

    public static void setTakingMoney(int takingMoney) {
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, TAKING_MONEY, takingMoney);
    }


    public static String getUserName() {
        return (String) SPUtil.get(JOIN_INFO_SP_NAME, USER_NAME, "");
    }

    public static void setUserName(String userName) {
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_NAME, userName);
    }


    public static String getUserMobile() {
        return (String) SPUtil.get(JOIN_INFO_SP_NAME, USER_MOBILE, "");
    }

    public static void setUserMobile(String userMobile) {
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_MOBILE, userMobile);
    }

    public static String getUserAvatar() {
        return (String) SPUtil.get(JOIN_INFO_SP_NAME, USER_AVATAR, "");
    }

    public static void setUserAvatar(String userAvatar) {
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_AVATAR, userAvatar);
    }


    }
