/*
 * Shows a paged, pull-to-refresh list of question threads for the channel passed in the fragment
 * arguments. onCreateView seeds the list from a per-channel JSON cache in shared preferences and
 * then requests the current page from the server. Request callbacks parse the response with
 * parseQuestionList, merge each item into list through insertNewMsg, and post a message code to
 * mListHandler, which updates the adapter, the empty-data panel and the pull mode. Pull-down
 * restarts paging at page one, pull-up fetches the next page, and clicking the empty panel reloads
 * everything through REFRESH_LIST_DATA; pageNo, totalPageNo and list are shared by all of these
 * paths.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.AgentElements;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy;
import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy.QuestionListCallback;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.sdk.widget.question_channel.activity.T1001VoiceDetailActivity;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001QuestionListAdapter;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadList;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.util.JumpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础信息模块
 * 
 */
public class T1001QuestionBaseFragment extends BaseFragment implements
		OnItemClickListener,OnClickListener {
	private final  String TAG = "QuestionBaseFragment";
	/**
	 * Message codes posted to mListHandler; each names which result branch handleMessage takes.
	 */
	private static final int GET_QUESTION_LIST_SUCCESS = 1001;
	private static final int GET_QUESTION_LIST_FAIL = 1002;
	private static final int NO_MORE_DATA = 1003;
	private static final int REFRESH_LIST_DATA = 1004;
	private static final int NO_NETWORK = 1005;

	/****微问列表 */
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Kept across onCreateView calls so the layout is inflated once and then reused when the
	 * fragment's view is recreated.
	 */
	private View mRootView;

	/**
	 * Set by init from the arguments; its channelId chooses the request method, the empty-panel
	 * text and the cache key.
	 */
	private T1001ChannelItem mChannel;
	/*** 数据源列表**/
	private T1001QuestionThreadList<T1001QuestionThreadModel> list = new T1001QuestionThreadList<T1001QuestionThreadModel>();

	/*** 页码 */
	private int pageNo = 1;
	/**总的页数**/
	private int totalPageNo = 0;     
	
	private int currentPosintion;
	
	private int totalRecords = 0; 
	
	/***每页的文章数量**/
	private final int pageSize = 20;
	
	/**
	 * Shown in place of the list whenever list is empty after a load; it and its image and text
	 * also act as a tap-to-reload target.
	 */
	private LinearLayout no_more_data_panel;
	//该频道暂无数据
	private ImageView  no_more_data_img;
	//暂无数据
	private TextView  no_more_data_tv;
	/**
	 * Raw JSON of the last cached response for this channel, read once in onCreateView.
	 */
	private String listjson;
	/** 本地获取数据后进行同步的解析Handler */
	@SuppressLint("HandlerLeak")
	public Handler mListHandler = new Handler() {
		// All view updates from request callbacks go through here; the no-argument Handler binds
		// to the Looper of the thread that constructs the fragment, so the callbacks only post
		// codes and never touch views directly.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success re-enables pulling, which REFRESH_LIST_DATA or onClick may have set to
			// DISABLED, and creates the adapter lazily only while the fragment is attached to an
			// activity.
			case GET_QUESTION_LIST_SUCCESS:
				/** 判断该条目是不是在禁止刷新状态，如果是，则在此设置为可刷新 */
				if (mPullRefreshListView.getMode() == Mode.DISABLED)
					mPullRefreshListView.setMode(Mode.BOTH);

				if (list != null && list.size() > 0) {
					if (adapter == null) {
						if(getActivity() != null){
							adapter = new T1001QuestionListAdapter(T1001QuestionBaseFragment.this, list);
							mPullRefreshListView.setAdapter(adapter);
						}
					}

					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
				// Ends the pull indicator in every result branch, so a pull gesture never stays
				// spinning once a message arrives.
				mPullRefreshListView.onRefreshComplete();
				dismissLoadingDialog();
				mPullRefreshListView.setVisibility(View.VISIBLE);
				// The panel and the list are toggled as a pair, so exactly one of them is visible
				// after a successful load.
				if(list != null && list.size() > 0){
					no_more_data_panel.setVisibility(View.INVISIBLE);
			    	mPullRefreshListView.setVisibility(View.VISIBLE);
				}else{
					no_more_data_panel.setVisibility(View.VISIBLE);
			    	mPullRefreshListView.setVisibility(View.INVISIBLE);
				}
				break;
			// A failure leaves list and the panel as they were, so rows loaded earlier or from the
			// cache stay on screen.
			case GET_QUESTION_LIST_FAIL:
				if (mPullRefreshListView.getMode() == Mode.DISABLED)
					mPullRefreshListView.setMode(Mode.BOTH);
				mPullRefreshListView.onRefreshComplete();
				dismissLoadingDialog();
				mPullRefreshListView.setVisibility(View.VISIBLE);
				break;
			// The toast appears only when rows are already shown; an empty channel just gets the
			// empty panel instead.
			case NO_MORE_DATA:
				if (mPullRefreshListView.getMode() == Mode.DISABLED)
					mPullRefreshListView.setMode(Mode.BOTH);

				if (list != null && list.size() > 0) 
					DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
				
				mPullRefreshListView.onRefreshComplete();
				dismissLoadingDialog();
				mPullRefreshListView.setVisibility(View.VISIBLE);
				if(list != null && list.size() > 0){
					no_more_data_panel.setVisibility(View.INVISIBLE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}else{
					no_more_data_panel.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.INVISIBLE);
				}
				break;
			// Clears the rows and notifies the adapter before refetching so stale items are not
			// shown, and keeps pulling disabled until a result message restores Mode.BOTH.
			case REFRESH_LIST_DATA:
				no_more_data_panel.setVisibility(View.INVISIBLE);
				showLoadingDialog();
				mPullRefreshListView.setMode(Mode.DISABLED);
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// Passing true makes queryTreasureList reset pageNo to 1.
				refreshThreadList(true);
				break;
			// Only stops the pull indicator and warns; list and paging state are left untouched.
			case NO_NETWORK:
				//断网处理
				mPullRefreshListView.onRefreshComplete();
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				break;
			}
		};
	};
	private T1001QuestionListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mRootView == null) {
			mRootView = inflater.inflate(ResUtil.getResofR(getActivity())
					.getLayout("t1001_question_list_layout"), null);
			mPullRefreshListView = (PullToRefreshListView) mRootView
					.findViewById(ResUtil.getResofR(getActivity()).getId(
							"pull_refresh_question_list"));
			no_more_data_panel = (LinearLayout) mRootView.findViewById(ResUtil
					.getResofR(getActivity()).getId("no_more_data_panel"));
             no_more_data_img =  (ImageView) mRootView.findViewById(ResUtil
     				.getResofR(getActivity()).getId("no_more_data_img"));
             no_more_data_tv = (TextView) mRootView.findViewById(ResUtil
     				.getResofR(getActivity()).getId("no_more_data_tv"));
				
		} else {
			// A View can have only one parent, so the reused root must be detached before the
			// framework adds it to the new container.
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}
		// Must run before mChannel is read below; it loads the channel from the arguments.
		init();
		// 清空已有数据，避免重复加载
		if(list != null && list.size() > 0){
			// Starting over from an empty list with pageNo 1 keeps the cache reload and the
			// request below from adding a second copy of the same rows.
			list.clear();
			pageNo = 1;
		}
		if (mChannel.channelId.equalsIgnoreCase("999999")) {
			no_more_data_tv.setText("有困惑别憋着，让大家来帮你");
		}
		// The cache key is per channel; only the VoiceProxy path below writes to it.
		listjson = SpUtils.getStringToSp(getActivity(),
				"question_list_cache_data_"+mChannel.channelId);
		boolean isNetwork = ((AppContext)getActivity().getApplicationContext()).getNetworkAvailable();
		
		// With no cache, an online device shows the loading dialog while the request runs, and an
		// offline one shows the no-network image and text in the panel.
		if(listjson.isEmpty()){
			if(isNetwork){
				no_more_data_panel.setVisibility(View.INVISIBLE);
				showLoadingDialog();

			}else{
				no_more_data_panel.setVisibility(View.VISIBLE);
				no_more_data_img.setImageResource(ResUtil
		             				.getResofR(getActivity()).getDrawable("no_network_icon"));
		        no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
		        
			}
		}else{
			// Cached rows go through insertNewMsg so they get the same ordering and de-duplication
			// as live rows; unparsable cache JSON falls back to the loading dialog.
			mPullRefreshListView.setVisibility(View.VISIBLE);
			JSONObject	jsonObject;
			try {
				jsonObject = new JSONObject(listjson);
				List<T1001QuestionThreadModel> mList = parseQuestionList(jsonObject);
				if (mList != null) {
					for (T1001QuestionThreadModel model : mList) {
						insertNewMsg(model);
					}
					if(mPullRefreshListView.getMode() == Mode.DISABLED){
						mPullRefreshListView.setMode(Mode.BOTH);
					}
				}
			} catch (JSONException e) {
				showLoadingDialog();

			}
		}
		
		
		// The panel becomes a reload button only if the device was online when the view was
		// created; either way the current page is requested right after this.
		if(isNetwork){
			 no_more_data_panel.setOnClickListener(this);
			 no_more_data_img.setOnClickListener(this);
			 no_more_data_tv.setOnClickListener(this);
		}
		// 请求回复的列表
		refreshThreadList(false);
		return mRootView;
	}

	/**
	 * If rows already exist (for example from the cache) but no adapter does, one is attached
	 * first so they show before the request completes; needRlease is passed on as the refresh
	 * flag.
	 */
	private void refreshThreadList(final boolean needRlease) {
		if (list != null && list.size() > 0 && adapter == null) {
			if(getActivity() != null){
			adapter = new T1001QuestionListAdapter(this, list);	
			mPullRefreshListView.setAdapter(adapter);
			}
		}
		getRemoteList(needRlease);
	}

	/**
	 * Does nothing once the fragment is detached; offline, it calls getLocalQuestions and just
	 * ends the pull indicator.
	 */
	private void getRemoteList(boolean refresh) {
		if (getActivity() == null) {
			return;
		}
	
		if (((AppContext)getActivity().getApplicationContext()).getNetworkAvailable()) {
			// 当有网络的时候加载
			queryTreasureList(refresh);
		} else {
			// 无网络时加载本地数据
			getLocalQuestions(pageNo);
			mPullRefreshListView.onRefreshComplete();
		}

	}

	private void queryTreasureList(final boolean refresh) {
		final HashMap<String, String> queryValues = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer();
		// A refresh restarts at page 1. The next test fetches while totalPageNo is unknown (0) or
		// pageNo has not passed it: with totalPage 3, three non-empty pages leave pageNo at 4, so
		// the next pull-up posts NO_MORE_DATA without sending a request.
		if (refresh && list != null) {
			pageNo = 1;
		} 
		//判断加载数据时候，数据分页加载
		if(totalPageNo>0&&pageNo<=totalPageNo||totalPageNo==0){
			// 微问我的列表
			if(mChannel.channelId.equalsIgnoreCase("999999")) {
				// The "999999" channel uses a different request with a literal page size of 20,
				// reads its totals from the callback arguments, and does not write the cache.
				QuestionProxy.getInstance(getActivity()).getMyQuestionList(String.valueOf(pageNo), String.valueOf(20), new QuestionListCallback() {
					@Override
					public void onSuccess(int totalPage, int totalRecord, JSONObject data) {
						totalPageNo = totalPage;
						totalRecords = totalRecord;
						if (data != null) {
							List<T1001QuestionThreadModel> mList = parseQuestionList(data);
							if(mList != null) {
								// The old rows are dropped only on a refresh whose new page is
								// non-empty, so an empty refresh keeps what was already shown.
								if(mList.size()>0&&refresh&&list != null){
									list.clear();
								}
								for (T1001QuestionThreadModel model : mList) {
									insertNewMsg(model);
								}
								// pageNo advances only after a non-empty page, so an empty page is
								// requested again on the next pull-up.
								if (mList.size() > 0) {
									pageNo++;
									mListHandler.obtainMessage(GET_QUESTION_LIST_SUCCESS).sendToTarget();
								} else {
									mListHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
								}
							}
						}
					}

					@Override
					public void onFailed(int errorCode) {
						mListHandler.obtainMessage(GET_QUESTION_LIST_FAIL).sendToTarget();
					}
				});
			} else {
				// Other channels send the city code and channel id, and their totals come from the
				// "totalPage" and "totalRecord" fields of the response.
				VoiceProxy.getInstance(getActivity()).getQuestionInfoList(String.valueOf(pageNo),
						String.valueOf(pageSize), CityConfig.getCityCode(), String.valueOf(mChannel.channelId), "", new BaseProxy.DefaultRequestCallback() {
							@Override
							public void onSuccess(String data) {
								JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject(data);
								} catch (JSONException e) {
									e.printStackTrace();
									mListHandler.obtainMessage(GET_QUESTION_LIST_FAIL).sendToTarget();
									return;
								}
								// A response body that is not valid JSON posts a failure above
								// and returns.
								totalPageNo = jsonObject.optInt("totalPage");
								totalRecords = jsonObject.optInt("totalRecord");
								List<T1001QuestionThreadModel> mList = parseQuestionList(jsonObject);
								// The whole response is cached whatever the page, so after a
								// pull-up the cache holds the latest page fetched, not page 1.
								SpUtils.putValueToSp(getActivity(),"question_list_cache_data_"+mChannel.channelId, jsonObject.toString());
								if (mList != null) {
									if(mList.size()>0&&refresh&&list != null){
										list.clear();
									}
									for (T1001QuestionThreadModel model : mList) {
										insertNewMsg(model);
									}
									if (mList.size() > 0) {
										pageNo++;
										mListHandler.obtainMessage(GET_QUESTION_LIST_SUCCESS).sendToTarget();
									} else {
										mListHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
									}

								}
							}

							// Failures on this path post GET_QUESTION_LIST_FAIL.
							@Override
							public void onFail(String errorCode, String msg) {
								mListHandler.obtainMessage(GET_QUESTION_LIST_FAIL).sendToTarget();
							}
						});
			}
		}else {
			//显示没有更多数据的UI
			mListHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
		}

	}
	
	/*** 根据获取到的消息动态刷新列表 */
	public void insertNewMsg(T1001QuestionThreadModel model) {

		// Merges one model into list, which is kept with pinned items first and newer items before
		// older ones. A model with no create time is ignored.
		String createTime = model.getCreateTime();
		// 更新状态
		if (createTime == null) {
			return;
		}
		long createtime = DateUtil.getMillisTime(createTime);

		int index = 0;
		// The event id is matched ignoring case. An entry with the same pin flag and create time
		// is updated in place; otherwise it is removed and the model is reinserted below, since
		// its sort position may have changed.
		for (T1001QuestionThreadModel SJ : list) {
			if (model.getEventId().equalsIgnoreCase(SJ
					.getEventId())) {
				if (model.getIsTop() == SJ.getIsTop()
						&& model.getCreateTime().equals(SJ.getCreateTime())) {
					SJ.setAnswerContent(model.getAnswerContent());
					SJ.setCommentNum(model.getCommentNum());
					SJ.setHaveComment(model.getHaveComment());
					SJ.setIsAccept(model.getIsAccept());
					SJ.setStatus(model.getStatus());
					SJ.setTitle(model.getTitle());
					SJ.setReplierName(model
							.getReplierName());
					SJ.setmAnswerUserId(model.getmAnswerUserId());
					return;
				} else {
					list.removeQuestionThread(SJ);
					// The loop stops right after removing, so iteration does not go on over the
					// changed list.
					break;
				}
			}
		}
		index = 0;

		// The loop finds the first entry that is less pinned, or equally pinned and not newer.
		// Example: for [pinned t500, t300, t100] and an unpinned model at t200, the first two
		// entries fail the test and t100 passes, so index ends at 2 and the model lands between
		// t300 and t100.
		int isTop = model.getIsTop();
		for (T1001QuestionThreadModel SJ : list) {
			long sjTime = DateUtil.getMillisTime(SJ.getCreateTime());
			int istop = SJ.getIsTop();
			// 置顶的排在前面，置顶状态相同时按时间倒序
			boolean sj = isTop > istop || (isTop == istop && isTop == 1 ? createtime >= sjTime
					: isTop >= istop && createtime >= sjTime);
			if (sj) {
				break;
			}
			index++;
		}
		// The model is placed at the computed index, or at the end when no entry passed the test.
		list.addAllQuestionThread(index, model);
	}

    private void requestDataList() {
       
   	}

	private void addAdvNews() {

	}

	private void requestPointNews() {

	}

	/**
	 * The thread at position minus one is passed to the detail activity, which is started for a
	 * result with request code 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//微问 点击微问直接跳转到回复页
		JumpUtil.toSpecActivityForResult(this, T1001VoiceDetailActivity.class,list.get(position - 1),1);

	}

	private void showNewsDetail() {

	}

	/**
	 * Returns false so this fragment never consumes key events.
	 */
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Listeners are attached here, after onCreateView has created mPullRefreshListView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener();
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		// The arguments must hold the channel under the simple class name of T1001ChannelItem;
		// otherwise mChannel stays null and the channelId check in onCreateView throws.
		mChannel = (T1001ChannelItem) getArguments().getSerializable(
				T1001ChannelItem.class.getSimpleName());
		// 请求点评新闻
		requestPointNews();
	}

	/**
	 * 设置相关监听
	 */
	@Override
	protected void setListener() {
		// Pull-down reloads from page one, and pull-up continues from pageNo.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			/**
			 * 下拉刷新数据
			 */
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Online, locally pinned items are unpinned before refetching with refresh=true; a
				// non-empty result clears the list anyway, and an empty one keeps the rows without
				// pins. Offline, only the NO_NETWORK message is posted.
				if(((AppContext)getActivity().getApplicationContext()).getNetworkAvailable()){
					currentPosintion = 0;
					for (T1001QuestionThreadModel model : list) {
						if (model.getIsTop() == 1) {
							model.setIsTop(0);// 将本地所包含置顶的消息修改为不是置顶
						}
					}
					refreshThreadList(true);
				}else{
					//断网处理
					mListHandler.obtainMessage(NO_NETWORK).sendToTarget();
				}               
				
			}

			/**
			 * 加载更多数据
			 */
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up sends refresh=false so paging continues from the last successful page;
				// the network check happens in getRemoteList.
				currentPosintion = list.size();
				refreshThreadList(false);
			}
		});

		mPullRefreshListView.setOnItemClickListener(this);
	}



	@Override
	protected void findView() {

	}
	
	/**
	 * Returns null when data is null or has no result array; otherwise it returns one model for
	 * each entry that is a JSON object and skips the rest.
	 */
	public static ArrayList<T1001QuestionThreadModel> parseQuestionList(JSONObject data) {

		ArrayList<T1001QuestionThreadModel> questionList = new ArrayList<T1001QuestionThreadModel>();
		if(data == null){
			return null;
		}
		JSONArray dataList = data.optJSONArray(AgentElements.RESULTLIST);
		T1001QuestionThreadModel QuestionThread;
		if(dataList == null){
			return null;
		}
		for(int i=0; i<dataList.length(); i++){
			JSONObject questionListObject = dataList.optJSONObject(i);
			if(questionListObject != null){
				QuestionThread = new T1001QuestionThreadModel();
				String eventId = "";
				// Several fields have fallback keys: "id" when "event_id" is empty, and "name"
				// when "user_name" is empty.
				eventId = questionListObject.optString("event_id");
				if (TextUtils.isEmpty(eventId)) {
					eventId = questionListObject.optString("id");
				}
				QuestionThread.setEventId(eventId);
				QuestionThread.setCommentNum(questionListObject
						.optString("comment_num"));
				QuestionThread.setUserId(questionListObject.optString("user_id"));
				QuestionThread.setUserName(questionListObject
						.optString("user_name"));
				if (TextUtils.isEmpty(QuestionThread.getUserName())) {
					QuestionThread.setUserName(questionListObject
							.optString("name"));
				}
				QuestionThread
						.setUserPhoto(questionListObject.optString("user_photo"));
				QuestionThread.setContent(questionListObject.optString("content"));
				QuestionThread.setCreateTime(questionListObject
						.optString("create_time"));
				QuestionThread.setImageUrl(questionListObject.optString("image_url"));
				// A missing status gives -1, which triggers the "review_status" lookup; if that is
				// also missing, the model's status is -1.
				int status = questionListObject.optInt("status", -1);
				if (status == -1) {
					status = questionListObject.optInt("review_status", -1);
				}
				QuestionThread.setStatus(status);

				QuestionThread.setTitle(questionListObject.optString("title"));
				QuestionThread.setAddress(questionListObject.optString("address"));
				QuestionThread.setIsNetReply(questionListObject.optInt("is_netReply"));
				QuestionThread.setIsTop(questionListObject.optInt("is_top"));
				QuestionThread.setEventAttenId(questionListObject
						.optString("eventAttenId"));
				// Only the first element of "comment" fills the reply fields; an empty or absent
				// array leaves them unset.
				JSONArray replyList = questionListObject.optJSONArray("comment");
				if(replyList != null){
					JSONObject replyItem = replyList.optJSONObject(0);
					if(replyItem != null){
						QuestionThread.setCommentUserType(replyItem.optInt("user_type"));
						QuestionThread.setReplierName(replyItem.optString("user_name"));
						QuestionThread.setAnswerContent(replyItem
								.optString("answer_content"));
						QuestionThread.setIsAccept(replyItem.optInt("is_accept"));
						QuestionThread.setmAnswerUserId(replyItem.optString("user_id"));
					}
				}
				questionList.add(QuestionThread);
				
			}
		}

		return questionList;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}
	/**
	 * 更新最新消息列表
	 */
	public void refreshList() {
		//判断网络
		if(!((AppContext)getActivity().getApplicationContext()).getNetworkAvailable())
		{
			// Offline, this only shows the no-network panel. Online, it posts REFRESH_LIST_DATA so
			// the clear and reload run in handleMessage.
			no_more_data_panel.setVisibility(View.VISIBLE);
			no_more_data_img.setImageResource(ResUtil
             				.getResofR(getActivity()).getDrawable("no_network_icon"));
            no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
		}else{
			//如果有网络那么立马布局
			mListHandler.obtainMessage(REFRESH_LIST_DATA).sendToTarget();
		}
	}

	private void getLocalQuestions(int pageNumber) {
		
			return;
	}
	private void showToast(int resId) {
		Toast.makeText(getActivity(), getActivity().getResources().getString(resId), 0).show();
	}
	/***点击重新加载数据*/
	@Override
	public void onClick(View v) {
		//判断网络
		if(!((AppContext)getActivity().getApplicationContext()).getNetworkAvailable())
		{
			// Offline, the panel shows the no-network state and its click listeners are removed,
			// so later taps do nothing.
			no_more_data_panel.setVisibility(View.VISIBLE);
			no_more_data_img.setImageResource(ResUtil
             				.getResofR(getActivity()).getDrawable("no_network_icon"));
            no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
            no_more_data_panel.setOnClickListener(null);
            no_more_data_img.setOnClickListener(null);
            no_more_data_tv.setOnClickListener(null);
		}else{
			//如果有网络那么立马布局
			showLoadingDialog();
			// Pulling stays disabled until a result message re-enables it; refreshList checks the
			// network again before posting the reload.
			mPullRefreshListView.setMode(Mode.DISABLED);
			no_more_data_panel.setVisibility(View.GONE);
			refreshList();
		}
	}
}
