package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.agent.newAgen.InformationAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsChannelRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsDetailRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsFavouriteListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsFavouriteRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsPraiseRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsSearchListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsTagListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsChannelResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsDetailResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsFavouriteListResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsSearchListResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsTagListResponse;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

/**
 * <p>功能描述：新闻部分代理类 </p>
 */
public class InformationProxy extends BaseProxy {

    private static final String TAG = StringDecryptor.decrypt("");

    private static InformationProxy sInstance;  // 新闻部分代理类单例
    private InformationAgent mInformationAgent; // 新闻部分网络通讯类

    // 单例
    public static synchronized InformationProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InformationProxy(context);
        }
        return sInstance;
    }

    private InformationProxy(Context context) {
        super(context);

        this.mContext = context;

        if (mInformationAgent == null) {
            mInformationAgent = new InformationAgent();
        }

        new VoiceInformationAgent();
    }

    /**
     * 获取标签列表
     *
     * @param request  数据模型
     * @param callback 数据返回
     */
    public void getTagList(NewsTagListRequest request, final NewsTagListCallback callback) {
        if (null == mInformationAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), "" + request.getPageSize());
        params.put(StringDecryptor.decrypt(""), CityConfig.getCityCode());
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        ContentValues header = new ContentValues(1);
        header.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mInformationAgent.getTagList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String result) {
                if (code != 200 || result == null) {
                    if (null != callback) {
                        callback.onFailed(999999);
                    }
                    return;
                }
                List<NewsTagListResponse> appList = NewsTagListResponse.parseList(result);
                if (null != callback) {
                    callback.onSuccess(appList);
                }
            }
        }, header);
    }

    /**
     * 搜索新闻列表
     *
     * @param request  数据模型
     * @param callback 数据返回
     */
    public void searchNewsList(NewsSearchListRequest request, final NewsSearchListCallback callback) {
        if (null == mInformationAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), "" + request.getPageNo());
        params.put(StringDecryptor.decrypt(""), "" + request.getPageSize());
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), request.getSiteId());
        params.put(StringDecryptor.decrypt(""), request.getSearchInfo());
        ContentValues header = new ContentValues(1);
        header.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));


        mInformationAgent.searchNewsList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String result) {
                if (code != 200 || result == null) {
                    if (null != callback) {
                        callback.onFailed(999999);
                    }
                    return;
                }
                List<NewsSearchListResponse> appList = NewsSearchListResponse.parseList(result);
                if (null != callback) {
                    callback.onSuccess(appList);
                }

            }
        }, header);
    }

    public interface NewsTagListCallback {
        void onSuccess(List<NewsTagListResponse> list);

        void onFailed(int errorCode);
    }

    public interface NewsSearchListCallback {
        void onSuccess(List<NewsSearchListResponse> list);

        void onFailed(int errorCode);
    }

    /**
     * 获取“我的收藏”列表
     *
     * @param newsRequest 数据模型
     * @param callback    数据返回
     */
    public void getFavouriteList(NewsFavouriteListRequest newsRequest, final NewsFavouriteListCallback callback) {
        if (null == mInformationAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), newsRequest.getSiteId());
        params.put(StringDecryptor.decrypt(""), newsRequest.getPageNo());
        params.put(StringDecryptor.decrypt(""), newsRequest.getPageSize());
        ContentValues header = new ContentValues(1);
        header.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mInformationAgent.getFavouriteList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String result) {
                if (code != 200 || result == null) {
                    if (null != callback) {
                        callback.onFailed(999999);
                    }
                    return;
                }

                List<NewsFavouriteListResponse> appList = NewsFavouriteListResponse.parseList(result);
                if (null != callback) {
                    callback.onSuccess(appList);
                }
            }
        }, header);
    }

    public interface NewsFavouriteListCallback {
        void onSuccess(List<NewsFavouriteListResponse> list);

        void onFailed(int errorCode);
    }

    /**
     * 收藏/取消收藏新闻
     *
     * @param newsRequest 数据模型
     * @param callback    数据返回
     */
    public void favourite(NewsFavouriteRequest newsRequest, final NewsFavouriteCallback callback) {
        if (null == mInformationAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), newsRequest);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ContentValues header = new ContentValues(1);
        header.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mInformationAgent.favourite(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String result) {
                if (code != 200 || result == null) {
                    if (null != callback) {
                        callback.onFailed(999999);
                    }
                    return;
                }

                if (null != callback) {
                    callback.onSuccess();
                }
            }
        }, header);
    }

    public interface NewsFavouriteCallback {
        void onSuccess();

        void onFailed(int errorCode);
    }

    /**
     * 点赞/取消点赞新闻
     *
     * @param newsRequest 数据模型
     * @param callback    数据返回
     */
    public void praise(NewsPraiseRequest newsRequest, final NewsPraiseCallback callback) {
        if (null == mInformationAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), newsRequest.getNewsId());    // 新闻id
        params.put(StringDecryptor.decrypt(""), newsRequest.getProcess());
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ContentValues header = new ContentValues(1);
        header.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mInformationAgent.praise(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String result) {

                if (code != 200 || result == null) {
                    if (null != callback) {
                        callback.onFailed(999999);
                    }
                    return;
                }
                if (null != callback) {
                    callback.onSuccess();
                }
            }
        }, header);
    }

    public interface NewsPraiseCallback {
        void onSuccess();

        void onFailed(int errorCode);
    }

    /**
     * 根据站点获取资讯频道
     *
     * @param channelRequest 数据模型
     * @param callback       数据返回
     */
    public void getNewsChannelList(NewsChannelRequest channelRequest, final NewsChannelListCallback callback) {
        if (null == mInformationAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), channelRequest.getSiteId());

        mInformationAgent.getNewsChannelList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String result) {
                if (code != 200 || result == null) {
                    if (null != callback) {
                        callback.onFailed(999999);
                    }
                    return;
                }
                List<NewsChannelResponse> appList = NewsChannelResponse.parseList(result);
                if (null != callback) {
                    callback.onSuccess(appList);
                }
            }
        }, null);
    }

    public interface NewsChannelListCallback {
        void onSuccess(List<NewsChannelResponse> list);

        void onFailed(int errorCode);
    }

    /**
     * 获取频道对应新闻数据
     *
     * @param newsRequest 数据模型
     * @param callback    数据返回
     */
    public void getNewsList(NewsListRequest newsRequest, final NewsListCallback callback) {
        if (null == mInformationAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), newsRequest.getSiteId());        // 站点Id
        params.put(StringDecryptor.decrypt(""), newsRequest.getServiceCodes());// 服务编码集合
        params.put(StringDecryptor.decrypt(""), newsRequest.getPageNo());   // 当前页数
        params.put(StringDecryptor.decrypt(""), newsRequest.getPageSize()); // 每页数量
        params.put(StringDecryptor.decrypt(""), newsRequest.getChannelId()); // 频道对应Id

        params.put(StringDecryptor.decrypt(""), newsRequest.getRecommend());  // 是否推荐
        params.put(StringDecryptor.decrypt(""), newsRequest.getTopFlag());    // 置顶标识
        params.put(StringDecryptor.decrypt(""), null);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ContentValues header = new ContentValues(1);
        header.put(StringDecryptor.decrypt(""),
                SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mInformationAgent.getNewsList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String result) {
                if (code != 200 || result == null) {
                    if (null != callback) {
                        callback.onFailed(999999);
                    }
                    return;
                }
                List<NewsListResponse> appList = NewsListResponse.parseList(result);
                if (null != callback) {
                    callback.onSuccess(appList);
                }
            }
        }, header);
    }

    public interface NewsListCallback {
        void onSuccess(List<NewsListResponse> list);

        void onFailed(int errorCode);
    }

    /**
     * 获取新闻详情
     *
     * @param newsRequest 数据模型
     * @param callback    数据返回
     */
    public void getNewsDetail(NewsDetailRequest newsRequest, final NewsDetailCallback callback) {
        if (null == mInformationAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onFailed(702);
            }
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), newsRequest.getContentId());    // 新闻ID
        params.put(StringDecryptor.decrypt(""), newsRequest.getChannel());  // 频道对应Id
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        mInformationAgent.getNewsDetail(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String result) {
                if (code != 200 || result == null) {
                    if (null != callback) {
                        callback.onFailed(999999);
                    }
                    return;
                }
                NewsDetailResponse appList = NewsDetailResponse.parseList(result);
                if (null != callback) {
                    callback.onSuccess(appList);
                }
            }
        });
    }

    public interface NewsDetailCallback {
        void onSuccess(NewsDetailResponse detailResponse);

        void onFailed(int errorCode);
    }

    @Override
    protected void initialize() {
    }

    public interface InformationCallback {
        void onSuccess(String responseStr);

        void onFailed(int errorCode);
    }
}
