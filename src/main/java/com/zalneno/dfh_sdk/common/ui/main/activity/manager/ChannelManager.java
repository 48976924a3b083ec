package com.zalneno.dfh_sdk.common.ui.main.activity.manager;

import android.content.Context;
import android.os.Handler;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道信息管理器-刷新频道信息,获取频道信息等.
 *
 */
public class ChannelManager {
    public static final int CHANNEL_REFRESH_DONE = -2222222;
    private static ChannelManager instance = null;
    private ChannelInformation[] channels;
    private long lastRefreshTime = 0;

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public ChannelInformation[] getData() {
        return channels;
    }

    /**
     * 刷新频道信息.
     *
     * @param context 上下文
     * @param handler 回调handler
     */
    public void refreshData(final Context context, final Handler handler) {
        //距上次刷新不足8640000毫秒且缓存有数据时直接返回
        if (Math.abs(System.currentTimeMillis() - lastRefreshTime) < 8640000 && channels != null && channels.length > 0) {
            handler.sendEmptyMessage(CHANNEL_REFRESH_DONE);
        } else {
            ServiceProxy.getInstance(context).getChannelInfo("", new ServiceProxy.ServiceCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                    if (result != null && !result.isEmpty()) {
                        channels = parseChannelInfo(context, result);
                        lastRefreshTime = System.currentTimeMillis();
                    }

                    handler.sendEmptyMessage(CHANNEL_REFRESH_DONE);
                }

                @Override
                public void onFailed(int responseCode) {
                    handler.sendEmptyMessage(CHANNEL_REFRESH_DONE);
                }
            });
        }
    }

    /**
     * 解析频道信息.
     *
     * @param context 上下文
     * @param result  系统返回json字符串
     * @return 返回频道集合
     */
    public static ChannelInformation[] parseChannelInfo(Context context, String result) {
        try {
            JSONObject rootObject = new JSONObject(result);
            JSONArray channelsArray = rootObject.optJSONArray(StringDecryptor.decrypt(""));
            if (channelsArray != null) {
                for (int i = 0; i < channelsArray.length(); i++) {
                    JSONObject levelTenObject = channelsArray.optJSONObject(i);
                    JSONArray levelArray = levelTenObject.optJSONArray(SpUtils.getStringToSp(context, StringDecryptor.decrypt("")));

                    if (levelArray != null && levelArray.length() > 0) {
                        ChannelInformation[] infos = new ChannelInformation[levelArray.length()];

                        for (int j = 0; j < levelArray.length(); j++) {
                            JSONObject levelObject = levelArray.optJSONObject(j);
                            ChannelInformation information = new ChannelInformation();
                            infos[j] = information;
                            information.tabName = levelObject.optString(StringDecryptor.decrypt(""));
                            information.tabTitle = levelObject.optString(StringDecryptor.decrypt(""));
                            information.showMore = !(levelObject.optInt(StringDecryptor.decrypt("")) == 0);
                            information.showSearch = !(levelObject.optInt(StringDecryptor.decrypt("")) == 0);
                            information.tabOrder = levelObject.optInt(StringDecryptor.decrypt(""));
                            information.search = levelObject.optInt(StringDecryptor.decrypt(""));
                            information.searchDes = levelObject.optString(StringDecryptor.decrypt(""));
                            information.type = levelObject.optInt(StringDecryptor.decrypt(""));
                            information.h5Url = levelObject.optString(StringDecryptor.decrypt(""));
                            information.tabCode = levelObject.optInt(StringDecryptor.decrypt(""));
                            information.showEvaluation = !(levelObject.optInt(StringDecryptor.decrypt("")) == 0);

                            information.showNavigation = (StringDecryptor.decrypt(""))
                                    .equals(levelObject.optString(StringDecryptor.decrypt("")));

                            information.evaluationImg = levelObject.optString(StringDecryptor.decrypt(""));
                            information.evaluationUrl = levelObject.optString(StringDecryptor.decrypt(""));
                            information.image1 = levelObject.optString(StringDecryptor.decrypt(""));
                            information.image2 = levelObject.optString(StringDecryptor.decrypt(""));

                        }
                        Arrays.sort(infos);
					
						String levelTen = new Gson().toJson(infos);
						SpUtils.putValueToSp(context,StringDecryptor.decrypt(""),levelTen);
						SpUtils.putValueToSp(context,StringDecryptor.decrypt(""),result);
						SpUtils.putValueToSp(context,StringDecryptor.decrypt(""),true);
                        return infos;
                    }
                }
            }
        } catch (JSONException e) {
        }

        return null;
    }

}
