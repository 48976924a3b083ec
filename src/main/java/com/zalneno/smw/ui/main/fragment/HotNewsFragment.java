/*
 * News page: a pull-to-refresh list of articles with a row of channel radio buttons above it.
 * onCreateView first shows whatever channel list and default-channel articles were cached through
 * SpUtils, then asks VoiceProxy for fresh copies of both. Paging runs on shared state: mPageNo
 * counts pages of PAGE_SIZE, pull-down and a channel change reset it to 0 and empty the adapter,
 * and pull-up advances it. Network replies pass through parseCategoryList and parseNewsList, which
 * refresh the cache, rebuild the buttons or set the list mode before articles reach mAdapter.
 */
package com.zalneno.smw.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.smw.http.model.DiscoveryChannel;
import com.zalneno.smw.http.model.NewsModel;
import com.zalneno.smw.ui.main.adapter.CommonNewsAdapter;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.DensityUtils;
import com.zalneno.smw.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

public class HotNewsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "CommonNewsFragment";
    /**
     * Article cache key prefix; the channel name is appended, giving one cached first page per
     * channel.
     */
    public static final String NEWS_JSON_KEY = "NEWS_JSON_KEY";
    /**
     * Cache key holding the raw channel-list JSON.
     */
    public static final String CHANNEL_NEWS_JSON_KEY = "CHANNEL_NEWS_JSON_KEY";
    /**
     * Channel loaded at start and whenever no channel button has been picked; its part before the
     * first underscore also forms the channel-list request key.
     */
    private static final String DEFAULT_CHANNEL_NAME = "371000_important";
    private View root;
    protected PullToRefreshListView mPullRefreshListView;
    private RadioGroup rgCategory;
    private CommonNewsAdapter mAdapter;
    /**
     * Set only by the radio group listener; while null, refreshes fall back to
     * DEFAULT_CHANNEL_NAME.
     */
    private RadioButton checkedRadioBtn;
    List<DiscoveryChannel> mLstCategory;

    /**
     * Used both as the request count and to decide whether more pages may exist.
     */
    protected final int PAGE_SIZE = 10;
    /**
     * Zero-based page index; the request offset is mPageNo * PAGE_SIZE.
     */
    protected int mPageNo = 0;
    protected String mChannelId = "";
    protected String mTitle = "";

    @Override
    protected void findView() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String statisticalPageName() {
        return mTitle;
    }

    @Override
    protected String statisticalPageCode() {
        return mChannelId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.logD(toString(), "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.logD(toString(), "onCreateView");
        root = inflater.inflate(R.layout.fragment_hot_news, container, false);
        initView();
        //从缓存中取出数据并解析
        String categoryCache = SpUtils.getStringToSp(mContext, CHANNEL_NEWS_JSON_KEY);
        String list = SpUtils.getStringToSp(mContext, NEWS_JSON_KEY + DEFAULT_CHANNEL_NAME);
        // Cached data goes through the parsers with saving off, so it is shown without being
        // written back.
        if (!TextUtils.isEmpty(categoryCache)) {
            parseCategoryList(categoryCache, false);
        }
        if (!TextUtils.isEmpty(list)) {
            parseNewsList(DEFAULT_CHANNEL_NAME, list, false);
        }
        //请求接口，获取网络数据
        getNewsChannels();
        // The first article request always names DEFAULT_CHANNEL_NAME.
        getNewsList(mPageNo, DEFAULT_CHANNEL_NAME);
        return root;
    }

    protected void initView() {
        mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mRefreshListener);
        // Starts with pull-down only; parseNewsList enables pull-up once a full page arrives.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnItemClickListener(this);
        mAdapter = new CommonNewsAdapter(getActivity());
        mPullRefreshListView.setAdapter(mAdapter);
        rgCategory = (RadioGroup) root.findViewById(R.id.rgCategory);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Page moves forward before the request and goes back if the request fails.
            mPageNo++;
            // The channel name comes from the checked button's tag, which addCategoryLayout sets
            // to the channel name.
            String channelName = (checkedRadioBtn == null) ? DEFAULT_CHANNEL_NAME : (String) checkedRadioBtn.getTag();
            getNewsList(mPageNo, channelName);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down restarts from page 0 and empties the adapter before the request, so a
            // failed request leaves the list empty.
            mPageNo = 0;
            mAdapter.clearList();
            String channelName = (checkedRadioBtn == null) ? DEFAULT_CHANNEL_NAME : (String) checkedRadioBtn.getTag();
            getNewsList(mPageNo, channelName);
        }
    };

    /**
     * 获取新闻频道列表
     */
    private void getNewsChannels() {
        showLoadingDialog();
        // The channel-list key is the part of DEFAULT_CHANNEL_NAME before the first underscore
        // followed by _discovery.
        VoiceProxy.getInstance(getContext()).getNewsChannelList(CityConfig.getSiteNo50(), DEFAULT_CHANNEL_NAME.split("_")[0] + "_discovery", new BaseProxy.DefaultRequestCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                parseCategoryList(result, true);
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                dismissLoadingDialog();
                // A failed channel request also ends any refresh animation so the list does not
                // stay in the refreshing state.
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * 解析新闻频道列表
     */
    private void parseCategoryList(String categoryCache, boolean isSaveToDb) {
        // For network data: if a non-empty cached copy is identical, nothing is parsed and the
        // buttons built from the cache stay; otherwise the new JSON replaces the cache and is
        // parsed.
        if (isSaveToDb) {
            String cacheResult = SpUtils.getStringToSp(mContext, CHANNEL_NEWS_JSON_KEY);
            if (!TextUtils.isEmpty(cacheResult) && categoryCache.equals(cacheResult)) {
                return;
            } else {
                //缓存列表
                SpUtils.putValueToSp(mContext, CHANNEL_NEWS_JSON_KEY, categoryCache);
            }
        }
        Gson gson = new Gson();
        mLstCategory = gson.fromJson(categoryCache, new TypeToken<List<DiscoveryChannel>>() {
        }.getType());
        addCategoryLayout();
    }

    /**
     * 动态添加新闻频道布局
     */
    private void addCategoryLayout() {
        // A null or empty channel list leaves the existing buttons untouched.
        if (CollectionUtil.isEmpty(mLstCategory)) {
            return;
        }
        int category_lst_size = mLstCategory.size();
        List<RadioButton> lst_rb = new ArrayList<>();
        LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_params.bottomMargin = UIUtil.dip2px(mContext, 5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width per button is screen width minus 5dp for each gap plus 40dp, divided by the count;
        // with 4 channels, 3*5+40 = 55dp is subtracted before dividing by 4.
        int screen_wdith = DensityUtils.getScreenWidth(mContext) - UIUtil.dip2px(mContext, (category_lst_size - 1) * 5 + 40);
        int item_width = screen_wdith / category_lst_size;
        params.width = item_width;
        params.rightMargin = UIUtil.dip2px(mContext, 5);
        // All buttons share one params object, so each gets the same width and a 5dp right margin.
        for (DiscoveryChannel item : mLstCategory) {
            RadioButton tb = new RadioButton(mContext);
            tb.setText(item.getChannelTitle());
            tb.setMinimumHeight(1);
            tb.setMinHeight(1);
            // The tag carries the channel name sent in article requests.
            tb.setTag(item.getChannelName());
            tb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.forget_password));

            tb.setTextColor(getResources().getColorStateList(R.color.rb_txt_color_selector));
            tb.setLayoutParams(params);
            tb.setGravity(Gravity.CENTER);
            Utils.setButtonDrawableNull(tb);
            lst_rb.add(tb);
        }

        // Earlier buttons are removed from the group first, so each parse shows a single set.
        rgCategory.removeAllViews();
        for (int i = 0; i < category_lst_size; i++) {
            // Adding a button to a RadioGroup gives it a generated id if it has none, which the
            // check call below needs.
            rgCategory.addView(lst_rb.get(i));
        }
        //默认选中第一个
        rgCategory.check(lst_rb.get(0).getId());
        // The listener is attached after the default check, so on the first build that selection
        // triggers no request; later selections reset paging, empty the adapter and load page 0 of
        // the chosen channel.
        rgCategory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedRadioBtn = (RadioButton) group.findViewById(checkedId);
                mPageNo = 0;
                mAdapter.clearList();
                String channelName = (String) checkedRadioBtn.getTag();
                getNewsList(mPageNo, channelName);
            }
        });
    }


    /**
     * 获取新闻列表
     */
    private void getNewsList(final int pageNo, final String channelName) {
        showLoadingDialog();
        // Offset and count are sent as strings: page 2 gives offset "20" and count "10".
        VoiceProxy.getInstance(getContext()).getArticleList(CityConfig.getSiteNo50(), channelName, pageNo * PAGE_SIZE + "", PAGE_SIZE + "",
                new BaseProxy.DefaultRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        mPullRefreshListView.onRefreshComplete();
                        //缓存并解析数据
                        parseNewsList(channelName, result, true);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        dismissLoadingDialog();
                        mPullRefreshListView.onRefreshComplete();
                        // Undo the pull-up advance only if mPageNo still equals this request's
                        // page: a failed page 3 puts it back to 2, but if a pull-down has since
                        // reset it to 0, it stays 0.
                        if (pageNo > 0 && mPageNo == pageNo) {
                            mPageNo--;
                        }
                    }
                });
    }

    /**
     * 解析新闻列表
     */
    private void parseNewsList(String channelName, String list, boolean isSaveToDB) {
        Gson gson = new Gson();
        List<NewsModel> mLstArticle = gson.fromJson(list, new TypeToken<List<NewsModel>>() {
        }.getType());
        if (isSaveToDB) {
            String cacheLst = SpUtils.getStringToSp(mContext, NEWS_JSON_KEY + channelName);
            // A short or empty page means no more data, so only pull-down stays; a full page of 10
            // enables pull-up too. For example 7 articles leave PULL_FROM_START.
            if (CollectionUtil.isEmpty(mLstArticle)) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                if (mLstArticle.size() < PAGE_SIZE) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            // Decided by the current mPageNo, not the request's page: on page 0 the raw JSON
            // becomes the channel's cache and the adapter is cleared so the page replaces the list
            // instead of appending.
            if (mPageNo == 0) {
                //缓存列表
                SpUtils.putValueToSp(mContext, NEWS_JSON_KEY + channelName, list);
                mAdapter.clearList();
            }

        }
        // Cached loads skip the block above and simply append.
        mAdapter.addList(mLstArticle);
    }
}
