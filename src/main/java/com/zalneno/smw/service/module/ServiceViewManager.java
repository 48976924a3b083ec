/*
 * Builds and refreshes a column of module views inside one root ViewGroup from a list of layout
 * groups. makeAllRequestByLayout starts a new generation and fires one asynchronous data request
 * per group, plus one shared payment request. Every callback posts a message to mHandler, so
 * results are handled and views are changed on the handler's thread. Each REQUEST_DONE message
 * turns one location's data into a view, reusing a view from the previous generation when its tag
 * or style matches. Once every response and every expected refresh has arrived, end() re-adds the
 * views in location order and the fragment is told the load is done; lifecycle calls are forwarded
 * to every built ServiceView.
 */
package com.zalneno.smw.service.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.business.voice.VoiceConstant;
import com.zalneno.smw.business.voice.vo.ArticleBasicVo;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.ChannelItem;
import com.zalneno.smw.model.ChannelItemResponse;
import com.zalneno.smw.model.PayDetailListResponse;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.smw.model.RecommADListResponse;
import com.zalneno.smw.model.ShoppingResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.PayProxy;
import com.zalneno.smw.proxy.PublicServiceProxy;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.proxy.VoiceProxy;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.VoiceInformationAgent;
import com.zalneno.smw.ui.fragment.ContentCustomizedFragment;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.fragment.WeatherFragment;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 各模块的View集合
 */
public class ServiceViewManager {
	/**
	 * Message codes for mHandler; in every message posted by this class arg1 carries the layout
	 * location and obj carries the result, if any.
	 */
	private final static int REQUEST_DONE = 1;//某一个模块数据请求完成
	private final static int REFRESH_DONE = 2;//某一个模块刷新完成
	private static final int GET_WEATHER_SUCCESS = 6;//天气信息请求成功
	private static final int GET_WEATHER_FAILD   = 7;//天气信息请求失败
	private static final int UPDATE_NOTIFICATION_MSG   	= 8;//天气通知动态刷新
	private static final int GET_NEWS_ITEM_LIST  = 9;//新闻推送列表获取成功
	private static final int GET_NEWS_ITEM_FAIL  = 10;//新闻推送列表获取失败
	private static final int GET_QUESTION_ITEM_LIST  = 11;//推荐咨询问答信息获取成功
	private static final int GET_QUESTION_ITEM_FAIL  = 12;//推荐咨询问答信息获取失败
	/**
	 * Supplies the Activity and the channel id, and receives sendRequestDone when a load
	 * completes.
	 */
	private AbsServiceFragment fragment;
	private ViewGroup root;

	private List<GroupResponse> layouts;
	/**
	 * Location of the slidetype-10 payment header group, or -1 when the layout has none; it
	 * becomes 0 once the header is moved to the front.
	 */
	int pay_head_index;

	/**
	 * 资讯通知请求
	 */
	private final VoiceInformationAgent voiceInformationAgent = new VoiceInformationAgent();
	/**
	 * Pending combined weather-plus-notification requests (styles 8 and 9), one per location; an
	 * entry is removed once both halves have reported, and whether one exists decides how weather
	 * and notification messages are handled.
	 */
	List<WeatherRequestParams> weatherTag = new ArrayList<ServiceViewManager.WeatherRequestParams>();
	/**
	 * One entry per slidetype-3 group, rebuilt on every makeAllRequestByLayout and answered
	 * together by onPayRequestDone.
	 */
	List<PayDetialParam> payTags = new ArrayList<PayDetialParam>();

	/**
	 * serviceViews and createdViews are parallel arrays indexed by location for the current
	 * generation; the cache pair holds the previous generation, from which matching views are
	 * taken and nulled out.
	 */
	private ServiceView[] serviceViews;
	private ServiceView[] cacheServiceViews; //整个ServiceViews的缓存,也用于缓存上一次的View
	private View[] createdViews; //当前创建的View
	private View[] cacheViews;

	/**
	 * False from the start of makeAllRequestByLayout until the last response and refresh have been
	 * counted.
	 */
	private boolean isRequestDone = true;//所有项数据是否已经请求完成

	/**
	 * Filled once in the constructor; the width is passed to every fillData call and picks the ad
	 * resolution bucket.
	 */
	private DisplayMetrics metrics;

	private final Gson gson = new Gson();

	/**
	 * Completion needs actualResponCount == deserResponCount and actualRefreshCount ==
	 * deserRefreshCount; deserRefreshCount starts at the group count and drops by one for each
	 * location that does not reuse an equal-tag view, since only those locations call
	 * refreshContent and wait for REFRESH_DONE.
	 */
	private int deserResponCount; //需要请求返回的总数量
	private int actualResponCount; //当前实际的返回数量
	private int deserRefreshCount; //需要刷新的总数量
	private int actualRefreshCount; //当前实际刷新的数量
	/**
	 * Per-location flag, true once that location's refresh is counted or when no refresh is
	 * expected, so a repeated or stray REFRESH_DONE never raises actualRefreshCount.
	 */
	private boolean[] refreshLock;
	private String from;

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds this manager; every request callback funnels through it, which keeps the counters,
	 * arrays and views on that one thread.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REQUEST_DONE: {
					CachedGroupView.ServiceViewStyle data = (CachedGroupView.ServiceViewStyle) msg.obj;
					final int location = msg.arg1;
					// The view is built before counting because createViewByData may lower
					// deserRefreshCount, and the completion check below must see that change.
					createViewByData(location, data);
					actualResponCount += 1;
					// Example: three groups where location 0 matches an old view by tag and
					// locations 1 and 2 do not; deserRefreshCount falls from 3 to 1, so after
					// three responses the load still waits for location 0's REFRESH_DONE before
					// calling end().
					if(actualResponCount == deserResponCount
							&& actualRefreshCount == deserRefreshCount) {
						//End
						isRequestDone = true;
						fragment.sendRequestDone();
						end();
					}
					break;
				}

				case REFRESH_DONE: {
					// Counted only the first time per location; locations that got a new or
					// refilled view were already locked in createViewByData.
					if(!refreshLock[msg.arg1]) {
						actualRefreshCount += 1;
						refreshLock[msg.arg1] = true;
					}

					// Same completion check as in REQUEST_DONE, because either kind of message can
					// be the last to arrive.
					if(actualResponCount == deserResponCount
							&& actualRefreshCount == deserRefreshCount) {
						//End
						isRequestDone = true;
						fragment.sendRequestDone();
						end();
					}
					break;
				}

				case GET_NEWS_ITEM_LIST:
				case GET_QUESTION_ITEM_LIST: {
					CachedGroupView.ServiceViewStyle params = (CachedGroupView.ServiceViewStyle) msg.obj;
					int location = msg.arg1;
					// params is the ServiceActiveView.Params built in activeRequest, now holding
					// the received channel items.
					onRequestDone(params, location, true);
					break;
				}
				case GET_NEWS_ITEM_FAIL:
				case GET_QUESTION_ITEM_FAIL: {
					if(msg.what == GET_NEWS_ITEM_FAIL) {
						Log.e("Voice", "推荐咨询请求失败！");
					} else {
						Log.e("Voice", "推荐问答请求失败！");
					}
					int location = msg.arg1;
					// A failed channel request still reports with null data so the response count
					// reaches its target; that location simply gets no view.
					onRequestDone(null, location, false);
					break;
				}

				case UPDATE_NOTIFICATION_MSG: {
					List<ArticleBasicVo> articList = (List<ArticleBasicVo>) msg.obj;
					// A tag exists only for styles 8 and 9, which wait for weather and
					// notification together; otherwise this is a standalone notification group
					// (style 19).
					WeatherRequestParams tag = findWeatherTag(msg.arg1);
					if(tag != null) {
						// Only the first article is kept; a null or empty list leaves the
						// notification as it was but still marks this half done.
						if(articList != null && articList.size() > 0) {
							tag.weatherNotificationParams.notification = articList.get(0);
						}

						tag.notificationRequestDone = true;
						checkScrollRequest(msg.arg1);
					} else {
						if(articList == null) {
							onRequestDone(null, msg.arg1, false);
						} else {
							ServiceNotificationGroupView.Params out = new ServiceNotificationGroupView.Params();
							out.articles = articList;
							onRequestDone(out, msg.arg1, true);
						}
					}


				}
				break;

				case GET_WEATHER_SUCCESS: {//天气信息请求成功
					// With a tag this is one half of a style 8/9 request; without one it is a
					// standalone weather group (style 17), whose service is the last entry of its
					// layout's contents.
					WeatherRequestParams tag = findWeatherTag(msg.arg1);
					if(tag != null) {
						// The callback's object is turned into a string and parsed as JSON into
						// the shared params.
						parseWeatherData(tag.weatherNotificationParams, msg.obj.toString());//解析返回数据
						tag.weatherRequestDone = true;
						checkScrollRequest(msg.arg1);
					} else {
						ServiceWeatherView.Params out = new ServiceWeatherView.Params();
						// layouts is the same list that makeAllRequestByLayout reordered, so
						// msg.arg1 indexes the group that made this request.
						List<GroupResponse> resps = layouts.get(msg.arg1).contents;
						if(resps != null && resps.size() > 0) {
							out.service = resps.get(resps.size() - 1);
						} else {
							out.service = null;
						}
						parseWeatherData(out, msg.obj.toString());
						// Reported as ok even when parsing failed, in which case the params keep
						// their defaults.
						onRequestDone(out, msg.arg1, true);
					}
					break;
				}

				case GET_WEATHER_FAILD: {
					WeatherRequestParams tag = findWeatherTag(msg.arg1);
					// A failed weather half still counts as done, so the combined view is built
					// with whatever the notification half supplied.
					if(tag != null) {
						tag.weatherRequestDone = true;
						checkScrollRequest(msg.arg1);
					} else {
						onRequestDone(null, msg.arg1, false);
					}
				}
				break;

				default:
					break;
			}
		};
	};

	/**
	 * Display metrics are read once here, so later size changes are not seen; from is passed
	 * unchanged to ServiceViewFactory for every new view.
	 */
	public ServiceViewManager(AbsServiceFragment fragment, ViewGroup root, String from) {
		this.fragment = fragment;
		this.root = root;
		this.from = from;
		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) root.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
	}

	public ViewGroup getView() {
		return root;
	}

	/**
	 * Builds the whole column synchronously from saved view data, such as a list returned by
	 * getViewData, without any request or completion counting; an empty list returns at once and
	 * leaves the current views in place.
	 */
	public void createViewByCache(List<CachedGroupView.ServiceViewStyle> data) {
		if(data.isEmpty()) return;
		final int count = data.size();
		begin(count);
		for(int i = 0; i < count; i++) {
			createViewByData(i, data.get(i));
		}
		end();
	}

	public boolean isRequestDone() {
		return isRequestDone;
	}

	/**
	 * Linear search for the pending style 8/9 entry at this location; null means the location is
	 * not a combined weather group or both of its halves have already completed.
	 */
	private WeatherRequestParams findWeatherTag(final int location) {
		WeatherRequestParams tag = null;
		for (WeatherRequestParams weatherRequestParams : weatherTag) {
			if (weatherRequestParams.location == location) {
				tag = weatherRequestParams;
				break;
			}
		}
		return tag;
	}

	/**
	 * Moves the current generation into the cache arrays so createViewByData can reuse its views,
	 * then allocates empty arrays sized to the new group count; anything the old cache still held
	 * is dropped here.
	 */
	protected void begin(int groupCount) {
		//Reveive old ServiceView array
		cacheViews = createdViews;
		cacheServiceViews = serviceViews;
		//Create new ServiceView array
		createdViews = new View[groupCount];
		serviceViews = new ServiceView[groupCount];
	}

	/**
	 * Debug helper that logs the ServiceView class whose view is, or contains, the root's focused
	 * child; views and serviceViews must be parallel arrays.
	 */
	static void printFocusChildView(ViewGroup root, View[] views, ServiceView[] serviceViews) {
		View view = root.getFocusedChild();
		if(view != null) {
			int idx = indexOf(views, view);
			if(idx >= 0) {
				Log.e("Share", "Focused serviceView is " + serviceViews[idx].getClass().getSimpleName());
				return;
			}
		}
		Log.e("Share", "Focused serviceView is null");
	}

	/**
	 * Returns the first slot whose view is the child itself or one of its ancestors, walking the
	 * parent chain once per slot; -1 when there is none.
	 */
	private static int indexOf(View[] views, View child) {
		for(int i = 0; i < views.length; i++) {
			if(views[i] == child) return i;
			else {
				ViewParent parent = child.getParent();
				while(parent != null) {
					if(views[i] == parent) return i;
					parent = parent.getParent();
				}
			}
		}
		return -1;
	}

	/**
	 * Three outcomes for a location: an old view with an equal tag is kept and asked to refresh;
	 * otherwise an old view of the same style is refilled with the new data; otherwise
	 * ServiceViewFactory makes a new one. Without an Activity nothing is built and the slot stays
	 * empty.
	 */
	protected void createViewByData(int location, CachedGroupView.ServiceViewStyle data) {
		if(fragment.getActivity() == null) {
			return;
		}

		// An equal-tag match means the data is unchanged, so the old view is kept as it is.
		int index = indexOf(cacheViews, data);

		if(index >= 0) {
			//更新或重用View
			createdViews[location] = cacheViews[index];
			serviceViews[location] = cacheServiceViews[index];
			// Passing this and the location lets the view reply through onRefreshDone, which posts
			// the REFRESH_DONE this location is waited on for.
			serviceViews[location].refreshContent(this, location);
			Log.d("Picker", "Reuse ServiceView: " + serviceViews[location].getClass().getSimpleName());
		} else {
			// No refresh is expected for this location, so the expected count drops and the lock
			// is set to ignore any stray REFRESH_DONE.
			deserRefreshCount--;
			if(refreshLock != null && refreshLock.length > location) {
				refreshLock[location] = true;
			}

			// Null data leaves this slot empty, and end() skips it.
			if(data == null) {
				return;
			}


			// Matches by style number through the int overload of indexOf.
			index = indexOf(cacheViews, data.getServiceViewStyle());
			if(index >= 0) {
				//复用填入数据
				createdViews[location] = cacheViews[index];
				serviceViews[location] = cacheServiceViews[index];
				serviceViews[location].fillData(data, metrics.widthPixels);
				// The tag is the data itself, so the next load can recognise an unchanged group
				// with equals, and getViewData can return it.
				createdViews[location].setTag(data);
				Log.d("Picker", "Refresh ServiceView: " + serviceViews[location].getClass().getSimpleName());
			} else {
				//创建新View
				serviceViews[location] = ServiceViewFactory.instanceView(fragment.getActivity()
						, null
						, data.getServiceViewStyle()
						, from);
				serviceViews[location].fillData(data, metrics.widthPixels);
				createdViews[location] = serviceViews[location].getView();
				createdViews[location].setTag(data);
				Log.d("Picker", "Create ServiceView: " + serviceViews[location].getClass().getSimpleName());
			}
		}
		// Clearing the taken cache slot stops the same old view from being handed to a second
		// location.
		if(index >= 0) {
			cacheViews[index] = null;
			cacheServiceViews[index] = null;//防止回收
		}
	}

	/**
	 * Finds an old view whose tag equals the new data, skipping empty slots; a null array or no
	 * match gives -1, and every non-null view must carry a tag.
	 */
	private static int indexOf(View[] views, CachedGroupView.ServiceViewStyle tag) {
		if(views != null) {
			for(int i = 0; i < views.length; i++) {
				if(views[i] != null && views[i].getTag().equals(tag)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Finds the first old view whose tag has the given style; this relies on each non-null cached
	 * view's tag being a ServiceViewStyle, as createViewByData sets it.
	 */
	private static int indexOf(View[] views, int type) {
		if(views != null) {
			for(int i = 0; i < views.length; i++) {
				if(views[i] != null && ((CachedGroupView.ServiceViewStyle)views[i].getTag()).getServiceViewStyle() == type) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Replaces the root's children with the current views in location order, skipping empty slots;
	 * cached views that were not reused are detached here.
	 */
	protected void end() {
		root.removeAllViews();
		for(int i = 0; i < createdViews.length; i++) {
			if(createdViews[i] != null) {
				root.addView(createdViews[i]);
			}
		}
	}

	/**
	 * Starts a full load; the list is reordered in place and kept as layouts, so the caller also
	 * sees the payment header moved to the front.
	 */
	public void makeAllRequestByLayout(List<GroupResponse> items) {
		this.layouts = items;
		isRequestDone = false;
		final int count = items.size();
		// With no groups the root is cleared and the fragment is told at once that loading is
		// done.
		if(0 == count) {
			root.removeAllViews();
			fragment.sendRequestDone();
			createdViews = null;
			isRequestDone = true;
		} else {
			begin(count);
			deserResponCount = count;
			deserRefreshCount = count;
			actualRefreshCount = 0;
			actualResponCount = 0;

			int arrayLen = 0;
			if(refreshLock != null) {
				arrayLen = refreshLock.length;
			}

			// The lock array only grows; a shorter load reuses it and resets just its first count
			// entries.
			if(refreshLock == null || count > arrayLen) {
				refreshLock = new boolean[count];
			}

			Arrays.fill(refreshLock, 0, count, false);


			pay_head_index = -1;
			payTags.clear();

			HashSet<String> serviceIds = new HashSet<String>();

			for(int i = 0; i < count; i++) {
				GroupResponse resp = items.get(i);
				// slidetype 10 marks the payment header, and if several groups have it the last
				// one wins; slidetype 3 marks a payment detail group whose ids come from its
				// contents, or from its own contentId when it has no contents.
				if(resp.slidetype == 10) {
					pay_head_index = i;
					String pay_head_serviceid = resp.contentId;
					if(!TextUtils.isEmpty(pay_head_serviceid)) {
						serviceIds.add(pay_head_serviceid);
					}
				} else if(resp.slidetype == 3) {
					List<String> array = new ArrayList<String>();
					if(resp.contents == null) {
						array.add(resp.contentId);
					} else {
						for (GroupResponse r : resp.contents) {
							array.add(r.contentId);
						}
					}

					PayDetialParam param = new PayDetialParam();
					param.location = i;
					param.serviceids = array.toArray(new String[array.size()]);
					param.resp = resp;
					// Sorted so that onPayRequestDone can place each content with a binary search.
					Arrays.sort(param.serviceids);
					payTags.add(param);
					serviceIds.addAll(array);
				}
			}

			// Moves the header to location 0 and shifts the tags that were ahead of it by one.
			// Example: [A(3), B, P(10)] becomes [P, A, B], and A's tag moves from 0 to 1, while
			// tags after the header keep their location.
			if(pay_head_index > 0) {
				GroupResponse pay_resp = items.remove(pay_head_index);
				items.add(0, pay_resp);

				for(PayDetialParam tag : payTags) {
					if(tag.location < pay_head_index) {
						tag.location++;
					}
				}

				pay_head_index = 0;
			}

			// Requests are issued only after the reordering, so every request, weather tag and
			// REQUEST_DONE uses the final locations.
			for(int i = 0; i < count; i++) {
				requestServiceDataByLayout(items.get(i), i);
			}

			// All payment ids go out in one request, deduplicated by the set, with null, empty and
			// the literal text null skipped. Example: ids a and b build "a,b," and the trailing
			// comma is cut to give "a,b".
			if(serviceIds.size() > 0) {
				StringBuilder serviceids = new StringBuilder();
				for (String id : serviceIds) {
					if(id != null && id.length() != 0 && !id.equals("null")) {
						serviceids.append(id).append(',');
					}
				}

				if(serviceids.length() > 0) {
					serviceids.setLength(serviceids.length() - 1);
				}

				makePayDetailListRequest(serviceids.toString());
			} else if(pay_head_index != -1) {
				onPayRequestDone(null);
			}
		}
	}

	/**
	 * Each style either starts its own request or reports at once; every branch has to lead to
	 * exactly one REQUEST_DONE for this location (styles 3 and 10 through onPayRequestDone), or
	 * the counts never match and the load never completes.
	 */
	@SuppressWarnings("deprecation")
	protected void requestServiceDataByLayout(GroupResponse layout, int location) {
		int viewType = layout.getServiceViewStyle();
		switch (viewType) {
		case 3:
		case 10:
			//支付数据由makePayDetailListRequest统一请求
			break;

		case 5:{//购物
			// The fifth argument, slidetypeCode, is what makeShoppingRequest sends as showName.
			makeShoppingRequest(location, layout.contentName, layout.contentImage, layout.contentDesc, layout.slidetypeCode);
		}
		break;

		case 1:
		case 2:
		case 4:
		case 6:
		case 7:
		case 15:
		case 16:
		case 18:
		case 20:
		case 21:
		case 23:
		case 24:
		case 25:
		{//暂时没有可请求的数据
			// These styles need no extra data, so the layout group itself becomes the view data.
			onRequestDone(layout, location, true);
		}
		break;

		case 11:{//资讯
			ServiceActiveView.Params params = new ServiceActiveView.Params();
			params.name = layout.contentName;
			params.imgUrl = layout.contentImage;
			params.isNews = true;
			params.viewStyle = 11;
			params.itemCount = layout.contentShowNum;
			// Styles 11 and 13 fetch channel lists, and the answers come back as GET_NEWS_ITEM_*
			// or GET_QUESTION_ITEM_* messages.
			activeRequest(true, location, params);
		}
		break;
		case 12:{ //有声阅读，特殊的推荐频道，名称为 地市编码_myvoice
			ServiceActiveView.Params params = new ServiceActiveView.Params();
			params.name = layout.contentName;
			params.imgUrl = layout.contentImage;
			params.isNews = true;
			params.viewStyle = 12;
			ChannelItem item = new ChannelItem();
			item.channelName =
					SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code") + "_myvoice";
			params.items = new ArrayList<ChannelItem>(1);
			params.items.add(item);
			onRequestDone(params, location, true);
		}
		break;

		case 13:{//资讯问答
			ServiceActiveView.Params params = new ServiceActiveView.Params();
			params.name = layout.contentName;
			params.imgUrl = layout.contentImage;
			params.isNews = false;
			params.viewStyle = 13;
			params.itemCount = layout.contentShowNum;
			activeRequest(false, location, params);
		}
		break;

		case 14:{//在线客服
			ServiceActiveView.Params params = new ServiceActiveView.Params();
			params.name = layout.contentName;
			params.imgUrl = layout.contentImage;
			params.isNews = false;
			params.viewStyle = 14;
			//faq固定为55555
			ChannelItem item = new ChannelItem();
			item.channelId = "55555";
			params.items = new ArrayList<ChannelItem>(1);
			params.items.add(item);
			onRequestDone(params, location, true);
		}
		break;

		case 17:{//天气
			makeWeatherInfoRequest(location);
		}
		break;

		case 19:{//资讯推送横向
			makeNotificationRequest(location);
		}
		break;
		
		case 8:
		case 9:{
			// Styles 8 and 9 need both weather and a notification; the tag records each half so
			// that checkScrollRequest reports once both are in. The service is the last entry of
			// the group's contents, or null.
			WeatherRequestParams tag = new WeatherRequestParams();
			WeatherNotificationView.Params weatherNotificationParams = new WeatherNotificationView.Params();
			weatherNotificationParams.viewType = viewType;
			weatherNotificationParams.item = layout;
			tag.weatherNotificationParams = weatherNotificationParams;
			tag.location = location;
			List<GroupResponse> resps = layout.contents;
			if(resps != null && resps.size() > 0) {
				weatherNotificationParams.service = resps.get(resps.size() - 1);
			} else {
				weatherNotificationParams.service = null;
			}

			Log.e("Picker", "service = " + weatherNotificationParams.service);

			// The tag is registered before the requests start because their handler messages look
			// it up by location.
			weatherTag.add(tag);

			makeWeatherInfoRequest(location);
			makeNotificationRequest(location);
		}
		break;

		default:
			// Unknown styles are reported with null data, so they count as answered but produce no
			// view.
			onRequestDone(null, location, false);
			break;
		}
	}

	private void convertServicesToCarouselData(int location, GroupResponse layout) {
	}

	@SuppressWarnings({ "deprecation" })
	private void makeCarouselArticleRquest(final int location, final int viewType) {
		// The resolution bucket comes from screen size: width up to 640 gives 0 or 1 depending on
		// whether height is up to 690, up to 768 gives 2, up to 1080 gives 3, wider gives 4.
		// Example: 720x1280 gives 2, and 640x960 gives 1.
		String cityId = SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code");

		final int screenWidth = metrics.widthPixels;
		final int screenHeight = metrics.heightPixels;
		String resolution;
		if(screenWidth <= 640) {
			if(screenHeight <= 690) {
				resolution = "0";
			} else {
				resolution = "1";
			}
		} else if(screenWidth <= 768) {
			resolution = "2";
		} else if(screenWidth <= 1080) {
			resolution = "3";
		} else {
			resolution = "4";
		}

		String channelId = fragment.getChannelId();
		// Channel id 1 is sent as 5; any other id passes through unchanged.
		if("1".equals(channelId)) {
			channelId = "5";
		}
		ServiceProxy.getInstance(fragment.getActivity()).getChannelAdList(cityId, channelId, resolution, new ServiceProxy.ServiceCallback() {
			@Override
			public void onSuccess(String returnjson) {
				// A null body is still an ok answer, but with no data.
				if(returnjson != null) {
					handleCarouselData(returnjson, true, location, viewType);
				} else {
					onRequestDone(null, location, true);
				}
			}

			@Override
			public void onFailed(int status) {
				onRequestDone(null, location, false);
			}
		});
	}

	/**
	 * Returns the ad list from the response body, or an empty list when the JSON parses to null or
	 * has no body.
	 */
	private List<RecommADListResponse.AdItem> parseCarouselData(String json) {
		RecommADListResponse response = gson.fromJson(json, RecommADListResponse.class);
		return response != null && response.body != null ? response.body : Collections.<RecommADListResponse.AdItem> emptyList();
	}

	private void handleCarouselData(String returnjson, boolean networkresponse, int location, int viewType) {
	}

	/**
	 * Looks up the active account's user id (null when no account is active), the device id and
	 * the stored city code, then asks for news channels or question channels; each result is
	 * posted to mHandler rather than handled here, and without an Activity nothing is requested.
	 */
	private void activeRequest(final boolean isNews, final int location, ServiceActiveView.Params params) {
		final Context mContext = fragment.getActivity();
		if(mContext == null) {
			return;
		}

		AccountsDbAdapter mdb = AccountsDbAdapter.getInstance(mContext);
		UserModel userModel = mdb.getActiveAccount();
		String userId = null;
		if (null!=userModel) {
			userId = userModel.getmUserid();
		}
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String areaId = SpUtils.getStringToSp(mContext, "selected_city_code");

		if (isNews) {
			VoiceProxy.getInstance(mContext).getChannelInfo(userId, tm.getDeviceId(), areaId, VoiceConstant.SIZE_NO, areaId + "_myvoice", new BaseProxy.DefaultRequestCallback() {
				@SuppressWarnings("deprecation")
				@Override
				public void onSuccess(String json) {
					// An empty reply is treated as a failure.
					if(json.length() == 0) {
						mHandler.obtainMessage(GET_NEWS_ITEM_FAIL, location, 0, null).sendToTarget();
						return;
					}
					ChannelItemResponse resp = null;
					// The reply is a bare JSON array; wrapping it as the body field lets Gson fill
					// ChannelItemResponse, so [...] becomes {"body":[...]}.
					String s = "{\"body\":" + json + "}";
					Gson gson = new Gson();
					resp = gson.fromJson(s, ChannelItemResponse.class);
					// An empty channel list is reported as a failure, so this location still
					// reports back.
					if(resp.body != null && resp.body.size() > 0) {
						// The received channels are saved before they are handed to the view.
						ContentCustomizedFragment.saveChoosen(resp.body, true, mContext);
						params.items = resp.body;
						mHandler.obtainMessage(GET_NEWS_ITEM_LIST, location, 0, params).sendToTarget();
					} else {
						mHandler.obtainMessage(GET_NEWS_ITEM_FAIL, location, 0, null).sendToTarget();
					}
				}

				@Override
				public void onFail(String rtnCode, String rtnMsg) {
					mHandler.obtainMessage(GET_NEWS_ITEM_FAIL, location, 0, null).sendToTarget();
				}
			});
		} else {
			VoiceProxy.getInstance(mContext).getQuestionChannelInfo(userId, tm.getDeviceId(), areaId, new BaseProxy.DefaultRequestCallback() {
				ChannelItemResponse resp = null;
				@SuppressWarnings("deprecation")
				@Override
				public void onSuccess(String json) {
					// Same wrapping as for news channels; here an empty list is not treated as a
					// failure.
					String s = "{\"body\":" + json + "}";
					Gson gson = new Gson();
					resp = gson.fromJson(s, ChannelItemResponse.class);
					ContentCustomizedFragment.saveChoosen(resp.body,false,mContext);
					ContentCustomizedFragment.addSelf(mContext, resp.body);
					params.items = resp.body;
					mHandler.obtainMessage(GET_QUESTION_ITEM_LIST, location, 0, params).sendToTarget();
				}

				@Override
				public void onFail(String rtnCode, String rtnMsg) {
					mHandler.obtainMessage(GET_QUESTION_ITEM_FAIL, location, 0, null).sendToTarget();
				}
			});
		}
	}

	//=========================================天气和天气通知 请求================================

	private void checkScrollRequest(int location) {
		// Called after either half of a style 8/9 request; it reports the combined params only
		// when both flags are set, then drops the tag so the location cannot be reported twice.
		WeatherRequestParams tag = findWeatherTag(location);
		if(tag.weatherRequestDone && tag.notificationRequestDone) {
			onRequestDone(tag.weatherNotificationParams, location, true);
			weatherTag.remove(tag);//请求完成后将tag删除
		}
	}

	/**
	 * 获取天气信息，用于天气和天气通知
	 */
	@SuppressWarnings("deprecation")
	public void makeWeatherInfoRequest(final int location) {
		// Posts GET_WEATHER_SUCCESS with the callback's object, or GET_WEATHER_FAILD; without an
		// Activity nothing is posted.
		final Activity activity = fragment.getActivity();
		if(activity != null) {
			AppContext appContext = ((AppContext) activity.getApplicationContext());
			if(appContext!=null){
				final boolean networkStatus = appContext.getNetworkAvailable();
				// With no network the request is reported as failed at once.
				if(!networkStatus){
					mHandler.obtainMessage(GET_WEATHER_FAILD, location, 0, null).sendToTarget();
					return;
				}
			}
			String siteid=SpUtils.getStringToSp(activity,"selected_city_code");

			@SuppressWarnings("deprecation")
			PublicServiceProxy proxy = PublicServiceProxy.getInstance(activity);
			proxy.getWeatherInfo(siteid, new PublicServiceProxy.GetWeatherInfoCallback() {

				@SuppressWarnings("static-access")
				@Override
				public void onSuccess(Object exist) {
					mHandler.obtainMessage(GET_WEATHER_SUCCESS, location, 0, exist).sendToTarget();
				}

				@SuppressWarnings("static-access")
				@Override
				public void onFailed(String status) {
					mHandler.obtainMessage(GET_WEATHER_FAILD, location, 0, null).sendToTarget();
				}
			});

		}

	}


	/**
	 * 获取资讯通知列表
	 * @param location 需要更新的ItemView位置
	 */
	@SuppressWarnings("deprecation")
	private void makeNotificationRequest(final int location) {
		// Success needs status 200, a head.rtnCode of 000000 and a body that parses to a list;
		// each other branch, including a parse exception, posts null, so each branch sends exactly
		// one UPDATE_NOTIFICATION_MSG.
		String cityid= SpUtils.getStringToSp(fragment.getActivity(),"selected_city_code");
		voiceInformationAgent.getVoiceInformationListByChannel(new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if(status==200&&null!=jsonObj){
					String rtnCode=jsonObj.optJSONObject("head").optString("rtnCode");
					if("000000".equals(rtnCode)){
						String body=jsonObj.optString("body");
						try {
							List<ArticleBasicVo> articList = gson.fromJson(body, new TypeToken<List<ArticleBasicVo>>() {
							}.getType());
							if (null!=articList) {
								sendResultMessage(UPDATE_NOTIFICATION_MSG, articList, location);
							}else{
								sendResultMessage(UPDATE_NOTIFICATION_MSG, null, location);
							}
						} catch (Exception e) {
							sendResultMessage(UPDATE_NOTIFICATION_MSG, null, location);
							e.printStackTrace();
						}
					}else{
						sendResultMessage(UPDATE_NOTIFICATION_MSG, null , location);
					}
				}else {
					sendResultMessage(UPDATE_NOTIFICATION_MSG, null , location);
				}
			}
		}, "_notice", "0","0", "4", cityid, "1");
	}

	private void sendResultMessage(final int msg,final Object data,final int location){
		mHandler.obtainMessage(msg, location, 0, data).sendToTarget();
	}
	//==================================天气和天气通知 请求结束===========================================

	/**
	 * 某一模块数据请求完成
	 * @param data 模块数据，没有的时候传null
	 * @param location 数据的位置
	 */
	void onRequestDone(CachedGroupView.ServiceViewStyle data, int location, boolean ok) {
		// Posts REQUEST_DONE carrying the data and the location; null data counts as a response
		// and leaves the location without a view.
		mHandler.obtainMessage(REQUEST_DONE, location, 0, data).sendToTarget();

	}

	/**
	 * Posts REFRESH_DONE for a location; only the first call per location counts toward
	 * completion.
	 */
	void onRefreshDone(int location) {
		mHandler.obtainMessage(REFRESH_DONE, location, 0, null).sendToTarget();
	}

	/**
	 * Returns the current views' tags in location order, skipping empty slots; the list is empty
	 * when nothing has been built or after onDestroy.
	 */
	public List<CachedGroupView.ServiceViewStyle> getViewData() {
		if(createdViews == null || createdViews.length == 0) {
			return Collections.emptyList();
		}

		List<CachedGroupView.ServiceViewStyle> data = new ArrayList<CachedGroupView.ServiceViewStyle>(createdViews.length);
		for (View view : createdViews) {
			if(view != null) {
				data.add((CachedGroupView.ServiceViewStyle) view.getTag());
			}
		}
		return data;
	}

	/**
	 * Forwards to every built ServiceView and skips empty slots; onResume and onPause below follow
	 * the same pattern.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(serviceViews == null || serviceViews.length == 0) {
			return;
		}

		for(int i = 0, count = serviceViews.length; i < count; i++) {
			ServiceView serviceView = serviceViews[i];
			if(serviceView != null) {
				serviceView.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onResume() {
		if(serviceViews == null || serviceViews.length == 0) {
			return;
		}

		for(int i = 0, count = serviceViews.length; i < count; i++) {
			ServiceView serviceView = serviceViews[i];
			if(serviceView != null) {
				serviceView.onResume();
			}
		}
	}

	public void onPause() {
		if(serviceViews == null || serviceViews.length == 0) {
			return;
		}
		for(int i = 0, count = serviceViews.length; i < count; i++) {
			ServiceView serviceView = serviceViews[i];
			if(serviceView != null) {
				serviceView.onPause();
			}
		}
	}

	/**
	 * After forwarding, clears the root and drops the current arrays, so later lifecycle calls do
	 * nothing and getViewData returns empty.
	 */
	public void onDestroy() {
		if(serviceViews == null || serviceViews.length == 0) {
			return;
		}
		for(int i = 0, count = serviceViews.length; i < count; i++) {
			ServiceView serviceView = serviceViews[i];
			if(serviceView != null) {
				serviceView.onDestroy();
			}
		}

		root.removeAllViews();
		createdViews = null;
		serviceViews = null;
		refreshLock = null;
	}


	/**
	 * State of one combined weather-plus-notification request: the shared params both halves fill,
	 * one done flag per half, and the location it reports to.
	 */
	private static final class WeatherRequestParams {
		private WeatherNotificationView.Params weatherNotificationParams;
		private boolean weatherRequestDone;
		private boolean notificationRequestDone;
		int location;
	}

	/**
	 * Reads current and today's weather, stores several current values and the current date string
	 * in shared preferences, then fills out. Any exception is swallowed; because weatherToday is
	 * read before anything is written, a missing weatherToday object ends parsing with neither the
	 * preferences nor out changed.
	 */
	private void parseWeatherData(ServiceWeatherView.Params out, String json) {
		try {
			JSONObject object = new JSONObject(json);
			String weather = object.optString("weather");
			String temperature = object.optString("temperature");
			String weatherIocn = object.optString("weatherIocn");
			String vehicleLimit = object.optString("vehicleLimit");
			JSONObject today = object.optJSONObject("weatherToday");
			String _weather = today.optString("weather");
			String _high = today.optString("temperatureHigh");
			String _low = today.optString("temperatureLow");
			String _wind = today.optString("windDerection");
			String _scale = today.optString("windScale");
			String _airIndex = today.optString("airIndex");
			// info1 joins today's weather with the range text from WeatherFragment, info2 joins
			// wind direction and scale, and info3 is the air class for the index.
			String info1 = _weather + " " + WeatherFragment.getRangeTemperature(_high, _low);
			String info2 = _wind + " " + _scale;
			String info3 = WeatherFragment.getAirClass(_airIndex);

			SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_WEATHER", weather);
			SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_TEMPERATURE", temperature);
			SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_WEATHER_ICON",
					MyHomePageFragment.USE_WEATHER_NAME ? weather : weatherIocn);
			SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_VEHICLE_LIMIT", vehicleLimit);
			String currentDateStr = DateUtil.getCurrentDateStr();
			SpUtils.putValueToSp(fragment.getActivity(), "_WEATHER_DATA_TIME_", currentDateStr);

			out.info1 = info1;
			out.info2 = info2;
			out.info3 = info3;
			out.airIndex = _airIndex;
			out.temperature = temperature;
			out.vehicleLimit = vehicleLimit;
			out.weather = weather;
			out.weatherIocn = weatherIocn;
		} catch (Exception e) {
		}
	}
	//=========================================================================================================

	private static final class PayDetialParam {
		/**
		 * Sorted ascending in makeAllRequestByLayout; location is shifted if the payment header
		 * moves in front of this group.
		 */
		String[] serviceids;
		int location;
		QueryServiceGroupResponse.GroupResponse resp;
	}

	/**
	 * Answers the header and every detail group from one payment reply. The header gets income and
	 * expenditure, or empty params when resp is null. Each detail group is always reported;
	 * without results it is sent as it was, without new payInfo.
	 */
	private void onPayRequestDone(PayDetailListResponse resp) {
		if(pay_head_index != -1) {
			ServicePaymentView.Params paymentParams = new ServicePaymentView.Params();
			if(resp != null) {
				paymentParams.incoming = resp.income;
				paymentParams.expenditure = resp.expenditure;
			}

			onRequestDone(paymentParams, pay_head_index, paymentParams != null);
		}

		for(PayDetialParam tag : payTags) {
			// Both lists are sized to the sorted ids and start filled with nulls, so an id with no
			// match stays null.
			if(resp != null && resp.resultList != null && !resp.resultList.isEmpty()) {
				final List<PayDetailListResponse.PayServiceModel> models = new ArrayList<PayDetailListResponse.PayServiceModel>(tag.serviceids.length);
				final List<GroupResponse> order_resp = new ArrayList<GroupResponse>(tag.serviceids.length);
				for(int i = 0; i< tag.serviceids.length; i++) {
					models.add(null);
					order_resp.add(null);//无则为null
				}

				// A group without contents holds one id, its own contentId, in slot 0.
				if (tag.resp.contents == null) {
					models.set(0, findModelByID(resp.resultList, tag.resp.contentId));
				} else {
					for (QueryServiceGroupResponse.GroupResponse gr : tag.resp.contents) {
						// Example: contents with ids c, a, b and sorted ids [a, b, c] put c's
						// group and model in slot 2, so contents end up in id order.
						int index = Arrays.binarySearch(tag.serviceids, gr.contentId);
						if(index >= 0) {
							// findModelByID nulls the matched entry in resultList, so each result
							// goes to one slot at most and a later request for the same id gets
							// null.
							models.set(index, findModelByID(resp.resultList, gr.contentId));
							order_resp.set(index, gr);
						}
					}
					tag.resp.contents = order_resp;
				}

				tag.resp.payInfo = models;
				onRequestDone(tag.resp, tag.location, true);
			} else {
				onRequestDone(tag.resp, tag.location, false);
			}
		}
	}

	/**
	 * Returns the first group with the given contentId and nulls its slot in the list, so a second
	 * lookup of the same id finds nothing; null when absent.
	 */
	private static QueryServiceGroupResponse.GroupResponse findGroupByID(List<QueryServiceGroupResponse.GroupResponse> contents,
																		 String id) {
		final int size = contents.size();
		QueryServiceGroupResponse.GroupResponse resp;
		for(int i = 0; i < size; i++) {
			resp = contents.get(i);
			if(resp != null && resp.contentId.equals(id)) {
				contents.set(i, null);//直接移除
				return resp;
			}
		}
		return null;
	}

	/**
	 * Same consume-on-match lookup as findGroupByID, matching on serviced.
	 */
	private static PayDetailListResponse.PayServiceModel findModelByID(List<PayDetailListResponse.PayServiceModel> contents,
																	   String id) {
		final int size = contents.size();
		PayDetailListResponse.PayServiceModel resp;
		for(int i = 0; i < size; i++) {
			resp = contents.get(i);
			if(resp != null && resp.serviced.equals(id)) {
				contents.set(i, null);//直接移除
				return resp;
			}
		}
		return null;
	}


	/**
	 * Without an active account the payment groups are answered at once without data; otherwise an
	 * access ticket is fetched first, and the detail list is requested with it and the stored city
	 * code, with either reply going to onPayRequestDone.
	 */
	private void makePayDetailListRequest(final String serviceids) {
		final Context context = fragment.getActivity();
		if(context != null) {
			AccountsDbAdapter mdb = AccountsDbAdapter.getInstance(context);
			UserModel userModel = mdb.getActiveAccount();
			if (userModel == null) {
				onPayRequestDone(null);
			} else {
				AccessTicketProxy.getAccessTicket(context, new AccessTicketProxy.OnAccessTicketAvaible() {

					@Override
					public void onTakenTicket(String accessTicket) {
						String siteid = SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code");

						PayProxy proxy = PayProxy.getInstance(fragment.getActivity());
						proxy.getPayServiceDetailList(serviceids, siteid, accessTicket,
								new BaseProxy.DefaultGenericRequestCallback<PayDetailListResponse>() {

									@Override
									public void onSuccess(PayDetailListResponse result) {
										onPayRequestDone(result);
									}

									@Override
									public void onFail(String rtnCode, String rtnMsg) {
										onPayRequestDone(null);
									}
								});
					}
				});
			}
		}
	}

	/**
	 * Requests shopping data for the stored city and showName; on success the group's name and
	 * icon are copied onto the result, which becomes the view data.
	 */
	private void makeShoppingRequest(final int location,
			final String groupname, final String groupicon, final String citycode, final String showName) {
		String cityId = SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code");
		PublicServiceProxy.getInstance(fragment.getActivity()).getShoppingInfo(cityId, showName,
				new BaseProxy.DefaultGenericRequestCallback<ShoppingResponse>() {

					@Override
					public void onSuccess(ShoppingResponse result) {
						result.groupname = groupname;
						result.groupicon = groupicon;
						onRequestDone(result, location, true);
					}

					@Override
					public void onFail(String rtnCode, String rtnMsg) {
						onRequestDone(null, location, false);
					}
				});
	}

	/**
	 * Tells every built ServiceView about the logout; the views and arrays themselves are left as
	 * they are.
	 */
	public void logout() {
		if(serviceViews != null) {
			for (ServiceView service : serviceViews) {
				if(service != null) {
					service.logout();
				}
			}
		}
	}
}
