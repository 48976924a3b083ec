/*
 * Shows one channel's voice-information articles in a pull-to-refresh list. The list is filled
 * first from a SharedPreferences cache and then from the network. An initial request fetches from
 * offset 0 with types "0,1", and pulling up asks for the next page from the current offset. The
 * agent callback parses the recommended and plain lists and posts the plain list to the handler,
 * which updates the adapter, advances plainArticleIndex and caches the first page. Cached lists
 * are keyed by channel name and cleared when the city code changes, and a request serial drops
 * responses that a newer initial request has superseded.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.AgentElements;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001VoiceBaseListAdapter;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001BasicVo;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class T1001VoiceBaseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page size sent with both initial and append requests; an append after the first page asks
     * for offset 20, size 20.
     */
    private static final int PLAIN_PAGE_SIZE = 20;

    /**
     * Suffix of the cached plain list; the stored key is channelName + "_" + this value, e.g.
     * "abc_VOICE_INFORMATION_PLAIN_KEY" for a channel named "abc".
     */
    public static final String PLAIN_LIST_KEY = "VOICE_INFORMATION_PLAIN_KEY";
    public static final String RECOMMEND_LIST_KEY = "VOICE_INFORMATION_ECOMMEND_KEY";
    /**
     * Name of the one SharedPreferences file that holds every channel's cached lists plus the last
     * city code.
     */
    public static final String SHARE_KEY = "VOICE_INFORMATION_SP_KEY";
    /**
     * Key of the city code last seen; checkVoiceInfoCache compares the current code against it.
     */
    public static final String SHARE_CITY_ID_KEY = "city_id";
    private final String TAG = "VoiceBaseFragment";

    private DisplayMetrics dm;

    private PullToRefreshListView pullToRefreshListView;
    /**
     * Width in pixels from the default display, handed to each new adapter.
     */
    private int screenWidth;
    private int parent_width;
    private int parent_height;

    private LinearLayout no_more_data_panel;
    private ImageView no_more_data_img;
    private TextView no_more_data_tv;

    private T1001VoiceBaseListAdapter voiceBaseListAdapter;

    /**
     * Only assigned when LOOPING_TEST is set.
     */
    private List<T1001BasicVo> dataSource;

    /**
     * Read from the fragment arguments in onCreateView; its channelName prefixes every cache key
     * and is sent with every request, so it must be set before either happens.
     */
    private T1001ChannelItem mChannel;

    /**
     * Root view kept across onCreateView calls so a later call reuses the same views and listeners
     * instead of inflating again.
     */
    private LinearLayout flContent;
    private Timer timer;
    //文章起始序号
    private int plainArticleIndex = 0;
    // Grows on every initial request; responses from an earlier series are dropped.
    private int plainRequestSerial = 0;


    /**
     * Article the user last tapped; onActivityResult writes a changed comment count back into it.
     */
    private T1001BasicVo selectedItem = null;

    /**
     * Set in onResume and cleared by the first tap, so repeated taps before the fragment resumes
     * again open only one detail page.
     */
    private boolean allowToDetail;

    /**
     * Not sent anywhere in the shown code; the handler treats it as a no-op apart from ending the
     * refresh animation.
     */
    private static final int UPDATE_RECOMMAND_MSG = 2;
    /**
     * Result of an initial request: replaces the plain list.
     */
    private static final int UPDATE_PLAIN_MSG = 3;
    /**
     * Result of a pull-up request: appends to the plain list.
     */
    private static final int UPDATE_PLAIN_APPEND_MSG = 4;
    private boolean timerCanceled = true;

    /**
     * When true, each onCreateView clears the image loader's disk and memory caches and creates
     * dataSource.
     */
    private static boolean LOOPING_TEST = false;

    private static T1001VoiceInformationFragment instance = null;

    /**
     * Lazily creates one T1001VoiceInformationFragment and returns that same object on later
     * calls.
     */
    public static T1001VoiceInformationFragment getInstance() {
        if (null == instance) {
            instance = new T1001VoiceInformationFragment();
        }
        return instance;
    }

    public T1001VoiceBaseFragment() {
        super();


    }

    /**
     * Returns the handler that applies request results; the no-argument Handler binds to the
     * looper of the thread that built this fragment.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1 with data, a changed "commentCount" extra is copied into selectedItem
        // and the list redrawn.
        if (requestCode == 1 && data != null) {
            if (selectedItem != null) {
                String cc = data.getStringExtra("commentCount");
                // Comparing first avoids a redraw when the count is unchanged or the extra is
                // absent.
                if (cc != null && !cc.equals(selectedItem.getCommentCount())) {
                    selectedItem.setCommentCount(cc);
                    voiceBaseListAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 6 && data != null) {
                String cc = data.getStringExtra("commentCount");
                if (cc != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        T1001BasicVo t1001BasicVo = (T1001BasicVo) voiceBaseListAdapter.getItem(position);
                        if (t1001BasicVo != null && !cc.equals(t1001BasicVo.getCommentCount())) {
                            t1001BasicVo.setCommentCount(cc);
                            voiceBaseListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the raw JSON under channelName + "_" + key; nothing is stored while the fragment is
     * detached.
     */
    private void storeVoiceInfoList(String key, String retString) {
        Activity activity = getActivity();
        if (activity != null) {
            SharedPreferences sharedPreferncens = activity
                    .getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferncens.edit();
            editor.putString(mChannel.channelName + "_" + key, retString);
            // commit writes synchronously, so a following restore on the same file sees the new
            // value.
            editor.commit();
        }

    }

    /**
     * When the city code differs from the stored one, records it and blanks every channel's
     * recommended and plain lists: only the first channel to run this sees the change.
     */
    private void checkVoiceInfoCache() {
        Activity activity = getActivity();
        if (activity != null) {
            SharedPreferences sharedPreferncens = activity
                    .getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
            // On first run the stored city is null, equalsIgnoreCase(null) is false, and the
            // caches are cleared and the code recorded.
            if (CityConfig.getCityCode().equalsIgnoreCase(sharedPreferncens.getString(SHARE_CITY_ID_KEY, null))) {
                return;
            }
            SharedPreferences.Editor editor = sharedPreferncens.edit();
            // Walks every key in the file, so all channels' recommended and plain caches are
            // blanked, not only this channel's; restoreVoiceInfoList treats "" as no cache.
            for (String key : sharedPreferncens.getAll().keySet()) {
                if (key.endsWith("_" + RECOMMEND_LIST_KEY) || key.endsWith("_" + PLAIN_LIST_KEY)) {
                    editor.putString(key, "");
                }
            }
            editor.putString(SHARE_CITY_ID_KEY, CityConfig.getCityCode());
            editor.commit();
        }
    }

    /**
     * Returns the cached list parsed with Gson, or null when detached, when nothing or "" is
     * stored, or when parsing throws (the exception is only printed).
     */
    private List<T1001BasicVo> restoreVoiceInfoList(String key) {
        if (getActivity() == null) {
            return null;
        }

        SharedPreferences sharedPreferncens = getActivity()
                .getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
        String jsonString = sharedPreferncens.getString(mChannel.channelName + "_" + key, "");
        if (!"".equals(jsonString)) {
            Type type = new TypeToken<List<T1001BasicVo>>() {
            }.getType();
            List<T1001BasicVo> tempList = null;
            try {
                tempList = gson.fromJson(jsonString, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tempList;
        }

        return null;
    }

    /**
     * Returns the raw cached JSON or "" when detached or absent; onCreateView uses it only to tell
     * whether any cache exists.
     */
    private String getCacheList(String key) {
        if (getActivity() == null) {
            return "";
        }
        SharedPreferences sharedPreferncens = getActivity()
                .getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
        return sharedPreferncens.getString(mChannel.channelName + "_" + key, "");
    }

    /**
     * Every message first ends the pull-to-refresh animation, whatever its kind or outcome.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
            }

            switch (msg.what) {
                case UPDATE_RECOMMAND_MSG:
                    break;
                // A successful initial page caches the raw body and replaces the plain list; an
                // empty list clears it.
                case UPDATE_PLAIN_MSG:
                    if (msg.getData().getBoolean("isSuccess", false) && msg.obj != null) {
                        List<T1001BasicVo> list = (List<T1001BasicVo>) msg.obj;
                        // Initial requests reset plainArticleIndex to 0, so only the first page is
                        // cached. An empty list carries no "body", so retString is null and
                        // Editor.putString with null removes the key.
                        if (plainArticleIndex == 0) {
                            String retString = msg.getData().getString("body");
                            storeVoiceInfoList(PLAIN_LIST_KEY, retString);
                        }

                        if (list.size() > 0) {
                            // Example: a first page of 20 items moves the offset from 0 to 20,
                            // which the next pull-up sends.
                            plainArticleIndex += list.size();
                            voiceBaseListAdapter.setPlainList(list);
                            voiceBaseListAdapter.notifyDataSetChanged();
                        } else {
                            voiceBaseListAdapter.setPlainList(null);
                            voiceBaseListAdapter.notifyDataSetChanged();
                        }

                        // Remembered for checkNoData; on a failed response it keeps its earlier
                        // value.
                        plainSize = list.size();
                    }

                    // Reached on success and on failure alike, so any initial response dismisses
                    // the loading dialog, shows the list and re-evaluates the empty-data panel.
                    isPlainResponseOk = true;
                    if (isPlainResponseOk) {
                        dismissLoadingDialog();
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                        checkNoData();
                    }

                    break;
                // A successful empty page only shows a toast and leaves the offset unchanged; a
                // failure changes nothing beyond ending the animation.
                case UPDATE_PLAIN_APPEND_MSG:
                    if (msg.getData().getBoolean("isSuccess", false) && msg.obj != null) {
                        List<T1001BasicVo> list = (List<T1001BasicVo>) msg.obj;
                        if (list.size() == 0) {
                            DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
                        } else {
                            plainArticleIndex += list.size();
                            voiceBaseListAdapter.appendPlainList(list);
                            voiceBaseListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }


    };


    /**
     * Opens the article in WebViewActivity, using it as both page and shared URL: an outer
     * article's outerUrl when non-null, otherwise pubPath.
     */
    public void gotoArticleDetail(T1001BasicVo t1001NewsVo) {
        if (!allowToDetail) {
            return;
        }
        // Cleared before starting the activity so a second tap is ignored until onResume sets it
        // again.
        allowToDetail = false;
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        if (t1001NewsVo.isOuter()) {
            if (t1001NewsVo.getOuterUrl() != null) {
                intent.putExtra(WebViewConstants.WV_URL_KEY, t1001NewsVo.getOuterUrl());
                intent.putExtra(WebViewConstants.WV_SHARED_URL, t1001NewsVo.getOuterUrl());
            } else {
                intent.putExtra(WebViewConstants.WV_URL_KEY, t1001NewsVo.getPubPath());
                intent.putExtra(WebViewConstants.WV_SHARED_URL, t1001NewsVo.getPubPath());
            }
        } else {
            intent.putExtra(WebViewConstants.WV_URL_KEY, t1001NewsVo.getPubPath());
            intent.putExtra(WebViewConstants.WV_SHARED_URL, t1001NewsVo.getPubPath());
        }
        intent.putExtra(WebViewConstants.WV_TITLE_KEY, t1001NewsVo.getName());
        intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);

        intent.putExtra(WebViewConstants.WV_SHARED_CONTENT, t1001NewsVo.getSummary());
        intent.putExtra(WebViewConstants.WV_SHARED_TITLE, t1001NewsVo.getName());
        String urls = t1001NewsVo.getImgUrl();
        if (urls != null) {
            // imgUrl holds comma-separated URLs and only the first is shared, e.g. "a.jpg,b.jpg"
            // shares "a.jpg".
            String[] urlArray = urls.split(",");
            intent.putExtra(WebViewConstants.WV_SHARED_IMAGE, urlArray[0]);

        }
        startActivity(intent);
    }

    /**
     * Loads both cached lists into the adapter; a list with no cache leaves the adapter's current
     * list untouched, and the adapter is notified only if something was loaded.
     */
    private void initDataFromStorage() {
        boolean updateFlag = false;
        List<T1001BasicVo> tempList = restoreVoiceInfoList(RECOMMEND_LIST_KEY);
        if (tempList != null) {
            voiceBaseListAdapter.setRecommendList(tempList);
            updateFlag = true;
        }

        tempList = restoreVoiceInfoList(PLAIN_LIST_KEY);
        if (tempList != null) {
            voiceBaseListAdapter.setPlainList(tempList);
            updateFlag = true;
        }

        if (updateFlag) {
            voiceBaseListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by all requests of this fragment; Gson parses both responses and cached lists.
     */
    private VoiceInformationAgent voiceInformationAgent = new VoiceInformationAgent();
    private Gson gson = new Gson();
    /**
     * Time in milliseconds of the latest initial request.
     */
    private long updateTime = 0;

    /**
     * Called by pull-down, by the empty-panel tap and three seconds after onCreateView. The city
     * check runs first so a city change blanks the caches before fresh lists are stored; offline,
     * the cache is shown instead.
     */
    public void makeRefreshRequest() {
        // Detached: there is no context for the cache or network check, so only the animation is
        // ended.
        if (getActivity() == null) {
            pullToRefreshListView.onRefreshComplete();
            return;
        }
        checkVoiceInfoCache();
        boolean isNetworkConnected = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
        if (isNetworkConnected) {
            updateTime = System.currentTimeMillis();
            makePlainArticleRquest(PLAIN_PAGE_SIZE, true);
        } else {
            pullToRefreshListView.onRefreshComplete();
            initDataFromStorage();
        }
    }

    /**
     * Full reload: hides the list, shows the loading dialog and empties both adapter lists before
     * fetching; offline it shows the no-network panel instead and leaves the list as is.
     */
    public void refreshRequest() {
        boolean isNetworkConnected = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
        if (!isNetworkConnected) {
            no_more_data_panel.setVisibility(View.VISIBLE);
            no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_network_icon"));
            no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
        } else {
            pullToRefreshListView.setVisibility(View.INVISIBLE);
            showLoadingDialog();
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
     * Posts a result without a body, so the handler caches nothing for it.
     */
    private void sendResultMessage(int msgId, boolean isSuccess, Object obj) {
        Message message = handler.obtainMessage();
        message.what = msgId;
        message.obj = obj;
        Bundle bd = new Bundle();
        bd.putBoolean("isSuccess", isSuccess);
        message.setData(bd);
        handler.sendMessage(message);
    }

    /**
     * Attaches the raw JSON as "body" only when non-empty; the handler caches the first page from
     * it.
     */
    private void sendResultMessage(int msgId, boolean isSuccess, Object obj, String body) {
        Message message = handler.obtainMessage();
        message.what = msgId;
        message.obj = obj;
        Bundle bd = new Bundle();
        bd.putBoolean("isSuccess", isSuccess);
        if (body != null && !"".equals(body)) {
            bd.putString("body", body);
        }
        message.setData(bd);
        handler.sendMessage(message);
    }

    /**
     * Set only when a non-empty recommended list arrives, so an earlier non-zero count stays in
     * place after later empty responses.
     */
    private int recommentSize = 0;
    private int plainSize = 0;

    /**
     * Initial requests reset the offset, clear isPlainResponseOk, ask for types "0,1" and bump the
     * serial. Append requests ask for type "0" from the current offset. The agent gets channel
     * name, types, offset, page size and "3", all as strings.
     */
    private void makePlainArticleRquest(int pageSize, boolean isInital) {
        String articleTypes = "0";
        if (isInital) {
            plainArticleIndex = 0;
            //重置标识
            isPlainResponseOk = false;
            articleTypes = "0,1";
            plainRequestSerial++;
        }
        // Captured at send time so the callback knows the request's kind and series even if fields
        // change before it answers.
        final boolean initialRequest = isInital;
        final int requestSerial = plainRequestSerial;

        voiceInformationAgent.getVoiceInformationListNewApi(new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int arg0, JSONObject result) {
                int msgWhat = 0;
                // The message kind is fixed when the request is sent. A response from before a
                // later initial request is dropped, since that request will replace the list.
                if (requestSerial != plainRequestSerial) {
                    return;
                }
                if (initialRequest) {
                    msgWhat = UPDATE_PLAIN_MSG;
                } else {
                    msgWhat = UPDATE_PLAIN_APPEND_MSG;
                }

                // A non-200 status or missing JSON is reported as a failure of the same kind, so
                // the handler still ends the animation and, for initial requests, the loading
                // dialog.
                if (arg0 != 200 || result == null) {
                    sendResultMessage(msgWhat, false, null);
                    return;
                }
                JSONObject head = result.optJSONObject(AgentElements.HEAD);
                // Only return code "000000" counts as success.
                if (!head.optString(AgentElements.RTNCODE).equalsIgnoreCase("000000")) {
                    sendResultMessage(msgWhat, false, null);
                    return;
                }
                JSONObject body = result.optJSONObject(AgentElements.BODY);
                //目前为普通
                String nomalJson = body.optString("nomal");
                // optString yields "" for a missing field, and Gson.fromJson on "" returns null
                // rather than throwing.
                String recommendJson = body.optString("recommend");
                try {
                    List<T1001BasicVo> recommendList = (List<T1001BasicVo>) gson.fromJson(recommendJson, new TypeToken<List<T1001BasicVo>>() {
                    }
                            .getType());
                    List<T1001BasicVo> plainList = (List<T1001BasicVo>) gson.fromJson(nomalJson, new TypeToken<List<T1001BasicVo>>() {
                    }.getType());
                    // The recommended list is set on the adapter here in the callback, also for
                    // append responses, and only when non-empty; its raw JSON is cached at the
                    // same time.
                    if (recommendList != null && recommendList.size() > 0) {
                        recommentSize = recommendList.size();
                        voiceBaseListAdapter.setRecommendList(recommendList);
                        storeVoiceInfoList(RECOMMEND_LIST_KEY, recommendJson);
                    }

                    // A non-empty plain list is posted with its JSON so the handler can cache it.
                    // An empty one is posted without, and a null list as success with no object,
                    // which the handler leaves the adapter unchanged for.
                    if (plainList != null) {
                        if (plainList.size() > 0) {
                            sendResultMessage(msgWhat, true, plainList, nomalJson);
                        } else {
                            sendResultMessage(msgWhat, true, plainList);
                        }
                    } else {
                        sendResultMessage(msgWhat, true, null);
                    }
                } catch (Exception e) {
                    sendResultMessage(msgWhat, false, null);
                    e.printStackTrace();
                }

            }
        }, mChannel.channelName, articleTypes, plainArticleIndex + "", pageSize + "", "3");

    }


    /**
     * Removes dividers and fading edges, wires pull-down, pull-up and item taps, and installs a
     * fresh adapter; pullToRefreshListView must already be found.
     */
    private View initPullToRefreshListView() {
        ListView lv = pullToRefreshListView.getRefreshableView();
        lv.setDivider(null);
        lv.setFadingEdgeLength(0);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh is posted to the UI thread because makeRefreshRequest touches views
                // and the adapter.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        makeRefreshRequest();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up appends the next page when online; otherwise it toasts and ends the
                // animation so the list does not stay in the loading state.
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
                Object obj = parent.getAdapter().getItem(position);
                // Items that are null or not T1001BasicVo are ignored, so only articles open a
                // detail page.
                if (obj == null || !(obj instanceof T1001BasicVo)) {
                    return;
                }

                selectedItem = (T1001BasicVo) obj;
                gotoArticleDetail(selectedItem);
            }
        });

        setupPullToRefreshViewAdapter();

        return pullToRefreshListView;
    }

    /**
     * Builds a new adapter on each call, so earlier lists are dropped until the cache or network
     * fills it again.
     */
    void setupPullToRefreshViewAdapter() {

        voiceBaseListAdapter = new T1001VoiceBaseListAdapter(getActivity(), this, screenWidth);
        pullToRefreshListView.setAdapter(voiceBaseListAdapter);


    }

    /**
     * Used when onCreateView reuses the saved root view.
     */
    public void refreshData() {
        setupPullToRefreshViewAdapter();
        Log.i("Voice", "refreshData called!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timerCanceled = true;
        if (LOOPING_TEST) {
            dataSource = new ArrayList<T1001BasicVo>();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
        }
        // Requires the arguments to hold the channel under T1001ChannelItem's simple class name;
        // cache keys and requests depend on it.
        mChannel = (T1001ChannelItem) getArguments().getSerializable(T1001ChannelItem.class.getSimpleName());

        Log.i("Voice", "VoiceInformation onCreate");
        if (flContent == null) {
            flContent = (LinearLayout) inflater.inflate(ResUtil.getResofR(getActivity()).getLayout("t1001_news_list_layout"), container, false);
            dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            pullToRefreshListView = (PullToRefreshListView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("pull_refresh_question_list"));
            no_more_data_panel = (LinearLayout) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("no_more_data_panel"));
            no_more_data_img = (ImageView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("no_more_data_img"));
            no_more_data_tv = (TextView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("no_more_data_tv"));
            screenWidth = dm.widthPixels;
            initPullToRefreshListView();

        } else {
            // A view can have only one parent, so the saved root is removed from its old container
            // before being returned again.
            ViewGroup parent = (ViewGroup) flContent.getParent();
            if (parent != null) {
                parent.removeView(flContent);
            }
            refreshData();
        }

        String recommandCache = getCacheList(RECOMMEND_LIST_KEY);
        String plainCache = getCacheList(PLAIN_LIST_KEY);

        boolean isNetworkConnected = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();

        //没有缓存
        if (recommandCache.isEmpty() && plainCache.isEmpty()) {

            // With no cache at all, online shows the loading dialog and offline shows the
            // no-network panel.
            if (isNetworkConnected) {
                no_more_data_panel.setVisibility(View.INVISIBLE);
                showLoadingDialog();
            } else {
                //设置网络提醒
                no_more_data_panel.setVisibility(View.VISIBLE);
                no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_network_icon"));
                no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
            }
        }

        // Runs even when both caches are empty; restore then returns null and the adapter is left
        // alone.
        initDataFromStorage();
        if (isNetworkConnected) {
            // Panel taps trigger a retry only when these listeners were set here while online.
            no_more_data_panel.setOnClickListener(this);
            no_more_data_img.setOnClickListener(this);
            no_more_data_tv.setOnClickListener(this);
        }

        // The first network refresh waits 3000 ms after the view is created, so cached content is
        // on screen meanwhile; it runs on the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                makeRefreshRequest();

            }
        }, 3000);

        return flContent;
    }

    @Override
    public void onClick(View v) {
        // Offline, the panel shows the no-network message and its listeners are removed, so later
        // taps do nothing until onCreateView sets them again.
        boolean isNetworkConnected = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
        if (!isNetworkConnected) {
            no_more_data_panel.setVisibility(View.VISIBLE);
            no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_network_icon"));
            no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
            no_more_data_panel.setOnClickListener(null);
            no_more_data_img.setOnClickListener(null);
            no_more_data_tv.setOnClickListener(null);
        } else {
            makeRefreshRequest();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Voice", "VoiceInformation onResume");
        if (getActivity() == null) {
            return;
        }

        allowToDetail = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean isPlainResponseOk = false;

    /**
     * When neither list has ever reported items the list is hidden and a non-clickable empty-data
     * panel is shown; otherwise the panel is hidden and the list shown.
     */
    private void checkNoData() {
        if (recommentSize == 0 && plainSize == 0) {
            no_more_data_panel.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.INVISIBLE);
            no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_voice_data"));
            no_more_data_img.setClickable(false);
            no_more_data_panel.setClickable(false);
            no_more_data_tv.setText("别着急，小编正在努力码字");
        } else {
            no_more_data_panel.setVisibility(View.INVISIBLE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views and listeners are set up in onCreateView, so this hook and setListener are left empty.
     */
    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Returns false for every key.
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * No statistics page code or name is supplied.
     */
    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

}
