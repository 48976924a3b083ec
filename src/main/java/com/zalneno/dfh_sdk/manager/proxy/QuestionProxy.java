package com.zalneno.dfh_sdk.manager.proxy;

import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.smw.serveragent.QuestionAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityArea;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.GetHttpHeadResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionType;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceUserAnswerResModel;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionProxy extends BaseProxy {


    private static final String TAG = StringDecryptor.decrypt("");
    private static QuestionProxy sInstance;
    private QuestionAgent mQuestionAgent;
    private Gson gson = new Gson();

    private QuestionProxy(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        if (mQuestionAgent == null) {
            mQuestionAgent = new QuestionAgent();
        }
    }

    public static synchronized QuestionProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QuestionProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
    }

    public interface QuestionProxyCallback {
        void onSuccess();

        void onFailed(int errCode);
    }

    public interface QuestionListCallback {
        void onSuccess(int totalSize, int pageNo, JSONObject data);

        void onFailed(int errCode);
    }

    public interface SendAnswerCallback {
        void onSuccess(String answerId);

        void onFailed(String error);

        void onFailed(int errCode);
    }

    public interface AcceptAnswerCallback {
        void onSuccess(String answerId);

        void onFailed(String error);

        void onFailed(int errCode);
    }

    public interface GetVoiceOrgAnswerCallback {
        void onSuccess(String url);

        void onFailed(String error);

        void onFailed(int errCode);
    }

    public interface GetVoiceUserAnswerCallback {
        void onSuccess(VoiceUserAnswerResModel answerResModel);

        void onFailed(String error);

        void onFailed(int errCode);
    }

    public interface CityAreaCallback<T> {
        void onSuccess(List<T> data);

        void onFailed(String error);
    }

    public void deleteAnswer(String commentId, String dataType, final SendAnswerCallback cb) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), commentId);
        map.put(StringDecryptor.decrypt(""), dataType);

        mQuestionAgent.deleteAnswer(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String msg = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        try {
                            if (null != cb) {
                                cb.onSuccess("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 请求失败
                        if (null != cb) {
                            cb.onFailed(msg);
                        }
                    }
                } else {
                    // 请求失败
                    if (null != cb) {
                        cb.onFailed(code);
                    }
                }
            }
        }, null);
    }

    public void AnswerQuestion(String eventId, String answerContent, String accessTicket, final SendAnswerCallback cb) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), eventId);
        map.put(StringDecryptor.decrypt(""), accessTicket);
        map.put(StringDecryptor.decrypt(""), answerContent);
        String currentCityCode = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        String cityCode = StringDecryptor.decrypt("");
        if (CityConfig.getCurrentCity() != CityConfig.CITYLIST.DEFAULT) {
            map.put(StringDecryptor.decrypt(""), currentCityCode);
            cityCode = currentCityCode;
        }
        map.put(StringDecryptor.decrypt(""), cityCode);

        CityListDbAdapter cityListDbAdapter = CityListDbAdapter.getInstance(mContext);
        CityListModel data = cityListDbAdapter.searchSingleCityByCode(currentCityCode);
        if (data != null) {
            String appid = data.getAppID();
            map.put(StringDecryptor.decrypt(""), appid);
        }
        mQuestionAgent.sendAnswer(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String msg = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        try {
                            String answerId = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                            if (null != cb) {
                                cb.onSuccess(answerId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 请求失败
                        if (null != cb) {
                            cb.onFailed(msg);
                        }
                    }
                } else {
                    // 请求失败
                    if (null != cb) {
                        cb.onFailed(code);
                    }
                }
            }
        }, null);
    }

    public void replyAnswer(String eventId, String answerContent, String postUserCode, String postUserName, String toUserId, String toUserName, String parentId, final SendAnswerCallback cb) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), eventId);
        map.put(StringDecryptor.decrypt(""), postUserCode);
        map.put(StringDecryptor.decrypt(""), answerContent);
        map.put(StringDecryptor.decrypt(""), postUserName);
        map.put(StringDecryptor.decrypt(""), toUserId);
        map.put(StringDecryptor.decrypt(""), toUserName);
        map.put(StringDecryptor.decrypt(""), parentId);
        String currentCityCode = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        String cityCode = StringDecryptor.decrypt("");
        if (CityConfig.getCurrentCity() != CityConfig.CITYLIST.DEFAULT) {
            map.put(StringDecryptor.decrypt(""), currentCityCode);
            cityCode = currentCityCode;
        }
        map.put(StringDecryptor.decrypt(""), cityCode);

        CityListDbAdapter cityListDbAdapter = CityListDbAdapter.getInstance(mContext);
        CityListModel data = cityListDbAdapter.searchSingleCityByCode(currentCityCode);
        if (data != null) {
            String appid = data.getAppID();
            map.put(StringDecryptor.decrypt(""), appid);
        }

        mQuestionAgent.replyAnswer(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String msg = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        try {
                            String replyResult = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                            if (null != cb) {
                                cb.onSuccess(replyResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 请求失败
                        if (null != cb) {
                            cb.onFailed(msg);
                        }
                    }
                } else {
                    // 请求失败
                    if (null != cb) {
                        cb.onFailed(code);
                    }
                }
            }
        }, null);
    }

    public void getVoiceOrgAnswer(String eventId, final GetVoiceOrgAnswerCallback cb) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), eventId);
        String address = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        map.put(StringDecryptor.decrypt(""), address);
        mQuestionAgent.getVoiceOrgAnswer(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String msg = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        try {
                            if (null != cb) {
                                cb.onSuccess(result.optString(StringDecryptor.decrypt("")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 请求失败
                        if (null != cb) {
                            cb.onFailed(msg);
                        }
                    }
                } else {
                    // 请求失败
                    if (null != cb) {
                        cb.onFailed(code);
                    }
                }
            }
        }, null);
    }

    public void getVoiceUserAnswer(String eventId, String pageNo, String pageSize, final GetVoiceUserAnswerCallback cb) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), eventId);
        map.put(StringDecryptor.decrypt(""), pageNo);
        map.put(StringDecryptor.decrypt(""), pageSize);
        mQuestionAgent.getVoiceUserAnswer(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String msg = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        VoiceUserAnswerResModel data = gson.fromJson(result.optString(StringDecryptor.decrypt("")), VoiceUserAnswerResModel.class);
                        if (null != cb) {
                            cb.onSuccess(data);
                        }
                    } else {
                        // 请求失败
                        if (null != cb) {
                            cb.onFailed(msg);
                        }
                    }
                } else {
                    // 请求失败
                    if (null != cb) {
                        cb.onFailed(code);
                    }
                }
            }
        }, null);
    }

    public void acceptVoiceUserAnswer(String eventId, String answerId, final AcceptAnswerCallback cb) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), eventId);
        map.put(StringDecryptor.decrypt(""), answerId);
        mQuestionAgent.acceptVoiceUserAnswer(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String msg = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        if (null != cb) {
                            cb.onSuccess("");
                        }
                    } else {
                        // 请求失败
                        if (null != cb) {
                            cb.onFailed(msg);
                        }
                    }
                } else {
                    // 请求失败
                    if (null != cb) {
                        cb.onFailed(code);
                    }
                }
            }
        }, null);
    }

    public void getQuestionList(String pageNo, String pageSize, final QuestionListCallback cb) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), pageNo);
        map.put(StringDecryptor.decrypt(""), pageSize);
        String address = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        map.put(StringDecryptor.decrypt(""), address);
        mQuestionAgent.getQuestionList(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        JSONObject data = result.optJSONObject(StringDecryptor.decrypt(""));

                        int totalSize = data.optInt(StringDecryptor.decrypt(""));
                        int pageNo = data.optInt(StringDecryptor.decrypt(""));

                        parseQuestionList(data);

                        if (null != cb) {
                            cb.onSuccess(totalSize, pageNo, data);
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), data.toString());
                        }
                    } else {
                        // 请求失败
                        if (null != cb) {
                            cb.onFailed(code);
                        }
                    }
                } else {
                    // 请求失败
                    if (null != cb) {
                        cb.onFailed(code);
                    }
                }
            }
        }, null);
    }

    public void getHttpHead(final QuestionProxyCallback cb) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        mQuestionAgent.getHttpHead(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        String currentTime = DateUtil.getCurrentDateStr();
                        SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), currentTime);
                        GetHttpHeadResponse gson1 = gson.fromJson(result.toString(), GetHttpHeadResponse.class);

                        if (null == gson1 || null == gson1.body) {
                            return;
                        } else {
                            CityListDbAdapter adapter = CityListDbAdapter.getInstance(mContext);
                            List<CityListModel> sqlCityList = adapter.getCityList();
                            List<CityListModel> cityList = new ArrayList<>();
                            boolean setDefault = false;
                            if (CityConfig.getCurrentCity() != CityConfig.CITYLIST.DEFAULT) {
                                setDefault = true;
                            }

                            if (setDefault) {
                                // only the first entry for the configured city is kept
                                for (GetHttpHeadResponse.HeadItem body : gson1.body) {
                                    String jnappkey = body.appkey;
                                    String jnappid = body.appid;
                                    String jncitycode = body.citycode;
                                    if (CityConfig.getCityCode().equalsIgnoreCase(jncitycode)) {
                                        CityListModel model = new CityListModel();
                                        model.setCityCode(jncitycode);
                                        model.setAppID(jnappid);
                                        model.setAppKey(jnappkey);
                                        cityList.add(model);

                                        break;
                                    }
                                }
                            } else {
                                for (CityListModel sData : sqlCityList) {
                                    for (GetHttpHeadResponse.HeadItem body : gson1.body) {
                                        String jnappkey = body.appkey;
                                        String jnappid = body.appid;
                                        String jncitycode = body.citycode;
                                        if (sData.getCityCode().equalsIgnoreCase(jncitycode)) {
                                            if (!jnappkey.isEmpty() && !jnappid.isEmpty() && !jncitycode.isEmpty()
                                                    && null != sData) {
                                                sData.setAppKey(jnappkey);
                                                sData.setAppID(jnappid);
                                                sData.setCityCode(jncitycode);
                                                cityList.add(sData);
                                            }

                                            break;
                                        }
                                    }
                                }
                            }

                            adapter.iUCityList(cityList);

                            if (null != cb) {
                                cb.onSuccess();
                            }

                        }

                    } else {
                        if (null != cb) {
                            cb.onFailed(code);
                        }
                    }
                } else {
                    // 请求失败
                    if (null != cb) {
                        cb.onFailed(code);
                    }
                }
            }
        });
    }

    public void getMyQuestionList(String pageNo, String pageSize, final QuestionListCallback cb) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String address = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        map.put(StringDecryptor.decrypt(""), address);
        map.put(StringDecryptor.decrypt(""), pageNo);
        map.put(StringDecryptor.decrypt(""), pageSize);
        if (CityConfig.getCurrentCity() != CityConfig.CITYLIST.DEFAULT) {
            String currentCityCode = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), currentCityCode);
        }
        mQuestionAgent.getMyQuestionList(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        JSONObject data = result.optJSONObject(StringDecryptor.decrypt(""));
                        SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), data.toString());

                        int totalSize = data.optInt(StringDecryptor.decrypt(""));
                        int pageNo = data.optInt(StringDecryptor.decrypt(""));

                        parseQuestionList(data);

                        if (null != cb) {
                            cb.onSuccess(totalSize, pageNo, data);
                        }
                    } else {
                        // 请求失败
                        if (null != cb) {
                            cb.onFailed(code);
                        }
                    }
                } else {
                    // 请求失败
                    if (null != cb) {
                        cb.onFailed(code);
                    }
                }
            }
        }, null);
    }

    public void uploadImageOfVoice(final String filePath, final String address, final UserProxy.VertifyLoginCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }
        HashMap<String, Object> map = new HashMap<>(2);
        map.put(StringDecryptor.decrypt(""), filePath);
        if (address != null) {
            map.put(StringDecryptor.decrypt(""), address);
        }

        mQuestionAgent.uploadImageOfVoice(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (callback == null) return;
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!status.equals(StringDecryptor.decrypt(""))) {
                        callback.onFailed(status);
                    } else {
                        String data = result.optString(StringDecryptor.decrypt(""));
                        callback.onSuccess(data);
                    }
                } else {
                    // 请求失败
                    callback.onFailed(Integer.toString(code));
                }
            }
        }, null);
    }


    //上传图文
    public void publishQuestionOfVoice(final String content, final String comment, final String address,
                                       final String latitude, final String longitude, final String email,
                                       final String picurls, final String tel,
                                       final String division, final boolean top, final String cityCode,
                                       final String eventTypeId, final String linkman,
                                       final UserProxy.VertifyLoginCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), content);
        map.put(StringDecryptor.decrypt(""), comment);
        map.put(StringDecryptor.decrypt(""), address);
        map.put(StringDecryptor.decrypt(""), latitude);
        map.put(StringDecryptor.decrypt(""), longitude);
        map.put(StringDecryptor.decrypt(""), CityConfig.APP_ID);
        map.put(StringDecryptor.decrypt(""), email);

        map.put(StringDecryptor.decrypt(""), picurls);
        map.put(StringDecryptor.decrypt(""), tel);
        map.put(StringDecryptor.decrypt(""), cityCode);
        map.put(StringDecryptor.decrypt(""), eventTypeId);
        map.put(StringDecryptor.decrypt(""), eventTypeId);
        map.put(StringDecryptor.decrypt(""), linkman);
        map.put(StringDecryptor.decrypt(""), DateUtil.getCurrentDateStr());
        map.put(StringDecryptor.decrypt(""), division);

        CityListDbAdapter cityListDbAdapter = CityListDbAdapter.getInstance(mContext);
        String currentCityCode = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        CityListModel data = cityListDbAdapter.searchSingleCityByCode(currentCityCode);
        if (data != null) {
            String appid = data.getAppID();
            map.put(StringDecryptor.decrypt(""), appid);
        }

        mQuestionAgent.publishQuestionOfVoice(map, top, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (callback == null) return;
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!status.equals(StringDecryptor.decrypt(""))) {
                        callback.onFailed(status);
                    } else {
                        String data = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                        callback.onSuccess(data);
                    }
                } else {
                    // 请求失败
                    callback.onFailed(Integer.toString(code));
                }
            }
        }, null);
    }

    //上传图文
    public void publishQuestionOfVoice(
            final String noticetitle, final String comment, final String address,
            final String latitude, final String longitude,
            final String email, final String picurls, final String tel,
            final boolean top,
            final String cityCode, final String eventTypeId, final String linkman,
            final UserProxy.VertifyLoginCallback callback) {
        if (mQuestionAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), noticetitle);
        map.put(StringDecryptor.decrypt(""), comment);
        map.put(StringDecryptor.decrypt(""), address);
        map.put(StringDecryptor.decrypt(""), latitude);
        map.put(StringDecryptor.decrypt(""), longitude);
        map.put(StringDecryptor.decrypt(""), CityConfig.APP_ID);
        map.put(StringDecryptor.decrypt(""), email);

        map.put(StringDecryptor.decrypt(""), picurls);
        map.put(StringDecryptor.decrypt(""), tel);
        map.put(StringDecryptor.decrypt(""), cityCode);
        map.put(StringDecryptor.decrypt(""), eventTypeId);
        map.put(StringDecryptor.decrypt(""), eventTypeId);
        map.put(StringDecryptor.decrypt(""), linkman);
        map.put(StringDecryptor.decrypt(""), DateUtil.getCurrentDateStr());


        CityListDbAdapter cityListDbAdapter = CityListDbAdapter.getInstance(mContext);
        String currentCityCode = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        CityListModel data = cityListDbAdapter.searchSingleCityByCode(currentCityCode);
        if (data != null) {
            String appid = data.getAppID();
            map.put(StringDecryptor.decrypt(""), appid);
        }

        mQuestionAgent.publishQuestionOfVoice(map, top, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (callback == null) return;
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!status.equals(StringDecryptor.decrypt(""))) {
                        callback.onFailed(status);
                    } else {
                        String data = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                        callback.onSuccess(data);
                    }
                } else {
                    // 请求失败
                    callback.onFailed(Integer.toString(code));
                }
            }
        }, null);
    }

    protected ArrayList<QuestionThreadModel> parseQuestionList(final JSONObject jsonObject) {
        ArrayList<QuestionThreadModel> ltems = new ArrayList<QuestionThreadModel>();

        if (jsonObject == null) {
            return null;
        }

        JSONArray _mData = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
        if (null == _mData) {
            return null;
        }

        for (int i = 0; i < _mData.length(); i++) {
            JSONObject jChild = _mData.optJSONObject(i);
            if (null == jChild) {
                continue;
            }
            QuestionThreadModel model = new QuestionThreadModel();
            String eventId = jChild.optString(StringDecryptor.decrypt(""));
            model.setEventId(eventId);

            String commentNum = jChild.optString(StringDecryptor.decrypt(""));
            model.setCommentNum(commentNum);

            String postUserCode = jChild.optString(StringDecryptor.decrypt(""));
            model.setUserId(postUserCode);

            String postUserName = jChild.optString(StringDecryptor.decrypt(""));
            model.setUserName(postUserName);

            String content = jChild.optString(StringDecryptor.decrypt(""));
            model.setContent(content);

            String createTime = jChild.optString(StringDecryptor.decrypt(""));
            model.setCreateTime(createTime);

            String imageUrl = jChild.optString(StringDecryptor.decrypt(""));
            model.setImageUrl(imageUrl);

            int linkman = jChild.optInt(StringDecryptor.decrypt(""));
            model.setStatus(linkman);

            String address = jChild.optString(StringDecryptor.decrypt(""));
            model.setAddress(address);

            int isNetReply = jChild.optInt(StringDecryptor.decrypt(""));
            model.setIsNetReply(isNetReply);

            int isTop = jChild.optInt(StringDecryptor.decrypt(""));
            model.setIsTop(isTop);

            JSONArray jCommentArray = jChild.optJSONArray(StringDecryptor.decrypt(""));
            if (null != jCommentArray) {
                JSONObject jComment = jCommentArray.optJSONObject(0);
                if (null != jComment) {
                    String info = jComment.optString(StringDecryptor.decrypt(""));
                }
            }
            ltems.add(model);
        }

        return ltems;
    }

    public void getQuestionTypeByCityCode(final String cityCode, final CityAreaCallback<QuestionType> callback) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put(StringDecryptor.decrypt(""), cityCode);
        mQuestionAgent.getQuestionTypeByCityCode(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!status.equals(StringDecryptor.decrypt(""))) {
                        callback.onFailed(status);
                    } else {
                        List<QuestionType> ret = new ArrayList<>();
                        String data = result.optString(StringDecryptor.decrypt(""));
                        int start = data.indexOf('[') + 1;
                        int end = data.indexOf(']');
                        String str = data.substring(start, end);
                        end = 0;
                        String[][] tmp = new String[3][];
                        while ((start = str.indexOf('{', end)) != -1) {
                            end = str.indexOf('}', start);
                            if (end == -1) break;
                            start += 1;

                            data = str.substring(start, end);
                            data = data.replace('"', '\0');
                            String[] items = data.split(StringDecryptor.decrypt(""));
                            tmp[0] = split(items[0], ':');
                            tmp[1] = split(items[1], ':');
                            tmp[2] = split(items[2], ':');
                            String ename = null;
                            String id = null;
                            String orderid = null;
                            for (int i = 0; i < 3; i++) {
                                if (tmp[i][0].equals(StringDecryptor.decrypt(""))) {
                                    id = tmp[i][1];
                                } else if (tmp[i][0].equals(StringDecryptor.decrypt(""))) {
                                    ename = tmp[i][1];
                                } else if (tmp[i][0].equals(StringDecryptor.decrypt(""))) {
                                    orderid = tmp[i][1];
                                }
                            }
                            QuestionType qType = new QuestionType();
                            qType.eventName = ename;
                            qType.id = id;
                            qType.orderid = orderid;
                            ret.add(qType);
                        }
                        callback.onSuccess(ret);
                    }
                } else {
                    // 请求失败
                    callback.onFailed(Integer.toString(code));
                }
            }
        });
    }

    public void getCityAreasByCityCode(final String cityCode, final CityAreaCallback<CityArea> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(1);
        map.put(StringDecryptor.decrypt(""), cityCode);
        mQuestionAgent.getCityAreasByCityCode(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject result) {
                if (code == 200 && null != result) {
                    String status = result.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!status.equals(StringDecryptor.decrypt(""))) {
                        callback.onFailed(status);
                    } else {
                        List<CityArea> ret = new ArrayList<>();
                        String data = result.optString(StringDecryptor.decrypt(""));
                        int start = data.indexOf('[') + 1;
                        int end = data.indexOf(']');
                        String str = data.substring(start, end);
                        end = 0;
                        String[][] tmp = new String[2][];
                        while ((start = str.indexOf('{', end)) != -1) {
                            end = str.indexOf('}', start);
                            if (end == -1) break;
                            start += 1;

                            data = str.substring(start, end);
                            data = data.replace('"', '\0');
                            String[] items = data.split(StringDecryptor.decrypt(""));
                            tmp[0] = split(items[0], ':');
                            tmp[1] = split(items[1], ':');
                            String areaname = null;
                            String areacode = null;
                            for (int i = 0; i < 2; i++) {
                                if (tmp[i][0].equals(StringDecryptor.decrypt(""))) {
                                    areaname = tmp[i][1];
                                } else if (tmp[i][0].equals(StringDecryptor.decrypt(""))) {
                                    areacode = tmp[i][1];
                                }
                            }
                            CityArea area = new CityArea();
                            area.setAreacode(areacode);
                            area.setAreaname(areaname);
                            ret.add(area);
                        }
                        callback.onSuccess(ret);
                    }
                } else {
                    // 请求失败
                    callback.onFailed(Integer.toString(code));
                }
            }
        });
    }

    private static String[] split(String data, char ch) {
        int index = data.indexOf(ch);
        String left = data.substring(0, index).trim();
        index++;
        String right = data.substring(index).trim();
        String[] ret = {left, right};
        return ret;
    }
}
