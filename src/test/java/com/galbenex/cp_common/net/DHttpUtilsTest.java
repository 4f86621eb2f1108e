package com.galbenex.cp_common.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** Requests carry the token and parameters; answers reach the callback their code names. */
@RunWith(RobolectricTestRunner.class)
public class DHttpUtilsTest {

    private HttpServer server;
    private final StringBuilder calls = new StringBuilder();

    private final IHttpResult result = new IHttpResult() {
        public void httpSuccess(String url, ResultBean r) { calls.append("success ").append(url).append(' ').append(r.getData()); }
        public void httpError(String url, ResultBean r) { calls.append("error ").append(r.getCode()); }
        public void httpErrors(int code, String msg) { calls.append("errors ").append(code); }
        public void httpWarn(ResultBean r, String url) { calls.append("warn ").append(r == null ? "null" : r.getCode()); }
        public Context getCurrentContext() { return null; }
    };

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private String base() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = auth == null ? "{\"code\":401,\"msg\":\"no\"}"
                    : "{\"code\":200,\"msg\":\"ok\",\"data\":{\"seen\":\"" + auth + " "
                    + exchange.getRequestURI().getRawQuery() + " " + body + "\"}}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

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
    public void sendsTokenAndParamsAndSortsAnswers() throws Exception {
        String url = base() + "/api/x";
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", 5);

        DHttpUtils.getInstance().get(result, new ReqBean().setUrl(url).setMap(map));
        assertEquals("warn 401", await());

        LoginInfo.setLoginToken("t1");
        DHttpUtils.getInstance().get(result, new ReqBean().setUrl(url).setMap(map));
        assertEquals("success " + url + " {\"seen\":\"Bearer: t1 id=5 \"}", await());
        DHttpUtils.getInstance().post(result, new ReqBean().setUrl(url).setMap(map));
        assertEquals("success " + url + " {\"seen\":\"Bearer: t1 null id=5\"}", await());

        server.stop(0);
        server = null;
        DHttpUtils.getInstance().get(result, new ReqBean().setUrl(url).setMap(map));
        assertEquals("warn null", await());
    }
}
