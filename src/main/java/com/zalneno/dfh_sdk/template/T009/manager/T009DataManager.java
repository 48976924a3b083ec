/*
 * Fetches the news channel list for one layout group and hands the result back to an
 * AbsViewManager, tagged with the group's position. init() starts a request through VoiceProxy. On
 * success the JSON is parsed into T009ChannelItem objects and filtered by channel name, and the
 * list is posted to a Handler as message 1. The Handler wraps that list and the GroupResponse in
 * T009NewsParams and calls onRequestDone(params, position, true). A failed request reports
 * onRequestDone(null, position, false) directly from the callback.
 */
package com.zalneno.dfh_sdk.template.T009.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.template.T009.model.T009ChannelItem;
import com.zalneno.dfh_sdk.template.T009.model.T009NewsParams;
import com.zalneno.dfh_sdk.template.T009.ui.view.T009View;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class T009DataManager {
    /**
     * Kept so that handleMessage can attach it to the T009NewsParams as layoutData.
     */
    private QueryServiceGroupResponse.GroupResponse groupResponse;
    /**
     * Passed back unchanged as the position argument of every onRequestDone call, so the view
     * manager can tell which group a result belongs to.
     */
    private int position;
    private AbsViewManager viewManager;
    private List<List<NewsListResponse>> newsGroups = new ArrayList<>();
    private int viewType;
    private BaseFragment fragment;

    public T009DataManager(QueryServiceGroupResponse.GroupResponse groupResponse, int position, int viewType, BaseFragment fragment, AbsViewManager viewManager) {
        T009View.Params param = new T009View.Params();
        param.name = groupResponse.contentName;
        param.imgUrl = groupResponse.contentImage;
        param.isNews = true;
        param.viewStyle = 9;
        param.itemCount = groupResponse.contentShowNum;
        this.groupResponse = groupResponse;
        this.position = position;
        this.viewType = viewType;
        this.fragment = fragment;
        this.viewManager = viewManager;
    }
    private int currentIndex = 0;
    /**
     * Needs the fragment to be attached, because getActivity() is dereferenced at once. Only the
     * WEIHAI and TANGSHAN cities send a request; for any other city, nothing is fetched and
     * viewManager is never called.
     */
    public void init() {
        Context context = fragment.getActivity().getApplicationContext();
        if (CityConfig.CITYLIST.WEIHAI.equals(CityConfig.getCurrentCity()) || CityConfig.CITYLIST.TANGSHAN.equals(CityConfig.getCurrentCity())) {
            VoiceProxy.getInstance(context).getNewsChannelList(
                    CityConfig.getSiteNo50(),CityConfig.getCityCode() + StringDecryptor.decrypt("LAwcEg0WFwsVCw=="), new BaseProxy.DefaultRequestCallback() {
                        @Override
                        public void onSuccess(String o) {
                            // An empty response ends here with no call to viewManager, so neither
                            // success nor failure is reported for it.
                            if (!StringUtil.isEmpty(o)) {
                                Gson gson = new Gson();
                                ArrayList<T009ChannelItem> channelItemList = gson.fromJson(o, new TypeToken<ArrayList<T009ChannelItem>>() {
                                }.getType());
                                ArrayList<T009ChannelItem> temp = new ArrayList<>();
                                for (T009ChannelItem item : channelItemList) {
                                    // Only items whose channelName equals this fixed string are
                                    // kept. If none match, an empty list is still reported as a
                                    // success.
                                    if (StringDecryptor.decrypt("QltFU15JPhwCEQAYHg0bBQ==").equals(item.channelName)) {
                                        temp.add(item);
                                    }
                                }
                                // The result goes through the Handler with what=1, arg1=position
                                // and obj=filtered list, so handleMessage runs on the Handler's
                                // thread rather than in the callback.
                                handler.obtainMessage(1, position, 0, temp).sendToTarget();
                            }
                        }

                        @Override
                        public void onFail(String statusCode, String msg) {
                            viewManager.onRequestDone(null, position, false);
                        }
                    });
        }
    }

    /**
     * This field initializer runs at construction, even though it appears after the constructor.
     * The no-argument Handler binds to the Looper of the thread that builds this manager, so that
     * thread must have one.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; msg.obj is the filtered channel list posted from
            // onSuccess.
            if (msg.what == 1) {
                T009NewsParams params = new T009NewsParams();
                params.channelItems = (List<T009ChannelItem>) msg.obj;
                params.layoutData = groupResponse;
                viewManager.onRequestDone(params, msg.arg1, true);
            }
        }
    };
}
