/*
 * Sends business requests through one shared OkHttp client: post builds a JSON POST against
 * DMConfig.HTTP_URL with the stored token, parses the response into HttpResult, and converts the
 * data element to the callback's type parameter. Every outcome, success or failure, is delivered
 * on the main thread through onSuccess or onFailure, and a failure message is swapped for
 * errCodeMap text when its code is known. Token state lives in SpUtils: it is read before each
 * request and overwritten from any response header.
 */
package com.fentaza.dm.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.utils.SpUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 业务接口请求。POST json到 HTTP_URL + url，有token时带请求头Authorization；
 * 返回 {"code":"0","msg":"ok","data":...}，code为"0"时把data解析为回调的T，否则回调onFailure(code, 错误信息)。
 * 登录接口在响应头Authorization中返回token，任何非空的Authorization响应头都会保存。
 */
public class HttpUtils {
    // 错误码 -> 提示信息，启动时从assets/err_code.json加载
    public static Map<String, String> errCodeMap = new HashMap<>();

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();
    /**
     * One client with 30 second timeouts serves both HttpUtils and HttpUtils2.
     */
    static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static <T> void post(String url, Object params, final HttpCallBack<T> callBack) {
        final Request request;
        try {
            // url is appended with no separator, so a relative path such as /a/b becomes HTTP_URL
            // followed by /a/b; a null params sends an empty JSON object.
            Request.Builder builder = new Request.Builder()
                    .url(DMConfig.HTTP_URL + url)
                    .post(RequestBody.create(JSON, params == null ? "{}" : JsonUtils.toJson(params)));
            String token = SpUtils.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", token);
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            onFailure(callBack, "-1", e.getMessage());
            return;
        }
        Logger.d("http post " + url);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("http error " + request.url() + " " + e.getMessage());
                // Transport failures are also published on RxBus under key 0001 together with the
                // exception.
                RxBus.getInstance().post("0001", e);
                HttpUtils.onFailure(callBack, "-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The header is read before the body, so even an error response carrying a new
                // token updates the stored one.
                String authorization = response.header("Authorization");
                if (!TextUtils.isEmpty(authorization)) {
                    SpUtils.getInstance().setToken(authorization);
                }
                HttpResult result = null;
                try {
                    result = gson.fromJson(response.body().string(), HttpResult.class);
                } catch (Exception e) {
                    Logger.e("http response error " + request.url() + " " + e.getMessage());
                }
                // HTTP 401 takes priority over the body: the body message is used when it parsed,
                // otherwise the status text.
                if (response.code() == 401) {
                    HttpUtils.onFailure(callBack, "401", result != null ? result.msg : response.message());
                } else if (result == null || result.code == null) {
                    HttpUtils.onFailure(callBack, response.isSuccessful() ? "-1" : String.valueOf(response.code()), response.message());
                } else if (!"0".equals(result.code)) {
                    HttpUtils.onFailure(callBack, result.code, result.msg);
                } else if (callBack != null) {
                    try {
                        // A failure in getType or parseData, such as a type mismatch, is reported
                        // as -1.
                        onSuccess(callBack, HttpUtils.<T>parseData(result.data, getType(callBack)));
                    } catch (Exception e) {
                        HttpUtils.onFailure(callBack, "-1", e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 代理(经纪人)接口与业务接口在同一地址，处理相同
     */
    public static <T> void postAgent(String url, Object params, final HttpCallBack<T> callBack) {
        post(url, params, callBack);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parseData(JsonElement data, Type type) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // Lets a String callback take any non-string JSON as text: data {"a":1} yields the string
        // {"a":1}, while a JSON string is unquoted by Gson.
        if (type == String.class && !(data.isJsonPrimitive() && data.getAsJsonPrimitive().isString())) {
            return (T) data.toString();
        }
        return gson.fromJson(data, type);
    }

    // 匿名子类 new HttpCallBack<X>(){} 的泛型参数X
    private static Type getType(HttpCallBack<?> callBack) {
        return ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private static <T> void onSuccess(final HttpCallBack<T> callBack, final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(data);
            }
        });
    }

    private static void onFailure(final HttpCallBack<?> callBack, final String code, String msg) {
        Logger.e("http failure code=" + code + " msg=" + msg);
        if (callBack == null) {
            return;
        }
        final String errorMsg = errCodeMap.containsKey(code) ? errCodeMap.get(code) : msg;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code, errorMsg);
            }
        });
    }

    /**
     * code is a String; Gson also reads a numeric 0 as "0", so both forms reach the success
     * branch.
     */
    private static class HttpResult {
        String code;
        String msg;
        JsonElement data;
    }
}
