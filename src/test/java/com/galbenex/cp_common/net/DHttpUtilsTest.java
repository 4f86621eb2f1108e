/*
 * Runs DHttpUtils against a local test server and records each callback as text. The recorded text
 * shows which callback fires for each outcome. Without a token, or with a token the server does
 * not know, a request ends in httpError then httpWarn with code 401. The test logs in through the
 * verification-code flow, and the token it receives makes the same role request succeed. A port
 * with nothing listening gives error and warn with a null result.
 */
package com.galbenex.cp_common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_common.bean.LoginBean;
import com.galbenex.cp_common.bean.RoleBean;
import com.galbenex.host.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import java.net.ServerSocket;
import java.util.HashMap;

/** Requests reach the backend stand-in with the login token; answers reach the callbacks their code names. */
@RunWith(RobolectricTestRunner.class)
public class DHttpUtilsTest {

    /**
     * Callbacks append here. await waits for this to become non-empty, then empties it, so each
     * request's output is read on its own.
     */
    private final StringBuilder calls = new StringBuilder();
    private StubServer server;

    private final IHttpResult result = new IHttpResult() {
        public void httpSuccess(String url, ResultBean r) { calls.append("success ").append(url).append(' ').append(r.getData()); }
        // The trailing ", " is what joins error and warn into one string such as "error 401, warn
        // 401". A null result, with no response to parse, prints as "null".
        public void httpError(String url, ResultBean r) { calls.append("error ").append(r == null ? "null" : r.getCode()).append(", "); }
        public void httpErrors(int code, String msg) { calls.append("errors ").append(code); }
        public void httpWarn(ResultBean r, String url) { calls.append("warn ").append(r == null ? "null" : r.getCode()); }
        public Context getCurrentContext() { return null; }
    };

    @Before
    public void startServer() {
        // Each test gets a freshly started server.
        server = TestServer.start();
    }

    /**
     * Runs the main looper's posted work every 20 ms for up to 10 s, until some callback has
     * written to calls. It returns whatever was written. An assert on both error and warn
     * therefore relies on both being recorded before await next finds calls non-empty.
     */
    private String await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (calls.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String got = calls.toString();
        calls.setLength(0);
        return got;
    }

    @Test
    public void requestsReachTheServerWithTheLoginToken() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        // With no login token set yet, the role request is rejected with 401.
        DHttpUtils.getInstance().get(result, new ReqBean().setUrl(UrlConstant.ZDL_GET_ROLE).setMap(map));
        assertEquals("error 401, warn 401", await());

        map.put("mobile", "13800138000");
        DHttpUtils.getInstance().post(result, new ReqBean().setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE).setMap(map));
        assertTrue(await().startsWith("success " + UrlConstant.ZDL_LOGIN_GET_VCODE));
        // The code sent to this phone number is read back from the server, standing in for the SMS
        // the user would receive.
        map.put("code", server.lastCode("13800138000"));
        DHttpUtils.getInstance().post(result, new ReqBean().setUrl(UrlConstant.ZDL_LOGIN).setMap(map));
        String login = await();
        assertTrue(login, login.startsWith("success " + UrlConstant.ZDL_LOGIN + " {"));
        // Data starts at the first '{'. Everything from there is the login object's JSON, and its
        // token is stored so that later requests send it.
        LoginBean bean = JSON.parseObject(login.substring(login.indexOf('{')), LoginBean.class);
        LoginInfo.setLoginToken(bean.getToken());

        DHttpUtils.getInstance().get(result, new ReqBean().setUrl(UrlConstant.ZDL_GET_ROLE).setMap(new HashMap<>()));
        String roles = await();
        assertTrue(roles, roles.startsWith("success " + UrlConstant.ZDL_GET_ROLE + " ["));
        assertEquals("好味餐饮", JSON.parseArray(roles.substring(roles.indexOf('[')), RoleBean.class).get(0).getBrnadName());

        // A token the server never issued is rejected exactly like having no token.
        LoginInfo.setLoginToken("unknown");
        DHttpUtils.getInstance().get(result, new ReqBean().setUrl(UrlConstant.ZDL_GET_ROLE).setMap(new HashMap<>()));
        assertEquals("error 401, warn 401", await());
    }

    @Test
    public void aClosedPortComesBackAsAWarning() throws Exception {
        int port;
        // Port 0 lets the system choose a free port. Closing the socket leaves nothing listening
        // there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/api/v1/user/get_brand";
        DHttpUtils.getInstance().get(result, new ReqBean().setUrl(url).setMap(new HashMap<>()));
        assertEquals("error null, warn null", await());
    }
}
