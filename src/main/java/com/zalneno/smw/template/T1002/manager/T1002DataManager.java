/*
 * Fetches a list of notice articles for one template slot and passes the result to the view
 * manager through a Handler. createDate must run before init, because it stores the slot location
 * and the view manager that the callback and the handler later read. init sends a channel request.
 * Its callback parses the body with Gson and posts one message with the location in arg1 and
 * either the list or null in obj. The handler wraps a non-null list in T1002Params and reports
 * success, or reports failure with no params.
 */
package com.zalneno.smw.template.T1002.manager;

import android.os.Handler;
import android.os.Message;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.AgentElements;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.smw.template.T1002.model.T1002ArticleBasicVo;
import com.zalneno.smw.template.T1002.model.T1002Params;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class T1002DataManager extends AbsDateManager {

    /**
     * This is the only message code the handler acts on, and other what values are ignored.
     */
    private static final int UPDATE_NOTIFICATION_MSG = 1;
    private AbsViewManager absViewManager;
    private int location;
    /**
     * Handler() binds to the Looper of the thread that constructs the manager, so onRequestDone
     * runs on that thread and not on the thread of the network callback.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_NOTIFICATION_MSG) {
                List<T1002ArticleBasicVo> articles = (List<T1002ArticleBasicVo>) msg.obj;
                if (articles == null) {
                    absViewManager.onRequestDone(null, msg.arg1, false);
                } else {
                    T1002Params params = new T1002Params();
                    params.articles = articles;
                    absViewManager.onRequestDone(params, msg.arg1, true);
                }
            }
        }
    };

    @Override
    public ServiceViewStyle createDate(ServiceViewStyle style, AbsFragment fragment, int location, AbsViewManager absViewManager) {
        this.location = location;
        this.absViewManager = absViewManager;
        // No style is built here. The two stored fields are what init and the handler rely on.
        return null;
    }

    @Override
    public void init() {
        final Gson gson = new Gson();
        new VoiceInformationAgent().getVoiceInformationListByChannel(new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(final int statusCode, JSONObject result) {
                if (statusCode == 200 && result != null) {
                    JSONObject head = result.optJSONObject(AgentElements.HEAD);
                    String rtnCode = head.optString(AgentElements.RTNCODE);
                    // Only the return code "000000" counts as success. Any other code, a non-200
                    // status or a null result posts a null list, and the view manager sees a
                    // failure for the same location.
                    if (rtnCode.equals("000000")) {
                        String body = result.optString(AgentElements.BODY);
                        try {
                            // A parse exception and a body that parses to null both post a
                            // null-list message, the same as a server failure.
                            final List<T1002ArticleBasicVo> articles = gson.fromJson(body, new TypeToken<List<T1002ArticleBasicVo>>() {
                            }.getType());
                            if (articles != null) {
                                mHandler.obtainMessage(UPDATE_NOTIFICATION_MSG, location, 0, articles).sendToTarget();
                            } else {
                                mHandler.obtainMessage(UPDATE_NOTIFICATION_MSG, location, 0, null).sendToTarget();
                            }
                        } catch (Exception e) {
                            mHandler.obtainMessage(UPDATE_NOTIFICATION_MSG, location, 0, null).sendToTarget();
                            e.printStackTrace();
                        }
                    } else {
                        mHandler.obtainMessage(UPDATE_NOTIFICATION_MSG, location, 0, null).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(UPDATE_NOTIFICATION_MSG, location, 0, null).sendToTarget();
                }
            }
        }, "_notice", "0", "0", "10", CityConfig.getCityCode(), "1");
    }
}
