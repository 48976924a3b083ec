/*
 * Turns the raw JSON string delivered through ICallBack into a typed response with Gson, then
 * routes it. A parse error, a null result or an unsuccessful head ends in onFailed; anything else
 * reaches the typed onSuccess.
 */
package com.zalneno.smw.http.callback;

import com.zalneno.smw.http.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallBack<Result extends BaseResponse> implements ICallBack{

    /**
     * 最终返回结果到回调
     *
     * @param result 返回的Model对象
     */
    public abstract void onSuccess(Result result);

    /**
     * 失败回调
     *
     * @param errorNo
     * @param strMsg
     */
    public abstract void onFailed(String errorNo, String strMsg);

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        // The runtime class must directly extend HttpCallBack with a concrete argument. For
        // example, new HttpCallBack<Response<WeatherModel>>(){} yields Response<WeatherModel>;
        // otherwise the ParameterizedType cast throws.
        Type type = analysisClassInfo(this);
        BaseResponse resultBean;
        try {
            resultBean = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailed("999999", "数据解析异常");
            return;
        }
        if (resultBean == null) {
            // Gson returns null for empty input, so an empty reply lands here.
            onFailed("999999", "返回数据异常");
        } else if (resultBean.isSuccess()) {
            onSuccess((Result) resultBean);
        } else {
            onFailed(resultBean.head.rtnCode, resultBean.head.rtnMsg);
        }
    }

    private Type analysisClassInfo(Object object) {
        Type genType = object.getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return params[0];
    }

    @Override
    public void onFailure(String code, String msg) {
        onFailed(code, msg);
    }


}
