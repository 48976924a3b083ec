package com.zalneno.dfh_sdk.utils.httpUtils.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.DataUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

public class CTHttpClient extends CTHttpBase {
    private static final String TAG = StringDecryptor.decrypt("");
    private static CTHttpClient instance;
    private CTHttpClient(){

    };

    public static synchronized CTHttpClient getInstance(){
        if (instance == null)
            instance = new CTHttpClient();
        return instance;
    }




    public interface ResponseCallback {
        /**
         * Called when the request is finished (either successfully or not, which should be checked
         * by the statusCode parameter)
         * @param statusCode the HTTP status code of the request, -1 if no response was received,
         *                   600 on an I/O error.
         * @param content String containing the content of the requested url, or null.
         */
        public void onResponse(int statusCode, String content);
    }

    public Future<?> executeDeleteRequest(String url, String lang, ResponseCallback callback){
        HttpRequestBase httpRequest = buildDeleteRequest(url, lang);
        return submitRequest(httpRequest, callback);
    }

    public Future<?> executePostRequest(String url, String entity, ContentValues urlBuilder, ResponseCallback callback){
        LogUtil.logD(TAG, StringDecryptor.decrypt("")+url);
        HttpPost httpRequest = buildPostRequest(url, entity);
        if (httpRequest == null) {
            return submitRequest(httpRequest, callback);
        }

        String appkey = CityConfig.APP_KEY;
        String appid = CityConfig.APP_ID;

        if(urlBuilder != null && urlBuilder.getAsString(StringDecryptor.decrypt("")) != null && urlBuilder.getAsString(StringDecryptor.decrypt("")) != null){
            appkey = urlBuilder.getAsString(StringDecryptor.decrypt(""));
            appid = urlBuilder.getAsString(StringDecryptor.decrypt(""));
        }

        String sign = "";
        try {
            sign = DataUtil.signRequest(appid, entity, appkey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(urlBuilder != null && urlBuilder.getAsString(StringDecryptor.decrypt("")) != null){
            httpRequest.addHeader(StringDecryptor.decrypt(""), urlBuilder.getAsString(StringDecryptor.decrypt("")));
        }
        httpRequest.addHeader(StringDecryptor.decrypt(""), appid);
        httpRequest.addHeader(StringDecryptor.decrypt(""), sign);

        return submitRequest(httpRequest, callback);
    }

    public Future<?> executeGetRequest(String url, String entity, ContentValues urlBuilder, ResponseCallback callback){
        LogUtil.logD(TAG, StringDecryptor.decrypt("")+url);
        HttpGet httpRequest = buildGetRequest(url);
        if (httpRequest == null) {
            return submitRequest(httpRequest, callback);
        }

        String appkey = CityConfig.APP_KEY;
        String appid = CityConfig.APP_ID;

        if(urlBuilder != null && urlBuilder.getAsString(StringDecryptor.decrypt("")) != null && urlBuilder.getAsString(StringDecryptor.decrypt("")) != null){
            appkey = urlBuilder.getAsString(StringDecryptor.decrypt(""));
            appid = urlBuilder.getAsString(StringDecryptor.decrypt(""));
        }

        String sign = "";
        try {
            sign = DataUtil.signRequest(appid, entity, appkey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(urlBuilder != null && urlBuilder.getAsString(StringDecryptor.decrypt("")) != null){
            httpRequest.addHeader(StringDecryptor.decrypt(""), urlBuilder.getAsString(StringDecryptor.decrypt("")));
        }
        httpRequest.addHeader(StringDecryptor.decrypt(""), appid);
        httpRequest.addHeader(StringDecryptor.decrypt(""), sign);

        return submitRequest(httpRequest, callback);
    }



    public Future<?> executeSimplePostRequest(String url, String entity, ContentValues urlBuilder, ResponseCallback callback){
        LogUtil.logD(TAG, StringDecryptor.decrypt("")+url);
        HttpPost httpRequest = buildPlainPostRequest(url);
        if (httpRequest == null) {
            return submitRequest(httpRequest, callback);
        }

        String appkey = CityConfig.APP_KEY;
        String appid = CityConfig.APP_ID;

        if(urlBuilder != null && urlBuilder.getAsString(StringDecryptor.decrypt("")) != null && urlBuilder.getAsString(StringDecryptor.decrypt("")) != null){
            appkey = urlBuilder.getAsString(StringDecryptor.decrypt(""));
            appid = urlBuilder.getAsString(StringDecryptor.decrypt(""));
        }

        String sign = "";
        try {
            sign = DataUtil.signRequest(appid, entity, appkey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(urlBuilder != null && urlBuilder.getAsString(StringDecryptor.decrypt("")) != null){
            httpRequest.addHeader(StringDecryptor.decrypt(""), urlBuilder.getAsString(StringDecryptor.decrypt("")));
        }
        httpRequest.addHeader(StringDecryptor.decrypt(""), appid);
        httpRequest.addHeader(StringDecryptor.decrypt(""), sign);

        return submitRequest(httpRequest, callback);
    }

    private Future<?> submitRequest(HttpRequestBase request, ResponseCallback callback){
        if (request == null || callback == null){
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return null;
        }

        HttpRequestRunnable runnable = new HttpRequestRunnable(request, callback);
        Future<?> future =  threadsPool.executeNetWorkTask(runnable);
        trackFuture(future);
        return future;
    }

    // 保存当前正在请求的
    private ArrayList<HttpRequestRunnable> runningRequests = new ArrayList<HttpRequestRunnable>();
    private void removeRequest(HttpRequestRunnable request) {
        synchronized (runningRequests) {
            if (runningRequests.contains(request)) {
                runningRequests.remove(request);
            }
        }
    }
    private void addRequest(HttpRequestRunnable request) {
        synchronized (runningRequests) {
            if (!runningRequests.contains(request)) {
                runningRequests.add(request);
            }
        }
    }
    public void abortAllRequests() {
        synchronized (runningRequests) {
            for (int i = runningRequests.size()-1; i>=0; i--) {
                HttpRequestRunnable request = runningRequests.get(i);
                if (request != null) {
                    request.abortRequest();
                }
            }
            runningRequests.clear();
        }
    }

    /**
     * Shuts down the underlying client and drops the singleton instance, so the next
     * getInstance() call creates a new one.
     */
    @Override
    public void shutdown() {
        super.shutdown();
        instance = null;
    }

    /**
     * A Runnable class that runs async, performs a request, and calls the callback method with
     * the response content
     */
    class HttpRequestRunnable implements Runnable {
        private int retries = 0;
        private int busyRetries = 0;
        private int retryDelay = 0;
        private boolean aborted = false;

        private HttpRequestBase request;
        private ResponseCallback callback;

        public HttpRequestRunnable(HttpRequestBase request, ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        public void abortRequest() {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            aborted = true;
            request.abort();
            synchronized (this) {
                notify();
            }
        }

        @Override
        public void run() {
            int statusCode = -1;
            String jsonString = null;

            addRequest(this);

            retryDelay = 0;
            boolean retry = false;
            try {
                LogUtil.logD(TAG, StringDecryptor.decrypt(""));
                HttpResponse response = httpClient.execute(request);
                statusCode = response.getStatusLine().getStatusCode();
                jsonString = EntityUtils.toString(response.getEntity(), StringDecryptor.decrypt(""));
            } catch (ClientProtocolException e) {
                LogUtil.logD(TAG, StringDecryptor.decrypt("")+e.toString());
            } catch (ParseException e) {
                LogUtil.logD(TAG, StringDecryptor.decrypt("")+e.toString());
            } catch (IOException e) {
                LogUtil.logD(TAG, StringDecryptor.decrypt("")+e.toString());
                statusCode = 600;
            } finally {
                // 503: retry with a delay that grows with each busy retry
                if (statusCode == 503) {
                    retry = true;
                    busyRetries++;
                    retryDelay = busyRetries * 5000;
                }

                LogUtil.logD(TAG, StringDecryptor.decrypt("") + statusCode);
                LogUtil.logD(TAG, StringDecryptor.decrypt("") + jsonString);

                httpClient.getConnectionManager().closeIdleConnections(180, TimeUnit.SECONDS);
                boolean shouldRetry = (busyRetries < 4 && this.retries < 4);
                if (retry && shouldRetry && !aborted) {
                    LogUtil.logD(TAG, StringDecryptor.decrypt(""));
                    if (retryDelay > 0) {
                        LogUtil.logD(TAG, StringDecryptor.decrypt("") + retryDelay / 1000 + StringDecryptor.decrypt(""));
                        try {
                            synchronized(this) {
                                wait(retryDelay);
                            }
                        } catch (InterruptedException e) {
                            LogUtil.logD(TAG, e.toString());
                        }
                    }
                    if (!aborted) {
                        run();
                    } else {
                        removeRequest(this);
                        callback.onResponse(statusCode, jsonString);
                    }
                } else {
                    removeRequest(this);
                    callback.onResponse(statusCode, jsonString);
                }
            }
        }
    }
}
