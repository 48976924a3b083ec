/*
 * Shows a paged list of notice articles for the current city, fetched through
 * VoiceInformationAgent, and caches the raw JSON of the first page in SharedPreferences so it can
 * be shown again when offline. Requests run asynchronously and their callbacks post Messages to a
 * Handler, which updates the adapter, the offset counter and the empty-state panel. A pull-down or
 * retry click reloads the first page from offset 0, and a pull-up requests the next page at the
 * current offset and appends it. The cache is tied to one city code and cleared when the city
 * changes.
 */
package com.zalneno.smw.template.T1002.fragment;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.AgentElements;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1002.adapter.T1002NoticeListAdapter;
import com.zalneno.smw.template.T1002.model.T1002ArticleBasicVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the title back button and the empty-state panel, and as a
 * layout listener that records a view's size.
 */
public class T1002NoticeListFragment extends BaseFragment implements
		View.OnClickListener, View.OnLayoutChangeListener {

	/**
	 * When true, onCreateView starts a fresh dataSource list and clears both the disk and memory
	 * caches of the image loader.
	 */
	private static boolean LOOPING_TEST = false;

	/**
	 * Created lazily and returned by getInstance, so callers of getInstance share one fragment
	 * object.
	 */
	private static T1002NoticeListFragment instance = null;

	private VoiceInformationAgent voiceInformationAgent = new VoiceInformationAgent();

	/**
	 * Message codes that the handler switches on: 3 replaces the list with a first page, and 4
	 * appends a further page.
	 */
	private static final int UPDATE_PLAIN_MSG = 3;// 更新订阅数据的消息
	private static final int UPDATE_PLAIN_APPEND_MSG = 4;// 更新订阅追加数据的消息

	/**
	 * 订阅内容每页请求的长度
	 */
	private static final int PLAIN_PAGE_SIZE = 4;
	/**
	 * Reset to 0 before each first-page request and advanced by the size of each non-empty page
	 * received. For example, a first page of 4 items makes it 4, and a pull-up returning 4 more
	 * makes it 8, which is then sent as the next offset.
	 */
	private int plainArticleIndex = 0; // 下次订阅内容请求的起始位置，默认从0开始
	/**
	 * Set false when a first-page response fails and true when a first-page list arrives.
	 * checkNoData reads it to choose the empty-state image.
	 */
	private boolean plain = false; // 标记是否能请求到订阅的内容，false:不能，true：能
	private boolean recommand = false;// 标记是否能请求到热点的内容，false:不能，true：能
	/**
	 * Set on item click and read by onActivityResult to update the comment count of that article.
	 */
	private T1002ArticleBasicVo selectedItem = null;
	private T1002NoticeListAdapter voiceInformationListAdapter = null;

	private PullToRefreshListView pullToRefreshListView = null;

	private Gson gson = new Gson();

	/**
	 * Name of the preferences file that holds both the city code and the cached list.
	 */
	public static final String SHARE_KEY = "NOTICE_INFORMATION_SP_KEY";
	/**
	 * Key under which the city code is stored, marking which city the cached list belongs to.
	 */
	public static final String SHARE_CITY_ID_KEY = "city_id";
	/**
	 * Key under which the raw JSON body of the last non-empty first page is stored.
	 */
	public static final String PLAIN_LIST_KEY = "NOTICE_INFORMATION_PLAIN_KEY";
	/**
	 * Holds 0 until the first request is sent, and the last-updated label on pull-down is only
	 * shown once it is non-zero.
	 */
	private long updateTime = 0;
	private boolean isPlainResponseOk = false;// 订阅请求都成功，
	/**
	 * Set true in onResume and cleared by the first gotoArticleDetail call, so further taps are
	 * ignored until the fragment resumes again.
	 */
	private boolean allowToDetail;// 标志位，防止一个item进入多个activity
	private LinearLayout flContent;
	private LinearLayout no_more_data_panel;
	private ImageView no_more_data_img;
	private TextView no_more_data_tv;
	/**
	 * These three sizes are all checked by checkNoData, and only plainSize is assigned here, from
	 * each successful first page.
	 */
	private int carouseSize = 0;// 轮播背景图大小
	private int recommentSize = 0;// 推荐文章大小
	private int plainSize = 0;// 订阅文章大小
	private List<T1002ArticleBasicVo> dataSource;
	private DisplayMetrics dm;
	private int screenWidth;
	private int parent_width;
	private int parent_height;

	public static T1002NoticeListFragment getInstance() {
		if (instance == null) {
			instance = new T1002NoticeListFragment();
		}
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * adapter and view updates run there even though agent callbacks may not. Every message first
	 * ends the pull-to-refresh spinner.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (pullToRefreshListView != null) {

				pullToRefreshListView.onRefreshComplete();
			}
			switch (msg.what) {
			case UPDATE_PLAIN_MSG:
				boolean isSuccess = msg.getData().getBoolean("isSuccess", false);
				// A failed first page still falls through to dismiss the loading dialog and update
				// the empty-state panel.
				if (isSuccess == false) {
					plain = false;
				} else {
					// A success with a null list (the body parsed to null) leaves the adapter,
					// cache and flags untouched.
					if (msg.obj != null) {
						@SuppressWarnings("unchecked")
						List<T1002ArticleBasicVo> list = (List<T1002ArticleBasicVo>) msg.obj;
						// A non-empty page replaces the adapter list, while an empty one clears it
						// so stale rows vanish.
						if (list.size() > 0) {
							plainArticleIndex += list.size();
							voiceInformationListAdapter.setPlainList(list);
							voiceInformationListAdapter.notifyDataSetChanged();
						} else {
							voiceInformationListAdapter.setPlainList(null);
							voiceInformationListAdapter.notifyDataSetChanged();
						}
						// The body is in the bundle only for a non-empty page, so for an empty
						// page a null is passed to the store.
						String body = msg.getData().getString("body");
						storeVoiceInfoList(PLAIN_LIST_KEY, body);
						plainSize = list.size();
						plain = true;
					}
				}
				isPlainResponseOk = true;
				if (isPlainResponseOk ) {
					T1002NoticeListFragment.this.dismissLoadingDialog();
					pullToRefreshListView.setVisibility(View.VISIBLE);
					checkNoData();
				}
				break;
			// A failed append is dropped without a message, and an empty page shows a "no more
			// data" toast and breaks before the offset changes.
			case UPDATE_PLAIN_APPEND_MSG:
				boolean isPlainSuccess = msg.getData().getBoolean("isSuccess", false);
				if (isPlainSuccess == true) {
					if (msg.obj != null) {
						@SuppressWarnings("unchecked")
						List<T1002ArticleBasicVo> list = (List<T1002ArticleBasicVo>) msg.obj;
						if (list.size() == 0) {
							DialogUtil.toast(getActivity(),
									"不好意思，没有更多数据了");
							break;
						}
						plainArticleIndex += list.size();
						voiceInformationListAdapter.appendPlainList(list);
						voiceInformationListAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}

		}

	};

	/**
	 * For request code 1, copies a changed "commentCount" extra onto the last clicked article and
	 * redraws the list. Nothing changes when the intent, the selected item or the extra is null,
	 * or when the count is equal.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1) {
			if (intent != null) {
				if (selectedItem != null) {
					String commentCount = intent.getStringExtra("commentCount");
					if (commentCount != null
							&& !commentCount.equals(selectedItem
									.getCommentCount())) {
						selectedItem.setCommentCount(commentCount);
						voiceInformationListAdapter.notifyDataSetChanged();
					}
				} else if (requestCode == 6) {
					if (intent != null) {
						String commentCount = intent
								.getStringExtra("commentCount");
						if (commentCount != null) {
							int position = intent.getIntExtra("position", -1);
							if (position >= 0) {
								T1002ArticleBasicVo item = (T1002ArticleBasicVo) voiceInformationListAdapter
										.getItem(position);
								if (item != null
										&& !commentCount.equals(item
												.getCommentCount())) {
									item.setCommentCount(commentCount);
									voiceInformationListAdapter
											.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Writes synchronously with commit, and does nothing while the fragment is detached from an
	 * activity.
	 */
	private void storeVoiceInfoList(String key, String list) {
		Activity activity = getActivity();
		if (activity != null) {
			SharedPreferences preferences = activity.getSharedPreferences(
					SHARE_KEY, android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, list);
			editor.commit();
		}
	}

	/**
	 * Records the current city code and, when the city has changed, clears the cached list.
	 */
	private void checkVoiceInfoCache() {
		Activity activity = getActivity();
		if (activity != null) {
			SharedPreferences preferences = activity.getSharedPreferences(
					SHARE_KEY, android.content.Context.MODE_PRIVATE);
			String cacheCityCode = preferences.getString(SHARE_CITY_ID_KEY,
					null);
			// getCityCode must return non-null here, since the comparison is called on it. On the
			// first run the stored code is null, so it counts as a city change and the cache is
			// reset.
			String cityCode = CityConfig.getCityCode();
			if (!cityCode.equalsIgnoreCase(cacheCityCode)) {
				// 缓存内容的城市和文件所属用户进入的城市不一致，设置新的城市标志
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(SHARE_CITY_ID_KEY, cityCode);
				// The empty string is the "no cache" value that restoreVoiceInfoList and
				// getCacheList test for.
				editor.putString(PLAIN_LIST_KEY, "");
				editor.commit();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private List<T1002ArticleBasicVo> restoreVoiceInfoList(String key) {
		if (getActivity() == null) {
			return null;
		}
		SharedPreferences sp = getActivity().getSharedPreferences(SHARE_KEY,
				android.content.Context.MODE_PRIVATE);
		String json = sp.getString(key, "");
		List<T1002ArticleBasicVo> infoList = null;
		if (!"".equals(json)) {
			try {
				infoList = gson.fromJson(json,
						new TypeToken<List<T1002ArticleBasicVo>>() {
						}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return infoList;
	}

	/**
	 * 读取缓存内容，不存在时返回空字符串
	 * 
	 * @param Key 缓存的键
	 * @return 缓存的列表内容
	 */
	private String getCacheList(String Key) {
		if (getActivity() == null) {
			return "";
		}
		SharedPreferences sp = getActivity().getSharedPreferences(SHARE_KEY,
				android.content.Context.MODE_PRIVATE);
		return sp.getString(Key, "");
	}

	/**
	 * Outer articles open their outer URL titled with the article name, and other articles open
	 * their pub path with a fixed title. If an outer article has no URL, nothing opens, yet the
	 * flag is already cleared, so taps stay blocked until onResume.
	 */
	public void gotoArticleDetail(T1002ArticleBasicVo item) {
		if (!allowToDetail) {
			return;
		} else {
			allowToDetail = false;
		}
		if (item.isOuter() == true) {
			if (item.getOuterUrl() != null) {
				Intent i = new Intent(getActivity(), WebViewActivity.class);
				i.putExtra("url", item.getOuterUrl());
				i.putExtra("title", item.getName());
				startActivity(i);
				Log.i("Voice", "To PluginActivity");
			}
		} else {
			Intent i = new Intent(getActivity(), WebViewActivity.class);
			i.putExtra("url", item.getPubPath());
			i.putExtra("title", "资讯详情");
			startActivity(i);
		}
	}

	/**
	 * Replaces the adapter contents only when the cache parses to a list; otherwise whatever the
	 * adapter holds is kept.
	 */
	private void initDataFromStorage() {
		// 从缓存恢复订阅列表
		boolean needUpdateAdapter = false;
		List<T1002ArticleBasicVo> plainList = restoreVoiceInfoList(PLAIN_LIST_KEY);
		if (plainList != null) {
			voiceInformationListAdapter.setPlainList(plainList);
			needUpdateAdapter = true;
		}
		if (needUpdateAdapter == true)
			voiceInformationListAdapter.notifyDataSetChanged();
	}

	/**
	 * Pull-down and delayed-start path: it first reconciles the cache with the current city, then
	 * either loads page one online or ends the spinner and falls back to the cached list.
	 */
	public void makeRefreshRequest() {
		if (getActivity() == null) {
			pullToRefreshListView.onRefreshComplete();
			return;
		}
		checkVoiceInfoCache();
		if (isNetwrokAvaiable()) {
			updateTime = System.currentTimeMillis();

			makePlainArticleRquest(PLAIN_PAGE_SIZE);
		} else {
			pullToRefreshListView.onRefreshComplete();
			initDataFromStorage();
		}
	}

	/**
	 * Unlike makeRefreshRequest, this clears the visible list, hides it behind the loading dialog
	 * and skips the city cache check. While offline it only shows the no-network panel.
	 */
	public void refreshRequest() {
		AppContext ac = (AppContext) (getActivity().getApplicationContext());
		if (!ac.getNetworkAvailable()) {
			no_more_data_panel.setVisibility(View.VISIBLE);
			no_more_data_img.setImageResource(ResUtil
					.getResofR(mContext).getDrawable("no_network_icon"));
			no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
		} else {
			pullToRefreshListView.setVisibility(View.INVISIBLE);
			showLoadingDialog();
			if (voiceInformationListAdapter != null) {
				voiceInformationListAdapter.setPlainList(null);
				voiceInformationListAdapter.notifyDataSetChanged();
			}
			updateTime = System.currentTimeMillis();
			makePlainArticleRquest(PLAIN_PAGE_SIZE);
		}
	}

	/**
	 * Wraps a result for the handler: the code goes in what, the list in obj, and the success flag
	 * in the bundle under "isSuccess".
	 */
	private void sendResultMessage(int what, boolean isSuccess, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		Bundle data = new Bundle();
		data.putBoolean("isSuccess", isSuccess);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Same as the three-argument form, but it also adds the body under "body" when non-empty;
	 * otherwise the handler reads null for it.
	 */
	private void sendResultMessage(int what, boolean isSuccess, Object obj,
			String body) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		Bundle data = new Bundle();
		data.putBoolean("isSuccess", isSuccess);
		if (body != null && !"".equals(body)) {
			data.putString("body", body);
		}
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Clears the response flag and resets the offset to 0 before the call, so page one is always
	 * requested from the start. Only HTTP 200 with return code "000000" counts as success. A
	 * non-empty list is sent with its body so it gets cached, while an empty or null list is sent
	 * without one.
	 */
	private void makePlainArticleRquest(int articleSize) {
		isPlainResponseOk = false;
		plainArticleIndex = 0;
		voiceInformationAgent.getVoiceInformationListByChannel(
				new BaseAgent.AgentCallback() {

					@Override
					public void onObjectReceived(int httpStatus,
							JSONObject result) {
						if (httpStatus == 200 && result != null) {
							JSONObject head = result
									.optJSONObject(AgentElements.HEAD);
							String rtnCode = head
									.optString(AgentElements.RTNCODE);
							if (rtnCode.equalsIgnoreCase("000000")) {
								String body = result
										.optString(AgentElements.BODY);
								try {
									List<T1002ArticleBasicVo> list = gson
											.fromJson(
													body,
													new TypeToken<List<T1002ArticleBasicVo>>() {
													}.getType());
									if (list != null) {
										if (list.size() > 0) {
											sendResultMessage(
													UPDATE_PLAIN_MSG, true,
													list, body);
										} else {
											sendResultMessage(
													UPDATE_PLAIN_MSG, true,
													list);
										}
									} else {
										sendResultMessage(UPDATE_PLAIN_MSG,
												true, null);
									}
								} catch (Exception e) {
									sendResultMessage(UPDATE_PLAIN_MSG, false,
											null);
									e.printStackTrace();
								}
							} else {
								sendResultMessage(UPDATE_PLAIN_MSG, false, null);
							}
						} else {
							sendResultMessage(UPDATE_PLAIN_MSG, false, null);
						}
					}

				}, "_notice", "0", "" + plainArticleIndex, "" + articleSize,
				CityConfig.getCityCode(), "1");
	}

	/**
	 * Keeps the current offset, so the request starts after the items already loaded. Here a body
	 * that parses to null counts as a failure, unlike on the first-page path.
	 */
	private void makeMorePlainArticleRquest(int articleSize) {

		voiceInformationAgent.getVoiceInformationListByChannel(
				new BaseAgent.AgentCallback() {

					@Override
					public void onObjectReceived(int httpStatus,
							JSONObject result) {
						if (httpStatus == 200 && result != null) {
							JSONObject head = result
									.optJSONObject(AgentElements.HEAD);
							String rtnCode = head
									.optString(AgentElements.RTNCODE);
							if (rtnCode.equalsIgnoreCase("000000")) {
								String body = result
										.optString(AgentElements.BODY);
								// Prints the raw body of each successful append response to
								// standard output.
								System.out.println("mybody:"+body);
								try {
									List<T1002ArticleBasicVo> list = gson
											.fromJson(
													body,
													new TypeToken<List<T1002ArticleBasicVo>>() {
													}.getType());
									if (list != null) {
										sendResultMessage(
												UPDATE_PLAIN_APPEND_MSG,
												true, list);
									} else {
										sendResultMessage(
												UPDATE_PLAIN_APPEND_MSG, false,
												null);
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
							sendResultMessage(UPDATE_PLAIN_APPEND_MSG, false,
									null);
						}
					}

				}, "_notice", "0", "" + plainArticleIndex, "" + articleSize,
				CityConfig.getCityCode(), "1");
	}

	/**
	 * Hides dividers and fading edges, wires pull-down, pull-up, item-click and pull-event
	 * listeners, then attaches a fresh adapter. It expects pullToRefreshListView to be already
	 * found.
	 */
	private View initPullToRefreshListView() {
		ListView listView = pullToRefreshListView
				.getRefreshableView();
		listView.setDivider(null);
		listView.setFadingEdgeLength(0);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Runs the refresh on the UI thread because it touches views and the
						// adapter.
						T1002NoticeListFragment.this.getActivity()
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										makeRefreshRequest();
									}
								});

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up only asks for another page when the network is available;
						// otherwise it shows a toast and ends the spinner.
						if (CommonUtil
								.isNetworkAvailable(getActivity())) {
							makeMorePlainArticleRquest(PLAIN_PAGE_SIZE);
						} else {
							DialogUtil.toast(getActivity(),
									"网络不可用");
							pullToRefreshListView.onRefreshComplete();
						}
					}

				});
		pullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reads the item through the parent's adapter, and the instanceof check
						// skips any position that does not hold an article.
						Object obj = parent.getAdapter().getItem(position);
						if (obj != null && obj instanceof T1002ArticleBasicVo) {
							selectedItem = (T1002ArticleBasicVo) obj;
							gotoArticleDetail(selectedItem);
						}
					}

				});
		pullToRefreshListView
				.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

					@Override
					public void onPullEvent(
							PullToRefreshBase<ListView> refreshView,
							PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
						if (state == PullToRefreshBase.State.PULL_TO_REFRESH
								&& direction == PullToRefreshBase.Mode.PULL_FROM_START
								&& updateTime != 0) {
							Date now = new Date();
							Date update = new Date(updateTime);
							// Rounds the elapsed time to the nearest minute: 20 s gives 0.83,
							// which becomes 0 and shows "刚刚", while 90 s gives 2.0, which shows
							// "2分钟前". Under a day, a time in the same year shows HH:mm and one in
							// another year shows "昨天". A day or more shows MM-dd in the same year,
							// or else yyyy-MM-dd.
							long minutes = (long) (0.5 + (now.getTime() - updateTime) / 60000.0);
							String lastUpdat = "";
							if (minutes < 1) {
								lastUpdat += "刚刚";
							} else if (minutes < 60) {
								lastUpdat += minutes + "分钟前";
							} else if (minutes < 24 * 60) {
								if (update.getYear() == now.getYear()) {
									lastUpdat += DateUtil.dateToStr(update,
											"HH:mm");
								} else {
									lastUpdat += "昨天";
								}
							} else {
								if (update.getYear() == now.getYear()) {
									lastUpdat += DateUtil.dateToStr(update,
											"MM-dd");
								} else {
									lastUpdat += DateUtil.dateToStr(update,
											"yyyy-MM-dd");
								}
							}

							// Sets the label only on the start (header) loading layout, matching
							// the pull-from-start check above.
							refreshView.getLoadingLayoutProxy(true, false)
									.setLastUpdatedLabel("上次更新:" + lastUpdat);
						}
					}

				});
		setupPullToRefreshViewAdapter();
		return pullToRefreshListView;
	}

	/**
	 * Makes a new adapter each time, so any rows in the previous adapter are dropped and must be
	 * reloaded.
	 */
	void setupPullToRefreshViewAdapter() {
		voiceInformationListAdapter = new T1002NoticeListAdapter(getActivity(),
				this, screenWidth);
		pullToRefreshListView.setAdapter(voiceInformationListAdapter);
	}

	/**
	 * Resets the list to an empty adapter when onCreateView reuses the existing layout.
	 */
	public void refreshData() {
		setupPullToRefreshViewAdapter();
		Log.i("Voice", "refreshData called!");
		return;
	}

	/**
	 * Inflates and wires the layout only once, and on later calls reuses it after detaching it
	 * from its old parent, since an Android view can have only one parent. The loading dialog
	 * appears only when nothing is cached and the network is up. Retry clicks are wired only when
	 * the network is up, and a first-page refresh always follows 3000 ms later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (LOOPING_TEST) {
			dataSource = new ArrayList<T1002ArticleBasicVo>();
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
		}
		Log.i("Voice", "VoiceInformation onCreate");
		if (flContent == null) {
			flContent = (LinearLayout) inflater.inflate(ResUtil
					.getResofR(mContext).getLayout("t1002_noticelist_layout"),
					container, false);
			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			pullToRefreshListView = (PullToRefreshListView) flContent
					.findViewById(ResUtil.getResofR(mContext).getId(
							"pull_refresh_question_list"));
			no_more_data_panel = (LinearLayout) flContent.findViewById(ResUtil
					.getResofR(mContext).getId("no_more_data_panel"));
			no_more_data_img = (ImageView) flContent.findViewById(ResUtil
					.getResofR(mContext).getId("no_more_data_img"));
			no_more_data_tv = (TextView) flContent.findViewById(ResUtil
					.getResofR(mContext).getId("no_more_data_tv"));
			screenWidth = dm.widthPixels;
			initPullToRefreshListView();
		} else {
			ViewGroup parent = (ViewGroup) flContent.getParent();
			if (parent != null) {
				parent.removeView(flContent);
			}
			refreshData();
		}
		// An empty cached value decides whether the loading dialog or the no-network panel is
		// shown before data arrives.
		String listValue = getCacheList(PLAIN_LIST_KEY);

		AppContext ac = (AppContext) (getActivity().getApplicationContext());
		boolean networkEnable = ac.getNetworkAvailable();
		if (listValue.isEmpty()) {
			if (networkEnable) {
				no_more_data_panel.setVisibility(View.INVISIBLE);
				showLoadingDialog();
			} else {
				no_more_data_panel.setVisibility(View.VISIBLE);
				no_more_data_img.setImageResource(ResUtil
						.getResofR(mContext).getDrawable("no_network_icon"));
				no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
			}
		}
		// Fills the adapter from the cached list at once, before the delayed network refresh
		// replaces it.
		initDataFromStorage();
		// 判断网络问题
		if (networkEnable) {
			no_more_data_panel.setOnClickListener(this);
			no_more_data_img.setOnClickListener(this);
			no_more_data_tv.setOnClickListener(this);
		}
		// 延迟3秒执行刷新操作
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				makeRefreshRequest();
			}
		}, 3000);
		return flContent;
	}

	/**
	 * Builds the title bar from the fragment's view, so it depends on onCreateView having returned
	 * a view.
	 */
	@Override
	protected void findView() {
		titleView = new TitleView(getView());
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.setTitleText("重要通知");
		titleView.getBtnBack().setOnClickListener(this);

	}

	@Override
	protected void setListener() {
	}

	/**
	 * The back button pops the fragment back stack. Any other registered view (the empty-state
	 * panel, image or text) retries. When offline, it shows the no-network message and removes
	 * those click listeners, so the panel stops responding to taps.
	 */
	@Override
	public void onClick(View v) {
		if (v == titleView.getBtnBack()) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			// 判断网络是否可用
			AppContext ac = (AppContext) (getActivity().getApplicationContext());
			if (!ac.getNetworkAvailable()) {
				no_more_data_panel.setVisibility(View.VISIBLE);
				no_more_data_img.setImageResource(ResUtil
						.getResofR(mContext).getDrawable("no_network_icon"));
				no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
				no_more_data_panel.setOnClickListener(null);
				no_more_data_img.setOnClickListener(null);
				no_more_data_tv.setOnClickListener(null);
			} else {
				showLoadingDialog();
				makeRefreshRequest();
			}
		}

	}

	/**
	 * Re-allows opening an article detail after returning from one.
	 */
	@Override
	public void onResume() {
		super.onResume();
		allowToDetail = true;
	}

	@Override
	public void onPause() {
		super.onPause();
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
	 * Shows the empty-state panel instead of the list when all three sizes are zero. The image and
	 * text change to "no data" only when both flags are true; otherwise the panel keeps its
	 * current content.
	 */
	private void checkNoData() {
		if(carouseSize ==0&&recommentSize == 0&&plainSize ==0){
			no_more_data_panel.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.INVISIBLE);
			if (recommand && plain) {
				no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_voice_data"));
				no_more_data_img.setClickable(false);
				no_more_data_panel.setClickable(false);
				no_more_data_tv.setText("别着急，小编正在努力码字");
			}
		}
		else{
			no_more_data_panel.setVisibility(View.INVISIBLE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
		}
	
	}
	
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Stores the latest width and height from the layout bounds. The getters below return 0 until
	 * a layout change has been delivered.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		parent_width = right - left;
		parent_height = bottom - top;
	}

	public int getParentWidth() {
		return parent_width;
	}

	public int getParentHeight() {
		return parent_height;
	}

}
