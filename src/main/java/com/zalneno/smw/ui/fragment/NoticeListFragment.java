/*
 * Shows a pull-to-refresh list of notice articles for the selected city, fetched in pages of
 * PLAIN_PAGE_SIZE from the voice information agent's "_notice" channel. Agent callbacks turn each
 * response into a message for the handler. The handler fills or extends the adapter, advances the
 * paging offset, caches the raw JSON of a first page in shared preferences and switches between
 * the loading view, the list and the empty panel. On creation the cached list is shown at once and
 * a server refresh follows three seconds later; pulling down reloads the first page, and pulling
 * up appends the next. Tapping an item logs a click event and opens PluginActivity with the
 * article's URL and share data.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.business.voice.vo.ArticleBasicVo;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.VoiceInformationAgent;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.adapter.NoticeListAdapter;
import com.zalneno.smw.ui.widget.AnimaLoadingView;
import com.zalneno.smw.ui.widget.NumButton;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 重要通知
 */

public class NoticeListFragment extends BaseFragment implements View.OnClickListener, View.OnLayoutChangeListener {



    /**
     * Exposes the handler through which request results reach the list; it is built with the
     * no-argument constructor, so it runs messages on the looper of the thread that constructed
     * the fragment.
     */
    public Handler getHandler() {
		return handler;
	}

	/**
	 * One agent serves both first-page and next-page requests.
	 */
	private VoiceInformationAgent voiceInformationAgent= new VoiceInformationAgent();

	// handler.
	private static final int UPDATE_PLAIN_APPEND_MSG = 4;
	
	/**
	 * Message code for a first-page result, which replaces the adapter's list; code 4 above marks
	 * a next-page result, which is appended instead.
	 */
	private static final int     UPDATE_PLAIN_MSG  = 3;
	/**
	 * PLAIN_LIST_KEY holds the raw JSON body of the last non-empty first page inside the SHARE_KEY
	 * preferences file, and SHARE_CITY_ID_KEY records which city that cached body belongs to.
	 */
	public static final String PLAIN_LIST_KEY = "NOTICE_INFORMATION_PLAIN_KEY";
	public static final String SHARE_KEY = "NOTICE_INFORMATION_SP_KEY";
	public static final String SHARE_CITY_ID_KEY = "city_id";

	// remember index.
	private int plainArticleIndex = 0;
	/**
	 * Page size for every request. plainArticleIndex above is the start offset sent to the server:
	 * it is reset to 0 for a first page and grows by the size of each non-empty result, so after a
	 * first page of 4 and one appended page of 4 the next pull-up asks from 8.
	 */
	private static final int PLAIN_PAGE_SIZE = 4;

	/**
	 * plain becomes true after a successful first-page result that carries a list and false after
	 * a failed one; checkNoData changes the empty panel's picture and text only when both flags
	 * are true.
	 */
	private boolean plain = false;
	private boolean recommand = false;

	// Selected Item
	private ArticleBasicVo selectedItem = null;

	/**
	 * Replaced by a new instance in setupPullToRefreshViewAdapter, so every call there rebinds the
	 * list to a fresh adapter.
	 */
	private NoticeListAdapter voiceInformationListAdapter = null;

	// pull to refresh panel

	private PullToRefreshListView pullToRefreshListView = null;

	/**
	 * Parses both live response bodies and the cached JSON string into ArticleBasicVo lists.
	 */
	private Gson gson = new Gson();

	/**
	 * Start time in milliseconds of the latest first-page request, or 0 before any; the pull-down
	 * label uses it to show how long ago the list was updated.
	 */
	private long updateTime = 0;
		
    /**
     * Cleared when a first-page request starts and set once its result has been handled.
     */
    private boolean isPlainResponseOk = false; 
    
	private LinearLayout no_more_data_panel;
	private TextView no_more_data_tv;
	private AnimaLoadingView pageLoading;
	private ImageView no_more_data_img;
	/**
	 * Root view, inflated once and kept so later onCreateView calls return the same view tree.
	 */
	private LinearLayout flContent;
	
	
    //avoid click multi time
	private boolean allowToDetail;
	/**
	 * Counts read by checkNoData; of the three, only plainSize is assigned here, from the size of
	 * a successful first-page list.
	 */
	private int carouseSize = 0;
	private int recommentSize = 0;
	private int plainSize = 0;
	
	private List<ArticleBasicVo> dataSource;
	// -- test
	private static boolean LOOPING_TEST = false;

	/**
	 * Copied from GovernmentListFragment's flag when this class is initialized.
	 */
	static boolean USE_TIMER_REFRESH = GovernmentListFragment.USE_TIMER_REFRESH;
	private static NoticeListFragment instance=null;
	
	/**
	 * Lazily creates one shared instance on the first call and returns it on every later call; the
	 * null check is unsynchronized, so callers are expected to use it from one thread.
	 */
	public static NoticeListFragment getInstance()
	{
		if(instance==null)
		{
			instance=new NoticeListFragment();
		}
		return instance;
		
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Each result message, success or failure, first ends the pull-to-refresh spinner so
			// the list does not stay in its refreshing state.
			if (pullToRefreshListView != null) {
				pullToRefreshListView.onRefreshComplete();
			}

			switch (msg.what) {

			case UPDATE_PLAIN_MSG:
				Bundle plainBundle = msg.getData();
				// A message without the "isSuccess" entry counts as a failure.
				boolean requestResult = plainBundle.getBoolean("isSuccess",
						false);
				if (requestResult) {
					if (msg.obj != null) {
						List<ArticleBasicVo> plainArticleList = (List<ArticleBasicVo>) msg.obj;

						// A non-empty page advances the offset and replaces the list; an empty
						// page clears the list by passing null to the adapter.
						if (plainArticleList.size() > 0) {
							plainArticleIndex += plainArticleList.size();

							voiceInformationListAdapter
									.setPlainList(plainArticleList);
							voiceInformationListAdapter.notifyDataSetChanged();
						} else {

							voiceInformationListAdapter.setPlainList(null);
							voiceInformationListAdapter.notifyDataSetChanged();
						}
						
						// The body is attached only for a non-empty list, so for an empty one it
						// is null here, and putString with a null value removes the key: an empty
						// first page therefore wipes the cache.
						String body = msg.getData().getString("body");
						storeVoiceInfoList(PLAIN_LIST_KEY, body);
						plainSize = plainArticleList.size();
						plain = true;
					}
				}else{
					plain = false;
				}
				// After any first-page result the full-page loading view is stopped and hidden,
				// and checkNoData then decides whether the list or the empty panel is visible; a
				// failed result leaves plainSize at its previous value.
				isPlainResponseOk = true;
				if(isPlainResponseOk){
					if(pageLoading != null){
						pageLoading.stopRender();
						pageLoading.setVisibility(View.INVISIBLE);
						pullToRefreshListView.setVisibility(View.VISIBLE);
					}
					checkNoData();
				}
				break;


			// Next-page result; a failed request only stops the spinner and shows nothing.
			case UPDATE_PLAIN_APPEND_MSG:
				Bundle appendPlainBundle = msg.getData();
				boolean carouselAppendRequest = appendPlainBundle.getBoolean(
						"isSuccess", false);
				if (carouselAppendRequest) {
					if (msg.obj != null) {
						List<ArticleBasicVo> plainArticleList = (List<ArticleBasicVo>) msg.obj;
						// An empty page toasts that there is no more data and leaves the offset
						// unchanged, so the next pull-up asks for the same position again.
						if (plainArticleList.size() == 0) {
							DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
						} else {
							plainArticleIndex += plainArticleList.size();
							voiceInformationListAdapter
									.appendPlainList(plainArticleList);
							voiceInformationListAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with result data updates the tapped item's comment count from the
		// "commentCount" extra and redraws the list only when the value differs from the one
		// shown.
		if (requestCode == 1
				&& data != null) {

				if (selectedItem != null) {
					String commentCount = data
							.getStringExtra("commentCount");
					if (commentCount != null
							&& !commentCount.equals(selectedItem
									.getCommentCount())) {
						selectedItem.setCommentCount(commentCount);
						voiceInformationListAdapter.notifyDataSetChanged();
					}
				}
				else if (requestCode == 6 && data != null) {
					String commentCount = data
							.getStringExtra("commentCount");
					if (commentCount != null) {
						int position = data.getIntExtra("position", -1);
						if (position >= 0) {
							ArticleBasicVo selectedArticle = (ArticleBasicVo) voiceInformationListAdapter
									.getItem(position);
							if (selectedArticle != null
									&& !commentCount.equals(selectedArticle
											.getCommentCount())) {
								selectedArticle.setCommentCount(commentCount);
								voiceInformationListAdapter.notifyDataSetChanged();
							}
						}
					}
				}
		}
	}
	
	/**
	 * Saves a string under the given key with a synchronous commit; does nothing while the
	 * fragment is detached.
	 */
	private void storeVoiceInfoList(String key, String infoStr){
		
		Activity activity = getActivity();
		if(activity!=null){
		 
			SharedPreferences sp = activity.getSharedPreferences(
					SHARE_KEY, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, infoStr);
			editor.commit();
		}

	}

	
	/**
	 * Records the currently selected city in the cache preferences and writes only when it has
	 * changed, clearing the cached list then. cityId must be non-null for equalsIgnoreCase.
	 */
	private void checkVoiceInfoCache()
	{
		Activity activity = getActivity();
		if(activity!=null)
		{
			SharedPreferences sp = activity.getSharedPreferences(
					SHARE_KEY, Activity.MODE_PRIVATE);
			
			// On first use the cached city is null, so equalsIgnoreCase is false and the city is
			// written. If the selected city later changes, the cached list is blanked,
			// restoreVoiceInfoList then returns null, and the previous city's notices are not
			// shown.
			String cachedCityId = sp.getString(SHARE_CITY_ID_KEY, null);
			String cityId = SpUtils.getStringToSp(activity, "selected_city_code");
			if(!cityId.equalsIgnoreCase(cachedCityId)){
				SharedPreferences.Editor editor = sp.edit();
				editor.putString(SHARE_CITY_ID_KEY, cityId);
				editor.putString(PLAIN_LIST_KEY, "");
				editor.commit();
			}
		}
	}

	/**
	 * Returns null when detached, when the key is missing or blank, or when the stored JSON fails
	 * to parse; otherwise it returns the cached list.
	 */
	private List<ArticleBasicVo> restoreVoiceInfoList(String key) {
		
		if(getActivity()==null)
			return null;
		
		SharedPreferences sp = getActivity().
				getSharedPreferences(SHARE_KEY, Activity.MODE_PRIVATE);
		
		String infoStr = sp.getString(key, "");
		
		List<ArticleBasicVo> articleBasicVoList = null;
		if (!"".equals(infoStr)){
			try {
				articleBasicVoList = gson.fromJson(infoStr,
						new TypeToken<List<ArticleBasicVo>>() {
						}.getType());
			} catch (Exception e) {
				articleBasicVoList = null;
				e.printStackTrace();
			}
		}
		return articleBasicVoList;
	} 
	
	/**
	 * Returns the raw cached string, or "" when detached or absent; onCreateView only tests it for
	 * emptiness.
	 */
	private String getCacheList(String key){
		
String infoStr="";
		if(getActivity()==null)
			return infoStr;
		
		SharedPreferences sp = getActivity().
				getSharedPreferences(SHARE_KEY, Activity.MODE_PRIVATE);
		
		 infoStr = sp.getString(key, "");
		
		return infoStr;
	}
	
	public void gotoArticleDetail(ArticleBasicVo articleBasicVo){
		
	    // allowToDetail is set in onResume and cleared by the first tap, so further taps open
	    // nothing until the fragment resumes again.
	    if(allowToDetail){
	    	allowToDetail = false;
	    	
	    	// add statistics
	    	if(articleBasicVo.isOuter()){
	    		
	    		// An outer article opens its outer URL and is titled with its own name; one
	    		// without an outer URL opens nothing.
	    		if(articleBasicVo.getOuterUrl() != null){
		    		String userId = "";
					// The click event carries the selected city, the app version, the article name
					// and the active user's id, which is "" when no account is active.
					UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
					if(userModel != null){
						userId = userModel.getmUserid();
					}
					String cityId = SpUtils.getStringToSp(getActivity(),
							"selected_city_code");
			        StatisticProxy.getInstance().onEvent(getActivity(),
							"m0101", cityId,
							CommonUtil.getVersion(getActivity()),
							"clk_ser",
							articleBasicVo.getName(),"", userId);
		    		Intent i = new Intent(getActivity(),
							PluginActivity.class);
					i.putExtra("url", articleBasicVo.getOuterUrl());
					i.putExtra("title", articleBasicVo.getName());			
					i.putExtra("is_micro_topic", true);
					i.putExtra("display_top_bar", false);
					i.putExtra("serviceid", "");
					
					// share My Voice
					i.putExtra("shared_url", articleBasicVo.getPubPath());
	    			i.putExtra("shared_content", articleBasicVo.getSummary());
					i.putExtra("shared_title", articleBasicVo.getName());
					String imageURL = articleBasicVo.getImgUrl();
					if(null != imageURL){
						// Only the first of a comma-separated image list is shared, e.g.
						// "a.jpg,b.jpg" gives "a.jpg".
						i.putExtra("shared_image", imageURL.split(",")[0]);
					}					
	    			
					startActivity(i);
					Log.i("Voice" ,  "To PluginActivity");
	    		}	    		 
	    	}else{	    		
	    		// An inner article opens its publish path under a fixed title, after logging the
	    		// same click event as the outer case.
	    		String userId = "";
				UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
				if(userModel != null){
					userId = userModel.getmUserid();
				}
				String cityId = SpUtils.getStringToSp(getActivity(),
						"selected_city_code");
		        StatisticProxy.getInstance().onEvent(getActivity(),
						"m0101", cityId,
						CommonUtil.getVersion(getActivity()),
						"clk_ser",
						articleBasicVo.getName(),"", userId);
	    		Log.d("Voice", "url = "+articleBasicVo.getPubPath());
	    		Log.d("Voice", "shared_url = "+articleBasicVo.getPubPath());
	    		Intent i = new Intent(getActivity(), PluginActivity.class);
				i.putExtra("url", articleBasicVo.getPubPath());
				i.putExtra("title", "资讯详情");
				i.putExtra("is_micro_topic", true);
				i.putExtra("display_top_bar", false);
				i.putExtra("serviceid", "");
				
				// share My Voice
				i.putExtra("shared_url", articleBasicVo.getPubPath());
				i.putExtra("shared_content", articleBasicVo.getSummary());
				i.putExtra("shared_title", articleBasicVo.getName());
				String imageURL = articleBasicVo.getImgUrl();
				if(null != imageURL){
					i.putExtra("shared_image", imageURL.split(",")[0]);
				}
				startActivity(i);	 
	    	}		    		    	
	    }   
	}

	/**
	 * Shows the cached first page if one can be restored; otherwise the adapter is left as it is.
	 */
	private void initDataFromStorage() {
		
		boolean isNotifyList = false;
		
		List<ArticleBasicVo> articleList = restoreVoiceInfoList(PLAIN_LIST_KEY);
		if (articleList != null) {
			voiceInformationListAdapter.setPlainList(articleList);
			isNotifyList = true;
		}

		if(isNotifyList){
			voiceInformationListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requests the first page of notices; without network, falls back to
	 * the cached list.
	 */
	public void makeRefreshRequest() {

		// When detached, only the spinner is stopped, since the request needs the activity to read
		// the city.
		if(getActivity() == null) {
			pullToRefreshListView.onRefreshComplete();
			return;
		}
		
		// Clears the cache first if the city changed, so the offline fallback below cannot show
		// another city's list.
		checkVoiceInfoCache();
		
		boolean isNetworkOK = isNetwrokAvaiable();
		if(isNetworkOK){
			updateTime = System.currentTimeMillis();
				makePlainArticleRquest(PLAIN_PAGE_SIZE);
		}else{
			pullToRefreshListView.onRefreshComplete();
			initDataFromStorage();
		}
	}
	
	/**
	 * Unlike makeRefreshRequest, this empties the list and shows the full-page loading view before
	 * asking for the first page; without network it shows the no-network panel and sends nothing.
	 * It casts getActivity() at once, so it needs an attached activity.
	 */
	public void refreshRequest(){
		
		boolean isNetworkOK = ((AppContext)getActivity().getApplicationContext()).getNetworkAvailable();
		if(!isNetworkOK){	
    		no_more_data_panel.setVisibility(View.VISIBLE);	    		
    	 	no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
    	    no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");	    	    
        }else{
        	pullToRefreshListView.setVisibility(View.INVISIBLE);
    		pageLoading.setVisibility(View.VISIBLE);
    		pageLoading.startRender();
    		
    		if(voiceInformationListAdapter!=null)
			{
    			voiceInformationListAdapter.setPlainList(null);
    			voiceInformationListAdapter.notifyDataSetChanged();
			}
    	    updateTime = System.currentTimeMillis();
    		makePlainArticleRquest(PLAIN_PAGE_SIZE);
        }
		
		}
	
	

	/**
	 * Packs the success flag into the "isSuccess" bundle entry and the parsed list into obj, then
	 * sends the message to the handler so the list is updated on the handler's thread.
	 */
	private void sendResultMessage(int what, boolean result, Object obj) {
		Message message = handler.obtainMessage();
		message.what = what;
		message.obj = obj;
		Bundle b = new Bundle();
		b.putBoolean("isSuccess", result);
		message.setData(b);
		handler.sendMessage(message);
	}

	/**
	 * The "body" entry is added only when the body is non-empty, so the handler reads null for an
	 * absent body.
	 */
	private void sendResultMessage(int what, boolean result, Object obj, String body) {
		Message message = handler.obtainMessage();
		message.what = what;
		message.obj = obj;
		Bundle b = new Bundle();
		b.putBoolean("isSuccess", result);
		if(body != null && !"".equals(body)){
			b.putString("body", body);
		}
		message.setData(b);
		handler.sendMessage(message);
	}



	/**
	 * Resets the offset to 0 before building the request, so a first page always starts from the
	 * top.
	 */
	private void makePlainArticleRquest(int pageSize) {
		isPlainResponseOk = false;
		plainArticleIndex = 0;
		String cityId = SpUtils.getStringToSp(getActivity(),
				"selected_city_code");
				
				voiceInformationAgent.getVoiceInformationListByChannel(
						new BaseAgent.AgentCallback() {
							@Override
							public void onObjectReceived(int status,
									JSONObject jsonObj) {
								// Success needs HTTP 200, a JSON object and a head rtnCode equal
								// to "000000", ignoring case; any other outcome is sent as a
								// failed first-page result.
								if ((status == 200) && (jsonObj != null)) {
									JSONObject headObj = jsonObj
											.optJSONObject("head");
									String rtnCode = headObj
											.optString("rtnCode");
									if (rtnCode.equalsIgnoreCase("000000")) {
										String body = jsonObj.optString("body");										
										try {
											List<ArticleBasicVo> articList = gson
													.fromJson(
															body,
															new TypeToken<List<ArticleBasicVo>>() {
															}.getType());
											// A non-empty list is sent with its body so the
											// handler can cache it, an empty one without, and a
											// null parse result (Gson returns null for an empty
											// body) as a success with no list, which the handler
											// treats as no change apart from hiding the loader.
											if (articList != null) {
												if (articList.size() > 0) {
													sendResultMessage(
															UPDATE_PLAIN_MSG,
															true, articList, body);
												} else {
													sendResultMessage(
															UPDATE_PLAIN_MSG,
															true, articList);
												}
											} else {
												sendResultMessage(
														UPDATE_PLAIN_MSG, true,
														null);
											}
											
										} catch (Exception e) {
											sendResultMessage(UPDATE_PLAIN_MSG,
											false, null);
											e.printStackTrace();
										}
									} else {
										sendResultMessage(UPDATE_PLAIN_MSG,
												false, null);
									}
								} else {
									sendResultMessage(UPDATE_PLAIN_MSG, false, null);
								}
							}
						}, "_notice", 
						"0", plainArticleIndex
								+ "", pageSize + "", cityId, 
								"1");
	}

	/**
	 * <p>make the more data request for the next page</p> 
	 */
	
	private void makeMorePlainArticleRquest(int pageSize) {		
		// Sends the current offset without resetting it; the offset only advances when the handler
		// receives the reply, so two pull-ups before a reply ask for the same page.
		String cityId = SpUtils.getStringToSp(getActivity(),
				"selected_city_code");
		
		voiceInformationAgent.getVoiceInformationListByChannel(
				new BaseAgent.AgentCallback() {
					@Override
					public void onObjectReceived(int status,
							JSONObject jsonObj) {
						if ((status == 200) && (jsonObj != null)) {
							JSONObject headObj = jsonObj
									.optJSONObject("head");
							String rtnCode = headObj
									.optString("rtnCode");
							if (rtnCode.equalsIgnoreCase("000000")) {
								String body = jsonObj.optString("body");
								System.out.println("mybody:" + body);
								try {
									List<ArticleBasicVo> articList = gson
											.fromJson(
													body,
													new TypeToken<List<ArticleBasicVo>>() {
													}.getType());
									// Here a null parse result counts as a failure, unlike the
									// first-page request, where it is a success without a list.
									if (articList != null) {
										sendResultMessage(
												UPDATE_PLAIN_APPEND_MSG, true,
												articList);
									} else {
										sendResultMessage(
												UPDATE_PLAIN_APPEND_MSG,
												false, null);
									}
								} catch (Exception e) {
									sendResultMessage(
											UPDATE_PLAIN_APPEND_MSG, false,
											null);
									e.printStackTrace();
								}
							} else {
								sendResultMessage(UPDATE_PLAIN_APPEND_MSG,
										false, null);
							}
						} else {
							sendResultMessage(UPDATE_PLAIN_APPEND_MSG,
									false, null);
						}
					}
				}, "_notice", 
				"0", plainArticleIndex
						+ "", pageSize + "", cityId,"1");
	}

	/**
	 * Wires the pull, item-click and pull-event listeners, then attaches a new adapter; it returns
	 * the same view it was given.
	 */
	private View initPullToRefreshListView() {

		ListView lv = pullToRefreshListView.getRefreshableView();

		lv.setDivider(null);
		lv.setFadingEdgeLength(0);

		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					// Pull-down runs makeRefreshRequest through runOnUiThread on the activity.
					getActivity().runOnUiThread(new Runnable() {

					 @Override
					 public void run() {
					     makeRefreshRequest();
					 }
					});

					

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Without network, pull-up shows a toast and ends the spinner here itself,
						// because no result message will come to end it.
						if(CommonUtil.isNetworkAvailable(getActivity())){

							makeMorePlainArticleRquest(PLAIN_PAGE_SIZE);
						}else{
							DialogUtil.toast(getActivity(), "网络不可用");
							pullToRefreshListView.onRefreshComplete();
						}
					}

				});

		pullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Reads the item through the adapter the list view itself uses, so the
						// position is matched against the rows the list actually draws; the tapped
						// item is kept in selectedItem for onActivityResult.
						Adapter listAdapter = (Adapter) parent
								.getAdapter();
						Object obj = listAdapter.getItem(position);
						if (obj != null) {
							// 资讯详情
							if (obj instanceof ArticleBasicVo) {
								selectedItem = (ArticleBasicVo) obj;
								gotoArticleDetail(selectedItem);
							}
						}
					}
				});

		// Listener to handle the pull event from refresh component
		pullToRefreshListView
				.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

					@Override
					public void onPullEvent(
							PullToRefreshBase<ListView> refreshView,
							PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
						
						// Only while the list is pulled down from the top and has not yet passed
						// the release point, and only after a first request has set updateTime.
						if (PullToRefreshBase.State.PULL_TO_REFRESH == state
								&& PullToRefreshBase.Mode.PULL_FROM_START == direction) {

							if (updateTime != 0) {

								Date now = new Date();
								Date last_update = new Date(updateTime);
								// Minutes since the last update, rounded to the nearest: 20
								// seconds gives 0 and shows "刚刚", 90 seconds gives 2 and shows
								// "2分钟前". Under a day the clock time is shown, or "昨天" if the year
								// changed in between; a day or more shows month-day, or the full
								// date for an earlier year.
								long interval = (long) ((now.getTime() - updateTime) / 60000.0 + 0.5);
								ILoadingLayout loadingLayout = refreshView
										.getLoadingLayoutProxy(true, false);
								String label = "上次更新:";
								if (interval < 1) {
									label += "刚刚";
								} else if (interval < 60) {
									label += interval + "分钟前";
								} else if (interval < 1440) {
									if (last_update.getYear() == now.getYear()) {

										label += DateUtil.dateToStr(
												last_update, "HH:mm");
									} else {
										label += "昨天";
									}
								} else {
									if (last_update.getYear() == now.getYear()) {

										label += DateUtil.dateToStr(
												last_update, "MM-dd");
									} else {
										label += DateUtil.dateToStr(
												last_update, "yyyy-MM-dd");
									}
								}
								loadingLayout.setLastUpdatedLabel(label);
							}

						}

					}
				});

		// SetAdapter to List View
		setupPullToRefreshViewAdapter();
		return pullToRefreshListView;
	}

	/**
	 * <p>
	 * Setup the adapter for the list view.
	 * </p>
	 *
	 */

	void setupPullToRefreshViewAdapter() {
		// The adapter gets this fragment and screenWidth, so onCreateView sets the width before
		// this first runs.
		voiceInformationListAdapter = new NoticeListAdapter(getActivity(), this,
				screenWidth);
		
		// Set to view.
		pullToRefreshListView.setAdapter(voiceInformationListAdapter);
	}

	/**
	 *<p>refresh data for the list and UI</p> 
	 */
	public void refreshData()
	{
		// Rebinds the list to a fresh adapter; onCreateView calls it when it reuses the kept root
		// view.
		setupPullToRefreshViewAdapter();
		Log.i("Voice", "refreshData called!");
	}
	
	
	/**
	 * Display metrics read once at inflation; their pixel width becomes screenWidth for the
	 * adapter.
	 */
	private DisplayMetrics dm;
	private int        screenWidth = 0;
	public TextView tvTitle;
	public NumButton btn_topleft;
	public NumButton btn_topright;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Test mode only: starts an empty data list and clears the image loader's disk and memory
		// caches.
		if (LOOPING_TEST) {
			dataSource = new ArrayList<ArticleBasicVo>();
			 ImageLoader.getInstance().clearDiskCache();
			 ImageLoader.getInstance().clearMemoryCache();
		}
		
		Log.i("Voice", "VoiceInformation onCreate");
			// The first call inflates and wires the view. Later calls detach the kept view from
			// its old parent first, because a view that still has a parent cannot be added to
			// another container.
			if (flContent == null) {
				
				flContent = (LinearLayout) inflater.inflate(
						ResUtil.getResofR(mContext).getLayout("noticelist_layout"),
						container, false);

				dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
			
				
				pullToRefreshListView = (PullToRefreshListView) flContent
						.findViewById(ResUtil.getResofR(mContext).getId("pull_refresh_question_list"));				
		
				pageLoading = (AnimaLoadingView) flContent
						.findViewById(ResUtil.getResofR(mContext).getId("whole_page_loading"));
				no_more_data_panel = (LinearLayout) flContent
						.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_panel"));
				no_more_data_img = (ImageView) flContent
						.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_img"));
				no_more_data_tv = (TextView) flContent
						.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_tv"));
				screenWidth = dm.widthPixels;
				
				tvTitle = (TextView) flContent.findViewById(ResUtil.getResofR(mContext).getId("tv_toptitle"));
				tvTitle.setText("重要通知");

				btn_topleft = (NumButton) flContent.findViewById(ResUtil.getResofR(mContext).getId("btn_topleft"));
				btn_topleft.setText("");
				btn_topleft.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
				btn_topright = (NumButton) flContent.findViewById(ResUtil.getResofR(mContext).getId("btn_topright"));
				btn_topright.setVisibility(View.INVISIBLE);
				
				btn_topleft.setOnClickListener(this);
				initPullToRefreshListView();
			} 
			else {
				// 把当前的view从父容器中移除
				ViewGroup parent = (ViewGroup) flContent.getParent();
				if (parent != null){
					parent.removeView(flContent);
				}

				refreshData();
		}

	
			
						
		// With an empty cache the loading view is shown if the network is up, or the no-network
		// panel if not; with a cached list neither is shown, and the list comes from storage
		// below.
		String plainjson=getCacheList(PLAIN_LIST_KEY);
		
		boolean isNetworkOK = ((AppContext)getActivity().getApplicationContext()).getNetworkAvailable();
		
	    	if(plainjson.isEmpty()){
	    		if(isNetworkOK){
		    		no_more_data_panel.setVisibility(View.INVISIBLE);		    		
		    		pageLoading.setVisibility(View.VISIBLE);
		    		pageLoading.startRender();		    	
		    	}else{		    		
		    		no_more_data_panel.setVisibility(View.VISIBLE);	    		
	    	 		no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
	    	    	no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
		    	}  		
	    	}
	    
		    initDataFromStorage();  
			// Retry clicks on the empty panel are registered only if the network was available
			// when the view was created.
			if(isNetworkOK){
				      		    	
				no_more_data_panel.setOnClickListener(this);
	    		no_more_data_img.setOnClickListener(this);
	    		no_more_data_tv.setOnClickListener(this);
	    		
			}

		// refresh from the server after a short delay
		handler.postDelayed(new Runnable() {
	 		    	 
	 		      // Runs three seconds after each onCreateView, including reused views; if the
	 		      // fragment has been detached by then, makeRefreshRequest only ends the spinner.
	 		      public  void run() { 
	 		    	  makeRefreshRequest();
	 				}
	 		    }, 3000);
	 
		
		return flContent;

	}
	
	@Override
	protected void findView() {
		
	}
	
	@Override
	protected void setListener() {
		
	}
	
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Returns false, so key events are not consumed here.
		return false;
	}
	

	@Override
	public String getUmsAgentPageName() {
		// No page name is reported for statistics.
		return null;
	}


	@Override
	public void onClick(View v) {
		// The top-left button pops the back stack; every other registered view, the parts of the
		// empty panel, acts as a retry.
		if(v==btn_topleft){
            
            getActivity().getSupportFragmentManager().popBackStack();
        }
        else{
			
		 boolean isNetworkOK = ((AppContext)getActivity().getApplicationContext()).getNetworkAvailable();
			
	    	// With no network the panel shows the no-network state and its retry listeners are
	    	// removed, so it is no longer clickable until onCreateView registers them again.
	    	if(!isNetworkOK){
	    		no_more_data_panel.setVisibility(View.VISIBLE);	    		
	    	 	no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
	    	    no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");

				no_more_data_panel.setOnClickListener(null);
				no_more_data_img.setOnClickListener(null);
				no_more_data_tv.setOnClickListener(null);
	    	}else{
	    		// Looks the loading view up again if it is missing before starting it and
	    		// refreshing.
	    		if(pageLoading == null){
	    			pageLoading = (AnimaLoadingView) flContent
							.findViewById(ResUtil.getResofR(mContext).getId("whole_page_loading"));
	    		}
	    		pageLoading.setVisibility(View.VISIBLE);
	    		pageLoading.startRender();
	    		makeRefreshRequest();
	    	}}	
		}

	
	/**
	 * Each resume allows one more tap into an article and logs a page view with the city, app
	 * version, user id and entry time.
	 */
	@Override
	public void onResume() {		
		super.onResume();
		Log.i("Voice", "VoiceInformation onResume");
		if(getActivity() != null){
			
			allowToDetail = true;
			String userId = "";
			UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
			if(userModel != null){
				userId = userModel.getmUserid();
			}
			String cityId = SpUtils.getStringToSp(getActivity(),
					"selected_city_code");
			Long entryTime = System.currentTimeMillis();
	        StatisticProxy.getInstance().onPageViews(getActivity(),
					"m0101", cityId,
					CommonUtil.getVersion(getActivity()),
					"", userId, "我的声音_资讯", "VoiceInformationFragment", entryTime);
		}
	}

	@Override
	public void onPause(){			
		super.onPause();
	}

	private void checkNoData(){
		// The list counts as empty only when all three counts are 0; then the list is hidden and
		// the panel shown.
		if(carouseSize == 0 && recommentSize == 0 && plainSize == 0){
			
			no_more_data_panel.setVisibility(View.VISIBLE);		
			pullToRefreshListView.setVisibility(View.INVISIBLE);
			
			// Only when both the plain and recommand flags are true does the panel switch to the
			// no-data picture and text and stop responding to clicks; otherwise it keeps whatever
			// it showed before.
			if(recommand && plain){	
				// checking finished - no available data here...
				no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_voice_data"));			
				no_more_data_img.setClickable(false);
				no_more_data_panel.setClickable(false);
			
				no_more_data_tv.setText("别着急，小编正在努力码字");
			}	
		}else{
			no_more_data_panel.setVisibility(View.INVISIBLE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
		}
	}
	
	   	
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Stores the size of the reported view; both getters return 0 until a layout change has
		// been reported.
		this.parent_width = right - left;
		this.parent_height = bottom - top;	
	}
	
	private int parent_width = 0;
	private int parent_height = 0;
	public int getParentWidth(){
		return this.parent_width;
	}
	public int getParentHeight(){
		return this.parent_height;
	}

}
