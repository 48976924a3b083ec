package com.zalneno.dfh_sdk.sdkutils.statistic.common;

import java.util.HashMap;
import java.util.Map;

import com.zalneno.dfh_sdk.StringDecryptor;

public class StatisticInfo {

    private StatisticBase extra = null;
    /***
     * 请求需要发送的body参数
     */
    private Map<String, Object> params = null;

    /***
     * 请求需要发送的header信息
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private String url = null;
    private String baseUrl = Contants.BASE_URL;
    private String path = null;
    private String token = null, sessionId = null;
    private Object body = null;
    private String keyName = StringDecryptor.decrypt("");
    private String valueName = StringDecryptor.decrypt("");
    private Map<String, String> extraHeaders = null;

    public StatisticInfo() {

    }

    public StatisticInfo(String url) {
        super();
        this.url = url;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getValueName() {
        return valueName;
    }

    public String buildUrl() {
        String baseUrl = this.url;
        if (baseUrl == null) {
            baseUrl = "" + this.baseUrl;
            if (this.path != null) {
                if (this.path.startsWith(StringDecryptor.decrypt(""))) {
                    baseUrl += this.path;
                } else {
                    baseUrl += StringDecryptor.decrypt("") + this.path;
                }
            }
        }
        return baseUrl;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
