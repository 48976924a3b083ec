/*
 * Hands out one NewsBaseFragment per channel id and keeps each in a static map. createFragment
 * returns the cached instance for a channel id, or creates one whose arguments hold the channel
 * under the key NewsBaseFragment reads. getListFragments maps a channel list to fragments in the
 * same order. clearCache empties the map, so later calls build new instances.
 */
package com.zalneno.dc_information.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsChannelResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsFragment {
    public static final int MULTI_MODEL = 0;

    /**
     * Fills a ChannelInformation for a "推荐" tab with type MULTI_MODEL. Every flag is off except
     * showLeftButton, and the strings are empty.
     */
    private static ChannelInformation getChannelInformation() {
        ChannelInformation newsItem = new ChannelInformation();
        newsItem.tabTitle = "推荐";
        newsItem.tabName = "";
        newsItem.showSearch = false;
        newsItem.showMore = false;
        newsItem.showEvaluation = false;
        newsItem.showNavigation = false;
        newsItem.evaluationImg = "";
        newsItem.evaluationUrl = "";
        newsItem.search = 0;
        newsItem.searchDes = "";
        newsItem.type = MULTI_MODEL;
        newsItem.showLeftButton = true;
        newsItem.h5Url = "";
        return newsItem;
    }

    //用作检测该新闻首页标签是否打开过，若打开过，所需还是不需要打开新实例
    private static HashMap<String, NewsBaseFragment> mFragmentCache = new HashMap<>();
    private static HashMap<String, BaseFragment> gonggongziyuanMap = new HashMap<>();

    public static Fragment createFragment(NewsChannelResponse channel) {
        // The lookup is by channel id only. A list with the same id twice gets the same instance
        // twice, and a changed channel object with a known id does not replace the cached
        // fragment.
        NewsBaseFragment mCashFragment = mFragmentCache.get(channel.getChannelId());
        if (mCashFragment != null) {
            return mCashFragment;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewsChannelResponse.class.getSimpleName(), channel);
        NewsBaseFragment mNewsBaseFragment = new NewsBaseFragment();
        mNewsBaseFragment.setArguments(bundle);
        // The instance stays in this static map until clearCache is called.
        mFragmentCache.put(channel.getChannelId(), mNewsBaseFragment);
        return mNewsBaseFragment;
    }

    public static List<Fragment> getListFragments(List<NewsChannelResponse> list) {
        List<Fragment> fragList = new ArrayList<>();
        for (NewsChannelResponse channel : list) {
            fragList.add(createFragment(channel));
        }
        return fragList;
    }

    public static void clearCache() {
        mFragmentCache.clear();
    }
}
