package com.galbenex.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_common.bean.LoginBean;
import com.galbenex.cp_common.bean.RoleBean;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.net.IHttpResult;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;

import java.util.HashMap;

import stubserver.StubServer;

/**
 * Logs a seed user in the app's way (SMS code, login, role list) and stores the token and the chosen
 * role as LoginInfo and RoleInfo do.
 */
public class JoinMineLogin {

    /** Logs mobile in and chooses its role of the given type (1 brand, 2 join store); returns the role. */
    public static RoleBean login(StubServer server, String mobile, int roleType) throws InterruptedException {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        call(true, UrlConstant.ZDL_LOGIN_GET_VCODE, map);
        map.put("code", server.lastCode(mobile));
        LoginBean login = JSON.parseObject(call(true, UrlConstant.ZDL_LOGIN, map), LoginBean.class);
        LoginInfo.updateLoginBean(login);
        for (RoleBean role : JSON.parseArray(call(false, UrlConstant.ZDL_GET_ROLE, new HashMap<>()), RoleBean.class)) {
            if (role.getType() == roleType) {
                RoleInfo.updateRoleBean(role);
                return role;
            }
        }
        throw new AssertionError(mobile + " has no role of type " + roleType);
    }

    /** Sends one request as the app does and returns its data; fails on any answer but 200. */
    public static String call(boolean post, String url, HashMap<String, Object> map) throws InterruptedException {
        final String[] data = new String[1];
        IHttpResult result = new IHttpResult() {
            public void httpSuccess(String u, ResultBean r) { data[0] = String.valueOf(r.getData()); }
            public void httpError(String u, ResultBean r) { data[0] = "error " + r.getMsg(); }
            public void httpErrors(int code, String msg) { data[0] = "error " + msg; }
            public void httpWarn(ResultBean r, String u) { data[0] = "error 401"; }
            public Context getCurrentContext() { return null; }
        };
        ReqBean req = new ReqBean().setUrl(url).setMap(map);
        if (post) {
            DHttpUtils.getInstance().post(result, req);
        } else {
            DHttpUtils.getInstance().get(result, req);
        }
        long end = System.currentTimeMillis() + 10000;
        while (data[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (data[0] == null || data[0].startsWith("error")) {
            throw new AssertionError(url + ": " + data[0]);
        }
        return data[0];
    }
}
