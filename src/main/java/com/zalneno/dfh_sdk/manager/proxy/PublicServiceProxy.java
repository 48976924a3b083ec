package com.zalneno.dfh_sdk.manager.proxy;

import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.smw.serveragent.PublicServiceAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class PublicServiceProxy extends BaseProxy {
    private static final String TAG = StringDecryptor.decrypt(
            "");
    private static PublicServiceProxy sInstance;
    private PublicServiceAgent mPublicServiceAgent;
    private final Gson gson = new Gson();

    private PublicServiceProxy(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        if (null == mPublicServiceAgent) {
            mPublicServiceAgent = new PublicServiceAgent();
        }
    }


    /**
     * 获取公共服务对象，单例模式
     *
     * @param mContext Context，用来构建Proxy和Agent
     * @return PublicServiceProxy实例
     */
    public static synchronized PublicServiceProxy getInstance(Context mContext) {
        if (sInstance == null) {
            sInstance = new PublicServiceProxy(mContext);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {

    }

    /**
     * 请求当天天气情况
     */
    public void getWeatherInfo(final String cityAreaCode, final GetWeatherInfoCallback callback) {
        if (null == mPublicServiceAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(
                    ""));
            if (null != callback) {
                callback.onFailed(Integer.toString(702));
            }
            return;
        }

        final HashMap<String, Object> params =
                new HashMap<>();
        params.put(StringDecryptor.decrypt(""), cityAreaCode);
        mPublicServiceAgent.getWeatherInfo(params,
                new BaseAgent.AgentCallback() {
                    @Override
                    public void onObjectReceived(int status, JSONObject jsonObject) {
                        if (status == HttpURLConnection.HTTP_OK
                                && jsonObject != null) {
                            String code = jsonObject
                                    .optJSONObject(StringDecryptor.decrypt(
                                            "")).optString(
                                    StringDecryptor.decrypt(""));
                            String reason = jsonObject.optJSONObject(
                                    StringDecryptor.decrypt(
                                            "")).optString(StringDecryptor.decrypt(""));
                            JSONObject resultObject = jsonObject.optJSONObject(
                                    StringDecryptor.decrypt(
                                            ""));
                            String jsonResult = resultObject == null ? null
                                    : resultObject.toString();
                            if (!code.equals(
                                    StringDecryptor.decrypt(""))) {
                                if (null != callback) {
                                    callback.onFailed(reason);
                                }
                                return;
                            }
                            if (null != callback) {
                                callback.onSuccess(jsonResult);
                                LogUtil.log(StringDecryptor.decrypt(""),
                                        jsonResult);
                            }
                        } else {
                            if (null != callback) {
                                callback.onFailed(Integer.toString(status));
                                LogUtil.log(StringDecryptor.decrypt(""),
                                        "" + status);
                            }
                        }
                    }
                });
    }


    /**
     * 请求五天的天气信息
     *
     * @param cityAreaCode string
     * @param callback     WeatherInfoCallback
     */
    public void getFiveDaysWeatherInfos(final String cityAreaCode,
                                        final WeatherInfoCallback callback) {
        if (null == mPublicServiceAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(
                    ""));
            return;
        }
        if (null == callback) {
            return;
        }
        final HashMap<String, Object> params =
                new HashMap<>(1);
        params.put(StringDecryptor.decrypt(""), cityAreaCode);
        mPublicServiceAgent.getFiveDaysWeatherInfos(params,
                new BaseAgent.AgentCallback() {
                    @Override
                    public void onObjectReceived(int status, JSONObject jsonObject) {
                        if (status == HttpURLConnection.HTTP_OK
                                && jsonObject != null) {
                            String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(
                                    StringDecryptor.decrypt(""));
                            if (!code.equals(StringDecryptor.decrypt(""))) {
                                callback.onFailed(code);
                                return;
                            }
                            String jsonResult = jsonObject.optString(StringDecryptor.decrypt(""));
                            StringBuilder sb = new StringBuilder(jsonResult);
                            int size = sb.length();
                            int index = 0;
                            do {
                                index = sb.indexOf(StringDecryptor.decrypt(""), index);
                                if (index == -1) {
                                    break;
                                } else {
                                    sb.deleteCharAt(index);
                                }
                            } while (true);
                            index = 0;
                            do {
                                index = sb.indexOf(StringDecryptor.decrypt(""), index + 1);
                                if (index == -1) {
                                    break;
                                } else {
                                    int trash = index - 1;
                                    if (trash != -1 && sb.charAt(trash) == '\"') {
                                        sb.deleteCharAt(trash);
                                        break;
                                    }
                                }
                            } while (true);
                            index = 0;
                            do {
                                index = sb.indexOf(StringDecryptor.decrypt(""), index + 1);
                                if (index == -1) {
                                    break;
                                } else {
                                    int tmp = index + 1;
                                    if (tmp < sb.length() && sb.charAt(tmp) == '\"') {
                                        sb.deleteCharAt(tmp);
                                        break;
                                    }
                                }
                            } while (true);
                            int tmp2 = sb.indexOf(StringDecryptor.decrypt("")) - 1;
                            if (tmp2 >= 0 && sb.charAt(tmp2) == '\"') {
                                sb.deleteCharAt(tmp2);
                            }
                            tmp2 = sb.indexOf(StringDecryptor.decrypt("")) + 1;
                            if (tmp2 > 0 && tmp2 < sb.length() && sb.charAt(tmp2) == '\"') {
                                sb.deleteCharAt(tmp2);
                            }
                            if (size != sb.length()) {
                                jsonResult = sb.toString();
                            }
                            if (!jsonResult.isEmpty()) {
                                callback.onSuccess(jsonResult);
                            }
                        } else {
                            callback.onFailed(Integer.toString(status));
                            return;
                        }
                    }
                });

    }


    /**
     * 获取实时天气
     */
    public void getCurrentWeather(final String cityName,
                                  final String latitude,
                                  final String longitude,
                                  final WeatherInfoCallback callback) {
        if (null == mPublicServiceAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(
                    ""));
            return;
        }
        if (null == callback) {
            return;
        }
        final HashMap<String, Object> params =
                new HashMap<>(1);
        params.put(StringDecryptor.decrypt(""), cityName);
        params.put(StringDecryptor.decrypt(""), latitude);
        params.put(StringDecryptor.decrypt(""), longitude);
        mPublicServiceAgent.getCurrentWeather(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject jsonObject) {
                if (status == HttpURLConnection.HTTP_OK && jsonObject != null) {
                    callback.onSuccess(jsonObject.toString());
                } else {
                    callback.onFailed(Integer.toString(status));
                }
            }
        });
    }


    /**
     * 公共服务回调接口
     */
    public interface GetWeatherInfoCallback {
        void onFailed(String error);

        void onSuccess(Object result);
    }


    public interface WeatherInfoCallback {
        void onFailed(String errorMsg);

        void onSuccess(String json);
    }

}
