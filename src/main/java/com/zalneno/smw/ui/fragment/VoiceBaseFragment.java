/*
 * Shows one channel's article list (recommended articles plus a pageable plain list) in a
 * pull-to-refresh list, keeping the last first-page JSON for each channel in SharedPreferences so
 * it can be shown at once or when offline. onCreateView reads the channel from the arguments,
 * builds or reuses the view, loads the cache, then schedules a network refresh 3000 ms later. Each
 * request goes through makePlainArticleRquest, whose callback parses the response and posts a
 * Message to the handler, which updates the adapter, the page offset and the empty or loading
 * views. Pulling down restarts from offset 0 and bumps a generation counter; pulling up appends
 * the next page from plainArticleIndex. checkNoData uses recommentSize and plainSize to choose
 * between the list and the empty-state panel.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.business.voice.vo.ArticleBasicVo;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.ChannelItem;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.VoiceInformationAgent;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.adapter.VoiceBaseListAdapter;
import com.zalneno.smw.ui.widget.AnimaLoadingView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that taps on the empty-state panel, image or text, wired in
 * onCreateView, retry loading through onClick.
 */
public class VoiceBaseFragment extends Fragment implements View.OnClickListener {

    private final String TAG = VoiceBaseFragment.class.getSimpleName();
    /**
     * Name of the SharedPreferences file that holds the cached city code and every channel's
     * cached lists.
     */
    public static final String SHARE_KEY = "VOICE_INFORMATION_SP_KEY";
    /**
     * Key for the city code the cached lists belong to; checkVoiceInfoCache compares it with the
     * currently selected city.
     */
    public static final String SHARE_CITY_ID_KEY = "city_id";
    /**
     * Suffix for a channel's cached recommended-list JSON; the full key is the channel name, "_"
     * and this suffix.
     */
    public static final String RECOMMEND_LIST_KEY = "VOICE_INFORMATION_ECOMMEND_KEY";
    /**
     * Suffix for a channel's cached first page of plain articles; it is built into a key the same
     * way as the recommended key.
     */
    public static final String PLAIN_LIST_KEY = "VOICE_INFORMATION_PLAIN_KEY";

    /**
     * Number of articles asked for by every request, both first-page requests and append requests.
     */
    private static final int PLAIN_PAGE_SIZE = 20;

    private static final int UPDATE_RECOMMAND_MSG = 2;
    /**
     * Message code for a first-page result: the handler replaces the plain list and may write it
     * to the cache.
     */
    private static final int UPDATE_PLAIN_MSG = 3;
    /**
     * Message code for a later page: the handler appends to the plain list and never writes to the
     * cache.
     */
    private static final int UPDATE_PLAIN_APPEND_MSG = 4;


    /**
     * Start offset sent with each request. It is reset to 0 when a first-page request is sent and
     * grows by the size of each non-empty page that is received; for example, pages of 20 and 20
     * give offsets 20 and then 40.
     */
    private int plainArticleIndex = 0;
    /**
     * Incremented on every first-page request. Append callbacks compare it with the value captured
     * when they were sent, so a page requested before a newer refresh is dropped.
     */
    private int plainRequestGeneration = 0;
    /**
     * Article last tapped in the list; onActivityResult updates its comment count for request code
     * 1.
     */
    private ArticleBasicVo selectedItem = null;

    /**
     * When true, onCreateView clears the image loader's disk and memory caches each time the view
     * is created.
     */
    private static boolean LOOPING_TEST = false;

    /**
     * Shared instance handed out by getInstance, created on first use.
     */
    private static VoiceInformationFragment instance = null;

    private Timer timer;

    private boolean timerCanceled;

    /**
     * Empty-state panel, reused for both the "no network" message and the "no data" message.
     */
    private LinearLayout no_more_data_panel;
    private ImageView no_more_data_img;
    private TextView no_more_data_tv;

    /*是否允许进入展示区间*/
    private boolean allowToDetail;

    /**
     * Root view, kept after the first onCreateView so that later calls detach it from its old
     * parent and reuse it instead of inflating it again.
     */
    private LinearLayout flContent;
    private PullToRefreshListView pullToRefreshListView = null;
    private List<ArticleBasicVo> dataSource;
    private VoiceBaseListAdapter voiceBaseListAdapter = null;
    private VoiceInformationAgent voiceInformationAgent = new VoiceInformationAgent();
    private Gson gson = new Gson();
    private long updateTime = 0;


    /**
     * Cleared when a first-page request is sent and set when the handler processes that request's
     * result.
     */
    private boolean isPlainResponseOk = false;

    /**
     * Display width in pixels, passed to every adapter created by setupPullToRefreshViewAdapter.
     */
    private int screenWidth;
    private AnimaLoadingView pageLoading;
    private int parent_width;
    private int parent_height;
    private DisplayMetrics dm;
    /**
     * Size of the last non-empty recommended list; an empty or missing recommended list leaves the
     * previous value.
     */
    private int recommentSize = 0;
    /**
     * Size of the last first-page plain list received; together with recommentSize it decides in
     * checkNoData whether the empty panel is shown.
     */
    private int plainSize = 0;
    /**
     * Channel read from the fragment arguments in onCreateView. Its channelName prefixes every
     * cache key and is sent with every request, so it must be set before any cache or request
     * method runs.
     */
    private ChannelItem mChannel;

    /**
     * Creates the shared instance on the first call and returns the same object on later calls.
     */
    public static VoiceInformationFragment getInstance() {
        if (instance == null) {
            instance = new VoiceInformationFragment();
        }
        return instance;
    }

    // Callback Handler
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that created the fragment, because the Handler is built
        // with the no-argument constructor. Result messages from sendResultMessage are applied to
        // the adapter and views here.
        @Override

        public void handleMessage(Message msg) {

            Bundle b;
            List<ArticleBasicVo> plainArticleList;
            boolean opResult = true;
            String content;

            // Every result message, including failures and append pages, ends the pull-to-refresh
            // spinner.
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
            }

            switch (msg.what) {

            // First-page result. On success with a list, the raw JSON body is cached while the
            // offset is still 0. A non-empty list replaces the adapter's plain list and advances
            // the offset; an empty list clears the plain list.
            case UPDATE_PLAIN_MSG:
                b = msg.getData();
                opResult = b.getBoolean("isSuccess", false);
                if (opResult) {
                    if (msg.obj != null) {
                        plainArticleList = (List<ArticleBasicVo>) msg.obj;
                        if (plainArticleIndex == 0) {
                            // The body extra exists only when the page was non-empty, so an empty
                            // page stores null here.
                            content = b.getString("body");
                            storeVoiceInfoList(PLAIN_LIST_KEY, content);
                        }
                        if (plainArticleList.size() > 0) {
                            plainArticleIndex += plainArticleList.size();
                            voiceBaseListAdapter.setPlainList(plainArticleList);
                            voiceBaseListAdapter.notifyDataSetChanged();
                        } else {
                            voiceBaseListAdapter.setPlainList(null);
                            voiceBaseListAdapter.notifyDataSetChanged();
                        }
                        // Recorded even when the page is empty, so that checkNoData can show the
                        // "no data" panel.
                        plainSize = plainArticleList.size();
                    }
                }

                // Reached on failure as well, so the loading overlay is always dismissed. After a
                // failure plainSize keeps its previous value.
                isPlainResponseOk = true;
                if (isPlainResponseOk) {
                    if (pageLoading != null) {
                        pageLoading.stopRender();
                        pageLoading.setVisibility(View.INVISIBLE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                    checkNoData();
                }


                break;

            // Append result. An empty page only shows a toast and leaves the offset unchanged, so
            // the next pull-up asks for the same offset again. A failure shows nothing beyond
            // ending the spinner.
            case UPDATE_PLAIN_APPEND_MSG:

                b = msg.getData();
                opResult = b.getBoolean("isSuccess", false);
                if (opResult) {
                    if (msg.obj != null) {
                        plainArticleList = (List<ArticleBasicVo>) msg.obj;
                        if (plainArticleList.size() == 0) {
                            DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
                        } else {
                            plainArticleIndex += plainArticleList.size();

                            voiceBaseListAdapter.appendPlainList(plainArticleList);
                            voiceBaseListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }

        }

    };


    public Handler getHandler() {
        return handler;
    }


    /**
     * Updates the comment count shown for an article. Request code 1 targets the last tapped
     * article; request code 6 targets the adapter item at the "position" extra, and a missing
     * position (-1) is ignored. The list is redrawn only when the count actually changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String commentCount = null;
        int position;
        if (requestCode == 1 && data != null) {
            if (selectedItem != null) {
                commentCount = data.getStringExtra("commentCount");

                if (commentCount != null && !commentCount.equals(selectedItem.getCommentCount())) {
                    selectedItem.setCommentCount(commentCount);
                    voiceBaseListAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 6 && data != null) {
            commentCount = data.getStringExtra("commentCount");
            if (commentCount != null) {
                position = data.getIntExtra("position", -1);
                if (position >= 0) {
                    ArticleBasicVo articleBasicVo = (ArticleBasicVo) voiceBaseListAdapter.getItem(position);
                    if (articleBasicVo != null && !commentCount.equals(articleBasicVo.getCommentCount())) {
                        articleBasicVo.setCommentCount(commentCount);
                        voiceBaseListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Writes the raw JSON under the channel name, "_" and the list key; for example, channel
     * "news" with PLAIN_LIST_KEY gives "news_VOICE_INFORMATION_PLAIN_KEY". commit writes
     * synchronously. Nothing is stored while the fragment is detached.
     */
    private void storeVoiceInfoList(String listKey, String content) {

        Activity context = getActivity();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            String key = mChannel.channelName + "_" + listKey;
            edit.putString(key, content);
            edit.commit();
        }
    }

    /**
     * When the selected city differs from the city stored with the cache, the stored city is
     * updated and every channel's recommended and plain lists, under the keys storeVoiceInfoList
     * writes, are cleared: only the first channel to run this sees the change.
     */
    private void checkVoiceInfoCache() {
        Activity context = getActivity();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
            String bcityId = sp.getString(SHARE_CITY_ID_KEY, null);
            String cityId = SpUtils.getStringToSp(context, "selected_city_code");


            // When no city has been stored yet, bcityId is null, so the comparison fails and the
            // current city is written.
            if (!cityId.equalsIgnoreCase(bcityId)) {
                SharedPreferences.Editor edit = sp.edit();
                for (String key : sp.getAll().keySet()) {
                    if (key.endsWith("_" + RECOMMEND_LIST_KEY) || key.endsWith("_" + PLAIN_LIST_KEY)) {
                        // Entries are set to "" rather than removed; restoreVoiceInfoList and
                        // getCacheList treat "" as no cache.
                        edit.putString(key, "");
                    }
                }
                edit.putString(SHARE_CITY_ID_KEY, cityId);
                edit.commit();
            }
        }
    }

    /**
     * The do-while(false) block acts as a breakable block. The method returns null when the
     * fragment is detached, when no cache exists, or when Gson throws while parsing; otherwise it
     * returns the parsed list.
     */
    private List<ArticleBasicVo> restoreVoiceInfoList(String listKey) {
        List<ArticleBasicVo> articList = null;
        String content = null;
        String key;
        Activity context;


        do {
            context = getActivity();
            if (context == null) {
                break;
            }

            SharedPreferences sp = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
            key = mChannel.channelName + "_" + listKey;
            content = sp.getString(key, "");

            if ("".equals(content)) {
                break;
            }

            try {
                articList = gson.fromJson(content, new TypeToken<List<ArticleBasicVo>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);

        return articList;
    }

    /**
     * Returns the channel's raw cached JSON, or "" when detached or not cached; onCreateView uses
     * this emptiness to choose between the loading view and the offline panel.
     */
    private String getCacheList(String listKey) {
        String content = null;
        String key;
        Activity context;

        context = getActivity();
        if (context == null) {
            return "";
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
        key = mChannel.channelName + "_" + listKey;
        content = sp.getString(key, "");

        return content;
    }

    /**
     * Opens an article in PluginActivity at most once until the next onResume sets allowToDetail
     * again. Outer articles load their outer URL; all other articles load pubPath. Both kinds log
     * the same statistics event and pass the same sharing extras. An outer article without a URL
     * opens nothing but still clears the flag.
     */
    public void gotoArticleDetail(ArticleBasicVo articleBasicVo) {
        if (allowToDetail) {
            allowToDetail = false;
            if (articleBasicVo.isOuter()) {
                if (articleBasicVo.getOuterUrl() != null) {
                    Intent intent = null;
                    String userId = "";
                    UserModel userModel = AccountsDbAdapter.getInstance(getActivity())
                            .getActiveAccount();
                    if (userModel != null){
                        userId = userModel.getmUserid();
                    }
                    String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
                    // Statistics event with the selected city, the app version, the article name
                    // and the active user's id, or "" when no account is active.
                    StatisticProxy.getInstance().onEvent(getActivity(), "m0101", cityId, CommonUtil.getVersion(getActivity()), "clk_news", articleBasicVo.getName(), "", userId);
                    intent = new Intent(getActivity(), PluginActivity.class);
                    Log.d("Voice", "url = " + articleBasicVo.getOuterUrl());
                    Log.d("Voice", "shared_url = " + articleBasicVo.getPubPath());
                    intent.putExtra("url", articleBasicVo.getOuterUrl());
                    intent.putExtra("title", "资讯详情");
                    intent.putExtra("is_micro_topic", true);
                    intent.putExtra("display_top_bar", false);
                    intent.putExtra("serviceid", "");
                    intent.putExtra("shared_url", articleBasicVo.getPubPath());
                    intent.putExtra("shared_content", articleBasicVo.getSummary());
                    intent.putExtra("shared_title", articleBasicVo.getName());
                    String imageURL = articleBasicVo.getImgUrl();
                    if (imageURL != null) {
                        // The image field may list several comma-separated URLs, and only the
                        // first is shared; for example, "a.jpg,b.jpg" gives "a.jpg".
                        intent.putExtra("shared_image", imageURL.split(",")[0]);
                    }
                    startActivity(intent);
                    Log.i("Voice", "To PluginActivity");
                }
            } else {
                Intent intent = null;
                String userId = "";
                UserModel userModel = AccountsDbAdapter.getInstance(getActivity())
                        .getActiveAccount();
                if (userModel != null){
                    userId = userModel.getmUserid();
                }
                String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
                StatisticProxy.getInstance().onEvent(getActivity(), "m0101", cityId, CommonUtil.getVersion(getActivity()), "clk_news", articleBasicVo.getName(), "", userId);
                Log.d("Voice", "url = " + articleBasicVo.getPubPath());
                Log.d("Voice", "shared_url = " + articleBasicVo.getPubPath());

                intent = new Intent(getActivity(), PluginActivity.class);
                intent.putExtra("url", articleBasicVo.getPubPath());
                intent.putExtra("title", "资讯详情");
                intent.putExtra("is_micro_topic", true);
                intent.putExtra("display_top_bar", false);
                intent.putExtra("serviceid", "");
                intent.putExtra("shared_url", articleBasicVo.getPubPath());
                intent.putExtra("shared_content", articleBasicVo.getSummary());
                intent.putExtra("shared_title", articleBasicVo.getName());
                String imageURL = articleBasicVo.getImgUrl();
                if (imageURL != null) {
                    intent.putExtra("shared_image", imageURL.split(",")[0]);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Loads both cached lists into the adapter. A list with no cache leaves the adapter's current
     * list untouched, and the adapter is notified once, only if something was set.
     */
    private void initDataFromStorage() {

        boolean isNotifyList = false;

        List<ArticleBasicVo> articleList = restoreVoiceInfoList(RECOMMEND_LIST_KEY);

        if (articleList != null) {
            voiceBaseListAdapter.setRecommendList(articleList);
            isNotifyList = true;
        }

        articleList = restoreVoiceInfoList(PLAIN_LIST_KEY);
        if (articleList != null) {
            voiceBaseListAdapter.setPlainList(articleList);
            isNotifyList = true;
        }

        if (isNotifyList) {
            voiceBaseListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the refresh and returns when detached. Otherwise it first clears stale caches if the
     * city changed, so new data is never stored next to another city's lists. Online, it requests
     * the first page; offline, it falls back to the cache.
     */
    public void makeRefreshRequest() {

        if (getActivity() == null) {
            pullToRefreshListView.onRefreshComplete();
            return;
        }

        checkVoiceInfoCache();

        boolean isNdtyOK = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();

        if (isNdtyOK) {
            updateTime = System.currentTimeMillis();
            makePlainArticleRquest(PLAIN_PAGE_SIZE, true);
        } else {
            // offline: show what was cached last time
            pullToRefreshListView.onRefreshComplete();
            initDataFromStorage();
        }
    }

    /**
     * Offline, it shows the no-network panel and sends no request. Online, it hides the list
     * behind the loading view, empties both adapter lists and requests the first page.
     */
    public void refreshRequest() {
        boolean isNdtyOK = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();

        if (!isNdtyOK) {
            no_more_data_panel.setVisibility(View.VISIBLE);
            no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_network_icon"));
            no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
        } else {
            pullToRefreshListView.setVisibility(View.INVISIBLE);
            pageLoading.setVisibility(View.VISIBLE);
            pageLoading.startRender();

            if (voiceBaseListAdapter != null) {
                voiceBaseListAdapter.setPlainList(null);
                voiceBaseListAdapter.setRecommendList(null);
                voiceBaseListAdapter.notifyDataSetChanged();
            }

            updateTime = System.currentTimeMillis();

            makePlainArticleRquest(PLAIN_PAGE_SIZE, true);
        }
    }


    /**
     * Packs the message code, the parsed list as obj and the success flag into a Message for the
     * handler.
     */
    private void sendResultMessage(int msgType, boolean isSuccess, Object resultContainer) {

        Message msg = handler.obtainMessage();
        msg.what = msgType;
        msg.obj = resultContainer;
        Bundle b = new Bundle();
        b.putBoolean("isSuccess", isSuccess);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * Adds the raw JSON as "body" only when it is non-empty, which is what the first-page branch
     * of the handler caches.
     */
    private void sendResultMessage(int msgType, boolean isSuccess, Object resultContainer, String content) {

        Message msg = handler.obtainMessage();
        msg.what = msgType;
        msg.obj = resultContainer;
        Bundle b = new Bundle();
        b.putBoolean("isSuccess", isSuccess);
        if (content != null && !"".equals(content)) {
            b.putString("body", content);
        }
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * Sends a page request for the channel, using plainArticleIndex as the start offset and
     * pageSize as the count, both sent as strings. The result always reaches the handler as a
     * message unless the callback drops an outdated append page.
     */
    private void makePlainArticleRquest(int pageSize, boolean isFirstReq) {
        String businessType;

        // the first page also asks for the recommended articles
        if (isFirstReq) {
            plainArticleIndex = 0;
            // Invalidates append requests that are still in flight, because their captured
            // generation no longer matches.
            plainRequestGeneration++;
            isPlainResponseOk = false;
            businessType = "0,1";
        } else {
            businessType = "0";
        }

        final int requestMsgType = isFirstReq ? UPDATE_PLAIN_MSG : UPDATE_PLAIN_APPEND_MSG;
        // Captured when the request is sent, so the callback sees the request's own kind and
        // generation rather than the fields' later values.
        final int requestGeneration = plainRequestGeneration;

        voiceInformationAgent.getVoiceInformationListNewApi(new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int resid, JSONObject jsonobj) {

                boolean opResult = false;
                int msgType;
                JSONObject bodyJson;
                String normal;
                String recommend;

                // The page kind is decided when the request is sent, so a first-page request
                // always yields UPDATE_PLAIN_MSG and any later page yields UPDATE_PLAIN_APPEND_MSG.
                // A later page requested before the latest first-page request is dropped.
                msgType = requestMsgType;
                if (msgType == UPDATE_PLAIN_APPEND_MSG && requestGeneration != plainRequestGeneration) {
                    return;
                }

                if (resid == 200 && jsonobj != null) {
                    // A response counts as successful only with HTTP 200 and a head rtnCode of
                    // "000000", compared ignoring case.
                    opResult = jsonobj.optJSONObject("head").optString("rtnCode").equalsIgnoreCase("000000");
                    if (opResult) {

                        bodyJson = jsonobj.optJSONObject("body");

                        normal = bodyJson.optString("nomal");
                        recommend = bodyJson.optString("recommend");

                        try {

                            List<ArticleBasicVo> recommendArticList = gson.fromJson(recommend,
                                    new TypeToken<List<ArticleBasicVo>>() {
                                    }.getType());
                            List<ArticleBasicVo> normalArticList = gson.fromJson(normal,
                                    new TypeToken<List<ArticleBasicVo>>() {
                                    }.getType());

                            // The recommended list goes straight to the adapter and the cache only
                            // when it is non-empty. It appears on screen when the handler next
                            // notifies the adapter.
                            if (recommendArticList != null && recommendArticList.size() > 0) {
                                recommentSize = recommendArticList.size();
                                voiceBaseListAdapter.setRecommendList(recommendArticList);
                                storeVoiceInfoList(RECOMMEND_LIST_KEY, recommend);
                            }

                            // There are three outcomes: a non-empty list is sent with its raw JSON
                            // for caching, an empty list is sent without a body, and a missing
                            // list is sent as null, which the handler treats as success without
                            // data.
                            if (normalArticList != null) {
                                if (normalArticList.size() > 0) {
                                    sendResultMessage(msgType, true, normalArticList, normal);
                                } else {
                                    sendResultMessage(msgType, true, normalArticList);
                                }
                            } else {
                                sendResultMessage(msgType, true, null);
                            }


                        } catch (Exception e) {
                            sendResultMessage(msgType, false, null);
                            e.printStackTrace();
                        }
                    } else {
                        sendResultMessage(msgType, false, null);
                    }
                } else {
                    sendResultMessage(msgType, false, null);
                }
            }

        }, mChannel.channelName, businessType, ("" + plainArticleIndex), ("" + pageSize), "3");

    }

    /**
     * Removes dividers and fading edges, then wires pull-down to a full refresh, pull-up to an
     * append request, and item taps to the detail screen. It ends by installing a fresh adapter.
     */
    private View initPullToRefreshListView() {

        ListView lv = pullToRefreshListView.getRefreshableView();
        lv.setDivider(null);
        lv.setFadingEdgeLength(0);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The full refresh runs through runOnUiThread because it touches views and the
                // adapter.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        makeRefreshRequest();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Offline pull-up shows a toast and ends the spinner right away, because no result
                // message will arrive to end it.
                if (CommonUtil.isNetworkAvailable(getActivity())) {
                    makePlainArticleRquest(PLAIN_PAGE_SIZE, false);
                } else {
                    DialogUtil.toast(getActivity(), "网络不可用");
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item;

                item = ((Adapter) parent.getAdapter()).getItem(position);
                // Rows whose item is not an ArticleBasicVo are ignored.
                if (item != null && item instanceof ArticleBasicVo) {
                    selectedItem = (ArticleBasicVo) item;
                    gotoArticleDetail(selectedItem);
                }
            }
        });

        setupPullToRefreshViewAdapter();

        return pullToRefreshListView;
    }

    /**
     * Each call creates a new adapter and replaces the old one, so the recommended and plain lists
     * start empty until initDataFromStorage or a response fills them.
     */
    void setupPullToRefreshViewAdapter() {
        voiceBaseListAdapter = new VoiceBaseListAdapter(getActivity(), this, screenWidth);
        pullToRefreshListView.setAdapter(voiceBaseListAdapter);
    }

    /**
     * Used when the cached view is reused: it installs a new adapter, so onCreateView must reload
     * the cache afterwards.
     */
    public void refreshData() {
        // 刷新业务数据
        setupPullToRefreshViewAdapter();
        Log.i("Voice", "refreshData called!");
    }


    /**
     * Sequence: read the channel, inflate or reuse the view, show the loading view or the offline
     * panel when both caches are empty, load the cache, then schedule makeRefreshRequest 3000 ms
     * later through the handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        timerCanceled = true;

        if (LOOPING_TEST) {
            dataSource = new ArrayList<ArticleBasicVo>();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
        }

        // The arguments must hold a ChannelItem under its simple class name; without it, every
        // cache key and request fails.
        mChannel = (ChannelItem) getArguments().getSerializable(ChannelItem.class.getSimpleName());

        Log.i("Voice", "VoiceInformation onCreate");

        if (flContent == null) {

            flContent = (LinearLayout) inflater.inflate(ResUtil.getResofR(getActivity()).getLayout("news_list_layout"), container, false);

            dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            pullToRefreshListView = (PullToRefreshListView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("pull_refresh_question_list"));
            pageLoading = (AnimaLoadingView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("whole_page_loading"));
            no_more_data_panel = (LinearLayout) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("no_more_data_panel"));
            no_more_data_img = (ImageView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("no_more_data_img"));
            no_more_data_tv = (TextView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("no_more_data_tv"));

            screenWidth = dm.widthPixels;
            initPullToRefreshListView();

        } else {
            // reuse the existing view: detach it from its old parent first
            ViewGroup parent = (ViewGroup) flContent.getParent();
            if (parent != null) {
                parent.removeView(flContent);
            }
            refreshData();
		}

        String recojson = this.getCacheList(RECOMMEND_LIST_KEY);
        String plainjson = this.getCacheList(PLAIN_LIST_KEY);
        boolean isNdtyOK = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
        // With neither cache present, an online start shows the loading animation and an offline
        // start shows the no-network panel.
        if(recojson.isEmpty()&&plainjson.isEmpty()) {
            if (isNdtyOK) {
                no_more_data_panel.setVisibility(View.INVISIBLE);
                pageLoading.setVisibility(View.VISIBLE);
                pageLoading.startRender();
            } else {
                no_more_data_panel.setVisibility(View.VISIBLE);
                no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_network_icon"));
                no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
            }
        }

        initDataFromStorage();

        // The empty-state views retry on tap only when the network was available at creation.
        if(isNdtyOK) {
            no_more_data_panel.setOnClickListener(this);
            no_more_data_img.setOnClickListener(this);
            no_more_data_tv.setOnClickListener(this);
        }

        // The delayed refresh runs even when cached data is already shown; makeRefreshRequest
        // returns early if the fragment is detached by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                makeRefreshRequest();
            }
        }, 3000);
        return flContent;
    }

    protected void findView() {

    }

    protected void setListener() {

    }

    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Retry from the empty-state panel. Offline, it shows the no-network message and removes the
     * panel's click listeners, so taps do nothing until the view is created again. Online, it
     * shows the loading view and refreshes.
     */
    @Override
    public void onClick(View v) {
        boolean isNdtyOK = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
        if (!isNdtyOK) {
            no_more_data_panel.setVisibility(View.VISIBLE);
            no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_network_icon"));
            no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
            no_more_data_panel.setOnClickListener(null);
            no_more_data_img.setOnClickListener(null);
            no_more_data_tv.setOnClickListener(null);
        } else {
            if (pageLoading == null) {
                pageLoading = (AnimaLoadingView) flContent
                        .findViewById(ResUtil.getResofR(getActivity()).getId("whole_page_loading"));
            }
            pageLoading.setVisibility(View.VISIBLE);
            pageLoading.startRender();
            makeRefreshRequest();
        }

    }

    /**
     * Sets allowToDetail again, so one article can be opened after each return to this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.i("Voice", "VoiceInformation onResume");
        Long updatetime;
        if (getActivity() != null) {

            allowToDetail = true;

            UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
            if (userModel != null){
                userModel.getmUserid();
            }
            SpUtils.getStringToSp(getActivity(), "selected_city_code");
            updatetime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the "no data" panel, made not clickable, when both recorded sizes are 0; otherwise it
     * shows the list. For example, 3 recommended and 0 plain articles still show the list.
     */
    private void checkNoData(){
        if(recommentSize == 0&&plainSize == 0 ){
            no_more_data_panel.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.INVISIBLE);
            no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_voice_data"));
            no_more_data_img.setClickable(false);
            no_more_data_panel.setClickable(false);
            no_more_data_tv.setText("别着急，小编正在努力码字");
        }else{
            no_more_data_panel.setVisibility(View.INVISIBLE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }
    }
}
