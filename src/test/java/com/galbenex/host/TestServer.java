package com.galbenex.host;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_common.BaseUrlConstant;

import stubserver.StubServer;

/**
 * The tests' way to the backend stand-in: one server on a free loopback port per Robolectric sandbox,
 * with the app pointed at it before UrlConstant fixes its URLs, and the seed data put back for each test.
 */
public class TestServer {

    private static StubServer server;

    public static StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            BaseUrlConstant.API_HOST_ZDL = "http://127.0.0.1:" + server.getPort();
        } else {
            server.reset();
        }
        if (!UrlConstant.ZDL_LOGIN.startsWith(BaseUrlConstant.API_HOST_ZDL)) {
            throw new IllegalStateException("UrlConstant was loaded before TestServer.start()");
        }
        return server;
    }
}
