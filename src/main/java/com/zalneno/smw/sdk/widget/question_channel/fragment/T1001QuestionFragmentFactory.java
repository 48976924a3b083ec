/*
 * Creates one question fragment per channel and caches it by the channel id parsed as an integer.
 * getListFragments maps the activity's channel list through createFragment, so repeated calls
 * return the same instances until clearCache empties the cache.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.zalneno.smw.sdk.widget.question_channel.activity.T1001QuestionListActivity;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment工厂类
 */

public class T1001QuestionFragmentFactory {



	public final static int MULTI_MODEL = 0;
	/**
	 * Static, so cached fragments are shared by every caller until clearCache runs.
	 */
	private static SparseArray<T1001QuestionBaseFragment> mFragmentCache = new SparseArray<T1001QuestionBaseFragment>();


	public static Fragment createFragment(T1001ChannelItem channelBean) {
		Bundle b;
		// 从缓存中获取
		T1001QuestionBaseFragment fragment = mFragmentCache.get(Integer.parseInt(channelBean.channelId));
		if (fragment == null) {
			b = new Bundle();
			// The fragment reads its channel from these arguments, keyed by the item class's
			// simple name.
			b.putSerializable(T1001ChannelItem.class.getSimpleName(), channelBean);
			fragment = new T1001QuestionBaseFragment();
			fragment.setArguments(b);
			mFragmentCache.put(Integer.parseInt(channelBean.channelId), fragment);
		}
		return fragment;
	}

	/**
	 * 返回列表化的fragment
	 */
	public static List<Fragment> getListFragments(){
		List<Fragment> list = new ArrayList<Fragment>();
		// The list keeps the order of mChannelList.
		for (T1001ChannelItem bean : T1001QuestionListActivity.mChannelList) {
			list.add(createFragment(bean));
		}
		return list;
	}

	public static void clearCache(){
		mFragmentCache.clear();
	}

}
