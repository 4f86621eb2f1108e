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
 * role as LoginInfo and RoleInfo do; and sends single requests as the app does.
 */
public class TestLogin {

    /** Logs mobile in and makes its first role of the given type (1 brand, 2 join store) the current one. */
    public static RoleBean login(StubServer server, String mobile, int roleType) {
        token(server, mobile);
        for (RoleBean role : JSON.parseArray(call(UrlConstant.ZDL_GET_ROLE, false), RoleBean.class)) {
            if (role.getType() == roleType) {
                RoleInfo.updateRoleBean(role);
                return role;
            }
        }
        throw new AssertionError(mobile + " has no role of type " + roleType);
    }

    /** Logs mobile in (SMS code, then login) and stores the login as the login screen does. */
    public static void token(StubServer server, String mobile) {
        call(UrlConstant.ZDL_LOGIN_GET_VCODE, true, "mobile", mobile);
        LoginInfo.updateLoginBean(JSON.parseObject(
                call(UrlConstant.ZDL_LOGIN, true, "mobile", mobile, "code", server.lastCode(mobile)), LoginBean.class));
    }

    /** One request through the app's DHttpUtils; the answer's data, or a failure. */
    public static String call(String url, boolean post, Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        String[] got = new String[1];
        IHttpResult result = new IHttpResult() {
            public void httpSuccess(String u, ResultBean r) { got[0] = String.valueOf(r.getData()); }
            public void httpError(String u, ResultBean r) { throw new AssertionError(u + " " + r.getMsg()); }
            public void httpErrors(int code, String msg) { throw new AssertionError(url + " " + msg); }
            public void httpWarn(ResultBean r, String u) { throw new AssertionError(u + " warn"); }
            public Context getCurrentContext() { return null; }
        };
        ReqBean req = new ReqBean().setUrl(url).setMap(map);
        if (post) DHttpUtils.getInstance().post(result, req); else DHttpUtils.getInstance().get(result, req);
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError(url + " unanswered");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return got[0];
    }
}
