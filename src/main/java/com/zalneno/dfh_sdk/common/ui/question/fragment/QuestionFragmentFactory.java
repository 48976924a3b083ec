package com.zalneno.dfh_sdk.common.ui.question.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.zalneno.dfh_sdk.common.ui.question.activity.QuestionListActivity;
import com.zalneno.dfh_sdk.template.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：留言板列表数据加载 </p>
 */
public class QuestionFragmentFactory {
    public static final int MULTI_MODEL = 0;

    /**
     * 记录创建了的Fragment类
     */
    private static SparseArray<QuestionBaseFragment> fragmentCache = new SparseArray<QuestionBaseFragment>();

    /**
     * 生成一个列表fragment
     *
     * @param channel 频道
     * @return fragment
     */
    public static Fragment createFragment(ChannelItem channel) {
        QuestionBaseFragment fragment;

        fragment = fragmentCache.get(Integer.parseInt(channel.channelId));
        if (fragment != null) {
            return fragment;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(ChannelItem.class.getSimpleName(), channel);
        if (MULTI_MODEL == 0) {
            fragment = new QuestionBaseFragment();
            fragment.setArguments(bundle);
        }

        fragmentCache.put(Integer.parseInt(channel.channelId), fragment);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    public static List<Fragment> getListFragments() {

        return getListFragments(QuestionListActivity.mChannelList);
    }

    public static List<Fragment> getListFragments(List<ChannelItem> channelList) {
        List<Fragment> fragments = new ArrayList<Fragment>();

        for (ChannelItem channel : channelList) {
            if (MULTI_MODEL == 0) {
                fragments.add((QuestionBaseFragment) createFragment(channel));
            }
        }
        return fragments;
    }

    public static void clearCache() {
        fragmentCache.clear();
    }
}
