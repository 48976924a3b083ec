package com.zalneno.dfh_sdk.common.ui.question.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.common.ui.question.adapter.VoiceBaseListAdapter;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal.CircleView;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.template.model.ArticleBasicVo;
import com.zalneno.dfh_sdk.template.model.ChannelItem;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VoiceBaseFragment extends Fragment implements View.OnClickListener {
    private final String tag = StringDecryptor.decrypt("");
    private int pageOffset = 0; //分页offset
    private int refreshGeneration = 0;
    private ChannelItem channelItem;
    private LinearLayout rootView;
    private DisplayMetrics displayMetrics;
    private List<ArticleBasicVo> articleList;
    private ArticleBasicVo selectedArticle = null;    //当前选中的文章
    private VoiceBaseListAdapter listAdapter = null; //列表适配器
    private PullToRefreshListView listView = null;
    private static VoiceInformationFragment sInstance;
    private LinearLayout loadingLayout;
    protected CircleView mCircleView;
    public static final String SHARE_KEY = StringDecryptor.decrypt("");
    public static final String SHARE_CITY_ID_KEY = StringDecryptor.decrypt("");
    public static final String RECOMMEND_LIST_KEY = StringDecryptor.decrypt("");
    public static final String PLAIN_LIST_KEY = StringDecryptor.decrypt("");
    private VoiceInformationAgent agent = new VoiceInformationAgent();
    private Gson gson = new Gson();
    private boolean canOpenDetail;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private int screenWidth;
    private static boolean needClearCache = false;
    private long lastRequestTime = 0;
    private boolean dataLoaded = false;
    private int recommendCount = 0;
    private int plainCount = 0;

    private boolean firstCreate = true;

    public static VoiceInformationFragment getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceInformationFragment();
        }
        return sInstance;
    }

    protected void findView() {

    }

    protected void setListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1) {
            if(data != null) {
                if(selectedArticle != null) {
                    String commentNum = data.getStringExtra(StringDecryptor.decrypt(""));
                    if(commentNum != null && !commentNum.equals(selectedArticle.getCommentCount())) {
                        selectedArticle.setCommentCount(commentNum);
                        listAdapter.notifyDataSetChanged();
                    }
                } else if (requestCode == 6) {
                    if (data != null) {
                        String commentNum = data.getStringExtra(StringDecryptor.decrypt(""));
                        if (commentNum != null) {
                            int position = data.getIntExtra(StringDecryptor.decrypt(""), -1);
                            if (position >= 0) {
                                ArticleBasicVo curArticle = (ArticleBasicVo) listAdapter.getItem(position);
                                if (curArticle != null && !commentNum.equals(curArticle.getCommentCount())) {
                                    curArticle.setCommentCount(commentNum);
                                    listAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(listView != null) {
                listView.onRefreshComplete();
            }

            switch (msg.what) {
                case 3:
                    if (msg.getData().getBoolean(StringDecryptor.decrypt(""), false) && msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<ArticleBasicVo> newList = (List<ArticleBasicVo>) msg.obj;
                        if (pageOffset == 0) {
                            String jsonString = msg.getData().getString(StringDecryptor.decrypt(""));
                            saveToCache(PLAIN_LIST_KEY, jsonString);
                        }

                        if (newList.size() > 0) {
                            pageOffset += newList.size();
                            listAdapter.setPlainList(newList);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            listAdapter.setPlainList(null);
                            listAdapter.notifyDataSetChanged();
                        }
                        plainCount = newList.size();
                    }
                    dataLoaded = true;

                    if (dataLoaded) {//此处为了等数据加载完成，再去更新ui
                        if (loadingLayout != null) {
                            if (mCircleView != null) {
                                mCircleView.stopRender();
                            }
                            loadingLayout.setVisibility(View.INVISIBLE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        updateEmptyState();
                    }
                    break;
                case 4://获取更多文章列表
                    if (msg.getData().getBoolean(StringDecryptor.decrypt(""), false) && msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<ArticleBasicVo> moreList = (List<ArticleBasicVo>) msg.obj;
                        if (moreList.size() == 0) {//没有获取到数据
                            DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                        } else {
                            pageOffset += moreList.size();
                            listAdapter.appendPlainList(moreList);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    public Handler getHandler() {
        return handler;
    }


    private void saveToCache(String key, String jsonString) {
        Activity activity = getActivity();
        if(activity == null){
            return;
        }

        SharedPreferences.Editor editor = activity.getSharedPreferences(SHARE_KEY, Activity.MODE_PRIVATE).edit();

        editor.putString(channelItem.channelName + StringDecryptor.decrypt("") + key, jsonString);
        editor.commit();
    }

    // 城市变化时清空所有频道的推荐列表和平铺列表缓存
    private void checkCityChanged() {
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }

        SharedPreferences sharedPref = activity.getSharedPreferences(SHARE_KEY, Activity.MODE_PRIVATE);

        String cachedId = sharedPref.getString(SHARE_CITY_ID_KEY, null);
        String cityId = SpUtils.getStringToSp(activity, StringDecryptor.decrypt(""));

        if(!cityId.equalsIgnoreCase(cachedId)) {
            SharedPreferences.Editor editor = sharedPref.edit();

            for (String cachedKey : sharedPref.getAll().keySet()) {
                if (cachedKey.endsWith(StringDecryptor.decrypt("") + RECOMMEND_LIST_KEY)
                        || cachedKey.endsWith(StringDecryptor.decrypt("") + PLAIN_LIST_KEY)) {
                    editor.putString(cachedKey, "");
                }
            }
            editor.putString(SHARE_CITY_ID_KEY, cityId);
            editor.commit();
        }
    }


    private List<ArticleBasicVo> loadCachedList(String key) {
        if(getActivity() == null) {
            return null;
        }

        List<ArticleBasicVo> newList = null;
        SharedPreferences sharedPref = getActivity().getSharedPreferences(SHARE_KEY, Activity.MODE_PRIVATE);

        String jsonString = sharedPref.getString(channelItem.channelName + StringDecryptor.decrypt("") + key, "");

        if(!"".equals(jsonString)) {
            try {
                newList = gson.fromJson(jsonString, new TypeToken<List<ArticleBasicVo>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return newList;
    }

    private String loadCachedString(String key) {
        if(getActivity() == null) {
            return "";
        }

        SharedPreferences sharedPref = getActivity().getSharedPreferences(SHARE_KEY, Activity.MODE_PRIVATE);

        String jsonString = sharedPref.getString(channelItem.channelName + StringDecryptor.decrypt("") + key, "");

        return jsonString;
    }


    public void gotoArticleDetail(final ArticleBasicVo curArticle) {
        if(!canOpenDetail) {
            return;
        }

        canOpenDetail = false;

        if(curArticle.isOuter()) {
            if(curArticle.getOuterUrl() != null) {
                UserModel account = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                String accountId = account != null ? account.getmUserid(): "";
                String cityId = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));

                StatisticManager.getInstance().reportOrder(getActivity(), StringDecryptor.decrypt(""), cityId, CommonUtil.getVersion(getActivity()),
                        StringDecryptor.decrypt(""), curArticle.getName(),"",  accountId);

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                LogUtil.logD(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+ curArticle.getOuterUrl());
                LogUtil.logD(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+ curArticle.getPubPath());
                intent.putExtra(StringDecryptor.decrypt(""), curArticle.getOuterUrl());
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), true);
                intent.putExtra(StringDecryptor.decrypt(""), true);
                intent.putExtra(StringDecryptor.decrypt(""), false);
                intent.putExtra(StringDecryptor.decrypt(""), "");
                intent.putExtra(StringDecryptor.decrypt(""), curArticle.getPubPath());
                intent.putExtra(StringDecryptor.decrypt(""), curArticle.getSummary());
                intent.putExtra(StringDecryptor.decrypt(""), curArticle.getName());

                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").equals(curArticle.superState));
                intent.putExtra(StringDecryptor.decrypt(""), curArticle.serviceSuperUrl);
                String img = curArticle.getImgUrl();
                if(img != null) {
                    intent.putExtra(StringDecryptor.decrypt(""), img.split(StringDecryptor.decrypt(""))[0]);
                }
                intent.putExtra(StringDecryptor.decrypt(""), curArticle.serviceSuperNav);
                intent.putExtra(StringDecryptor.decrypt(""), curArticle.serviceSuperShareDes);

                if(img != null) {
                    intent.putExtra(StringDecryptor.decrypt(""), img.split(StringDecryptor.decrypt(""))[0]);
                }
                startActivity(intent);

                LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }else {
            UserModel account =AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
            String accountId = account != null ? account.getmUserid(): "";
            String cityId = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
            StatisticManager.getInstance().reportOrder(getActivity(), StringDecryptor.decrypt(""), cityId, CommonUtil.getVersion(getActivity()),
                    StringDecryptor.decrypt(""), curArticle.getName(),"",  accountId);

            LogUtil.logD(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + curArticle.getPubPath());
            LogUtil.logD(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + curArticle.getPubPath());

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), curArticle.getPubPath());
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), true);
            intent.putExtra(StringDecryptor.decrypt(""), true);
            intent.putExtra(StringDecryptor.decrypt(""), false);
            intent.putExtra(StringDecryptor.decrypt(""), "");
            intent.putExtra(StringDecryptor.decrypt(""), curArticle.getPubPath());
            intent.putExtra(StringDecryptor.decrypt(""), curArticle.getSummary());
            intent.putExtra(StringDecryptor.decrypt(""), curArticle.getName());

            intent.putExtra(StringDecryptor.decrypt(""), false);
            String img = curArticle.getImgUrl();
            if(img != null) {
                intent.putExtra(StringDecryptor.decrypt(""), img.split(StringDecryptor.decrypt(""))[0]);
            }
            startActivity(intent);
        }
    }

    private void restoreCachedLists(){
        boolean hasContent = false;
        List<ArticleBasicVo> recomList = loadCachedList(RECOMMEND_LIST_KEY);
        if(recomList != null) {
            listAdapter.setRecommendList(recomList);
            hasContent = true;
        }

        List<ArticleBasicVo> newList = loadCachedList(PLAIN_LIST_KEY);
        if(newList != null) {
            listAdapter.setPlainList(newList);
            hasContent = true;
        }
        if(hasContent) {
            listAdapter.notifyDataSetChanged();
        }
    }


    public void makeRefreshRequest() {
        if(getActivity() == null) {
            listView.onRefreshComplete();
            return;
        }

        checkCityChanged();

        if(((BaseContext)getActivity().getApplicationContext()).getNetworkAvailable()) {
            lastRequestTime = System.currentTimeMillis();
            requestVoiceList(20, true); //主动刷新，跟之前cache无关
        } else {
            //network problems, restore from cache
            listView.onRefreshComplete();
            restoreCachedLists();
        }
    }


    public void refreshRequest(){
        if(!((BaseContext)getActivity().getApplicationContext()).getNetworkAvailable()) {
            errorLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(ResUtil.getResofR(getActivity()).getDrawable(StringDecryptor.decrypt("")));
            errorText.setText(StringDecryptor.decrypt(""));
        } else {
            listView.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);

            if (mCircleView != null) {
                mCircleView.startRender();
            }

            if (listAdapter != null) {
                listAdapter.setPlainList(null);
                listAdapter.setRecommendList(null);
                listAdapter.notifyDataSetChanged();
            }

            lastRequestTime = System.currentTimeMillis();
            requestVoiceList(20, true); //主动刷新，跟之前cache无关
        }


    }

    private void sendMessage(int msgWhat, boolean requestOk, Object payload) {
        Message msg = handler.obtainMessage();
        msg.what = msgWhat;
        msg.obj = payload;
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(""), requestOk);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void sendMessageWithExtra(int msgWhat, boolean requestOk, Object payload, String extraString) {
        Message msg = handler.obtainMessage();
        msg.what = msgWhat;
        msg.obj = payload;
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(""), requestOk);

        if(extraString != null && !"".equals(extraString)) {
            bundle.putString(StringDecryptor.decrypt(""), extraString);
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void requestVoiceList( final int pageSize, boolean isRefresh) {
        String pubType = StringDecryptor.decrypt("");

        if (isRefresh) {
            pageOffset = 0;
            refreshGeneration++;
            dataLoaded = false;
        } else {
            pubType = StringDecryptor.decrypt("");
        }
        final int requestMsgWhat = isRefresh ? 3 : 4;
        final int requestGeneration = refreshGeneration;

        agent.getVoiceInformationListNewApi(new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject info) {
                // The message type is fixed when the request is sent; a reply from before a later
                // refresh is dropped, since that refresh replaces the list.
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                int msgWhat = requestMsgWhat;

                if(statusCode != 200 || info == null) {
                    sendMessage(msgWhat, false, null);
                    return;
                }

                JSONObject status = info.optJSONObject(StringDecryptor.decrypt(""));
                String errorRes = status.optString(
                        StringDecryptor.decrypt(""));
                if (!errorRes.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                    sendMessage(msgWhat, false, null);
                    return;
                }

                JSONObject data = info.optJSONObject(StringDecryptor.decrypt(""));
                String articleListStr = data.optString(StringDecryptor.decrypt(""));
                String recomList = data.optString(StringDecryptor.decrypt(""));

                try {
                    final List<ArticleBasicVo> recommendList = gson.fromJson(recomList,new TypeToken<List<ArticleBasicVo>>(){}.getType());
                    final List<ArticleBasicVo> articleList = gson.fromJson(articleListStr,new TypeToken<List<ArticleBasicVo>>(){}.getType());

                    if(recommendList != null && recommendList.size() > 0) {
                        recommendCount = recommendList.size();
                        listAdapter.setRecommendList(recommendList);
                        saveToCache(RECOMMEND_LIST_KEY, recomList);
                    }

                    if(articleList != null) {
                        if(articleList.size() > 0) {
                            sendMessageWithExtra(msgWhat, true, articleList, articleListStr);
                        } else {
                            sendMessage(msgWhat, true, articleList);
                        }
                    } else {
                        sendMessage(msgWhat, true, null);
                    }
                } catch(Exception e) {
                    sendMessage(msgWhat, false, null);
                    e.printStackTrace();
                }
            }
        }, channelItem.channelName, pubType, "" + pageOffset, "" + pageSize, StringDecryptor.decrypt(""));
    }

    private View initListView() {
        ListView actLv = listView.getRefreshableView();

        actLv.setDivider(null);
        actLv.setFadingEdgeLength(0);
        //setting the listener which is invoked by list refreshing only
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        makeRefreshRequest();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!CommonUtil.isNetworkAvailable(getActivity())) {
                    DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                    listView.onRefreshComplete();
                } else {
                    requestVoiceList(20, false);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object obj = adapterView.getAdapter().getItem(i);
                if (obj != null && obj instanceof ArticleBasicVo) {
                    selectedArticle = (ArticleBasicVo) obj;
                    gotoArticleDetail(selectedArticle);
                }
            }
        });

        initAdapter();

        return listView;
    }

    void initAdapter() {
        listAdapter = new VoiceBaseListAdapter(getActivity(), this, screenWidth);
        listView.setAdapter(listAdapter);
    }

    public void refreshData() {
        initAdapter();

        LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firstCreate = true;

        if(needClearCache) {
            articleList = new ArrayList<ArticleBasicVo>();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
        }

        channelItem = (ChannelItem) getArguments().getSerializable(ChannelItem.class.getSimpleName());
        LogUtil.log(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

        if (rootView == null) {
            rootView =(LinearLayout) inflater.inflate(ResUtil.getResofR(getActivity()).getLayout(StringDecryptor.decrypt("")),container,false);
            displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            listView = (PullToRefreshListView) rootView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));
            loadingLayout = (LinearLayout)rootView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));

            FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mCircleView = new CircleView(getActivity(), ResUtil.getResofR(getActivity()).getDrawable((CityConfig.getCityRefreshIco())), null);
            mCircleView.setLayoutParams(circleParams);
            loadingLayout.addView(mCircleView);

            errorLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));
            errorImage = (ImageView) rootView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));
            errorText = (TextView) rootView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));

            screenWidth = displayMetrics.widthPixels;
            initListView();
        }else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            refreshData();
        }

        String cachedRecomList = loadCachedString(RECOMMEND_LIST_KEY);
        String cachedNewList = loadCachedString(PLAIN_LIST_KEY);
        boolean hasNetworkConnection = ((BaseContext)getActivity().getApplicationContext()).getNetworkAvailable();
        if(cachedRecomList.isEmpty() && cachedNewList.isEmpty()) {
            if(hasNetworkConnection) {
                errorLayout.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                if (mCircleView != null) {
                    mCircleView.startRender();
                }
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                errorImage.setImageResource(ResUtil.getResofR(getActivity()).getDrawable(StringDecryptor.decrypt("")));
                errorText.setText(StringDecryptor.decrypt(""));
            }
        }

        //First restore from cache then refresh the list
        restoreCachedLists();

        if(hasNetworkConnection){
            errorLayout.setOnClickListener(this);
            errorImage.setOnClickListener(this);
            errorText.setOnClickListener(this);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                makeRefreshRequest();
            }
        }, 3000);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        if(!((BaseContext)getActivity().getApplicationContext()).getNetworkAvailable()) {
            errorLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(ResUtil.getResofR(getActivity()).getDrawable(StringDecryptor.decrypt("")));
            errorText.setText(StringDecryptor.decrypt(""));

            errorLayout.setOnClickListener(null);
            errorImage.setOnClickListener(null);
            errorText.setOnClickListener(null);
            return;
        }

        if(loadingLayout == null){
            loadingLayout = (LinearLayout)rootView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));
        }

        loadingLayout.setVisibility(View.VISIBLE);
        if (mCircleView != null) {
            mCircleView.startRender();
        }
        makeRefreshRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        if(getActivity() == null) {
            return;
        }

        canOpenDetail = true;
        UserModel account = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        String accountId = account != null ? account.getmUserid(): "";
        String cityId = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
        Long timeStamp= System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 根据数据条数切换空视图和列表
     */
    private void updateEmptyState(){
        if (recommendCount == 0 && plainCount == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            errorImage.setImageResource(ResUtil.getResofR(getActivity()).getDrawable(StringDecryptor.decrypt("")));
            errorImage.setClickable(false);
            errorLayout.setClickable(false);
            errorText.setText(StringDecryptor.decrypt(""));
        } else {
            errorLayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
