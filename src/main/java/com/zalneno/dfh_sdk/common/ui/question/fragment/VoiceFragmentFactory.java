package com.zalneno.dfh_sdk.common.ui.question.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.zalneno.dfh_sdk.common.ui.question.activity.VoiceListActivity;
import com.zalneno.dfh_sdk.template.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音频道工厂: one VoiceBaseFragment per channel of VoiceListActivity.mChannelList, kept by channel
 * id until clearCache (the same as T1001VoiceFragmentFactory does for T1001VoiceListActivity).
 */
public class VoiceFragmentFactory {

	private static SparseArray<VoiceBaseFragment> mFragmentCache = new SparseArray<VoiceBaseFragment>();

	/**
	 * The channel goes to the fragment under the simple name of ChannelItem. channelId must parse
	 * as an int.
	 */
	public static Fragment createFragment(ChannelItem channelItem) {
		VoiceBaseFragment fragment = mFragmentCache.get(Integer.parseInt(channelItem.channelId));
		if (fragment != null) {
			return fragment;
		}
		Bundle args = new Bundle();
		args.putSerializable(ChannelItem.class.getSimpleName(), channelItem);
		fragment = new VoiceBaseFragment();
		fragment.setArguments(args);
		mFragmentCache.put(Integer.parseInt(channelItem.channelId), fragment);
		return fragment;
	}

	public static List<Fragment> getListFragments() {
		List<Fragment> list = new ArrayList<Fragment>();
		for (ChannelItem item : VoiceListActivity.mChannelList) {
			list.add(createFragment(item));
		}
		return list;
	}

	public static void clearCache() {
		mFragmentCache.clear();
	}
}
