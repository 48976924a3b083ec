package com.zalneno.dfh_sdk.common.ui.notice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.common.ui.notice.adapter.BroadcastListAdapter;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, DatabaseCallback.ListQueryerCallBack {

	private static final String TAG = BroadcastListFragment.class.getSimpleName();
	public static final int REFRESH_LIST_DATA = 1001;
	private LinearLayout rootView;
	private LayoutInflater inflater;
	/** Pull To Refresh ListView */
	private PullToRefreshListView listView;
	private int pullOffset;
	private BroadcastListAdapter adapter;

	private LinearLayout contentLayout;
	private ImageView emptyImage;
	private TextView emptyText;
	// 通过adapter充数据源
	private AccountsDbAdapter dbAdapter;

	private int unreadCount;
	private List<MessageModel> messages = new ArrayList<MessageModel>();

	private int queryStart = 0;

	private int resultCount = 0;
	private int messageOffset = 0;
	private final int pageSize = 20;

	String userId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		UserModel user = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
		if (user != null) {
			userId = user.getmUserid();
		}
		this.inflater = inflater;
		rootView = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), container,
				false);

        OttoUtil.getBusInstance().post(106);
		return rootView;
	}

	protected void dismissSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethod = (InputMethodManager) getActivity()
					.getSystemService(StringDecryptor.decrypt(""));
			inputMethod.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		String teminal = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
		StatisticManager.getInstance().reportTransaction(
				getActivity(),
				StringDecryptor.decrypt(""),
				teminal,
				CommonUtil.getVersion(getActivity()),
				"",
				userId,StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private void loadMessages() {

		if (unreadCount > 0) {
			dbAdapter.getUnreadMessageList(StringDecryptor.decrypt("") + userId, this);
		} else {
			dbAdapter.getMessageList(StringDecryptor.decrypt("") + userId, messageOffset, messageOffset
					+ pageSize, this);
		}

	}

	@Override
	public void onQueryComplete(List results) {

		List<MessageModel> res = (ArrayList<MessageModel>) results;

		if (null == res) {
			handler.obtainMessage(1003).sendToTarget();
			if(null!=this.messages&&this.messages.size()==0){
				DialogUtil.toast(getActivity(),StringDecryptor.decrypt(""));
			}
			return;
		}

		handler.obtainMessage(1003).sendToTarget();

		if (unreadCount == 0) {
			// if we have footer, remove the footer
			if (null != this.messages&&this.messages.size()>0 && this.messages.get(this.messages.size()-1).getPushId().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
				this.messages.remove(this.messages.size() - 1);
			}
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		}
		for (MessageModel msg : res) {
			insertNewMsg(msg);
			messageOffset++;
		}
		// Set the thread as read
		if (unreadCount > 0) {
			if (null != dbAdapter) {
				dbAdapter.setThreadStateToRead(StringDecryptor.decrypt("") + userId);
			}
			((MainBaseActivity) getActivity()).setSelfNotice(0);
			unreadCount = 0;
			MessageModel footer = new MessageModel();
			footer.setPushId(StringDecryptor.decrypt(""));
			footer.setMsgType(StringDecryptor.decrypt(""));
			insertNewMsg(footer);
		}
		if (null == adapter) {
			adapter = new BroadcastListAdapter(getActivity(), messages,
					handler);
			adapter.setDataSource(messages);
			this.listView.setAdapter(adapter);
		} else {
			adapter.setDataSource(messages);
		}
		adapter.notifyDataSetChanged();
	}

	public void insertNewMsg(MessageModel msg) {

		boolean isContain = false;
		for (MessageModel msgContained : messages) {
			if (msg.getPushId().equalsIgnoreCase(msgContained.getPushId())) {
				isContain = true;
				break;
			}
		}
		if (!isContain) {
			messages.add(msg);
		}

	}


	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			pullOffset = messages.size();
			loadMessages();
		}
	};

	@Override
	protected void findView() {
		listView = (PullToRefreshListView) rootView
				.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
		listView.setOnRefreshListener(refreshListener);
		contentLayout = (LinearLayout) rootView
				.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
		emptyImage = (ImageView) rootView
				.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
		emptyText = (TextView) rootView
				.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));

		this.titleView = new TitleView(getView());
		titleView.setTitleText(CityConfig.getNotificationName());

		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);

		dbAdapter = AccountsDbAdapter.getInstance(getActivity());
		if (dbAdapter != null) {
			MessageThreadModel messageThreadModel = dbAdapter
					.getSingleMessageThread(StringDecryptor.decrypt("") + userId);
			if (messageThreadModel != null) {
				unreadCount = messageThreadModel.getUcount();
			}

		}

		 queryStart = 0;
		 messageOffset = 0;
		 loadMessages();

		this.listView.setOnItemClickListener(this);
	}

	@Override
	protected void setListener() {
		this.titleView.getBtnBack().setOnClickListener(this);
	}

	@Override
	protected String statisticalPageName() {
		return StringDecryptor.decrypt("");
	}
	
	@Override
	protected String statisticalPageCode(){
		return null;
	}

	@Override
	public void onClick(View v) {

		if (v == this.titleView.getBtnBack()) {
			getActivity().getSupportFragmentManager().popBackStack();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		MessageModel item = messages.get(position - 1);
		if(null==item)
			return;
		if (item.getPushId().equalsIgnoreCase(StringDecryptor.decrypt(""))){

		} else {
			if (item == null) {
				return;
			}
			String content = StringDecryptor.decrypt("");
			String obligate = item.getObligate();
			if (obligate != null) {
				try {
					JSONObject object = new JSONObject(obligate);
					String feedId = object.optString(StringDecryptor.decrypt(""));
					String feedtype = object.optString(StringDecryptor.decrypt(""));
					String isreceipted = object.optString(StringDecryptor.decrypt(""));
					String url = object.optString(StringDecryptor.decrypt(""));
					String obligateTwo = object.optString(StringDecryptor.decrypt(""));
					if (feedtype.equals(StringDecryptor.decrypt(""))) {

					} else if (feedtype.equals(StringDecryptor.decrypt(""))) {
						if (obligateTwo != null
								&& obligateTwo.equals(StringDecryptor.decrypt(""))) {
							Intent intent = new Intent(mContext,
									WebViewActivity.class);
							intent.putExtra(StringDecryptor.decrypt(""), url);
							intent.putExtra(StringDecryptor.decrypt(""), true);
							intent.putExtra(StringDecryptor.decrypt(""), true);
							intent.putExtra(StringDecryptor.decrypt(""), true);
							intent.putExtra(StringDecryptor.decrypt(""), true);
							intent.putExtra(StringDecryptor.decrypt(""), false);
							mContext.startActivity(intent);
						} else {
							MessageDetailFragment fragment = new MessageDetailFragment();
							Bundle bundle = new Bundle();
							bundle.putSerializable(StringDecryptor.decrypt(""), item);
							fragment.setArguments(bundle);
							FragmentTransaction transaction = ((FragmentActivity) mContext)
									.getSupportFragmentManager().beginTransaction();
							transaction.addToBackStack(StringDecryptor.decrypt(""));
							transaction.replace(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")),
									fragment);
							transaction.commitAllowingStateLoss();
						}
					}

				} catch (JSONException e) {
				}
			}

		}
	}


	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case REFRESH_LIST_DATA:
				dbAdapter.getMessageList(StringDecryptor.decrypt("") + userId, queryStart, pageSize,
						BroadcastListFragment.this);
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				break;
			case 1003:
				listView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
}
