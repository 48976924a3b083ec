/*
 * Shows the user's message threads as a paged list read from the local accounts database, and
 * opens a detail fragment chosen by the thread's type when a row is tapped. findView starts the
 * first load with getPushList(true). The database then calls onQueryComplete, which merges the
 * page into the shared list, binds or refreshes the adapter and posts a message to mHandler to end
 * the pull animation. Pulling up loads the next page using the current pageNo, which only a
 * non-empty result advances. Threads are kept unique by peer, so a later page never adds a second
 * row for a peer already shown.
 */
package com.zalneno.smw.ui.message.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback.ListQueryerCallBack;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.BroadcastListFragment;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.ServiceMessageListFragment;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.VoiceMessageListFragment;
import com.zalneno.dfh_sdk.common.ui.notice.utils.NotificationUtil;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageThreadModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.ui.message.adapter.PushListAdapter;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

public class PushListFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, ListQueryerCallBack {

	private View root;
	private PullToRefreshListView pullGridview;
	private LinearLayout no_more_data_panel;
	private AccountsDbAdapter mDbAdapter;
	/**
	 * Index of the next page to ask the database for. It is reset to 0 on refresh and raised by
	 * one per non-empty page, so after two full pages it is 2.
	 */
	private int pageNo = 0;
	private int totalPageNo = 0;
	private int totalRecords = 0;
	private final int pageSize = 20;
	/**
	 * Kept only so onkeyDown can pass key events to the voice list that toVoiceFragment opened
	 * last.
	 */
	private VoiceMessageListFragment voiceMessageFragment;
	/**
	 * Handed to PushListAdapter when the adapter is first created; the no-argument constructor
	 * sets it to this fragment itself.
	 */
	private BaseFragment homeFragment;

	public PushListFragment() {
		// Used when the system recreates this fragment; the opening fragment is not kept, so the
		// list adapter is given this one, which has the same activity.
		homeFragment = this;
	}

	public PushListFragment(BaseFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(ResUtil.getResofR(getActivity()).getLayout(
				"my_push_list_layout"), container, false);
		return root;
	}

	@Override
	protected String statisticalPageCode() {
		return "m0522";
	}

	@Override
	protected String statisticalPageName() {
		return "消息";
	}

	@Override
	protected void findView() {
		initTopBar();
		pullGridview = (PullToRefreshListView) root.findViewById(ResUtil
				.getResofR(getActivity()).getId("pull_refresh_collection_list"));
		pullGridview.setOnRefreshListener(mRefreshListener);
		no_more_data_panel = (LinearLayout) root.findViewById(ResUtil
				.getResofR(mContext).getId("no_more_data_panel"));
		mDbAdapter = AccountsDbAdapter.getInstance(getActivity());
		// The first load runs here, after pullGridview has been found, because onQueryComplete
		// writes into it.
		getPushList(true);
		// Opening the message list clears all notifications shown through NotificationUtil.
		NotificationUtil.getInstance().cancelAllNotification(getActivity());
	}

	private static final int GET_LIST_SUCCESS = 1;
	private static final int NO_MORE_DATA = 2;

	/**
	 * Backing list given to the adapter through setDataSource. It is cleared on refresh, appended
	 * to by insertNewMsg and indexed by onItemClick.
	 */
	private List<MessageThreadModel> list = new ArrayList<MessageThreadModel>();
	private PushListAdapter adapter = null;
	/**
	 * When true, onQueryComplete sets the adapter on the list view again; only getPushList(true)
	 * writes this field.
	 */
	private boolean isRefresh = true;

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_LIST_SUCCESS:
				pullGridview.onRefreshComplete();
				break;
			case NO_MORE_DATA:
				// A null result with nothing shown yet means there are no threads at all, so the
				// empty panel is shown; otherwise a toast says there are no more pages.
				if (list.size() == 0) {
					no_more_data_panel.setVisibility(View.VISIBLE);
				} else {
					DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
				}
				pullGridview.onRefreshComplete();
				break;
			}
		};
	};

	/**
	 * With isRefresh true, the page index and the list are reset so the query starts again at page
	 * 0. With false, page pageNo is requested and appended. The result comes back through
	 * onQueryComplete, since this fragment is passed as the callback.
	 */
	private void getPushList(boolean isRefresh) {
		if (isRefresh) {
			this.isRefresh = isRefresh;
			this.pageNo = 0;
			if (list != null) {
				list.clear();
			}
		}
		mDbAdapter.getMessageThreads(pageNo, pageSize, this);
	}

	private OnRefreshListener2<ListView> mRefreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getPushList(false);
		}
	};

	@Override
	protected void setListener() {
		pullGridview.setOnItemClickListener(this);
	}

	/**
	 * Forwards key events to the last opened voice list, if there is one, but always returns
	 * false, so the event is never reported as handled here.
	 */
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		if (voiceMessageFragment != null) {
			voiceMessageFragment.onkeyDown(keyCode, event);
		}
		return false;
	}
	
	/**
	 * Appends message unless a thread with the same peer, compared ignoring case, is already in
	 * the list; for example, "Ab" is dropped when "aB" exists. The check walks the whole list, so
	 * each insert takes time linear in the list's size.
	 */
	public void insertNewMsg(MessageThreadModel message){
		for(MessageThreadModel m : list){
			if(message.getPeer().equalsIgnoreCase(m.getPeer())){
				return;
			}
		}
		list.add(message);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Callback for getMessageThreads. A null list ends loading with NO_MORE_DATA, while a non-null
	 * list, even an empty one, ends with GET_LIST_SUCCESS. Example: page 0 returns 20 threads and
	 * 3 of them repeat a peer already added, so the list grows by 17 and pageNo becomes 1.
	 */
	@Override
	public void onQueryComplete(List list) {
		ArrayList<MessageThreadModel> resultList = (ArrayList<MessageThreadModel>) list;
		if (resultList == null) {
			mHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
			return;
		}
		// An empty page leaves pageNo unchanged, so the next pull-up asks for the same page again.
		if (resultList.size() > 0) {
			pageNo++;
		}
		for (MessageThreadModel result : resultList) {
			insertNewMsg(result);
		}
		// The adapter is created once and given this.list; later pages reuse it and only need
		// notifyDataSetChanged.
		if (adapter == null) {
			adapter = new PushListAdapter(homeFragment);
			adapter.setDataSource(this.list);
			pullGridview.setAdapter(adapter);
		} else {
			if (isRefresh) {
				pullGridview.setAdapter(adapter);
			}
		}
		adapter.notifyDataSetChanged();
		mHandler.obtainMessage(GET_LIST_SUCCESS).sendToTarget();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions from the pull-to-refresh list are one higher than the index in list, so
		// position 1 reads list index 0.
		MessageThreadModel data = list.get(position - 1);
		if (data == null) {
			return;
		}
		// Type codes: "1" opens broadcasts, "2" service messages, "3" and "4" both open voice
		// messages, and "5" and "8" open the generic message list. Any other code makes the tap do
		// nothing.
		String type = data.getLmMsgtype();
		if (type.equals("1")) {
			toBroadcastFragment(data);
		} else if (type.equals("2")) {
			toServiceFragment(data);
		} else if ((type.equals("3"))) {
			toVoiceFragment(data);
		} else if ((type.equals("4"))) {
			toVoiceFragment(data);
		} else if ((type.equals("5"))||(type.equals("8"))) {
			toFragment(data);
		}
	}

	/**
	 * Opens MessageListFragment for one peer, passing the unread count, type and peer. Like the
	 * other to* methods, it replaces fragment_container and adds the change to the back stack so
	 * Back returns here. commitAllowingStateLoss lets the commit go through even after the
	 * activity's state was saved, but then the change can be lost if that state is restored.
	 */
	private void toFragment(MessageThreadModel data) {
		MessageListFragment fragment = new MessageListFragment();
		Bundle b = new Bundle();
		b.putInt("UNREAD_COUNT", data.getUcount());
		b.putString("PUSH_TYPE", data.getLmMsgtype());
		b.putString("PEER", data.getPeer());
		fragment.setArguments(b);
		FragmentManager fragmentManager = this.getActivity()
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack("MessageListFragment");
		transaction.replace(
				ResUtil.getResofR(mContext).getId("fragment_container"),
				fragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * The broadcast list is given only the unread count.
	 */
	private void toBroadcastFragment(MessageThreadModel data) {
		BroadcastListFragment fragment = new BroadcastListFragment();
		Bundle b = new Bundle();
		b.putInt("UNREAD_COUNT", data.getUcount());
		fragment.setArguments(b);
		FragmentManager fragmentManager = this.getActivity()
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack("BroadcastListFragment");
		transaction.replace(
				ResUtil.getResofR(mContext).getId("fragment_container"),
				fragment);
		transaction.commitAllowingStateLoss();
	}

	private void toVoiceFragment(MessageThreadModel data) {
		// Stored in the field so later key presses reach this fragment through onkeyDown.
		voiceMessageFragment = new VoiceMessageListFragment();
		Bundle b = new Bundle();
		b.putInt("UNREAD_COUNT", data.getUcount());
		voiceMessageFragment.setArguments(b);
		FragmentManager fragmentManager = this.getActivity()
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack("VoiceMessageListFragment");
		transaction.replace(
				ResUtil.getResofR(mContext).getId("fragment_container"),
				voiceMessageFragment);
		transaction.commitAllowingStateLoss();
	}

	private void toServiceFragment(MessageThreadModel data) {
		ServiceMessageListFragment fragment = new ServiceMessageListFragment();
		Bundle b = new Bundle();
		// The service list gets the thread name, the peer and the thread's URL as its service
		// code, plus the unread count.
		b.putString("SERVICE_NAME", data.getThreadName());
		b.putString("SERVICE_PEER", data.getPeer());
		b.putString("SERVICE_CODE", data.getUrl());
		b.putInt("UNREAD_COUNT", data.getUcount());
		fragment.setArguments(b);
		FragmentManager fragmentManager = this.getActivity()
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack("ServiceMessageListFragment");
		transaction.replace(
				ResUtil.getResofR(mContext).getId("fragment_container"),
				fragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Builds the title bar on this fragment's view. titleName falls back to a default when empty,
	 * and the back button calls popBack.
	 */
	private void initTopBar() {
		titleView = new TitleView(this.getView());
		titleView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(titleName)) {
			titleName = "我的消息";
		}
		titleView.setTitleText(titleName);
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setBackgroundResource(R.drawable.btn_back_selector);
		titleView.getBtnBack().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popBack();
			}
		});
	}
}
