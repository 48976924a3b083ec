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
     * @param siteNo
     * @param channelName
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public void getArticleList(String siteNo, String channelName, String pageNo, String pageSize, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), siteNo);
        params.put(StringDecryptor.decrypt(""), channelName);
        params.put(StringDecryptor.decrypt(""), pageNo);
        params.put(StringDecryptor.decrypt(""), pageSize);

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
     * @param userId
     * @param deviceId
     * @param areaId
     * @param siteNo
     * @param channelName
     * @param callback
     */
    public void getChannelInfo(String userId, String deviceId, String areaId, String siteNo, String channelName, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), userId);
        params.put(StringDecryptor.decrypt(""), deviceId);
        params.put(StringDecryptor.decrypt(""), areaId);
        params.put(StringDecryptor.decrypt(""), siteNo);
        params.put(StringDecryptor.decrypt(""), channelName);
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
     * @param siteNo
     * @param channelName
     * @param callback
     */
    public void getNewsChannelList(String siteNo, String channelName, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), siteNo);
        params.put(StringDecryptor.decrypt(""), channelName);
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
     * @param userId
     * @param deviceId
     * @param areaId
     * @param channelList
     * @param callback
     */
    public void updateNewsChannelInfo(String userId, String deviceId, String areaId, String channelList, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        if(userId != null) {
            params.put(StringDecryptor.decrypt(""), userId);
        }
        params.put(StringDecryptor.decrypt(""), deviceId);
        params.put(StringDecryptor.decrypt(""), areaId);
        params.put(StringDecryptor.decrypt(""), channelList);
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
     * @param accessTicket
     * @param cityCode
     * @param callback
     */
    public void updateSelfServiceInfo(String accessTicket, String cityCode, String services, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), cityCode);
        params.put(StringDecryptor.decrypt(""), services);

        ContentValues headers = new ContentValues(1);
        headers.put(StringDecryptor.decrypt(""), accessTicket);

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
        }, headers);
    }

    /**
     * 获取录音频道信息
     * @param userId
     * @param deviceId
     * @param areaId
     * @param callback
     */
    public void getQuestionChannelInfo(String userId, String deviceId, String areaId, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        if(userId != null && !userId.isEmpty()){
            params.put(StringDecryptor.decrypt(""), userId);
        }
        params.put(StringDecryptor.decrypt(""), deviceId);
        params.put(StringDecryptor.decrypt(""), areaId);
        ContentValues headers = new ContentValues(1);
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
        }, headers);
    }

    /**
     * 录音城市列表
     * @param areaId
     * @param callback
     */
    public void getQuestionChannelList(String areaId, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), areaId);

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
     * @param userId
     * @param deviceId
     * @param areaId
     * @param channelList
     * @param callback
     */
    public void updateQuestionChannelInfo(String userId, String deviceId, String areaId, String channelList, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), userId);
        params.put(StringDecryptor.decrypt(""), deviceId);
        params.put(StringDecryptor.decrypt(""), areaId);
        params.put(StringDecryptor.decrypt(""), channelList);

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
     * @param questionId
     * @param callback
     */
    public void submityueDuNumber(String questionId, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), questionId);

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
     * @param pageNo
     * @param pageSize
     * @param cityCode
     * @param channelId
     * @param statusFlag
     * @param callback
     */
    public void getQuestionInfoList(String pageNo, String pageSize, String cityCode, String channelId, String statusFlag, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put(StringDecryptor.decrypt(""), pageNo);
        params.put(StringDecryptor.decrypt(""), pageSize);
        params.put(StringDecryptor.decrypt(""), cityCode);
        if(!channelId.equals(StringDecryptor.decrypt(""))){
            params.put(StringDecryptor.decrypt(""), channelId);
        }
        params.put(StringDecryptor.decrypt(""), statusFlag);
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
     * @param eventId
     * @param phone
     * @param callback
     */
    public void followQuestion(String eventId, String phone, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        String imei = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), imei);
        params.put(StringDecryptor.decrypt(""), eventId);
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
     * @param eventId
     * @param callback
     */
    public void followQuestion(String eventId, DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        String imei = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), imei);
        params.put(StringDecryptor.decrypt(""), eventId);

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
