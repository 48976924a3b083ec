package com.zalneno.dfh_sdk.manager.agent.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PayAgent extends BaseAgent {
    private String payUrl = "";

    public PayAgent() {
        mRestCreator = new PayRestCreator();
        payUrl = CityConfig.getPayUrl();
    }

    /**
     * 创建大订单接口
     */
    public void getPayCharge(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendPostRequest(payUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 37, contentValues);
    }

    /**
     * 支付宝回调接口
     */
    public void alipayNotify(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendPostRequest(payUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 37, contentValues);
    }

    /**
     * 创建第三方支付
     */
    public void thirdpayCharge(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendPostRequest(payUrl + StringDecryptor.decrypt(""), params, agentCallback,
                37, contentValues);
    }

    /**
     * 微信支付回调接口
     */
    public void weixinNotify(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendPostRequest(payUrl + StringDecryptor.decrypt(""), params, agentCallback,
                37, contentValues);
    }

    /**
     * 找回支付密码
     */
    public void findPayPWrod(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendPostRequest(payUrl + StringDecryptor.decrypt(""),
                params, agentCallback, 35, contentValues);
    }

    /**
     * 获取用户帐单
     */
    public void cherkDetail(HashMap<String, Object> params,
                            final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendGetRequest(payUrl + StringDecryptor.decrypt("")
                        + params.get(StringDecryptor.decrypt(""))
                        + StringDecryptor.decrypt("")
                        + params.get(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("")
                        + params.get(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("")
                        + params.get(StringDecryptor.decrypt("")), null,
                agentCallback, 34, contentValues);
    }

    /**
     * 查询支付密码是否设置
     */
    public void cherckPasswordInfo(HashMap<String, Object> params,
                                   final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendGetRequest(payUrl + StringDecryptor.decrypt("")
                        + params.get(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("")
                        + params.get(StringDecryptor.decrypt("")),
                null, agentCallback, 34, contentValues);
    }

    /**
     * 获取提现数量
     */
    public void sendWithDrawAmount(HashMap<String, Object> params,
                                   final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendPostRequest(payUrl + StringDecryptor.decrypt(""),
                params, agentCallback,
                37, contentValues);
    }

    /**
     * 查询账户余额
     */
    public void cherckAcountInfo(HashMap<String, Object> params,
                                 final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendGetRequest(
                payUrl + StringDecryptor.decrypt("")
                        + params.get(StringDecryptor.decrypt("")), null, agentCallback,
                34, contentValues);
    }

    /**
     * 设置密码
     */
    public void setPayPWrod(HashMap<String, Object> params,
                            final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendPostRequest(payUrl + StringDecryptor.decrypt(""), params, agentCallback,
                35, contentValues);
    }

    /**
     * 存款获取数量
     */
    public void sendDepositeAmount(HashMap<String, Object> params,
                                   final AgentCallback agentCallback, ContentValues contentValues) {
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sendPostRequest(payUrl + StringDecryptor.decrypt(""),
                params, agentCallback,
                37, contentValues);
    }

    private class PayRestCreator extends RestCreator {
        @Override
        protected JSONObject parseResponseStr(String responseStr, int reqTYpe) {
            return parseDefault(responseStr);
        }
    }
}
