// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// makes the request services: a method whose name starts with "get" sends a GET with the
// parameters in the query, any other a form POST; arguments are (headers, url, params).
package com.eldero.android.complat.http;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils custom() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            final Map<String, String> headers = (Map<String, String>) args[0];
            final String url = (String) args[1];
            final Map<String, String> params = (Map<String, String>) args[2];
            final boolean get = method.getName().startsWith("get");
            return Observable.fromCallable(() -> send(get, headers, url, params));
        });
    }

    static String send(boolean get, Map<String, String> headers, String url, Map<String, String> params) throws IOException {
        Request.Builder rb = new Request.Builder();
        if (get) {
            HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                ub.addQueryParameter(p.getKey(), p.getValue());
            }
            rb.url(ub.build()).get();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                fb.add(p.getKey(), p.getValue());
            }
            rb.url(url).post(fb.build());
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            rb.header(h.getKey(), h.getValue());
        }
        try (Response response = HttpClientHolder.CLIENT.newCall(rb.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + body);
            }
            return body;
        }
    }
}
