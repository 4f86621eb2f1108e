package com.galbenex.cp_common.net;

import android.content.Context;

import com.galbenex.cp_network.ResultBean;

/**
 * Callbacks of a request sent through DHttpUtils, delivered on the main thread.
 */
public interface IHttpResult {

    /** The answer came with code 200; url is the request's URL. */
    void httpSuccess(String url, ResultBean resultBean);

    /**
     * A failed answer (resultBean null when none came) that a screen handles itself, such as
     * stopping its refresh; DHttpUtils calls httpWarn right after, which shows the message.
     */
    void httpError(String url, ResultBean resultBean);

    /** The answer could not be read as the envelope. */
    void httpErrors(int code, String msg);

    /** Any code other than 200, such as 401 (resultBean set), or no answer at all (resultBean null). */
    void httpWarn(ResultBean resultBean, String url);

    Context getCurrentContext();
}
