package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.newAgen.QuestionAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionCommentModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionDraftModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionEvaluateModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceQuestoinResModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.DraftQuestionRequest;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答Proxy
 */

public class QuestionProxy extends BaseProxy {
    private static final String TAG = StringDecryptor.decrypt("");
    private QuestionAgent mQuestionAgent;
    private static QuestionProxy sInstance;
    private Gson gson = new Gson();

    private QuestionProxy(Context context) {
        super(context);
        this.mContext = context;
        if (mQuestionAgent == null) {
            mQuestionAgent = new QuestionAgent();
        }
    }

    /**
     * 获取单例实例
     */
    public synchronized static QuestionProxy getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new QuestionProxy(context);
        }

        return sInstance;
    }


    @Override
    protected void initialize() {

    }

    public interface QuestionProxyCallback {
        void onSuccess();

        void onFailed(int codeStringId);
    }

    //语音提问
    public void publishQuestionOfVoice(final String title, final String content, String x, String y,
                                       final String address, final String imageUrl, String labelId, final String draftQuestionId, final VertifyLoginCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), title);
        parameters.put(StringDecryptor.decrypt(""), content);
        parameters.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        parameters.put(StringDecryptor.decrypt(""), x);
        parameters.put(StringDecryptor.decrypt(""), y);
        parameters.put(StringDecryptor.decrypt(""), address);
        parameters.put(StringDecryptor.decrypt(""), imageUrl);
        parameters.put(StringDecryptor.decrypt(""), labelId);
        parameters.put(StringDecryptor.decrypt(""), draftQuestionId);
        parameters.put(StringDecryptor.decrypt(""), CityConfig.getCityCode());

        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mQuestionAgent.publishQuestionOfVoice(parameters, false, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int code, String object) {
                if (callback == null) {
                    return;
                }

                if ((200 == code) && (null != object)) {
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        String questionId = jsonObject.optString(StringDecryptor.decrypt(""));
                        callback.onSuccess(questionId);
                    } catch (JSONException e) {
                        callback.onFailed(Integer.toString(code));
                    }
                } else {
                    callback.onFailed(Integer.toString(code));
                }
            }
        }, pathParams);
    }


    /**
     * 获取问答列表,
     */
    public void getQuestionList(String page, String size, String fromWhich, String draftQuestionId, String status,
                                String category, String tag, String keyword, String userId, final QuestionListCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), page);
        parameters.put(StringDecryptor.decrypt(""), size);
        parameters.put(StringDecryptor.decrypt(""), fromWhich);
        parameters.put(StringDecryptor.decrypt(""), draftQuestionId);
        parameters.put(StringDecryptor.decrypt(""), status);
        parameters.put(StringDecryptor.decrypt(""), category);
        parameters.put(StringDecryptor.decrypt(""), tag);
        parameters.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        parameters.put(StringDecryptor.decrypt(""), keyword);
        parameters.put(StringDecryptor.decrypt(""), userId);
        parameters.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));

        mQuestionAgent.getQuestionList(parameters, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int code, String object) {
                JSONObject jsonObject;
                if ((200 == code) && (null != object)) {
                    try {
                        jsonObject = new JSONObject(object);
                        int count = jsonObject.optInt(StringDecryptor.decrypt(""));
                        ArrayList<QuestionThreadModel> model = QuestionThreadModel.parseList(jsonObject, StringDecryptor.decrypt(""));
                        ArrayList<QuestionThreadModel> hotmodel = QuestionThreadModel.parseList(jsonObject, StringDecryptor.decrypt(""));
                        if (callback != null) {
                            callback.onSuccess(count, hotmodel, model);
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), jsonObject.toString());

                        }
                    } catch (JSONException e) {
                        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }

            }
        }, null);
    }


    //评论列表
    public void getCommentList(String page, String size, String questionId, String userId, final QuestionCommentCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), page);
        parameters.put(StringDecryptor.decrypt(""), size);
        parameters.put(StringDecryptor.decrypt(""), userId);
        parameters.put(StringDecryptor.decrypt(""), questionId);
        mQuestionAgent.getCommentList(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                JSONObject jsonObject;
                if ((200 == code) && (null != object)) {
                    try {
                        jsonObject = new JSONObject(object);
                        int count = jsonObject.optInt(StringDecryptor.decrypt(""));
                        ArrayList<QuestionCommentModel> model = QuestionCommentModel.parseList(jsonObject, StringDecryptor.decrypt(""));
                        ArrayList<QuestionCommentModel> hotdata = QuestionCommentModel.parseList(jsonObject, StringDecryptor.decrypt(""));
                        if (callback != null) {
                            callback.onSuccess(count, hotdata, model);
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }

            }
        }, null);
    }

    //我的提问
    public void getMyQuestionList(String page, String size, final QuestionListCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        parameters.put(StringDecryptor.decrypt(""), page);
        parameters.put(StringDecryptor.decrypt(""), size);
        if (CityConfig.CITYLIST.DEFAULT != CityConfig.getCurrentCity()) {
            parameters.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        }
        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mQuestionAgent.getMyQuestionList(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                JSONObject jsonObject = null;
                if ((200 == code) && (null != object)) {
                    int meCount;
                    int othersCount;
                    try {
                        jsonObject = new JSONObject(object);
                        SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), jsonObject.toString());
                        meCount = jsonObject.optInt(StringDecryptor.decrypt(""));
                        othersCount = jsonObject.optInt(StringDecryptor.decrypt(""));
                        ArrayList<QuestionThreadModel> model = QuestionThreadModel.parseList(jsonObject, StringDecryptor.decrypt(""));
                        if (callback != null) {
                            callback.onSuccess(meCount, othersCount, model);
                        }
                    } catch (JSONException e) {
                        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }
        }, pathParams);
    }


    public interface QuestionListCallback {
        void onSuccess(int meCount, int othersCount, List<QuestionThreadModel> list);

        void onSuccess(int totalCount, List<QuestionThreadModel> hotList, List<QuestionThreadModel> list);

        void onFailed(int codeStringId);
    }


    public interface VertifyLoginCallback {
        void onSuccess(String result);

        void onFailed(String code);

        void onFailed(String code, String result);
    }


    public interface QuestionCommentCallback {
        void onSuccess(int commentcount, List<QuestionCommentModel> hot, List<QuestionCommentModel> comment_list);

        void onFailed(int codeStringId);
    }

    public interface GetVoiceOrgAnswerCallback {
        void onSuccess(VoiceQuestoinResModel orgContent);

        void onFailed(int codeStringId);

        void onFailed(String code);
    }


    //查询语音问答图文回复
    public void getVoiceOrgAnswer(final String questionId, final GetVoiceOrgAnswerCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), questionId);
        mQuestionAgent.getVoiceOrgAnswer(parameters, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int code, String object) {

                if (200 == code) {
                    try {
                        VoiceQuestoinResModel voiceQuestoinResModel = gson.fromJson(object, VoiceQuestoinResModel.class);
                        if (callback != null) {
                            callback.onSuccess(voiceQuestoinResModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }
        }, null);
    }


    public interface SendAnswerCallback {
        void onSuccess(String answerId);

        void onFailed(int codeStringId);

        void onFailed(String codeStringId);

    }


    public interface AcceptAnswerCallback {
        void onSuccess(String result);

        void onFailed(int codeStringId);

        void onFailed(String codeStringId);

    }


    //给问题的回答
    public void AnswerQuestion(String questionId, String content, String imgPath, final SendAnswerCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), questionId);
        parameters.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        parameters.put(StringDecryptor.decrypt(""), content);
        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        String curCityCode = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        String orgcode = StringDecryptor.decrypt("");

        if (CityConfig.CITYLIST.DEFAULT != CityConfig.getCurrentCity()) {
            parameters.put(StringDecryptor.decrypt(""), curCityCode);
            orgcode = curCityCode;
        }
        parameters.put(StringDecryptor.decrypt(""), orgcode);
        parameters.put(StringDecryptor.decrypt(""), imgPath);

        CityListModel cityListModel = CityListDbAdapter.getInstance(mContext).searchSingleCityByCode(curCityCode);
        if (cityListModel != null) {
            parameters.put(StringDecryptor.decrypt(""), cityListModel.getAppID());
        }
        mQuestionAgent.sendAnswer(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                if ((200 == code) && (null != object)) {
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        String result = jsonObject.optString(StringDecryptor.decrypt(""));

                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }
        }, pathParams);
    }

    //回复他人的回复
    public void replyAnswer(String answerId, String content, String pid, String cid, String lat, String lng, String address, String imgPath, final SendAnswerCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), answerId);
        parameters.put(StringDecryptor.decrypt(""), pid);
        parameters.put(StringDecryptor.decrypt(""), content);
        parameters.put(StringDecryptor.decrypt(""), cid);
        parameters.put(StringDecryptor.decrypt(""), lat);
        parameters.put(StringDecryptor.decrypt(""), lng);
        parameters.put(StringDecryptor.decrypt(""), address);
        String curCityCode = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        String orgcode = StringDecryptor.decrypt("");

        if (CityConfig.CITYLIST.DEFAULT != CityConfig.getCurrentCity()) {
            parameters.put(StringDecryptor.decrypt(""), curCityCode);
            orgcode = curCityCode;
        }
        parameters.put(StringDecryptor.decrypt(""), orgcode);
        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        CityListModel cityListModel = CityListDbAdapter.getInstance(mContext).searchSingleCityByCode(curCityCode);

        if (cityListModel != null) {
            parameters.put(StringDecryptor.decrypt(""), cityListModel.getAppID());
        }
        mQuestionAgent.replyAnswer(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                if ((200 == code) && (null != object)) {
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        String result = jsonObject.optString(StringDecryptor.decrypt(""));

                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }
        }, pathParams);
    }

    //收藏问题
    public void favouriteQuestion(String questionId, final QuestionProxyCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), questionId);

        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mQuestionAgent.favouriteQuestion(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                if ((200 == code)) {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(999999);
                    }
                }
            }
        }, pathParams);
    }

    //取消收藏
    public void cancelFavouriteQuestion(String questionId, final QuestionProxyCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), questionId);

        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mQuestionAgent.favouriteQuestion(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                if ((200 == code)) {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(999999);
                    }
                }
            }
        }, pathParams);
    }

    //添加草稿
    public void addDraftQuestion(DraftQuestionRequest requestData, final QuestionProxyCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), requestData.getTitle());
        parameters.put(StringDecryptor.decrypt(""), requestData.getContent());
        parameters.put(StringDecryptor.decrypt(""), requestData.getX());
        parameters.put(StringDecryptor.decrypt(""), requestData.getY());
        parameters.put(StringDecryptor.decrypt(""), requestData.getAddress());
        parameters.put(StringDecryptor.decrypt(""), requestData.getImageUrl());
        parameters.put(StringDecryptor.decrypt(""), CityConfig.getCityCode()); //隶属城市ID
        parameters.put(StringDecryptor.decrypt(""), requestData.getDraftId());//草稿 id

        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mQuestionAgent.addDraftQuestion(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                if ((200 == code) && (null != object)) {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }
        }, pathParams);
    }


    public interface DraftQuestionCallback {
        void onSuccess(int totalCount, List<QuestionDraftModel> list);

        void onFailed(int codeStringId);
    }

    //草稿列表
    public void getDraftQuestionList(String page, String size, final DraftQuestionCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), page);
        parameters.put(StringDecryptor.decrypt(""), size);
        parameters.put(StringDecryptor.decrypt(""), CityConfig.getCityCode());
        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mQuestionAgent.getDraftQuestionList(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                JSONObject jsonObject;
                if ((200 == code) && (null != object)) {
                    try {
                        jsonObject = new JSONObject(object);
                        int count = jsonObject.optInt(StringDecryptor.decrypt(""));
                        List<QuestionDraftModel> model = QuestionDraftModel.parseList(jsonObject, StringDecryptor.decrypt(""));
                        if (callback != null) {
                            callback.onSuccess(count, model);
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }
        }, pathParams);
    }


    public interface EvaluateQuestionCallback {
        void onSuccess(List<QuestionEvaluateModel> callback);

        void onFailed(int codeStringId);
    }


    //添加问答评价
    public void addEvaluate(String questionId, String evaluate, String integeral, String type, final QuestionProxyCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), questionId);
        parameters.put(StringDecryptor.decrypt(""), evaluate);
        parameters.put(StringDecryptor.decrypt(""), integeral);
        parameters.put(StringDecryptor.decrypt(""), type);
        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mQuestionAgent.addEvaluate(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                if ((200 == code)) {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(999999);
                    }
                }
            }
        }, pathParams);
    }


    //获取问题的评论列表
    public void getEvaluateList(String Qid, final EvaluateQuestionCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), Qid);
        mQuestionAgent.getEvaluateList(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                JSONObject jsonObject;
                if ((200 == code) && (null != object)) {
                    try {
                        jsonObject = new JSONObject(object);
                        List<QuestionEvaluateModel> model = QuestionEvaluateModel.parseList(jsonObject, StringDecryptor.decrypt(""));
                        if (callback != null) {
                            callback.onSuccess(model);
                        }
                    } catch (JSONException e) {
                        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }
        }, null);
    }


    public interface SearchQuestionCallback {
        void onSuccess(int totalCount, List<QuestionThreadModel> list);

        void onFailed(int codeStringId);
    }

    //搜索问答
    public void searchQuestion(String page, String size, String content, final SearchQuestionCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;

        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), page);
        parameters.put(StringDecryptor.decrypt(""), size);
        parameters.put(StringDecryptor.decrypt(""), content);

        //获取问答列表
        mQuestionAgent.getQuestionList(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                JSONObject jsonObject;
                if ((200 == code) && (null != object)) {
                    try {
                        jsonObject = new JSONObject(object);
                        int count = jsonObject.optInt(StringDecryptor.decrypt(""));
                        ArrayList<QuestionThreadModel> model = QuestionThreadModel.parseList(jsonObject, StringDecryptor.decrypt(""));
                        if (callback != null) {
                            callback.onSuccess(count, model);
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }
        }, null);
    }

    public interface FavouriteQuestionCallback {
        void onSuccess(int totalCount, List<QuestionThreadModel> list);

        void onFailed(int codeStringId);
    }


    //收藏列表问题
    public void getFavouriteQuestion(String page, String size, final FavouriteQuestionCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;

        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecryptor.decrypt(""), page);
        parameters.put(StringDecryptor.decrypt(""), size);

        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mQuestionAgent.getFavouriteQuestion(parameters, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String object) {
                JSONObject jsonObject;
                if ((200 == code) && (null != object)) {
                    try {
                        jsonObject = new JSONObject(object);
                        int count = jsonObject.optInt(StringDecryptor.decrypt(""));
                        ArrayList<QuestionThreadModel> model = QuestionThreadModel.parseList(jsonObject, StringDecryptor.decrypt(""));
                        if (callback != null) {
                            callback.onSuccess(count, model);
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }
        }, pathParams);
    }


    public void uploadImageOfVoice(String path, String questionId, final VertifyLoginCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }

        HashMap<String, Object> paramGifts = new HashMap<>(2);
        paramGifts.put(StringDecryptor.decrypt(""), path);

        if (null != questionId) {
            paramGifts.put(StringDecryptor.decrypt(""), questionId);
        }

        ContentValues pathParams = new ContentValues(1);
        pathParams.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mQuestionAgent.uploadImageOfVoice(paramGifts, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int code, String object) {
                if (callback == null) {
                    return;
                }

                if ((200 == code) && (null != object)) {
                    callback.onSuccess(object);
                } else {
                    callback.onFailed(Integer.toString(code));
                }
            }
        }, pathParams);
    }
}
