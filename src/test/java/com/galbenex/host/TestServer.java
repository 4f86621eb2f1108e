package com.galbenex.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_common.BaseUrlConstant;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.shadows.ShadowLooper;

import okhttp3.Dispatcher;
import stubserver.StubServer;

/**
 * The tests' way to the backend stand-in: one server on a free loopback port per Robolectric sandbox,
 * with the app pointed at it before UrlConstant fixes its URLs, and the seed data put back for each test.
 */
public class TestServer {

    private static StubServer server;

    public static StubServer start() {
        settle();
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

    /**
     * Ends the requests that the last test left running and drops what they deliver: their callbacks
     * belong to that test's screens, whose windows are gone.
     */
    private static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            try {
                looper.runOneTask();
            } catch (RuntimeException stale) {
                // a callback for the last test's screen
            }
        }
    }
}
