/*
 * Builds one T1001VoiceBaseFragment per channel and keeps it in a static cache keyed by the
 * channel id parsed as an integer, so later requests for the same channel get the same instance
 * back. getListFragments walks the static channel list in T1001VoiceListActivity and sends each
 * item through createFragment. clearCache empties that shared cache so later calls build new
 * fragments.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.zalneno.smw.sdk.widget.question_channel.activity.T1001VoiceListActivity;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答频道工厂
 *
 */
public class T1001VoiceFragmentFactory {
	public final static int MULTI_MODEL = 0;//多回复模式
	
	private static SparseArray<T1001VoiceBaseFragment> mFragmentCache = new SparseArray<T1001VoiceBaseFragment>();
				
	public static Fragment createFragment(T1001ChannelItem channelItem) {
		// Integer.parseInt throws NumberFormatException when channelId is not a decimal integer.
		// On a cache hit the stored fragment is returned as is, so its arguments still hold the
		// item it was first built with.
		T1001VoiceBaseFragment fragment = mFragmentCache.get(Integer.parseInt(channelItem.channelId));
		if (fragment != null) {
			return fragment;
		} else {
			Bundle args = new Bundle();
			// The channel item is passed under the key "T1001ChannelItem", the class's simple
			// name.
			args.putSerializable(T1001ChannelItem.class.getSimpleName(), channelItem);
			
			fragment = new T1001VoiceBaseFragment();
			fragment.setArguments(args);
			mFragmentCache.put(Integer.parseInt(channelItem.channelId), fragment);
			return fragment;
		}
	}
	
	public static List<Fragment> getListFragments(){
		List<Fragment> list = new ArrayList<Fragment>();
		for(T1001ChannelItem item:T1001VoiceListActivity.mChannelList){
			list.add((T1001VoiceBaseFragment) T1001VoiceFragmentFactory.createFragment(item));
		}
		return list;
	}

	public static void clearCache() {
		mFragmentCache.clear();
	}
}
