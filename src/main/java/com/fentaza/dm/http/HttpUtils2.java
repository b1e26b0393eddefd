/*
 * Requests absolute URLs on the shared HttpUtils client without a token or base URL, returning the
 * raw body text. post serialises params to JSON and get sends no body; both go through request,
 * which turns every outcome into a main-thread callback. Unlike HttpUtils there is no errCodeMap
 * lookup and no JSON envelope.
 */
package com.fentaza.dm.http;

import android.os.Handler;
import android.os.Looper;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 绝对地址的请求(版本检查、配置文件、cms、资讯等)，不带token，返回原始字符串，在主线程回调
 */
public class HttpUtils2 {
    /**
     * POST，params(Map或请求对象)转为json
     */
    public static void post(String url, Object params, HttpCallBack<String> callBack) {
        RequestBody body = RequestBody.create(HttpUtils.JSON, params == null ? "{}" : JsonUtils.toJson(params));
        request(url, body, callBack);
    }

    public static void get(String url, HttpCallBack<String> callBack) {
        // A null body leaves the builder at its default GET.
        request(url, null, callBack);
    }

    private static void request(final String url, RequestBody body, final HttpCallBack<String> callBack) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (body != null) {
                builder.post(body);
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            onFailure(callBack, "-1", e.getMessage());
            return;
        }
        HttpUtils.mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("http error " + url + " " + e.getMessage());
                HttpUtils2.onFailure(callBack, "-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Non-2xx responses close the body and report the status, e.g. 404 as code 404,
                // without reading it.
                if (!response.isSuccessful()) {
                    response.close();
                    HttpUtils2.onFailure(callBack, String.valueOf(response.code()), response.message());
                    return;
                }
                final String data;
                try {
                    // Reading the body can fail after a successful status; that is reported as -1.
                    data = response.body().string();
                } catch (IOException e) {
                    HttpUtils2.onFailure(callBack, "-1", e.getMessage());
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(data);
                    }
                });
            }
        });
    }

    /**
     * callBack is used without a null check, so callers pass a non-null callback.
     */
    private static void onFailure(final HttpCallBack<String> callBack, final String code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code, msg);
            }
        });
    }
}
