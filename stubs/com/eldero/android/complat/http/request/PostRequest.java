// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// a POST of a JSON body; execute answers on the main thread.
package com.eldero.android.complat.http.request;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.complat.http.HttpClientHolder;
import com.eldero.android.complat.http.callback.RequestCallBack;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String url;
    private final String body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public PostRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public PostRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void execute(final RequestCallBack<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request.Builder rb;
        try {
            rb = new Request.Builder().url(url).post(RequestBody.create(JSON, body == null ? "" : body));
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onFail(-1, e.getMessage()));
            return;
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            rb.header(h.getKey(), h.getValue());
        }
        HttpClientHolder.CLIENT.newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFail(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body() == null ? "" : response.body().string();
                main.post(() -> {
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFail(code, text);
                    }
                });
            }
        });
    }
}
