package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.newAgen.AuditorVerifyAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.AuditorVerifyContentModel;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Class: AuditorVerifyProxy</p>
 * <p>Description: 监审认证，核实回填部分只传用户票据</p>
 */
public class AuditorVerifyProxy  extends BaseProxy {
    private static final String TAG = StringDecryptor.decrypt("");
    private static AuditorVerifyProxy sInstance;
    private Gson gson = new Gson();

    private AuditorVerifyAgent mAuditorVerifyAgent;

    public static synchronized AuditorVerifyProxy getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new AuditorVerifyProxy(context);
        }
        return sInstance;
    }

    private AuditorVerifyProxy(Context context) {
        super(context);
        this.mContext = context;

        if(mAuditorVerifyAgent == null) {
            mAuditorVerifyAgent = new AuditorVerifyAgent();
        }
    }

    @Override
    protected void initialize() {

    }

    /**
     * 获取“核实回填”的内容
     * @param bisId 监审业务id
     * @param cb
     */
    public void getVerifyContent(String bisId, final AuditorVerifyContentCallback cb) {
        if(mAuditorVerifyAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if(cb != null) {
                cb.onFailed(702);
            }
            return;
        }

        ContentValues contentValues = new ContentValues(1);
        contentValues.put(StringDecryptor.decrypt(""),
            SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecryptor.decrypt(""), bisId);        //监审业务id

        mAuditorVerifyAgent.getVerifyContent(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int httpStatus, String object) {
                if(httpStatus != 200 || object == null) {
                    if(cb != null) {
                        cb.onFailed(httpStatus);
                    }
                } else {
                    try {
                        JSONObject jsonObj = new JSONObject(object);
                        AuditorVerifyContentModel auditorVerifyContentModel = AuditorVerifyContentModel.parse(jsonObj);
                        if(cb != null) {
                            cb.onSuccess(auditorVerifyContentModel);
                        }
                    } catch (JSONException e) {
                        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        if(cb != null) {
                            cb.onFailed(httpStatus);
                        }
                    }
                }
            }
        }, contentValues);
    }

    /**
     * 提交核实内容
     * @param bisId 监审业务id
     * @param verifyContent 回填内容，用户核实情况 CONFIRM确认属实 CONFIRM_SUPPLEMENT确认属实 EXP-写事件背景，若选择，则必填
     * @param cb
     */
    public void sendVerifyContent(String bisId, final String verifyContent, final SendVerifyCallback cb) {
        if(mAuditorVerifyAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if(cb != null) {
                cb.onFailed(702);
            }
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecryptor.decrypt(""), bisId);
        params.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));
        params.put(StringDecryptor.decrypt(""), verifyContent);                                 //回填内容

		ContentValues contentValues = new ContentValues(1);
        contentValues.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));
        String siteInfoCode = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        if (CityConfig.getCurrentCity() != CityConfig.CITYLIST.DEFAULT) {
            params.put(StringDecryptor.decrypt(""), siteInfoCode);
        }
        CityListModel mCityListModel = CityListDbAdapter.getInstance(mContext).searchSingleCityByCode(siteInfoCode);
        if (mCityListModel!=null){
            params.put(StringDecryptor.decrypt(""), mCityListModel.getAppID());
        }

        mAuditorVerifyAgent.sendVerifyContent(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int httpStatus, String object) {
                if(httpStatus != 200 || object == null) {
                    if(cb != null) {
                        cb.onFailed(httpStatus);
                    }
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(object);
						String siteIds = jsonObject.optString(StringDecryptor.decrypt(""));
						if (cb!=null){
							cb.onSuccess(siteIds);
						}
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(cb != null) {
                            cb.onFailed(httpStatus);
                        }
                    }
                }
            }
        }, contentValues);
    }

    public interface AuditorVerifyContentCallback {
        void onSuccess(AuditorVerifyContentModel model);
        void onFailed(int httpStatus);
    }

    public interface SendVerifyCallback {
        void onSuccess(String siteIds);
        void onFailed(int httpStatus);
        void onFailed(String _placeHolder);
    }
}
