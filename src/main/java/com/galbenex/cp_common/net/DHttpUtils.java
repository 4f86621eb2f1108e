package com.galbenex.cp_common.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a ReqBean through the client that OkHttpUtils configures: GET with the map as the query
 * string, POST with the map as a form body, and the stored login token as the Authorization
 * header. The answer {code,msg,data} comes back on the main thread: 200 to httpSuccess, any other
 * code (401 or a refusal with its msg) to httpError and then httpWarn, a body that is no such
 * answer to httpErrors, and no answer at all to httpError and httpWarn with a null result.
 */
public class DHttpUtils {

    private static DHttpUtils instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DHttpUtils getInstance() {
        if (instance == null) {
            instance = new DHttpUtils();
        }
        return instance;
    }

    public void get(IHttpResult httpResult, ReqBean reqBean) {
        HttpUrl.Builder url = HttpUrl.parse(reqBean.getUrl()).newBuilder();
        if (reqBean.getMap() != null) {
            for (Map.Entry<String, Object> entry : reqBean.getMap().entrySet()) {
                if (entry.getValue() != null) {
                    url.addQueryParameter(entry.getKey(), toParam(entry.getValue()));
                }
            }
        }
        send(httpResult, reqBean, request(reqBean).url(url.build()).get().build());
    }

    public void post(IHttpResult httpResult, ReqBean reqBean) {
        FormBody.Builder body = new FormBody.Builder();
        if (reqBean.getMap() != null) {
            for (Map.Entry<String, Object> entry : reqBean.getMap().entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), toParam(entry.getValue()));
                }
            }
        }
        send(httpResult, reqBean, request(reqBean).url(reqBean.getUrl()).post(body.build()).build());
    }

    private Request.Builder request(ReqBean reqBean) {
        Request.Builder builder = new Request.Builder().tag(reqBean.getTag());
        String token = LoginInfo.getLoginToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer: " + token);
        }
        return builder;
    }

    /** Text, numbers and booleans as they are; lists and beans as JSON text. */
    private static String toParam(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return JSON.toJSONString(value);
    }

    private void send(final IHttpResult httpResult, ReqBean reqBean, Request request) {
        final String url = reqBean.getUrl();
        DLog.i(DHttpUtils.class, request.method() + " " + request.url());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DLog.i(DHttpUtils.class, "request failed " + url + " " + e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        httpResult.httpError(url, null);
                        httpResult.httpWarn(null, url);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int httpStatus = response.code();
                ResultBean parsed = null;
                String error = null;
                try {
                    String body = response.body().string();
                    DLog.i(DHttpUtils.class, httpStatus + " " + url + " " + body);
                    parsed = parse(body);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                } finally {
                    response.close();
                }
                final ResultBean resultBean = parsed;
                final String msg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultBean == null) {
                            httpResult.httpErrors(httpStatus, msg);
                        } else if (resultBean.getCode() == 200) {
                            httpResult.httpSuccess(url, resultBean);
                        } else {
                            httpResult.httpError(url, resultBean);
                            httpResult.httpWarn(resultBean, url);
                        }
                    }
                });
            }
        });
    }

    /** The envelope, with data kept as JSON text (a string value as it is). */
    private static ResultBean parse(String body) {
        JSONObject object = JSON.parseObject(body);
        if (object == null || !object.containsKey("code")) {
            throw new IllegalArgumentException("no answer envelope: " + body);
        }
        ResultBean resultBean = new ResultBean();
        resultBean.setCode(object.getIntValue("code"));
        resultBean.setMsg(object.getString("msg"));
        Object data = object.get("data");
        if (data instanceof String) {
            resultBean.setData((String) data);
        } else if (data != null) {
            resultBean.setData(JSON.toJSONString(data));
        }
        return resultBean;
    }
}
