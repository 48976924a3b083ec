/*
 * Shows one news channel as a paged list that the user can pull down to refresh or pull up to load
 * more; the channel comes from the fragment arguments. initViews wires the list, first shows the
 * channel's cached first page and the stored praised ids, then requests page 1 through
 * InformationProxy. The pull gestures move adapter.pageNo and call loadData again. loadData's
 * callback trims each item's content, caches page 1, marks praised items, appends to adapter.mlist
 * and picks the panel state through setState. Praised ids live in praseList: notifyZan toggles
 * them and saveParse persists them, while a bus tag resets the list and reloads it.
 */
package com.zalneno.dc_information.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dc_information.R;
import com.zalneno.dc_information.ui.activity.NewsMultilTouchImagesActivity;
import com.zalneno.dc_information.ui.adapter.NewNDiscoverAdapter;
import com.zalneno.dc_information.ui.model.NewsPicModel;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.Constants;
import com.zalneno.dfh_sdk.common.PackageConstants;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsPraiseRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsChannelResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.InformationProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticProxy;
import com.zalneno.dfh_sdk.utils.CacheHelper;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsBaseFragment extends BaseFragment implements NewNDiscoverAdapter.IDiscoverListener {
    /**
     * Kept across onCreateView calls, so the layout is inflated and data loading starts only once
     * per fragment instance, even when the view is requested again.
     */
    View root;
    private PullToRefreshListView ptr_discover;
    private NewNDiscoverAdapter adapter;
    private List<NewsListResponse> discoverItemList;
    private CacheHelper cacheParse;
    private CacheHelper cacheDiscover;
    private Gson gson = new Gson();
    /**
     * Content ids the user has praised. It is restored from the JSON in cacheParse, and items
     * whose getContentId is in it get parseAble set to true.
     */
    private List<String> praseList;
    public static String CACHE_COLLECTIONID = "yoututest";
    /**
     * initViews appends "_" and the channel id to this key, so each channel keeps its own
     * first-page cache, while the praised-id cache under the key above is shared by all channels.
     */
    public static String CACHE_DISCOVER_FIRSTPG = "yoututestyemian";
    private NewsChannelResponse mChannel;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold the channel under the class's simple name, which is how
        // NewsFragment.createFragment stores it. initViews reads its id and name straight away.
        mChannel = (NewsChannelResponse) getArguments().getSerializable(NewsChannelResponse.class.getSimpleName());
        if (root == null) {
            root = LayoutInflater.from(getActivity()).inflate(R.layout.view_discover, null);
            initViews();
        }
        return root;
    }

    protected View no_more_data_panel;
    private ImageView no_more_data_img;

    private TextView no_more_data_tv;
    /**
     * setState has cases for LOADING, NO_NET, NO_DATA and NORMAL. Passing STATE_DEFUALT only
     * records the value in state.
     */
    public static final int STATE_DEFUALT = 0; // 默认
    public static final int STATE_NORMAL = 1; // 正常
    public static final int STATE_LOADING = 2; // 加载中
    public static final int STATE_NO_NET = 3; // 无网络
    public static final int STATE_NO_DATA = 4; // 无数据

    /**
     * Last value handed to setState, written on the UI thread after the panel has been updated.
     */
    private int state;

    private void initViews() {
        OttoUtil.getBusInstance().register(this);
        ptr_discover = (PullToRefreshListView) root.findViewById(R.id.ptr_discover);
        ptr_discover.setTag("DisCoverView");
        no_more_data_panel = root.findViewById(R.id.no_more_data_panel);
        no_more_data_img = (ImageView) root.findViewById(R.id.no_more_data_img);
        no_more_data_tv = (TextView) root.findViewById(R.id.no_more_data_tv);
        ListView listView = ptr_discover.getRefreshableView();
        listView.setDivider(null);
        listView.setFadingEdgeLength(0);
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The loading dialog is shown before any data exists. refreshState just below decides
        // whether it stays up (online) or is swapped for the no-network panel.
        showLoadingDialog();
        cacheParse = new CacheHelper(getActivity().getApplicationContext(), CACHE_COLLECTIONID);
        // Keyed per channel, so restoring and saving the first page never mixes items from
        // different channels.
        cacheDiscover = new CacheHelper(getActivity(), CACHE_DISCOVER_FIRSTPG + "_" + mChannel.getChannelId());
        adapter = new NewNDiscoverAdapter(getActivity(), this);
        adapter.setChannelName(mChannel.getChannelName());
        ptr_discover.setAdapter(adapter);
        // Must run before getDiscover and loadData, because both call praseList.contains while
        // marking items.
        getPraseList();
        //下拉刷新 第一页 显示文件
        refreshState(false);
        // The cached page appears at once. When page 1 arrives from the network, onSuccess clears
        // mlist first, so the cached items are replaced rather than duplicated.
        getDiscover();
        loadData();
        ptr_discover.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (CommonUtil.isNetworkAvailable(getActivity())) {
                    // Resetting to page 1 makes onSuccess clear the list and rewrite the cache.
                    // Mode.BOTH turns pull-up back on after a short page switched it off.
                    adapter.pageNo = 1;
                    adapter.refreshFlag = true;
                    ptr_discover.setMode(PullToRefreshBase.Mode.BOTH);
                    loadData();
                } else {
                    Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_LONG).show();
                    ptr_discover.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (CommonUtil.isNetworkAvailable(getActivity())) {
                    // pageNo goes up before the request is made. If the request fails, the number
                    // is rolled back.
                    adapter.pageNo++;
                    loadData();
                } else {
                    ptr_discover.onRefreshComplete();
                    Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_LONG).show();
                }
            }
        });
        ptr_discover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // The item is looked up 500 ms later through parent.getAdapter(), so the position
                // is read by whatever adapter the ListView holds, not by indexing adapter.mlist.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NewsListResponse item = (NewsListResponse) parent.getAdapter().getItem(position);
                        toDiscoverDetail(item, "");
                    }
                }, 500);
            }
        });
    }

    /**
     * With isNotify true, the size of mlist picks NORMAL (non-empty) or NO_DATA (empty).
     * Otherwise, or when mlist is null, the network check picks NO_NET or LOADING.
     */
    public void refreshState(boolean isNotify) {
        if (adapter.mlist != null && adapter.mlist.size() > 0 && isNotify) {
            setState(STATE_NORMAL);
        } else if (adapter.mlist != null && adapter.mlist.size() == 0 && isNotify) {
            setState(STATE_NO_DATA);
        } else if (!CommonUtil.isNetworkAvailable(getActivity())) {
            setState(STATE_NO_NET);
        } else {
            setState(STATE_LOADING);
        }

    }

    /**
     * Loads the login activity class by the name held in PackageConstants at run time and passes
     * ONLY_CLOSE as true.
     */
    private void toLoginActivity() {
        Intent intent = null;
        try {
            intent = new Intent(getContext(), Class.forName(PackageConstants.LOGIN_ACTIVITY_CLASS));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra(Constants.ONLY_CLOSE, true);
        getActivity().startActivity(intent);
    }

    /**
     * Dialog whose content is discover_dialog. In onCreate it slides id_ll from an offset of -20
     * px to 300 px on both axes over 5000 ms, and plays this once.
     */
    private class MyCustomDialog extends Dialog {

        public MyCustomDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.discover_dialog);
            LinearLayout ll = (LinearLayout) findViewById(R.id.id_ll);
            TranslateAnimation anim = new TranslateAnimation(-20, 300, -20, 300);
            anim.setRepeatCount(0);
            anim.setDuration(5000);
            ll.startAnimation(anim);
        }
    }

    /**
     * Opens the item's url in WebViewActivity. This is the path the list item click takes after
     * its delay.
     */
    public void toDiscoverDetail(NewsListResponse data, String phone) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", data.getUrl());
        startActivity(intent);
    }

    /**
     * The share image is the part of cover before the first comma, and only when cover starts with
     * "http": "a,b" gives "a". The click event carries the city code, the app version, the title
     * and the active account's user id, which is empty when no account is active. It is sent only
     * when a StatisticProxy instance exists.
     */
    private void goToCordovaWeb(final NewsListResponse item) {
        String shareimage = "";
        if (!TextUtils.isEmpty(item.getCover()) && item.getCover().startsWith("http")) {
            if (item.getCover().contains(",")) {
                shareimage = item.getCover().substring(0, item.getCover().indexOf(","));
            } else {
                shareimage = item.getCover();
            }
        }
        String city_code = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);
        String userid = "";
        AccountsDbAdapter accountsDbAdapter = AccountsDbAdapter.getInstance(getActivity());
        UserModel activeAccount = accountsDbAdapter.getActiveAccount();
        if (activeAccount != null) {
            userid = activeAccount.getmUserid();
        }
        if (StatisticProxy.getInstance() != null) {
            StatisticProxy.getInstance().onEvent(getActivity(), "m", city_code, CommonUtil.getVersion(getActivity()), "clk_news"
                    , item.getTitle(), "", userid);
        }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", item.getUrl());
        getActivity().startActivity(intent);

    }

    //获取点赞列表
    private void getPraseList() {
        // cacheParse is rebuilt here as well, because my_refresh calls this method again after
        // praseList was set to null.
        cacheParse = new CacheHelper(getActivity().getApplicationContext(), CACHE_COLLECTIONID);
        String cacheParseStr = cacheParse.getValue();
        // An empty cache gives an empty list, never null, so notifyZan and the marking loops can
        // call contains and add at once. Otherwise the JSON string array is parsed.
        if (TextUtils.isEmpty(cacheParseStr)) {
            praseList = new ArrayList<String>();
        } else {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            praseList = gson.fromJson(cacheParse.getValue(), type);
        }
    }

    //请求 网络数据
    public void loadData() {
        String city_code = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);
        String channleID = null;
        // A channel id of "-1" is sent as a null channelId. Every other id is passed through
        // unchanged.
        if (!"-1".equals(mChannel.getChannelId())) {

            channleID = mChannel.getChannelId();

        }
        NewsListRequest mRequest = new NewsListRequest();
        mRequest.setSiteId("1");
        // The page number comes from the adapter, and the page size is fixed at 20. The callback's
        // check for a page under 20 items depends on this size.
        mRequest.setPageNo(String.valueOf(adapter.pageNo));
        mRequest.setPageSize("20");
        mRequest.setChannelId(channleID);
        InformationProxy.getInstance(getActivity()).getNewsList(mRequest, new InformationProxy.NewsListCallback() {
            @Override
            public void onFailed(int errorCode) {
                // The callback can arrive after the fragment has left its activity. A null
                // activity means the result is dropped and no view is touched.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the increment made by pull-up. Page 1 is never lowered, so a
                        // failed pull-down stays on page 1.
                        if (adapter.pageNo > 1) {
                            adapter.pageNo--;
                        }
                        cancelLoading();
                        ptr_discover.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onSuccess(final List<NewsListResponse> discoverItemList) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Content longer than 100 characters is cut to its first 100: content of
                        // 150 characters keeps characters 0 to 99.
                        for (int i = 0; i < discoverItemList.size(); i++) {
                            String contentText = discoverItemList.get(i)
                                    .getContent();
                            if (!TextUtils.isEmpty(contentText)
                                    && contentText.length() > 100) {

                                discoverItemList.get(i)
                                        .setContent(
                                                contentText
                                                        .substring(
                                                                0,
                                                                100));
                            }
                        }

                        // Page 1 replaces the whole list, including cached or older items. The
                        // page, already trimmed, is stored as JSON in the channel cache before the
                        // praise flags are set; getDiscover recomputes those flags on restore.
                        if (adapter.pageNo == 1) {
                            adapter.mlist.clear();
                            cacheDiscover.setValue(gson.toJson(discoverItemList));
                            cacheDiscover.save();
                        }
                        for (int i = 0; i < discoverItemList.size(); i++) {
                            NewsListResponse newsItem = discoverItemList.get(i);
                            // An item counts as praised when its contentId is in praseList, and
                            // the flag is set both ways, so stale values are overwritten.
                            if (praseList.contains(newsItem.getContentId())) {
                                discoverItemList.get(i).setParseAble(true);
                            } else {
                                discoverItemList.get(i).setParseAble(false);
                            }
                        }
                        if (discoverItemList.size() > 0) {
                            adapter.mlist.addAll(discoverItemList);
                        }
                        // A page with fewer than 20 items is taken as the last one, so pull-up is
                        // switched off. The next pull-down turns it back on with Mode.BOTH.
                        if (discoverItemList.size() < 20) {
                            ptr_discover.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        // This is already running on the UI thread; getActivity() is read again
                        // here. Any exception, including a null activity, is swallowed, so the
                        // state, notify and refresh-complete steps are skipped.
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The final state depends on the whole mlist, not on this
                                    // page: a later page that comes back empty still leaves
                                    // STATE_NORMAL when earlier items exist.
                                    if (adapter.mlist != null
                                            && adapter.mlist.size() > 0) {
                                        setState(STATE_NORMAL);
                                    } else {
                                        setState(STATE_NO_DATA);
                                    }
                                    adapter.notifyDataSetChanged();
                                    ptr_discover.onRefreshComplete();
                                }
                            });
                        } catch (Exception e) {

                        }

                    }
                });

            }
        });
    }

    /**
     * Bus subscriber for String events posted on OttoUtil's bus. Only the tag "发现_点赞" acts: it
     * empties the list, reloads the praised ids from the cache, returns to page 1 with both pull
     * modes, and fetches again.
     */
    @Subscribe
    public void my_refresh(String tag) {
        //点赞
        if (tag.equals("发现_点赞")) {
            praseList = null;
            adapter.mlist.clear();
            adapter.notifyDataSetChanged();
            getPraseList();
            adapter.pageNo = 1;
            ptr_discover.setMode(PullToRefreshBase.Mode.BOTH);
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the praised ids to cacheParse each time the fragment pauses, as well as on each
        // toggle in notifyZan.
        saveParse();
    }

    private void saveParse() {
        // A null or empty list is stored as "". getPraseList reads "" back as a new empty list, so
        // both ends agree on "nothing praised".
        if (null != praseList && praseList.size() > 0) {
            String praseListStr = gson.toJson(praseList);
            cacheParse.setValue(praseListStr);
        } else {
            cacheParse.setValue("");
        }
        cacheParse.save();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering comes first; the final save happens inside the same try. An exception from
        // unregister skips the save, and any exception here is ignored.
        try {
            OttoUtil.getBusInstance().unregister(this);
            saveParse();
        } catch (Exception e) {

        }

    }

    /**
     * Toggles newsId in praseList (removes it if present, adds it if not) and saves at once, then
     * sends the praise value as a string to the server. Neither callback changes the local list,
     * so the local toggle stays as it is whatever the server replies.
     */
    @Override
    public void notifyZan(String newsId, int praise) {
        if (praseList.contains(newsId)) {
            praseList.remove(newsId);
            saveParse();
        } else {
            praseList.add(newsId);
            saveParse();
        }
        NewsPraiseRequest request = new NewsPraiseRequest();
        request.setNewsId(newsId);
        request.setProcess(ObjectUtil.parseString(praise));
        InformationProxy.getInstance(getActivity()).praise(request, new InformationProxy.NewsPraiseCallback() {
            @Override
            public void onFailed(int errorCode) {

            }

            @Override
            public void onSuccess() {

            }
        });

    }

    @Override
    public void notifyPics(NewsPicModel picModel) {
        Intent intent = new Intent(getActivity(), NewsMultilTouchImagesActivity.class);
        // The cover string is split on commas into the image list, and position picks the image
        // the viewer opens on; a cover "a,b" gives two entries.
        intent.putExtra("uri", picModel.cover.split(","));
        intent.putExtra("position", picModel.position);
        getActivity().startActivity(intent);
    }

    @Override
    public void notifyShare(NewsListResponse clickItem) {

    }

    /**
     * Restores the channel's cached first page into mlist and recomputes each item's praise flag
     * from the current praseList. An empty cache leaves the list untouched.
     */
    public void getDiscover() {
        String val = cacheDiscover.getValue();
        if (!TextUtils.isEmpty(val)) {
            Type type = new TypeToken<List<NewsListResponse>>() {
            }.getType();
            List<NewsListResponse> new_discoverItemList = gson.fromJson(val, type);
            for (int i = 0; i < new_discoverItemList.size(); i++) {
                NewsListResponse newsItem = new_discoverItemList.get(i);
                if (praseList.contains(newsItem.getContentId())) {
                    new_discoverItemList.get(i).setParseAble(true);
                } else {
                    new_discoverItemList.get(i).setParseAble(false);
                }
            }
            adapter.mlist.addAll(new_discoverItemList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findView() {

    }

    /**
     * 设置 状态
     *
     * @param state
     */
    public void setState(final int state) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case STATE_LOADING:
                        showLoadingDialog();
                        break;
                    case STATE_NO_NET:
                        cancelLoading();
                        no_more_data_panel.setVisibility(View.VISIBLE);
                        no_more_data_img.setImageResource(ResUtil.getResofR(getActivity())
                                .getDrawable("no_network_icon"));
                        no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
                        break;
                    case STATE_NO_DATA:
                        cancelLoading();
                        no_more_data_panel.setVisibility(View.VISIBLE);
                        no_more_data_img.setImageResource(ResUtil.getResofR(getActivity())
                                .getDrawable("no_voice_data"));
                        no_more_data_img.setClickable(false);
                        no_more_data_panel.setClickable(false);
                        no_more_data_tv.setText("别着急，小编正在努力码字");
                        break;
                    case STATE_NORMAL:
                        cancelLoading();
                        // INVISIBLE rather than GONE, so the panel keeps its place in the layout
                        // while hidden.
                        no_more_data_panel.setVisibility(View.INVISIBLE);
                        break;
                }
                NewsBaseFragment.this.state = state;
            }
        });
    }

    public void cancelLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
