/*
 * Android fragment where the user splits a channel list into chosen channels, shown in a draggable
 * grid, and remaining channels, shown in a second grid, in either news or question mode. When the
 * view is created, the list is fetched from the server if the cached copy is missing or at least a
 * week old; otherwise the cached JSON is read. Both paths post the parsed response to mHandler,
 * which sorts the items into the two grids using the saved chosen list and the saved remaining
 * ids. Tapping an item moves it to the other grid with a floating bitmap animation. Leaving saves
 * both lists locally, sends the chosen ids to the server and tells the static listeners if the
 * chosen list changed. Every stored key is "__NEWS__" or "__QUESTION__" followed by the selected
 * city code and an optional suffix.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.business.voice.VoiceConstant;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.ChannelItem;
import com.zalneno.smw.model.ChannelItemResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.VoiceProxy;
import com.zalneno.smw.ui.activity.ContentCustomizedActivty;
import com.zalneno.smw.ui.adapter.DragAdapter;
import com.zalneno.smw.ui.adapter.OtherAdapter;
import com.zalneno.smw.ui.widget.DragGrid;
import com.zalneno.smw.ui.widget.OtherGridView;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ContentCustomizedFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		DragGrid.OnEditStateChangedListener {
	/** 请求获取新闻点列表 */
	private static final int GET_QUESTION_LIST = 1;
	/** 防止频繁更新,设置更新点列表,默认一周更新一次 */
	private static final int UPDATE_DELAY = 1000 * 60 * 60 * 24 * 7;

	public static interface ContentCustomeChangedListener {
		/** 当栏目顺序改变时回调 */
		public void onContentCustomeChanged(List<ChannelItem> previous,
				List<ChannelItem> current, boolean isNews);
	}

	/**
	 * Static, so it is shared by every instance and outlives any one fragment; a registered
	 * listener stays until removeContentCustomeChangedListener is called.
	 */
	private static final List<ContentCustomeChangedListener> sListeners = new LinkedList<ContentCustomeChangedListener>();
	OtherAdapter otherAdapter;
	DragAdapter userAdapter;
	OtherGridView otherGridView;
	DragGrid userGridView;
	/**
	 * These two list instances are handed to the adapters in setListener, and fillDataByConfig
	 * clears and refills them in place rather than replacing them.
	 */
	ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
	ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	/**
	 * Set while a move animation runs; onItemClick ignores taps until onAnimationEnd clears it.
	 */
	boolean isMove = false;
	boolean data_loaded = false;
	View root;
	TitleView titleView;
	/**
	 * Snapshot of the chosen list taken right after loading; finish compares against it to decide
	 * whether listeners are notified.
	 */
	List<ChannelItem> prevChannelList = new ArrayList<ChannelItem>();

	public static void registerContentCustomeChangedListener(
			ContentCustomeChangedListener l) {
		// Null and already-registered listeners are skipped, so each listener is called at most
		// once per change.
		if (l != null && !sListeners.contains(l)) {
			sListeners.add(l);
		}
	}

	public static void removeContentCustomeChangedListener(
			ContentCustomeChangedListener l) {
		if (l != null) {
			sListeners.remove(l);
		}
	}

	final boolean isNews;

	/**
	 * isNews selects the key prefix, the server calls used, and whether the "我的" entry with id
	 * "999999" is kept at the head of the chosen list.
	 */
	public ContentCustomizedFragment(boolean isNews) {
		this.isNews = isNews;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * the network callbacks hand their results back to that thread before the lists are touched.
	 */
	final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_QUESTION_LIST:
				ChannelItemResponse resp = (ChannelItemResponse) msg.obj;
				// The snapshot is cleared before filling and taken again after, so it matches the
				// freshly loaded chosen list and not the previous one.
				prevChannelList.clear();
				fillDataByConfig(resp.body);
				if (otherAdapter != null) {
					otherAdapter.notifyDataSetChanged();
				}
				if (userAdapter != null) {
					userAdapter.notifyDataSetChanged();
				}
				prevChannelList.addAll(userChannelList);
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		data_loaded = false;
		root = inflater.inflate(ResUtil.getResofR(mContext)
				.getLayout("content_customized_fragment"), container, false);

		String areaId = SpUtils.getStringToSp(mContext, "selected_city_code");
		// 需要更新时从服务器获取，否则取缓存
		if (needUpdate()) {
			if (isNews) {
				VoiceProxy
						.getInstance(mContext)
						.getNewsChannelList(
								VoiceConstant.SIZE_NO,
								areaId + "_myvoice",
								new BaseProxy.DefaultRequestCallback() {

									@Override
									public void onSuccess(String jsonString) {
										// The server body is wrapped as {"body": ...} so Gson can
										// map it onto ChannelItemResponse.body; the wrapped string
										// is what gets cached, so the cache branch parses it the
										// same way.
										String json = "{\"body\":"
												+ jsonString + "}";
										ChannelItemResponse resp = new Gson()
												.fromJson(json,
														ChannelItemResponse.class);
										mHandler.obtainMessage(
												GET_QUESTION_LIST, resp)
												.sendToTarget();
										// Saving also records the current time, which resets the
										// one-week window checked by needUpdate.
										saveCacheList(json);
									}

									// A failure posts nothing, so the grids keep whatever they
									// held and no cache or timestamp is written.
									@Override
									public void onFail(String rtnCode,
											String rtnMsg) {
									}

								});

			} else {
				VoiceProxy
						.getInstance(mContext)
						.getQuestionChannelList(
								areaId,
								new BaseProxy.DefaultRequestCallback() {

									@Override
									public void onSuccess(String jsonString) {
										String json = "{\"body\":"
												+ jsonString + "}";
										ChannelItemResponse resp = new Gson()
												.fromJson(json,
														ChannelItemResponse.class);
										// In question mode the "我的" entry is inserted before
										// posting so fillDataByConfig can match it to slot 0 of
										// the saved chosen list.
										addSelf(mContext, resp.body);
										mHandler.obtainMessage(
												GET_QUESTION_LIST, resp)
												.sendToTarget();
										saveCacheList(json);
									}

									@Override
									public void onFail(String rtnCode,
											String rtnMsg) {
									}

								});
			}
		} else {
			String json = getCachedList();
			ChannelItemResponse resp = new Gson().fromJson(json,
					ChannelItemResponse.class);
			if (!isNews) {// 新闻没有“我的”这一说，问答有
				addSelf(mContext, resp.body);
			}
			// Sent through the handler even on this path, so cached and fetched data go through
			// the same handleMessage processing.
			mHandler.obtainMessage(GET_QUESTION_LIST, resp).sendToTarget();
		}

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports a page view to StatisticProxy: page type "m0101" for news or "m0102" for
		// questions, the city code as page id, an empty user id when no account is active, and the
		// current time as exitTime.
		Context context = mContext;
		final String areaId = SpUtils
				.getStringToSp(context, "selected_city_code");
		String userId = "";
		final AccountsDbAdapter dbAdapter = AccountsDbAdapter
				.getInstance(context);
		UserModel userModel = dbAdapter.getActiveAccount();
		if (userModel != null) {
			userId = userModel.getmUserid();
		}
		String pageName;
		String pageType;
		String beforePageName;
		if (isNews) {
			pageName = "我的声音_资讯_分类设置";
			pageType = "m0101";// 页面类型
		} else {
			pageName = "我的声音_问答_分类设置";
			pageType = "m0102";
		}
		// 跳转前页面
		beforePageName = "MyVoiceFragment";
		String appVersion = CommonUtil.getVersion(context);// APP版本
		String firstMenuCode = "";// 一级菜单编号
		String userCode = userId;// 用户ID
		long exitTime = System.currentTimeMillis();
		// 曝光统计接口参数
		String pageId = areaId;// 地市ID
		StatisticProxy.getInstance().onPageViews(context, pageType, pageId,
				appVersion, firstMenuCode, userCode, pageName, beforePageName,
				exitTime);

	}

	@Override
	public void onEditStateChanged(boolean editable) {
		// Keeps the right title button label in step with the DragGrid edit state: "完成" while
		// editing, "编辑" otherwise.
		if (editable) {
			titleView.setRightText("完成");
		} else {
			titleView.setRightText("编辑");
		}
	}

	/**
	 * 强行加入"我的"栏目标志到问答列表中
	 * 
	 * @param context
	 * @param list
	 */
	public static void addSelf(Context context, List<ChannelItem> list) {
		// Inserts the "999999" entry at index 0 only when an account is active, the list is
		// non-empty and its first item is not already "999999". For example, [A, B] becomes [我的,
		// A, B], and a second call leaves it unchanged; a null or empty list is never touched.
		UserModel userModel = AccountsDbAdapter.getInstance(context)
				.getActiveAccount();
		if (userModel != null && list != null && list.size() > 0
				&& !list.get(0).channelId.equalsIgnoreCase("999999")) {
			ChannelItem me = new ChannelItem();
			me.channelTitle = "我的";
			me.channelId = "999999";
			list.add(0, me);
		}
	}

	@Override
	protected void findView() {
		// Views are found by resource name through ResUtil rather than by generated ids; both
		// title buttons are routed to onClick.
		userGridView = (DragGrid) root.findViewById(ResUtil.getResofR(mContext)
				.getId("userGridView"));
		otherGridView = (OtherGridView) root
				.findViewById(ResUtil.getResofR(mContext).getId(
						"otherGridView"));
		titleView = new TitleView(root);
		titleView.setTitleText("内容定制");
		titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable(
				"btn_back"));
		titleView.setLeftText("");
		titleView.setLeftOnClicklistener(this);
		titleView.getRightButton().setVisibility(View.VISIBLE);
		titleView.setDriverVisibility(View.GONE);
		titleView.getRightButton().setText("编辑");
		titleView.setRightOnClicklistener(this);
	}

	@Override
	protected void setListener() {
		// The adapters wrap the fields userChannelList and otherChannelList, and the drag grid
		// reports edit-mode changes back to onEditStateChanged.
		userAdapter = new DragAdapter(mContext, userGridView, userChannelList);
		userGridView.setAdapter(userAdapter);
		otherAdapter = new OtherAdapter(mContext, otherChannelList);
		otherGridView.setAdapter(otherAdapter);
		otherGridView.setOnItemClickListener(this);
		userGridView.setOnItemClickListener(this);
		userGridView.setEditStateChangedListener(this);
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Back goes through finish, so the configuration is saved and listeners are notified; the
		// method still returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public String getUmsAgentPageName() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// While an animation is running, taps are dropped so an item cannot be moved twice.
		if (isMove)
			return;

		int rid = parent.getId();
		if (rid == ResUtil.getResofR(mContext).getId("userGridView")) {
			// position为 0，不可移动；非编辑状态，则不可移动
			if (position != 0 && userGridView.isEditable()) {
				final ImageView moveImageView = getView(view);
				if (moveImageView != null) {
					TextView newTextView = (TextView) view
							.findViewById(ResUtil.getResofR(mContext).getId(
									"text_item"));
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final ChannelItem channel = ((DragAdapter) parent
							.getAdapter()).getItem(position);// 获取点击的频道内容
					// The item is added to the target grid while the target adapter is hidden,
					// then after 50 ms the last visible child of the target grid gives the end
					// point of the flight. The source item is only marked with setRemove here and
					// is actually removed when the animation ends.
					otherAdapter.setVisible(false);
					// 添加到最后一个
					otherAdapter.addItem(channel);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								int[] endLocation = new int[2];
								// 获取终点的坐标
								otherGridView
										.getChildAt(
												otherGridView
														.getLastVisiblePosition())
										.getLocationInWindow(endLocation);
								MoveAnim(moveImageView, startLocation,
										endLocation, channel, userGridView);
								userAdapter.setRemove(position);
							} catch (Exception localException) {
							}
						}
					}, 50L);
				}
			}
		} else if (rid == ResUtil.getResofR(mContext).getId("otherGridView")) {
			// Same sequence in the other direction: the remaining item is appended to the chosen
			// grid, the flight ends at that grid's last visible child, and the item is marked for
			// removal from the remaining grid.
			final ImageView moveImageView = getView(view);
			if (moveImageView != null) {
				TextView newTextView = (TextView) view
						.findViewById(ResUtil.getResofR(mContext).getId(
								"text_item"));
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				// 获取点击的频道内容
				final ChannelItem channel = ((OtherAdapter) parent.getAdapter())
						.getItem(position);
				userAdapter.setVisible(false);
				// 添加到最后一个// 添加到dragAdapter
				userAdapter.addItem(channel);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							int[] endLocation = new int[2];
							// 获取终点的坐标
							userGridView.getChildAt(
									userGridView.getLastVisiblePosition())
									.getLocationInWindow(endLocation);
							MoveAnim(moveImageView, startLocation, endLocation,
									channel, otherGridView);
							otherAdapter.setRemove(position);
						} catch (Exception localException) {
						}
					}
				}, 50L);
			}
		}
	}

	/**
	 * 点击ITEM移动动画
	 * 
	 * @param moveView
	 * @param startLocation
	 * @param endLocation
	 * @param moveChannel
	 * @param clickGridView
	 *            当前点击的GRIDVIEW
	 */
	private void MoveAnim(View moveView, int[] startLocation,
			int[] endLocation, final ChannelItem moveChannel,
			final GridView clickGridView) {
		// The bitmap copy is placed in a full-screen LinearLayout added to the window's decor
		// view, so it can fly across both grids. It translates from startLocation to endLocation
		// over 300 ms and is not kept at the end.
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// On arrival the copy is taken out of its container and the target adapter is made
				// visible again. The source adapter then drops the item marked earlier, and isMove
				// is cleared to allow the next tap.
				moveViewGroup.removeView(mMoveView);
				// instanceof 方法判断2边实例是不是一样，判断点击的是DragGrid还是OtherGridView
				if (clickGridView instanceof DragGrid) {
					otherAdapter.setVisible(true);
					otherAdapter.notifyDataSetChanged();
					userAdapter.remove();
				} else {
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();
					otherAdapter.remove();
				}
				isMove = false;
			}
		});
	}

	/**
	 * 获取移动的VIEW，放入对应ViewGroup布局容器
	 * 
	 * @param viewGroup
	 * @param view
	 * @param initLocation
	 * @return
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		// The window coordinates become left and top margins, so the copy is positioned absolutely
		// inside the full-screen container.
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 * 
	 * @return
	 */
	private ViewGroup getMoveViewGroup() {
		// The container fills the decor view (-1 is MATCH_PARENT), so margins set in getMoveView
		// are measured from the window origin.
		ViewGroup moveViewGroup = (ViewGroup) getActivity().getWindow()
				.getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(mContext);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 获取点击的Item的对应View，
	 * 
	 * @param view
	 * @return
	 */
	private ImageView getView(View view) {
		// The old cache is destroyed first so a stale image is not reused. Bitmap.createBitmap
		// copies the cache so the image survives disabling the drawing cache on the next line.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(mContext);
		iv.setImageBitmap(cache);
		return iv;
	}

	@Override
	public void onClick(View v) {
		if (v == titleView.getLeftButton()) {
			finish();
		} else if (v == titleView.getRightButton()) {
			// The right button enters edit mode, or calls onBackpress on the grid when already
			// editing; finish also calls onBackpress before saving.
			if (!userGridView.isEditable()) {
				userGridView.enableEdit();
			} else {
				userGridView.onBackpress();
			}
		}
	}

	private String getCachedList() {
		String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		// This key holds the wrapped response JSON written by saveCacheList.
		String key = (isNews ? "__NEWS__" : "__QUESTION__") + citycode;
		return SpUtils.getStringToSp(mContext, key);
	}

	private static List<ChannelItem> getCachedList(Context context,
			boolean isNews) {
		String citycode = SpUtils.getStringToSp(context, "selected_city_code");
		String key = (isNews ? "__NEWS__" : "__QUESTION__") + citycode;
		String json = SpUtils.getStringToSp(context, key);
		List<ChannelItem> list;
		// An empty stored string yields null rather than an empty list; only the deprecated
		// getChannelList calls this overload.
		if (json.length() == 0) {
			list = null;
		} else {
			ChannelItemResponse resp = new Gson().fromJson(json,
					ChannelItemResponse.class);
			list = resp.body;
		}
		return list;
	}

	private void saveCacheList(String json) {
		// An empty response is not cached, and the timestamp is not refreshed either, so
		// needUpdate keeps asking for a fetch.
		if (!TextUtils.isEmpty(json)) {
			String citycode = SpUtils.getStringToSp(mContext,
					"selected_city_code");
			String key = (isNews ? "__NEWS__" : "__QUESTION__") + citycode;
			SpUtils.putValueToSp(mContext, key, json);
			key += "_TIME_";
			SpUtils.putValueToSp(mContext, key,
					Long.toString(System.currentTimeMillis()));
		}
	}

	/**
	 * Returns true when no timestamp is stored, when it does not parse as a long, or when it is at
	 * least UPDATE_DELAY away from now. For example, a save three days ago gives 259,200,000 <
	 * 604,800,000, so the cache is used. Math.abs also forces a fetch when the stored time lies a
	 * week or more in the future.
	 */
	private boolean needUpdate() {
		String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		/**
		 * 保存获取所有点的时间
		 */
		String key = (isNews ? "__NEWS__" : "__QUESTION__") + citycode
				+ "_TIME_";
		String oldValue = SpUtils.getStringToSp(mContext, key);
		if (TextUtils.isEmpty(oldValue)) {
			return true;
		} else {
			long oldTime;
			try {
				oldTime = Long.parseLong(oldValue);
			} catch (NumberFormatException e) {
				return true;
			}
			return Math.abs(System.currentTimeMillis() - oldTime) >= UPDATE_DELAY;
		}
	}

	/**
	 * 保存选择的新闻点列表
	 * 
	 * @param list
	 * @param newsOrQuestion
	 */
	public static void saveChoosen(List<ChannelItem> list,
			boolean newsOrQuestion, Context context) {
		// Stores the whole ChannelItem list as JSON under the "_CHOOSEN_" key, including the "我的"
		// entry in question mode; getChannelList reads it back.
		Gson gson = new Gson();
		String json = gson.toJson(list, new TypeToken<List<ChannelItem>>() {
		}.getType());
		String citycode = SpUtils.getStringToSp(context, "selected_city_code");
		String key = (newsOrQuestion ? "__NEWS__" : "__QUESTION__") + citycode
				+ "_CHOOSEN_";
		SpUtils.putValueToSp(context, key, json);
	}

	/**
	 * 保存配置
	 */
	private void saveConfig() {
		String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		List<ChannelItem> channels = userAdapter.getChannnelLst();
		// With an empty chosen list nothing is saved locally or sent to the server.
		if (channels == null || channels.size() == 0)
			return;
		// Builds a comma-separated id list, skipping "999999" in question mode and trimming the
		// trailing comma; for example, [999999, 12, 34] gives "12,34".
		StringBuilder builder = new StringBuilder();
		for (ChannelItem i : channels) {
			if (!isNews && i.channelId.equalsIgnoreCase("999999")) {// 跳过“我的”
				continue;
			}
			builder.append(i.channelId).append(',');
		}
		if (builder.length() > 0) {
			builder.setLength(builder.length() - 1);
		}
		String channelList = builder.toString();
		saveChoosen(channels, isNews, mContext);
		// 更新剩余频道
		String key = (isNews ? "__NEWS__" : "__QUESTION__") + citycode
				+ "_REMAIN_";
		// The remaining grid is stored the same way, as a plain comma-separated id string under
		// "_REMAIN_", which fillDataByConfig splits to restore that grid's order.
		builder.setLength(0);
		List<ChannelItem> remain = otherAdapter.getChannnelLst();

		for (ChannelItem i : remain) {
			builder.append(i.channelId).append(',');
		}
		if (builder.length() > 0) {
			builder.setLength(builder.length() - 1);
		}
		SpUtils.putValueToSp(mContext, key, builder.toString());

		// 保存配置到服务器
		String userId = null;
		UserModel activeUser = AccountsDbAdapter.getInstance(mContext)
				.getActiveAccount();
		if (activeUser != null) {
			userId = activeUser.getmUserid();
		}
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceCode = tm.getDeviceId();
		if (deviceCode == null) {
			deviceCode = "";
		}
		String areaId = SpUtils.getStringToSp(mContext, "selected_city_code");
		if (isNews) {
			VoiceProxy.getInstance(mContext).updateNewsChannelInfo(userId,
					deviceCode, areaId, channelList,
					new BaseProxy.DefaultRequestCallback() {

						@Override
						public void onSuccess(String jsonString) {
						}

						@Override
						public void onFail(String rtnCode, String rtnMsg) {
						}
					});
		} else {
			VoiceProxy.getInstance(mContext).updateQuestionChannelInfo(userId,
					deviceCode, areaId, channelList,
					new BaseProxy.DefaultRequestCallback() {

						@Override
						public void onSuccess(String jsonString) {
						}

						@Override
						public void onFail(String rtnCode, String rtnMsg) {
						}
					});
		}

	}

	/**
	 * 从服务器获取到新闻点列表由本地配置进行过滤,这里用一种非常不方便用的方法来保持用户的排序
	 * </p>用户选择全部点列表全部替换老的选择点列表
	 * </p>远程剩余栏目全部替换老的剩余栏目,缓存的点列表但是不在当然点列表中表示新增的点放在了剩余栏目列表中
	 * </p>
	 * 
	 * @param items
	 */
	private void fillDataByConfig(List<ChannelItem> items) {
		// The saved lists act as order templates. Each fetched item goes to the slot of its id in
		// the saved chosen list, otherwise to its slot in the saved remaining ids, otherwise it is
		// appended as new. Slots with no fetched item are dropped. Example: chosen [B, A], remain
		// "C", fetched [A, B, C, D] gives chosen [B, A] and remaining [C, D].
		String citycode = SpUtils.getStringToSp(mContext, "selected_city_code");
		final String choosenKey = (isNews ? "__NEWS__" : "__QUESTION__")
				+ citycode + "_CHOOSEN_";
		List<ChannelItem> save_items = getChannelList(mContext, isNews);
		// The "999999" entry is forced into slot 0 so the "我的" item posted in question mode always
		// lands first.
		if (!isNews) {// 统一“我的”项目
			ChannelItem me = new ChannelItem();
			me.channelId = "999999";
			save_items.add(0, me);
		}
		String key = (isNews ? "__NEWS__" : "__QUESTION__") + citycode
				+ "_REMAIN_";
		// With nothing stored, split returns a single empty string, so on a first run every news
		// item ends up in the remaining grid.
		String[] remainArr = SpUtils.getStringToSp(mContext, key).split(",");
		ChannelItem[] choosenItems = new ChannelItem[save_items.size()];
		ChannelItem[] remainItems = new ChannelItem[remainArr.length];
		List<ChannelItem> newItems = new ArrayList<ChannelItem>(); // 新加的频道点
		int index;
		for (ChannelItem item : items) {
			// Matching uses the fetched item objects, so titles and other fields come from the
			// response and only the order comes from storage.
			if ((index = indexOf(save_items, item.channelId)) >= 0) {
				choosenItems[index] = item;
			} else if ((index = indexOf(remainArr, item.channelId)) >= 0) {
				remainItems[index] = item;
			} else {
				newItems.add(item);
			}
		}
		userChannelList.clear();
		otherChannelList.clear();
		for (ChannelItem i : choosenItems) {
			if (i != null) {
				userChannelList.add(i);
			}
		}
		for (ChannelItem i : remainItems) {
			if (i != null) {
				otherChannelList.add(i);
			}
		}
		otherChannelList.addAll(newItems);
	}

	/**
	 * 从指定数组中查找类型为channelId的项目的索引若未找到返回-1
	 * 
	 * @param array
	 * @param channelId
	 * @return
	 */
	public static int indexOf(List<ChannelItem> array, String channelId) {
		// Returns the first match, so a duplicated id only fills its first slot. The comparison is
		// case-sensitive, unlike the equalsIgnoreCase check in addSelf, and items with a null
		// channelId are skipped.
		for (int i = 0; i < array.size(); i++) {
			String ChannelID = array.get(i).channelId;
			if (ChannelID != null && ChannelID.equals(channelId)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 从指定数组中查找与obj相等的项目的索引若未找到返回-1
	 * 
	 * @param array
	 * @param obj
	 * @return
	 */
	public static int indexOf(Object[] array, Object obj) {
		// Calls equals on each array element, so every element must be non-null; arrays from
		// String.split never contain nulls, and a null obj simply never matches.
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(obj)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * saveConfig reads the adapters' lists, so it runs after the grid's onBackpress call.
	 */
	private void finish() {
		// 保存已选中的项目,后续方便查询
		userGridView.onBackpress();
		saveConfig();
		// List.equals compares element by element in order, so a reorder alone also counts as a
		// change.
		if (!prevChannelList.equals(userChannelList)) {
			for (ContentCustomeChangedListener l : sListeners) {
				l.onContentCustomeChanged(prevChannelList, userChannelList,
						isNews);
			}
		}
		// When hosted by ContentCustomizedActivty, the activity is closed with RESULT_OK;
		// otherwise the fragment is popped from the back stack.
		if (getActivity() instanceof ContentCustomizedActivty) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else {
			popBack();
		}
	}

	/**
	 * 获取当前选择的栏目列表
	 * 
	 * @param context
	 * @param isNews
	 * @return
	 */
	public static List<ChannelItem> getChannelList(Context context,
			boolean isNews) {
		// Parses the JSON written by saveChoosen. Missing or empty data gives an empty list, and
		// in question mode addSelf only adds "我的" if that list is non-empty.
		String citycode = SpUtils.getStringToSp(context, "selected_city_code");
		String key = (isNews ? "__NEWS__" : "__QUESTION__") + citycode
				+ "_CHOOSEN_";
		String json = SpUtils.getStringToSp(context, key);
		List<ChannelItem> result = new Gson().fromJson(json,
				new TypeToken<List<ChannelItem>>() {
				}.getType());
		if (result == null) {
			result = new ArrayList<ChannelItem>(1);
		}
		if (!isNews) {// 新闻没有“我的”这一说，问答有
			addSelf(context, result);
		}
		return result;
	}

	/**
	 * 获取已经配置的点列表(缓存)
	 * 
	 * @param context
	 * @param isNews
	 *            是不是获取新闻点列表
	 * @param userChannelList
	 * @param otherChannelList
	 */
	@Deprecated
	static void getChannelList(Context context, boolean isNews,
			List<ChannelItem> userChannelList,
			List<ChannelItem> otherChannelList) {
		// Fills the caller's lists without clearing them. The stored chosen and remaining strings
		// are split on commas and used as order templates for the cached items, and nothing is
		// added when there is no cache.
		String citycode = SpUtils.getStringToSp(context, "selected_city_code");
		String channelConfigKey = (isNews ? "__NEWS__" : "__QUESTION__")
				+ citycode + "_CHOOSEN_";
		String choosen = SpUtils.getStringToSp(context, channelConfigKey);
		List<ChannelItem> items = getCachedList(context, isNews);
		if (items != null) {
			String key = (isNews ? "__NEWS__" : "__QUESTION__") + citycode
					+ "_REMAIN_";
			String remain = SpUtils.getStringToSp(context, key);
			String[] choosenArr = choosen.split(",");
			String[] remainArr = remain.split(",");
			ChannelItem[] choosenItems = new ChannelItem[choosenArr.length];
			ChannelItem[] remainItems = new ChannelItem[remainArr.length];
			List<ChannelItem> newItems = new ArrayList<ChannelItem>(); // 新加的频道点
			int index;
			for (ChannelItem item : items) {
				if ((index = indexOf(choosenArr, item.channelId)) >= 0) {
					choosenItems[index] = item;
				} else if ((index = indexOf(remainArr, item.channelId)) >= 0) {
					remainItems[index] = item;
				} else {
					newItems.add(item);
				}
			}
			for (ChannelItem i : choosenItems) {
				if (i != null) {
					userChannelList.add(i);
				}
			}
			// "我的" is added after the chosen items are collected, so it sits in front of them.
			if (!isNews) {// 保证userChannelList中第一项是“我的”项目(保证一直处在第一)
				addSelf(context, userChannelList);
			}
			// Passing null for otherChannelList fills only the chosen list.
			if (otherChannelList != null) {
				for (ChannelItem i : remainItems) {
					if (i != null) {
						otherChannelList.add(i);
					}
				}
				otherChannelList.addAll(newItems);
			}
		}
	}
}
