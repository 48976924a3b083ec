/*
 * Shows a paged, pull-to-refresh list of question threads, first filled from a JSON string cached
 * in shared preferences and then from QuestionProxy. Each fetch goes through refreshThreadList,
 * getRemoteList and queryTreasureList. Its callback merges every returned thread into the shared
 * list through insertNewMsg, then posts a message to mListHandler, which updates the adapter, the
 * loading animation and the empty-state panel. pageNo and totalPageNo carry paging state between
 * calls: a refresh resets pageNo to 1, and each non-empty page advances it. Tapping a row opens a
 * detail screen, and the result it returns is written back into the matching list entry.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.QuestionThreadList;
import com.zalneno.smw.model.QuestionThreadModel;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.QuestionProxy;
import com.zalneno.smw.ui.activity.VoiceDetailActivity;
import com.zalneno.smw.ui.adapter.QuestionListAdapter;
import com.zalneno.smw.ui.widget.AnimaLoadingView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one shared fragment for the whole app, so its list and paging counters outlive a single
 * onCreateView.
 */
public class QuestionListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{

	private static final String TAG = QuestionListFragment.class.getSimpleName();
	/**
	 * getInstance creates this lazily on its first call and returns the same object on every later
	 * call.
	 */
	private static QuestionListFragment instance = null;
	
	/**
	 * Message codes posted to mListHandler; each one selects a single branch of handleMessage.
	 */
	private static final int GET_QUESTION_LIST_SUCCESS = 1001;
	private static final int GET_QUESTION_LIST_FAIL = 1002;
	private static final int NO_MORE_DATA = 1003;
	private static final int REFRESH_LIST_DATA = 1004;
	private static final int NO_NETWORK = 1005;
	
	private PullToRefreshListView mPullRefreshListView;
	private LayoutInflater mInflater;
	private QuestionListAdapter adapter;
	/**
	 * Backing data for the adapter. It is cleared and refilled in place, so the adapter keeps
	 * pointing at the same object across fetches.
	 */
	private QuestionThreadList<QuestionThreadModel> list = new QuestionThreadList<QuestionThreadModel>();
	
	private int screenWidth;
	private ImageView no_more_data_img;
	private TextView no_more_data_tv;
	private LinearLayout no_more_data_panel;
	
	private LinearLayout flContent;
	
	//pulltorefresh
	private int pageNo = 1;
	/**
	 * Total pages from the last successful response. Zero means it is not yet known, and
	 * queryTreasureList then allows a request.
	 */
	private int totalPageNo = 0;
	private int totalRecords = 0;
	/**
	 * Sent as the page-size parameter of every list request.
	 */
	private final int pageSize = 20;
	
	private AnimaLoadingView pageLoading;
	private int currentPosintion;
	
	
	/**
	 * Cached list JSON, read in onCreateView and parsed with parseQuestionList.
	 */
	private String listjson;
	
	public QuestionListFragment(){
		
	}

	public static QuestionListFragment getInstance(){
		if(instance==null){
			instance = new QuestionListFragment();
		}
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept until onDestroyView. If it is still held, it is detached from its
		// old parent, because a view may only have one parent and adding it again would throw.
		if(flContent == null){
			mInflater = inflater;
			flContent = (LinearLayout) inflater.inflate(ResUtil.getResofR(getActivity()).getLayout("question_list_layout"), container, false);
			mPullRefreshListView = (PullToRefreshListView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("pull_refresh_question_list"));
			mPullRefreshListView.setOnItemClickListener(this);
			
			no_more_data_panel = (LinearLayout) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("no_more_data_panel"));
			no_more_data_img = (ImageView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("no_more_data_img"));
			no_more_data_tv = (TextView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("no_more_data_tv"));
			pageLoading = (AnimaLoadingView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("whole_page_loading"));
			
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Passed to the adapter when it is created.
			this.screenWidth = metrics.widthPixels;
			
		}else{
			ViewGroup parent = (ViewGroup) flContent.getParent();
			if (parent != null) {
				parent.removeView(flContent);
			}
		}
	
		// The list outlives the view. It is emptied and pageNo is reset so the cached data and the
		// first page rebuild it from scratch. totalPageNo is kept from earlier fetches.
		if(list.size()>0){
			list.clear();
			pageNo = 1;
		}
		listjson = SpUtils.getStringToSp(getActivity(), "question_list_cache_data");
		boolean networkStatus =((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
		// With an empty cache, the screen shows the loading animation when online or the
		// no-network panel when offline. Otherwise the cached page is shown at once while fresh
		// data is fetched.
		if(listjson.isEmpty()){
				
		if(networkStatus){
			no_more_data_panel.setVisibility(View.INVISIBLE);
			pageLoading.setVisibility(View.VISIBLE);
			pageLoading.startRender();
			}else{
				no_more_data_panel.setVisibility(View.VISIBLE);
				no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_network_icon"));
				no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
			}
		}else{
			mPullRefreshListView.setVisibility(View.VISIBLE);
			try {
				JSONObject body = new JSONObject(listjson);
				List<QuestionThreadModel> questionlist = parseQuestionList(body);
				if(questionlist != null){
					for (QuestionThreadModel entity : questionlist) {
						insertNewMsg(entity);
					}
					// Pulling may have been disabled by REFRESH_LIST_DATA or onClick, so it is
					// turned back on once cached rows exist.
					if(mPullRefreshListView.getMode() == PullToRefreshBase.Mode.DISABLED){
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
			} catch (JSONException e) {
				// Unparseable cached JSON falls back to the loading animation until the network
				// result arrives.
				pageLoading.setVisibility(View.VISIBLE);
				pageLoading.startRender();
			}
		}
		
		// Offline, no fetch starts and the panel gets no click listeners.
		if(networkStatus){
			no_more_data_panel.setOnClickListener(this);
			no_more_data_img.setOnClickListener(this);
			no_more_data_tv.setOnClickListener(this);
			this.refreshThreadList(false);
		}
	
		mPullRefreshListView.setOnRefreshListener(mRefreshListener);
		return flContent;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// View references are dropped so the next onCreateView inflates fresh views. The adapter
		// is cleared so a new one is bound to the new list view, while list and the paging
		// counters stay.
		flContent = null;
		mPullRefreshListView = null;
		no_more_data_panel = null;
		no_more_data_img = null;
		no_more_data_tv = null;
		pageLoading = null;
		adapter = null;
		mInflater = null;
	}
	
	/**
	 * Returns null when the object or its resultList array is missing. Array entries that are not
	 * objects are skipped, so three entries with a number in the middle yield two models. Only the
	 * first element of each "comment" array is read.
	 */
	protected ArrayList<QuestionThreadModel> parseQuestionList(JSONObject questionjson) {
		ArrayList<QuestionThreadModel> questionlist = new ArrayList<QuestionThreadModel>();
		if(questionjson == null){
			questionlist = null;
		}else{
		JSONArray questionArray = questionjson.optJSONArray("resultList");
		if(questionArray == null){
			questionlist = null;
		}else{
		for (int i = 0; i < questionArray.length(); i++) {
			JSONObject subObject = questionArray.optJSONObject(i);
			if (subObject == null){
				continue;
			}
			QuestionThreadModel model = new QuestionThreadModel();
			model.setEventId(subObject.optString("event_id"));
			model.setCommentNum(subObject.optString("comment_num"));
			model.setUserId(subObject.optString("user_id"));
			model.setUserName(subObject.optString("user_name"));
			model.setUserPhoto(subObject.optString("user_photo"));
			model.setContent(subObject.optString("content"));
			model.setCreateTime(subObject.optString("create_time"));
			model.setImageUrl(subObject.optString("image_url"));
			model.setStatus(subObject.optInt("status"));
			model.setAddress(subObject.optString("address"));
			model.setIsNetReply(subObject.optInt("is_netReply"));
			model.setIsTop(subObject.optInt("is_top"));
			
			JSONArray commentarray = subObject.optJSONArray("comment");
			if(commentarray != null){
				JSONObject commentobj = commentarray.optJSONObject(0);
				if(commentobj != null){
					// optString returns an empty string rather than null for a missing key, so
					// these fields are filled whenever the first comment is an object.
					if(commentobj.optString("replier_name") != null){
					model.setCommentUserType(commentobj.optInt("user_type"));
					model.setReplierName(commentobj.optString("user_name"));
					model.setAnswerContent(commentobj.optString("answer_content"));
					model.setIsAccept(commentobj.optInt("is_accept"));
					model.setmAnswerUserId(commentobj.optString("user_id"));
					}
				}
			}
			questionlist.add(model);
		}
		}
		}
		return questionlist;
	}
	
	
	
	/**
	 * A pull down reloads page 1. A pull up asks for page pageNo, which the last non-empty
	 * response already advanced.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        	boolean networkStatus =((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
        	if(networkStatus){
			currentPosintion = 0;
            // 取消置顶标记后从第一页重新加载
        	for(QuestionThreadModel entity : list) {
				if(entity.getIsTop() == 1){
					entity.setIsTop(0);
				}
			}
			refreshThreadList(true);
        	}else{
        	// Offline, the handler ends the pull animation and shows a toast instead of fetching.
        	mListHandler.obtainMessage(NO_NETWORK).sendToTarget();
        	}
        }
 
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 加载下一页
        currentPosintion = list.size();
        refreshThreadList(false);
        }
    };
    
    
    //refresh list data
    public Handler mListHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// After onDestroyView the list view is null, so late results are ignored; list still
			// holds any rows already merged.
			if(mPullRefreshListView == null){
				return;
			}
			switch(msg.what){
			case GET_QUESTION_LIST_SUCCESS:
				
			// Restores pulling, which REFRESH_LIST_DATA and onClick disable while a full reload
			// runs.
			if (mPullRefreshListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if(list != null && list.size()>0){
				// The adapter is created on the first non-empty result and reused after that;
				// later results only notify it.
				if(adapter == null){
					if(getActivity() != null){
						adapter = new QuestionListAdapter(QuestionListFragment.this,getActivity(),list,screenWidth);
						mPullRefreshListView.setAdapter(adapter);
					}
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
		   	mPullRefreshListView.onRefreshComplete();
		   	 if(pageLoading != null){
		   		 pageLoading.stopRender();
			     pageLoading.setVisibility(View.INVISIBLE);
			     mPullRefreshListView.setVisibility(View.VISIBLE);
		     }
			 // An empty list hides the list view and shows the panel instead.
			 if(list != null && list.size()>0){
				 no_more_data_panel.setVisibility(View.INVISIBLE);
				 mPullRefreshListView.setVisibility(View.VISIBLE);
			 }
			 else{
				 no_more_data_panel.setVisibility(View.VISIBLE);
				 mPullRefreshListView.setVisibility(View.INVISIBLE);
			 }
		   	break;
			case GET_QUESTION_LIST_FAIL:
				
				if (mPullRefreshListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				mPullRefreshListView.onRefreshComplete();
				if(pageLoading != null){
			    	 pageLoading.stopRender();                
			    	 pageLoading.setVisibility(View.INVISIBLE);
					 mPullRefreshListView.setVisibility(View.VISIBLE);
			     }		  
				break;
			case NO_MORE_DATA:
				
				if (mPullRefreshListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// The toast appears only when rows are already shown; an empty first load just
				// shows the panel.
				if(list!=null && list.size()>0){
				DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
				}
				mPullRefreshListView.onRefreshComplete();
				if(pageLoading!=null){
			    pageLoading.stopRender();                
			    pageLoading.setVisibility(View.INVISIBLE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
			   }
				if(list != null && list.size()>0){
					 no_more_data_panel.setVisibility(View.INVISIBLE);
					 mPullRefreshListView.setVisibility(View.VISIBLE);
				 }
				 else{
					 no_more_data_panel.setVisibility(View.VISIBLE);
					 mPullRefreshListView.setVisibility(View.INVISIBLE);
				 }
				break;
			// Clears the rows, notifies the adapter so stale rows disappear, and disables pulling
			// while page 1 is fetched with refresh set.
			case REFRESH_LIST_DATA:
				no_more_data_panel.setVisibility(View.INVISIBLE);
				pageLoading.setVisibility(View.VISIBLE);
				pageLoading.startRender();

				mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				list.clear();
				if(adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				refreshThreadList(true);
				break;
			case NO_NETWORK:
				mPullRefreshListView.onRefreshComplete();
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				break;
			default:
				break;
			}
			
		}
    	
    };

	

	
	/**刷新list数据*/
	public void refreshList(){
		boolean networkStatus =((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
		if (!networkStatus) {
			no_more_data_panel.setVisibility(View.VISIBLE);
			no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_network_icon"));
			no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
		}else{
			mListHandler.obtainMessage(REFRESH_LIST_DATA).sendToTarget();
		}
	}
	
	/**dismiss InputMethod show for EditText*/
	protected void dismissSoftKeyboard(Activity activity) {
		// getCurrentFocus returns null when no view has focus; the resulting exception is caught
		// and printed.
		try {
			InputMethodManager inputMethodManage = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManage.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Binds an adapter first when the list already has rows, such as rows from the cache, then
	 * starts the fetch.
	 */
	private void refreshThreadList(boolean refresh) {
		if(list!=null && list.size()>0){
			if(adapter == null){
				if(getActivity()!=null){
					adapter = new QuestionListAdapter(QuestionListFragment.this,getActivity(),list,screenWidth);
					mPullRefreshListView.setAdapter(adapter);
				}
			}
		}
		getRemoteList(refresh);
		}
	 
	 //Get data from server, or fall back to local data when offline
		private void getRemoteList(boolean refresh){
			// Nothing runs while detached from an activity. Offline, it calls getLocalQuestions
			// and ends any pull animation.
			if (getActivity() != null) {
				boolean networkStatus = ((AppContext) getActivity()
						.getApplicationContext()).getNetworkAvailable();
				if (networkStatus == true) {
					queryTreasureList(refresh);
				} else {
					getLocalQuestions(pageNo);
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}
		
		//local data placeholder, loads nothing
		 private void getLocalQuestions(int spageNo) {
				// Computes a zero-based page index but loads nothing, so an offline pull just ends
				// the refresh.
				int pageNum = spageNo - 1;
				    
		    }
		 
		 
		 //访问服务器数据
		 private void queryTreasureList(final boolean refresh) { 
			 Map<String, String> mapParams = new HashMap<String, String>();
			 StringBuffer resultStr = new StringBuffer();
			 
			 // A refresh always restarts from page 1.
			 if (refresh && list != null) {
					pageNo = 1;
			 }
					
			// Requests only when the total is unknown or pageNo is within it. With totalPageNo 3,
			// after three non-empty pages pageNo is 4, so NO_MORE_DATA is posted without a
			// request.
			if((totalPageNo>0 && pageNo <= totalPageNo) || (totalPageNo==0)) {
				QuestionProxy.getInstance(getActivity()).getQuestionList(String.valueOf(pageNo), String.valueOf(pageSize), new QuestionProxy.QuestionListCallback() {
					@Override
					public void onSuccess(int PageNo, int RecordsNo, List<QuestionThreadModel> questionlist) {
						// Both totals are overwritten by every successful response.
						totalPageNo = PageNo;
						totalRecords = RecordsNo;
						if (questionlist != null) {
							// Old rows are cleared only for a refresh that returned data, so an
							// empty refresh keeps what is shown.
							if ((questionlist.size() > 0) && refresh) {
								if (list != null) {
									list.clear();
								}
							}
						    
							for (QuestionThreadModel entity : questionlist) {
								insertNewMsg(entity);
							}					
							if (questionlist.size() > 0) {						
								// pageNo advances only on a non-empty page, so an empty page is
								// requested again on the next pull.
								pageNo ++;
								// 发送执行刷新成功操作的message
								mListHandler.obtainMessage(GET_QUESTION_LIST_SUCCESS).sendToTarget();
							} else {
								// 发出消息没有更多数据
								mListHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
							}
						}
					};
					
					@Override
					public void onFailed(int status) {
							// pageNo is unchanged on failure, so the next pull retries the same
							// page.
							mListHandler.obtainMessage(GET_QUESTION_LIST_FAIL).sendToTarget();
					}
				});
				
			} else {
				mListHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
			}
			
		}
		 
		 
		 /**
			 * 按置顶状态和时间将问题插入列表，已存在的则更新
		 */
		public void insertNewMsg(QuestionThreadModel thread) {
			int position = 0;
			
			String newMsgTime = thread.getCreateTime();
			// A thread with no create time is not added.
			if (newMsgTime != null) {
				long newMsgLong = DateUtil.getMillisTime(newMsgTime);
				for (QuestionThreadModel entity : list) {
					if (!thread.getEventId().equalsIgnoreCase(entity.getEventId())) {
						continue;
					}
					if (thread.getIsTop() == entity.getIsTop() && thread.getCreateTime().equals(entity.getCreateTime())) {
							entity.setAnswerContent(thread.getAnswerContent());
							entity.setCommentNum(thread.getCommentNum());
							entity.setHaveComment(thread.getHaveComment());
							entity.setIsAccept(thread.getIsAccept());
							entity.setStatus(thread.getStatus());
							entity.setReplierName(thread.getReplierName());
							entity.setmAnswerUserId(thread.getmAnswerUserId());
						    return;
					} else {
							list.removeQuestionThread(entity);
						// The loop stops right after the removal, so iteration does not continue
						// over the changed list.
						break;
					}
				}
				
				int newIsTop = thread.getIsTop();
				// position counts the entries that sort before the new thread. For [pinned 300,
				// pinned 100, plain 500, plain 200], an unpinned 400 passes both pinned entries
				// and plain 500, then stops at plain 200, giving position 3.
				for (QuestionThreadModel entity : list) {
					long entityMsgLong = DateUtil.getMillisTime(entity.getCreateTime());
					int entityIsTop = entity.getIsTop();
					// A pinned thread stops at the first unpinned entry, so it lands after all
					// newer pinned ones.
					if(newIsTop > entityIsTop){
						break;
					} else if((newIsTop == entityIsTop) && (newIsTop == 1)){
						if (newMsgLong < entityMsgLong) {
							position++;
						} else {
							break;
						}
						
					} else {
						if (newIsTop < entityIsTop) {
							position++;
						} else if (newMsgLong < entityMsgLong) {
							position++;
						} else {
							break;
						}
					}
				}
				// position is passed as the insertion index, which keeps the order described
				// above.
				list.addAllQuestionThread(position, thread);
			}
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// position is offset by one because the pull-to-refresh list view counts a header row
			// before the data rows.
			QuestionThreadModel threadModel = (QuestionThreadModel) list.get(position-1);
			Intent intent = new Intent(getActivity(), VoiceDetailActivity.class);
		    intent.putExtra("event_id", threadModel.getEventId());
	        intent.putExtra("source", 0);
	        // The result comes back in onActivityResult, which checks neither the request code nor
	        // the result code.
	        startActivityForResult(intent, 1);
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent intent)
		{
			if(intent != null){
				// The default of -1 marks a result without a count; then no entry is changed.
				int usercount = intent.getIntExtra("usercount", -1);
				int acceptcount = intent.getIntExtra("acceptcount", 0);
				boolean haveorg = intent.getBooleanExtra("haveorg", false);
				String eventid = intent.getStringExtra("eventid");
				String repliername = intent.getStringExtra("repliername");
				String answercontent = intent.getStringExtra("answercontent");
				
				if(usercount != -1 && !eventid.isEmpty()){
				for(QuestionThreadModel entity : list) {
					if (eventid.equalsIgnoreCase(entity.getEventId())) {
						entity.setCommentNum(String.valueOf(usercount));
						// Any accepted answer sets status 8 and isAccept 1. haveorg then sets
						// isAccept back to 0 and leaves status at 8, so acceptcount 2 with haveorg
						// true gives status 8 and isAccept 0.
						if(acceptcount > 0){
							entity.setStatus(8);
							entity.setIsAccept(1);
						}
						if(haveorg){
							entity.setIsAccept(0);
						}
						
						entity.setReplierName(repliername);
						entity.setAnswerContent(answercontent);
						
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
						break;
					}
				}
				}
			}
		}
		
		@Override
		public void onClick(View v) {
			// Taps on the empty-state panel retry the load. Offline, the listeners are removed, so
			// later taps do nothing until an online onCreateView sets them again.
			boolean networkStatus =((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
			if (!networkStatus) {
				no_more_data_panel.setVisibility(View.VISIBLE);
				no_more_data_img.setImageResource(ResUtil.getResofR(getActivity()).getDrawable("no_network_icon"));
				no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
				no_more_data_panel.setOnClickListener(null);
				no_more_data_img.setOnClickListener(null);
				no_more_data_tv.setOnClickListener(null);
			}else{
				if(pageLoading == null){
					pageLoading = (AnimaLoadingView) flContent.findViewById(ResUtil.getResofR(getActivity()).getId("whole_page_loading"));
				}
				pageLoading.setVisibility(View.VISIBLE);
				pageLoading.startRender();
				// Pulling stays off until mListHandler handles the result. refreshList checks the
				// network again before posting REFRESH_LIST_DATA.
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				no_more_data_panel.setVisibility(View.GONE);
				this.refreshList();
			}
		}
		
		@Override
		public void onResume() {
			super.onResume();
			String userId = "";
			// With no active account, an empty user id is sent.
			UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
			if(userModel != null){
				userId = userModel.getmUserid();
			}
			String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
			Long entryTime = System.currentTimeMillis();
			// Records a page view with the current time, the city code stored in preferences and
			// the app version.
			StatisticProxy.getInstance().onPageViews( getActivity(),"m0102",cityId,CommonUtil.getVersion(getActivity()), "", userId, "我的声音_问答", "QuestionListFragment", entryTime);
		}
}
