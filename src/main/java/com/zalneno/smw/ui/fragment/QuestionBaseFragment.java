/*
 * Shows one channel's questions in a pull-to-refresh list, fetching them from a server in pages of
 * 20. For channels served through VoiceProxy, the last fetched page is also kept as JSON in shared
 * preferences. onCreateView reads the channel from the arguments, rebuilds rows from that cache
 * through parseQuestionList and insertNewMsg, then calls refreshThreadList, which requests the
 * page at pageNo through one of two proxies chosen by the channel id. Each proxy callback merges
 * the rows into the shared list and posts a message to mListHandler, which updates the adapter,
 * the loading animation, the empty panel and the pull mode.
 */
package com.zalneno.smw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.model.ChannelItem;
import com.zalneno.smw.model.QuestionThreadList;
import com.zalneno.smw.model.QuestionThreadModel;
import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.QuestionProxy;
import com.zalneno.smw.proxy.VoiceProxy;
import com.zalneno.smw.ui.activity.VoiceDetailActivity;
import com.zalneno.smw.ui.adapter.QuestionListAdapter;
import com.zalneno.smw.ui.widget.AnimaLoadingView;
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
 * Acts as click listener both for list rows and for the empty-state panel, whose image and text
 * also route taps to onClick.
 */
public class QuestionBaseFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private final String TAG = "QuestionBaseFragment";
	private PullToRefreshListView mPullRefreshListView;
	private QuestionListAdapter adapter = null;
	/**
	 * The same instance is handed to QuestionListAdapter, so changes made here by insertNewMsg or
	 * clear() show after notifyDataSetChanged without rebinding the adapter.
	 */
	private QuestionThreadList<QuestionThreadModel> list = new QuestionThreadList<QuestionThreadModel>();
	private ChannelItem mChannel; // 频道对象

	/**
	 * Message codes for mListHandler; proxy callbacks and pull listeners never touch views
	 * directly but post one of these.
	 */
	private static final int GET_QUESTION_LIST_SUCCESS = 1001;
	private static final int GET_QUESTION_LIST_FAIL = 1002;
	private static final int NO_MORE_DATA = 1003;
	private static final int REFRESH_LIST_DATA = 1004;
	private static final int NO_NETWORK = 1005;
	/**
	 * Kept across view recreation, so the layout is inflated and its views looked up only the
	 * first time onCreateView runs.
	 */
	private View mRootView;

	private LinearLayout no_more_data_panel;
	private ImageView no_more_data_img;
	private TextView no_more_data_tv;
	private String listjson;
	private int screenWidth;
	private int currentPosintion;
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page and is reset to
	 * 1 on refresh or view recreation.
	 */
	private int pageNo = 1; // 页码
	/**
	 * Zero means the page count is still unknown, which lets the first request through the gate in
	 * queryTreasureList.
	 */
	private int totalPageNo = 0; // 页面数
	private int totalRecords = 0; // 总记录条数
	private final int pageSize = 20; // 页面大小
	private AnimaLoadingView pageLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On later calls the cached root view may still be attached to its old container; a view
		// can have only one parent, so it is detached before being returned again.
		if (mRootView == null) {
			mRootView = inflater.inflate(ResUtil.getResofR(getActivity())
					.getLayout("question_list_layout"), null);
			mPullRefreshListView = (PullToRefreshListView) mRootView
					.findViewById(ResUtil.getResofR(getActivity()).getId(
							"pull_refresh_question_list"));
			no_more_data_panel = (LinearLayout) mRootView
					.findViewById(ResUtil.getResofR(getActivity()).getId(
							"no_more_data_panel"));
			no_more_data_img = (ImageView) mRootView.findViewById(ResUtil
					.getResofR(getActivity()).getId("no_more_data_img"));
			no_more_data_tv = (TextView) mRootView.findViewById(ResUtil
					.getResofR(getActivity()).getId("no_more_data_tv"));
			pageLoading = (AnimaLoadingView) mRootView.findViewById(ResUtil
					.getResofR(getActivity()).getId("whole_page_loading"));

			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			screenWidth = metrics.widthPixels;
		} else {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}

		// Must run before the channel id is read below, because init is what sets mChannel from
		// the arguments.
		init();

		// Rows kept from an earlier view are dropped and paging restarts, so the list is rebuilt
		// from the cache and page 1.
		if (list != null && list.size() > 0) {
			list.clear();
			pageNo = 1;
		}
		// The id is compared case-insensitively; this same id also selects getMyQuestionList in
		// queryTreasureList.
		if (mChannel.channelId.equalsIgnoreCase("999999")) {
			no_more_data_tv.setText("有困惑别憋着，让大家来帮你");
		}
		listjson = SpUtils.getStringToSp(getActivity(),
				"question_list_cache_data_" + mChannel.channelId);
		boolean networkStatus = ((AppContext) getActivity()
				.getApplicationContext()).getNetworkAvailable();
		// With an empty cache string, a loading animation is shown if the network is reported
		// available; otherwise the no-network panel is shown instead.
		if (listjson.isEmpty()) {
			if (networkStatus) {
				no_more_data_panel.setVisibility(View.INVISIBLE);
				pageLoading.setVisibility(View.VISIBLE);
				pageLoading.startRender();
			} else {// true if network is connected or is possible to
					// connect,注意！！false不代表没网络，特殊情况下网络是连接的但可能无法上网
				no_more_data_panel.setVisibility(View.VISIBLE);
				no_more_data_img.setImageResource(ResUtil.getResofR(
						getActivity()).getDrawable("no_network_icon"));
				no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
			}
		} else // json不为空或者大于0
		{

			mPullRefreshListView.setVisibility(View.VISIBLE);
			try {
				JSONObject body = new JSONObject(listjson);
				// The cache holds a raw response body, so it goes through the same parser and
				// merge as a live response.
				List<QuestionThreadModel> questionlist = parseQuestionList(body);
				if (questionlist != null) {
					for (QuestionThreadModel entity : questionlist) {
						insertNewMsg(entity);
					}
					// Pulling is turned back on once cached rows exist, as the refresh paths may
					// leave the list in DISABLED mode.
					if (mPullRefreshListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
			} catch (JSONException e) {
				// An unparseable cache is ignored and the loading animation stands in until the
				// network request below answers.
				pageLoading.setVisibility(View.VISIBLE);
				pageLoading.startRender();
			}
		}

		// Tap-to-retry on the empty panel is only wired up when the network was reported available
		// at view creation.
		if (networkStatus) {
			no_more_data_panel.setOnClickListener(this);
			no_more_data_img.setOnClickListener(this);
			no_more_data_tv.setOnClickListener(this);
		}
		// Requests page 1 even when cached rows were shown; since refresh is false the list is not
		// cleared, and rows with matching event ids are updated in place by insertNewMsg rather
		// than doubled.
		refreshThreadList(false);

		return mRootView;
	}

	private void refreshThreadList(boolean refresh) {
		if (list != null && list.size() > 0) {
			// The adapter is created lazily, and only when there are rows and an attached
			// activity; otherwise GET_QUESTION_LIST_SUCCESS creates it later.
			if (adapter == null) {
				if (getActivity() != null) {
					adapter = new QuestionListAdapter(this, getActivity(),
							list, screenWidth);
					mPullRefreshListView.setAdapter(adapter);
				}
			}
		}
		getRemoteList(refresh);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * view updates posted from proxy callbacks run there.
	 */
	public Handler mListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_QUESTION_LIST_SUCCESS:
				// Full-page reloads set DISABLED mode; each result case restores BOTH so the user
				// can pull again.
				if (QuestionBaseFragment.this.mPullRefreshListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
					QuestionBaseFragment.this.mPullRefreshListView
							.setMode(PullToRefreshBase.Mode.BOTH);
				}
				if (list != null && list.size() > 0) {
					if (adapter == null && getActivity() != null) {
						adapter = new QuestionListAdapter(
								QuestionBaseFragment.this, getActivity(), list,
								screenWidth);
						mPullRefreshListView.setAdapter(adapter);
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				// Ends the pull-to-refresh indicator whether the load began from a pull or from
				// code.
				QuestionBaseFragment.this.mPullRefreshListView
						.onRefreshComplete();
				if (pageLoading != null) {
					pageLoading.stopRender();
					pageLoading.setVisibility(View.INVISIBLE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}
				// The empty panel and the list are shown exclusively, decided by whether any rows
				// exist after the merge.
				if (list != null && list.size() > 0) {
					no_more_data_panel.setVisibility(View.INVISIBLE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				} else {
					no_more_data_panel.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.INVISIBLE);
				}
				break;
			case GET_QUESTION_LIST_FAIL:
				if (QuestionBaseFragment.this.mPullRefreshListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
					QuestionBaseFragment.this.mPullRefreshListView
							.setMode(PullToRefreshBase.Mode.BOTH);
				}
				QuestionBaseFragment.this.mPullRefreshListView
						.onRefreshComplete();
				if (pageLoading != null) {
					pageLoading.stopRender();
					pageLoading.setVisibility(View.INVISIBLE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}
				break;
			case NO_MORE_DATA:
				if (QuestionBaseFragment.this.mPullRefreshListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
					QuestionBaseFragment.this.mPullRefreshListView
							.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// The end-of-data toast appears only when rows are already shown; on an empty list
				// only the empty panel appears.
				if (list != null && list.size() > 0) {
					DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
				}
				QuestionBaseFragment.this.mPullRefreshListView
						.onRefreshComplete();
				if (pageLoading != null) {
					pageLoading.stopRender();
					pageLoading.setVisibility(View.INVISIBLE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}
				if (list != null && list.size() > 0) {
					no_more_data_panel.setVisibility(View.INVISIBLE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				} else {
					no_more_data_panel.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.INVISIBLE);
				}
				break;
			case NO_NETWORK:
				QuestionBaseFragment.this.mPullRefreshListView
						.onRefreshComplete();
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				break;

			// Shows the whole-page loader, blocks pulling, empties the list and its adapter, then
			// asks for page 1 with refresh set.
			case REFRESH_LIST_DATA:
				no_more_data_panel.setVisibility(View.INVISIBLE);
				pageLoading.setVisibility(View.VISIBLE);
				pageLoading.startRender();
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				refreshThreadList(true);
				break;
			}
		}
	};

	/**
	 * Without network, no remote request is made and the pull indicator is ended here so it does
	 * not keep spinning.
	 */
	private void getRemoteList(boolean refresh) {
		if (getActivity() != null) {
			boolean networkStatus = ((AppContext) getActivity()
					.getApplicationContext()).getNetworkAvailable();
			if (networkStatus) {
				queryTreasureList(refresh);
			} else {
				getLocalQuestions(pageNo);
				mPullRefreshListView.onRefreshComplete();
			}
		}
	}

	private void getLocalQuestions(int spageNo) {
		int pageNum = spageNo - 1;
	}

	private void queryTreasureList(final boolean refresh) {
		Map<String, String> params = new HashMap<String, String>();
		StringBuffer uRL = new StringBuffer();

		// A refresh restarts at page 1; the current rows are kept until a non-empty page arrives
		// in the callback.
		if (refresh) {
			if (list != null) {
				pageNo = 1;
			}
		}

		String cityId = SpUtils
				.getStringToSp(getActivity(), "selected_city_code");
		// Requests go out while the page count is unknown (0) or pageNo is within it; for example,
		// with totalPage 3 and three pages loaded, pageNo is 4 and NO_MORE_DATA is posted without
		// a request.
		if ((totalPageNo > 0 && pageNo <= totalPageNo) || totalPageNo == 0) {

			if (mChannel.channelId.equalsIgnoreCase("999999")) {
				QuestionProxy.getInstance(getActivity()).getMyQuestionList(
						String.valueOf(pageNo), String.valueOf(pageSize),
						new QuestionProxy.QuestionListCallback() {

							@Override
							public void onSuccess(int PageNo, int RecordsNo,
									List<QuestionThreadModel> questionlist) {
								// The first callback argument is the total page count, not the
								// page that was returned.
								totalPageNo = PageNo;
								totalRecords = RecordsNo;
								if (questionlist != null) {
									if (questionlist.size() > 0) {
										// The old rows are cleared only when the refreshed page
										// has items, so an empty refresh leaves the current list
										// on screen.
										if (refresh) {
											if (list != null) {
												list.clear();
											}
										}
									}
									for (QuestionThreadModel entity : questionlist) {
										insertNewMsg(entity);
									}
									if (questionlist.size() > 0) {
										// pageNo advances only after a non-empty page, so the next
										// pull-up asks for the following page.
										pageNo++;
										mListHandler.obtainMessage(
												GET_QUESTION_LIST_SUCCESS)
												.sendToTarget();
									} else {
										mListHandler.obtainMessage(
												NO_MORE_DATA).sendToTarget();
									}
								}
							}

							@Override
							public void onFailed(int status) {
								mListHandler
										.obtainMessage(GET_QUESTION_LIST_FAIL)
										.sendToTarget();

							}
						});
			} else {
				// Unlike the branch above, this request also carries the selected city code from
				// shared preferences.
				VoiceProxy.getInstance(getActivity()).getQuestionInfoList(
						String.valueOf(pageNo), String.valueOf(pageSize),
						cityId, String.valueOf(mChannel.channelId),
						new BaseProxy.DefaultRequestCallback() {

							@Override
							public void onSuccess(final String jsonString) {
								JSONObject body = null;
								try {
									body = new JSONObject(jsonString);
								} catch (JSONException e) {
									e.printStackTrace();
									mListHandler.obtainMessage(
											GET_QUESTION_LIST_FAIL).sendToTarget();
									return;
								}
								// Reached only when parsing succeeded, so body is set here.
								totalPageNo = body.optInt("totalPage");
								totalRecords = body.optInt("totalRecord");
								List<QuestionThreadModel> questionlist = parseQuestionList(body);
								// Each fetched body overwrites the channel's cache, so after
								// loading page 3 the cache holds page 3's rows, which onCreateView
								// then shows first.
								SpUtils.putValueToSp(
										getActivity(),
										"question_list_cache_data_"
												+ mChannel.channelId,
										body.toString());
								if (questionlist != null) {
									if (questionlist.size() > 0) {
										if (refresh) {
											if (list != null) {
												list.clear();
											}
										}
									}
									for (QuestionThreadModel entity : questionlist) {
										insertNewMsg(entity);
									}
									if (questionlist.size() > 0) {
										pageNo++;
										mListHandler.obtainMessage(
												GET_QUESTION_LIST_SUCCESS)
												.sendToTarget();
									} else {
										mListHandler.obtainMessage(
												NO_MORE_DATA).sendToTarget();
									}
								}
							}

							@Override
							public void onFail(String rtnCode, String rtnMsg) {
								mListHandler.obtainMessage(
										GET_QUESTION_LIST_FAIL).sendToTarget();
							}
						});

			}
		} else {
			mListHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
		}
	}

	/**
	 * 按置顶状态和创建时间插入问题，已存在的问题会被更新或替换
	 * 
	 * @param thread
	 */
	public void insertNewMsg(QuestionThreadModel thread) {
		// Insertion index in list, counted up while the new thread must sort after the existing
		// entry.
		int position = 0;
		String newMsgTime = thread.getCreateTime();
		// 分页加载的数据可能重复，已存在时更新或移除旧的
		if (newMsgTime != null) {
			long newMsgLong = DateUtil.getMillisTime(newMsgTime); // 获取最新消息的时间
			for (QuestionThreadModel entity : list) { // 验证新的消息是否已经存在
				// Event ids are matched case-insensitively; only the first match is handled before
				// the loop exits.
				if (thread.getEventId().equalsIgnoreCase(entity.getEventId())) {
					// A changed pin flag or create time means the thread's slot may differ, so the
					// old entry is removed and the thread is re-inserted below at its new
					// position.
					if (thread.getIsTop() != entity.getIsTop()
							|| !thread.getCreateTime().equals(
									entity.getCreateTime())) {
						list.removeQuestionThread(entity);
						break;
					} else {
						// 置顶状态和create_time都相同时，只更新老的回复
						entity.setAnswerContent(thread.getAnswerContent());
						entity.setCommentNum(thread.getCommentNum());
						entity.setHaveComment(thread.getHaveComment());
						entity.setIsAccept(thread.getIsAccept());
						entity.setStatus(thread.getStatus());
						entity.setTitle(thread.getTitle());
						entity.setReplierName(thread.getReplierName());
						entity.setmAnswerUserId(thread.getmAnswerUserId());
						return;
					}
				}
			}
			// Order kept: pinned (1) before others, newest first within each group. Example: list
			// [pinned t=100, t=90, t=50] and a new unpinned t=70: pinned entry gives position 1,
			// t=90 is newer so position 2, t=50 is older so the loop stops and the thread goes in
			// at index 2.
			int newIsTop = thread.getIsTop();
			for (QuestionThreadModel entity : list) {
				long entityMsgLong = DateUtil.getMillisTime(entity
						.getCreateTime());
				int entityIsTop = entity.getIsTop();
				if (newIsTop > entityIsTop) {
					break;
				} else if (newIsTop == entityIsTop && newIsTop == 1) {
					if (newMsgLong < entityMsgLong) {
						position++;
					} else {
						break;
					}
				} else if (newIsTop < entityIsTop) {
					position++;
				} else if (newIsTop != 1 && newMsgLong < entityMsgLong) {
					position++;
				} else {
					break;
				}
			}
			list.addAllQuestionThread(position, thread);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// Click positions are one ahead of list indexes here, so position 1 maps to list index 0.
		QuestionThreadModel threadModel = list.get(position - 1);
		Intent intent = new Intent(getActivity(), VoiceDetailActivity.class);
		intent.putExtra("event_id", threadModel.getEventId());
		intent.putExtra("source", 0);
		intent.putExtra("status", threadModel.getStatus());
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are attached here, after onCreateView has looked up mPullRefreshListView.
		setListener();
	}

	private void init() {
		// The arguments must hold a ChannelItem stored under its simple class name, or mChannel
		// stays null and onCreateView fails on its id.
		mChannel = (ChannelItem) getArguments().getSerializable(
				ChannelItem.class.getSimpleName());
		requestPointNews();
	}

	private void findView() {
		mPullRefreshListView = (PullToRefreshListView) mRootView
				.findViewById(ResUtil.getResofR(getActivity()).getId("listview"));
	}

	private void setListener() {
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						boolean networkStatus = ((AppContext) getActivity()
								.getApplicationContext()).getNetworkAvailable();
						if (networkStatus) {
							// Every local item loses its pin flag before page 1 is requested
							// again.
							currentPosintion = 0;
							for (QuestionThreadModel entity : list) {
								if (entity.getIsTop() == 1) {
									entity.setIsTop(0);
								}
							}
							refreshThreadList(true);
						} else {
							mListHandler.obtainMessage(NO_NETWORK)
									.sendToTarget();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-up keeps the rows and asks for the page at pageNo, which the last
						// non-empty page already advanced.
						currentPosintion = list.size();
						refreshThreadList(false);
					}
				});
		mPullRefreshListView.setOnItemClickListener(this);
	}

	private void requestDataList() {

	}

	/**
	 * Returns null when the JSON or its resultList array is absent, and skips array entries that
	 * are not objects; with org.json, missing string fields become empty strings and missing
	 * numbers 0.
	 */
	protected ArrayList<QuestionThreadModel> parseQuestionList(
			JSONObject questionjson) {
		ArrayList<QuestionThreadModel> questionlist = new ArrayList<QuestionThreadModel>();
		if (questionjson == null) {
			questionlist = null;
		} else {
			JSONArray questionArray = questionjson.optJSONArray("resultList");
			if (questionArray == null) {
				questionlist = null;
			} else {
				for (int i = 0; i < questionArray.length(); i++) {
					JSONObject subObject = questionArray.optJSONObject(i);
					if (subObject != null) {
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
						model.setTitle(subObject.optString("title"));
						model.setAddress(subObject.optString("address"));
						model.setIsNetReply(subObject.optInt("is_netReply"));
						model.setIsTop(subObject.optInt("is_top"));

						JSONArray commentarray = subObject
								.optJSONArray("comment");
						// Only the first element of the comment array fills the reply fields of
						// the model.
						if (commentarray != null) {
							JSONObject commentobj = commentarray
									.optJSONObject(0);
							if (commentobj != null) {
								if (commentobj.optString("replier_name") != null) {
									model.setCommentUserType(commentobj
											.optInt("user_type"));
									model.setReplierName(commentobj
											.optString("user_name"));
									model.setAnswerContent(commentobj
											.optString("answer_content"));
									model.setIsAccept(commentobj
											.optInt("is_accept"));
									model.setmAnswerUserId(commentobj
											.optString("user_id"));
								}
							}
						}
						questionlist.add(model);
					}

				}
			}
		}
		return questionlist;
	}

	/**
	 * 重新加载列表，无网络时显示提示
	 */
	public void refreshList() {
		boolean networkStatus = ((AppContext) getActivity()
				.getApplicationContext()).getNetworkAvailable();
		if (!networkStatus) {// true if network is connected or is possible to
			// connect,注意！！false不代表没网络，特殊情况下网络是连接的但可能无法上网
			no_more_data_panel.setVisibility(View.VISIBLE);
			no_more_data_img.setImageResource(ResUtil
					.getResofR(getActivity()).getDrawable("no_network_icon"));
			no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
		} else {
			// The reload goes through mListHandler so that list clearing and the new request run
			// on the handler's looper thread.
			mListHandler.obtainMessage(REFRESH_LIST_DATA).sendToTarget();
		}
	}

	private void requestPointNews() {

	}

	private void addAdvNews() {
	}

	private void showNewsDetail() {
	}

	/**
	 * Toast 显示
	 * 
	 * @param resID
	 *            显示的文字对应res
	 */
	private void showToast(int resID) {
		// Looks up the text from the resource id and shows it for the short toast duration.
		Toast.makeText(getActivity(),
				getActivity().getResources().getString(resID),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		boolean networkStatus = ((AppContext) getActivity()
				.getApplicationContext()).getNetworkAvailable();
		// Without network, the panel turns into the no-network notice and its click listeners are
		// removed, so further taps do nothing until onCreateView attaches them again.
		if (!networkStatus) {
			no_more_data_panel.setVisibility(View.VISIBLE);
			no_more_data_img.setImageResource(ResUtil
					.getResofR(getActivity()).getDrawable("no_network_icon"));
			no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
			no_more_data_panel.setOnClickListener(null);
			no_more_data_img.setOnClickListener(null);
			no_more_data_tv.setOnClickListener(null);
		} else {

			// Looks the loader up again if the field is unset, since the view may not have been
			// found earlier.
			if (pageLoading == null) {
				pageLoading = (AnimaLoadingView) mRootView
						.findViewById(ResUtil.getResofR(getActivity())
								.getId("whole_page_loading"));
			}
			pageLoading.setVisibility(View.VISIBLE);
			pageLoading.startRender();
			// Pulling is blocked during the full reload; the result cases in mListHandler set it
			// back to BOTH.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
			no_more_data_panel.setVisibility(View.GONE);
			refreshList();
		}

	}
}
