package com.zalneno.dfh_sdk.manager.proxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.smw.serveragent.VoiceAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.GetFollowQuestionListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.SearchQuestionRequest;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class VoiceProxy extends BaseProxy {

    private static final String TAG = StringDecryptor.decrypt("");

    private static VoiceProxy sInstance = null;

    private VoiceAgent mVoiceAgent;

    public static synchronized VoiceProxy getInstance(Context context){
        if(sInstance == null){
            sInstance = new VoiceProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize(){}

    private VoiceProxy(Context context) {
        super(context);
        mContext = context;
        if(mVoiceAgent == null) {
            mVoiceAgent = new VoiceAgent();
        }
    }

    /**
     * 获取文章列表
     * @param channelId
     * @param pageNum
     * @param pageSize
     * @param title
     * @param callback
     */
    public void getArticleList(String channelId, String pageNum, String pageSize, String title, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), channelId);
        params.put(StringDecryptor.decrypt(""), pageNum);
        params.put(StringDecryptor.decrypt(""), pageSize);
        params.put(StringDecryptor.decrypt(""), title);

        mVoiceAgent.getArticleList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }


    /**
     * 获取频道信息
     * @param tsman
     * @param relTable
     * @param interceptSsrc
     * @param intercept
     * @param channelId
     * @param callback
     */
    public void getChannelInfo(String tsman, String relTable, String interceptSsrc, String intercept, String channelId, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), tsman);
        params.put(StringDecryptor.decrypt(""), relTable);
        params.put(StringDecryptor.decrypt(""), interceptSsrc);
        params.put(StringDecryptor.decrypt(""), intercept);
        params.put(StringDecryptor.decrypt(""), channelId);
        mVoiceAgent.getChannelInfo(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 获取新闻二级频道
     * @param tsman
     * @param relTable
     * @param callback
     */
    public void getNewsChannelList(String tsman, String relTable, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), tsman);
        params.put(StringDecryptor.decrypt(""), relTable);
        mVoiceAgent.getChannelList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 更新新闻频道信息
     * @param tsman
     * @param relTable
     * @param interceptSccr
     * @param ost
     * @param callback
     */
    public void updateNewsChannelInfo(String tsman, String relTable, String interceptSccr, String ost, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        if(tsman != null) {
            params.put(StringDecryptor.decrypt(""), tsman);
        }
        params.put(StringDecryptor.decrypt(""), relTable);
        params.put(StringDecryptor.decrypt(""), interceptSccr);
        params.put(StringDecryptor.decrypt(""), ost);
        mVoiceAgent.updateChannelInfo(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 自助服务
     * @param typeNum
     * @param arg
     * @param callback
     */
    public void updateSelfServiceInfo(String typeNum, String arg, String imei, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), arg);
        params.put(StringDecryptor.decrypt(""), imei);

        ContentValues phone = new ContentValues(1);
        phone.put(StringDecryptor.decrypt(""), typeNum);

        mVoiceAgent.updateSelfServiceInfo(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, phone);
    }

    /**
     * 获取录音频道信息
     * @param tsman
     * @param relTable
     * @param interceptSccr
     * @param callback
     */
    public void getQuestionChannelInfo(String tsman, String relTable, String interceptSccr, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        if(tsman != null && !tsman.isEmpty()){
            params.put(StringDecryptor.decrypt(""), tsman);
        }
        params.put(StringDecryptor.decrypt(""), relTable);
        params.put(StringDecryptor.decrypt(""), interceptSccr);
        ContentValues details = new ContentValues(1);
        mVoiceAgent.getQuestionChannelInfo(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, details);
    }

    /**
     * 录音城市列表
     * @param tableArea
     * @param callback
     */
    public void getQuestionChannelList(String tableArea, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), tableArea);

        mVoiceAgent.getQuestionChannelList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 更新录音频道信息
     * @param tsman
     * @param relTable
     * @param interceptSccr
     * @param ost
     * @param callback
     */
    public void updateQuestionChannelInfo(String tsman, String relTable, String interceptSccr, String ost, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), tsman);
        params.put(StringDecryptor.decrypt(""), relTable);
        params.put(StringDecryptor.decrypt(""), interceptSccr);
        params.put(StringDecryptor.decrypt(""), ost);

        mVoiceAgent.updateQuestionChannelInfo(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 留言单号
     * @param registedatabh
     * @param callback
     */
    public void submityueDuNumber(String registedatabh, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), registedatabh);

        mVoiceAgent.submityueDuNumber(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 留言列表
     * @param children_type
     * @param pageNo
     * @param pageSize
     * @param area
     * @param cc
     * @param callback
     */
    public void getQuestionInfoList(String children_type, String pageNo, String pageSize, String area, String cc, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), children_type);
        params.put(StringDecryptor.decrypt(""), pageNo);
        params.put(StringDecryptor.decrypt(""), pageSize);
        if(!area.equals(StringDecryptor.decrypt(""))){
            params.put(StringDecryptor.decrypt(""), area);
        }
        params.put(StringDecryptor.decrypt(""), cc);
        mVoiceAgent.getQuestionInfoList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 留言搜索
     * @param request
     * @param callback
     */
    public void searchQuestion(SearchQuestionRequest request, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), request.getPageNo());
        params.put(StringDecryptor.decrypt(""), request.getPageSize());
        params.put(StringDecryptor.decrypt(""), request.getName());
        params.put(StringDecryptor.decrypt(""), request.getPhone());
        params.put(StringDecryptor.decrypt(""), request.getMobile());
        params.put(StringDecryptor.decrypt(""), request.getSpecial());
        params.put(StringDecryptor.decrypt(""), request.getDateBegin());
        params.put(StringDecryptor.decrypt(""), request.getDateEnd());
        params.put(StringDecryptor.decrypt(""), request.getSearchContext());
        params.put(StringDecryptor.decrypt(""), request.getChannelId());

        mVoiceAgent.searchQuestion(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 追问留言
     * @param registedatabh
     * @param phone
     * @param callback
     */
    public void followQuestion(String registedatabh, String phone, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        String imei = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), imei);
        params.put(StringDecryptor.decrypt(""), registedatabh);
        params.put(StringDecryptor.decrypt(""), phone);

        mVoiceAgent.followQuestion(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 关注留言
     * @param registedatabh
     * @param callback
     */
    public void followQuestion(String registedatabh, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        String imei = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), imei);
        params.put(StringDecryptor.decrypt(""), registedatabh);

        mVoiceAgent.followQuestion(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 取消关注留言
     * @param id
     * @param callback
     */
    public void delFollowQuestion(String id, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        String imei = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), imei);
        params.put(StringDecryptor.decrypt(""), id);

        mVoiceAgent.delFollowQuestion(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 关注留言列表
     * @param request
     * @param callback
     */
    public void getFollowQuestionList(GetFollowQuestionListRequest request, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        String imei = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), imei);
        params.put(StringDecryptor.decrypt(""), request.getPageSize());
        params.put(StringDecryptor.decrypt(""), request.getPageNo());
        mVoiceAgent.getFollowQuestionList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }

    /**
     * 留言热词
     * @param callback
     */
    public void getQuestionHotWordList(DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);


        mVoiceAgent.getQuestionHotWordList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int type, JSONObject jsonObject) {
                if (type != 200 || jsonObject == null) {
                    if(callback != null){
                        callback.onFail(Integer.toString(type), "");
                    }
                    return;
                }
                String code = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                String msg = jsonObject.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (code.equals(StringDecryptor.decrypt(""))) {
                    String result = jsonObject.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(code, msg);
                }
            }
        }, null);
    }
}
