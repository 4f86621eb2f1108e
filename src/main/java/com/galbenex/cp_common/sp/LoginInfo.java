/*
 * Keeps the login token and login mobile number in the "loginInfoSP" preference file through
 * SPUtil. updateLoginBean saves both from a LoginBean, and the setters write each one alone. The
 * getters return "" when nothing is stored.
 */
package com.galbenex.cp_common.sp;

import android.content.Context;

import com.galbenex.cp_common.bean.LoginBean;

public class LoginInfo {

    private static final String LOGIN_INFO_SP_NAME = "loginInfoSP";  //登录信息

    private static final String LOGIN_MOBILE = "LOGIN_MOBILE";  //登陆手机号
    private static final String LOGIN_TOKEN = "LOGIN_TOKEN";  //Token


    public static Context context;

    public static void updateLoginBean(LoginBean bean) {
        if (bean == null) {
            return;
        }
        // The token is saved before bean.getUser() is called, so a bean whose user is null still
        // updates the token.
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME,LOGIN_TOKEN, bean.getToken());
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME,LOGIN_MOBILE, bean.getUser().getMobile());
    }


    public static String getLoginMobile() {
        return (String) SPUtil.get(LOGIN_INFO_SP_NAME,LOGIN_MOBILE ,"");
    }

    public static void setLoginMobile(String loginMobile) {
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME,LOGIN_MOBILE, loginMobile);
    }




    public static String getLoginToken() {
        return (String) SPUtil.get(LOGIN_INFO_SP_NAME,LOGIN_TOKEN ,"");
    }

    public static void setLoginToken(String loginToken) {
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME,LOGIN_TOKEN, loginToken);
    }

}
