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
 * Logs a brand's head office in the app's way (SMS code, login, role list) and stores the token and
 * the brand role as the login and role screens do.
 */
public class OfficialOrdersLogin {

    /** Logs in the owner of mobile and makes their first brand (type 1 role) the current role. */
    public static void brandOwner(StubServer server, String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        call(true, UrlConstant.ZDL_LOGIN_GET_VCODE, map);
        map.put("code", server.lastCode(mobile));
        LoginInfo.updateLoginBean(JSON.parseObject(call(true, UrlConstant.ZDL_LOGIN, map), LoginBean.class));
        for (RoleBean role : JSON.parseArray(call(false, UrlConstant.ZDL_GET_ROLE, new HashMap<>()), RoleBean.class)) {
            if (role.getType() == 1) {
                RoleInfo.updateRoleBean(role);
                return;
            }
        }
        throw new AssertionError("no brand for " + mobile);
    }

    private static String call(boolean post, String url, HashMap<String, Object> map) {
        final String[] data = new String[1];
        final String[] failed = new String[1];
        IHttpResult result = new IHttpResult() {
            public void httpSuccess(String u, ResultBean r) { data[0] = r.getData(); }
            public void httpError(String u, ResultBean r) { failed[0] = r.getMsg(); }
            public void httpErrors(int code, String msg) { failed[0] = msg; }
            public void httpWarn(ResultBean r, String u) { failed[0] = "warn " + u; }
            public Context getCurrentContext() { return null; }
        };
        ReqBean req = new ReqBean().setUrl(url).setMap(new HashMap<>(map));
        if (post) {
            DHttpUtils.getInstance().post(result, req);
        } else {
            DHttpUtils.getInstance().get(result, req);
        }
        long end = System.currentTimeMillis() + 10000;
        while (data[0] == null && failed[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (data[0] == null) {
            throw new AssertionError(url + ": " + failed[0]);
        }
        return data[0];
    }
}
