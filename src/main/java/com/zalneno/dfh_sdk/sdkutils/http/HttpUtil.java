package com.zalneno.dfh_sdk.sdkutils.http;

import android.os.Handler;
import android.os.Looper;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
    private static HttpUtil instance = null;

    private static final String encodedKey = StringDecryptor.decrypt("");
    private static final MediaType contentType = MediaType.parse(StringDecryptor.decrypt(""));
    private static final MediaType formContentType = MediaType.parse(StringDecryptor.decrypt(""));

    private OkHttpClient client;
    private Handler mainHandler;

    private HttpUtil() {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(100L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public interface HttpCallback {
        void onFailure(Exception e);

        void onSuccess(int statusCode, String body);
    }

    public void fetch(String url, HttpCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        enqueue(callback, request);
    }

    private void post(String url, HttpCallback callback, String postBody) {
        enqueue(callback, buildPostRequest(url, postBody));
    }

    private void postWithHeaders(String url, HttpCallback callback, String postBody, Headers headers) {
        enqueue(callback, buildPostRequestWithHeaders(url, postBody, headers));
    }

    private void enqueue(final HttpCallback callback, Request request) {
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtil.this.notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    HttpUtil.this.notifySuccess(callback, response.code(), response.body().string());
                } catch (Exception e) {
                    HttpUtil.this.notifyFailure(callback, e);
                }
            }
        });
    }

    private Request buildPostRequest(String url, String postBody) {
        RequestBody body = RequestBody.create(contentType, postBody);
        return new Request.Builder().url(url).post(body).build();
    }

    private Request buildPostRequestWithHeaders(String url, String postBody, Headers headers) {
        RequestBody body = RequestBody.create(contentType, postBody);
        return new Request.Builder().url(url).post(body).headers(headers).build();
    }

    private void notifyFailure(final HttpCallback callback, final Exception exception) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    private void notifySuccess(final HttpCallback callback, final int code, final String body) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(code, body);
                }
            }
        });
    }

    public static void get(String url, HttpCallback callback) {
        getInstance().fetch(url, callback);
    }

    public static void post(String url, String postBody, HttpCallback callback) {
        HttpUtil.getInstance().post(url, callback, postBody);
    }

    public static void postWithHeaders(String url, String postBody, Headers headers, HttpCallback callback) {
        HttpUtil.getInstance().postWithHeaders(url, callback, postBody, headers);
    }
}
