// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the one OkHttp client the requests share.
package com.eldero.android.complat.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
}
