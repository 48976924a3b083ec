package com.zalneno.dfh_sdk.template.base.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.T009.manager.T009DataManager;
import com.zalneno.dfh_sdk.template.T009.model.T009NewsParams;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.dfh_sdk.template.factory.ServiceViewFactory;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 根视图管理器，管理根视图下所有子视图的创建和视图数据初始化
 */
public abstract class AbsViewManager {

	private static final Class<? extends ServiceViewStyle>[] fixedViewTypeClasses = new Class[1100];
	private static final Class<? extends ServiceViewStyle>[] viewTypeClasses;
	static {
		fixedViewTypeClasses[0] = null;
		fixedViewTypeClasses[1] = GroupResponse.class;
		fixedViewTypeClasses[2] = GroupResponse.class;
		fixedViewTypeClasses[3] = GroupResponse.class;
		fixedViewTypeClasses[4] = GroupResponse.class;
		fixedViewTypeClasses[5] = GroupResponse.class;
		fixedViewTypeClasses[6] = GroupResponse.class;
		fixedViewTypeClasses[7] = GroupResponse.class;
		fixedViewTypeClasses[8] = GroupResponse.class;
		fixedViewTypeClasses[9] = T009NewsParams.class;
		fixedViewTypeClasses[10] = GroupResponse.class;
		fixedViewTypeClasses[11] = GroupResponse.class;
		fixedViewTypeClasses[12] = GroupResponse.class;
		viewTypeClasses = new Class[1100];
		viewTypeClasses[0] = null;
	}


	protected ViewGroup root;
	protected AbsFragment fragment;
	protected DisplayMetrics metrics;
	protected View[] createdViews;
	protected View[] cacheViews;
	protected ServiceView[] cacheServiceViews;
	protected ServiceView[] serviceViews;
	private int requestCount;
	protected int actualRefreshCount;

	protected String from;

	protected int deserRefreshCount;
	private boolean requestDone = true;
	private List<GroupResponse> groupResponses;
	private final Gson gson = new Gson();
	private int createdCount;
	protected boolean[] refreshLock;

	public AbsViewManager(AbsFragment fragment, ViewGroup root, String from) {
		if (root == null) {
			return;
		}
		this.fragment = fragment;
		this.root = root;
		this.from = from;
		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) root.getContext().getSystemService(StringDecryptor.decrypt(""));
		wm.getDefaultDisplay()
			.getMetrics(metrics);
		initViewTypeClasses();
	}

	/**
	 * 设置自定义templateId的类型；
	 */
	public void setViewTypeClasses(int style, Class<? extends ServiceViewStyle> cls) {
		if (fixedViewTypeClasses[style] != null) {
			fixedViewTypeClasses[style] = cls;
		}
		else {
			viewTypeClasses[style] = cls;
		}
	}

	public static Class<? extends ServiceViewStyle> getViewTypeClasses(int style) {
		if (fixedViewTypeClasses[style] != null) {
			return fixedViewTypeClasses[style];
		}
		else {
			return viewTypeClasses[style];
		}
	}

	public ViewGroup getView() {
		return root;
	}

	public void createViewByCache(List<ServiceViewStyle> viewData) {
		if (viewData.isEmpty()) {
			return;
		}
		int count = viewData.size();
		begin(count);
		for (int i = 0; i < count; i++) {
			createViewByData(i, viewData.get(i));
		}
		end();
	}

	public boolean isRequestDone() {
		return requestDone;
	}

	/**
	 * 将当前视图保存为缓存，并为新数据分配视图数组
	 */
	protected void begin(int size) {
		cacheViews = createdViews;
		cacheServiceViews = serviceViews;
		createdViews = new View[size];
		serviceViews = new ServiceView[size];
		root.setFocusable(false);
		root.clearFocus();
		if (root.getChildCount() > 0) {
			logFocusedView(root, cacheViews, cacheServiceViews);
		}
	}

	static void logFocusedView(ViewGroup root, View[] views, ServiceView[] serviceViews) {
		View focused = root.getFocusedChild();
		if (focused != null) {
			int index = indexOf(views, focused);
			if (index >= 0) {
				LogUtil.logE(StringDecryptor.decrypt(""),
						StringDecryptor.decrypt("") + serviceViews[index].getClass()
								.getSimpleName());
			}
			else {
				LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}
		}
		else {
			LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		}

	}

	/**
	 * 
	 * @param position
	 *            界面视图在原数据中的下标
	 * @param data
	 *            该下标对应的新数据
	 */
	protected void createViewByData(int position, ServiceViewStyle data) {
		if (fragment.getActivity() == null) {
			return;
		}
		int index = findViewByStyle(cacheViews, data);
		View cacheView = null;
		if (index >= 0) {//数据结构相同就共用view和data
			cacheView = cacheViews[index];
			cacheView.setTag(data);
			createdViews[position] = cacheViews[index];
			serviceViews[position] = cacheServiceViews[index];
			// 由createdViews里的position处对应的serviceView完成刷新ui的工作
			serviceViews[position].refreshContent(this, position, data);
			LogUtil.logD(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + serviceViews[position].getClass()
							.getSimpleName());
		}
		else {// 数据结构完全不同，需要重新创建view和serviceView
			deserRefreshCount--;
			if (refreshLock != null && refreshLock.length > position) {
				refreshLock[position] = true;
			}
			if (data == null) {
				return;
			}
			index = findViewByStyleId(cacheViews, data.getServiceViewStyle());

			if (index >= 0) {
				createdViews[position] = cacheViews[index];
				serviceViews[position] = cacheServiceViews[index];
				if (createdViews[position] != null) {
					serviceViews[position].fillData(data, metrics.widthPixels);
					createdViews[position].setTag(data);
					LogUtil.logD(StringDecryptor.decrypt(""),
							StringDecryptor.decrypt("") + serviceViews[position].getClass()
									.getSimpleName());
				}
			}
			else {
				serviceViews[position] = ServiceViewFactory.create(fragment.getActivity(), null, data.getServiceViewStyle(), from, createdTemplate(null, data.getServiceViewStyle(), from));
				serviceViews[position].fillData(data, metrics.widthPixels);

				createdViews[position] = serviceViews[position].getView();
				if (createdViews[position] != null) {
                    createdViews[position].setTag(data);
					LogUtil.logD(StringDecryptor.decrypt(""),
							StringDecryptor.decrypt("") + serviceViews[position].getClass()
									.getSimpleName());

				}
			}
		}
		if (index >= 0) {
			cacheViews[index] = null;
			cacheServiceViews[index] = null;
		}
	}

	protected static int indexOf(View[] views, View focused) {
		for (int i = 0; i < views.length; i++) {
			if (views[i] == focused) {
				return i;
			}
			else {
				ViewParent parent = focused.getParent();
				while (parent != null) {
					if (views[i] == parent) {
						return i;
					}
					parent = parent.getParent();
				}
			}
		}
		return -1;
	}

	private static int findViewByStyle(View[] cacheViews, ServiceViewStyle t) {
		if (cacheViews == null) {
			return -1;
		}
		for (int i = 0; i < cacheViews.length; i++) {
			if (cacheViews[i] != null) {
				if (cacheViews[i].getTag()
					.equals(t)) {
					return i;
				}
			}

		}
		return -1;
	}

	private static int findViewByStyleId(View[] cacheViews, int serviceViewStyle) {
		if (cacheViews == null) {
			return -1;
		}
		for (int i = 0; i < cacheViews.length; i++) {
			if (cacheViews[i] != null) {
				if (((ServiceViewStyle) cacheViews[i].getTag())
					.getServiceViewStyle() == serviceViewStyle) {
					return i;
				}
			}
		}
		return -1;
	}

	public void onRequestDone(ServiceViewStyle res, int index, boolean mustDeserialize) {
		mHandler.obtainMessage(1, index, 0, res)
			.sendToTarget();
	}

	public void onRefreshDone(int index) {
		mHandler.obtainMessage(2, index, 0, null)
			.sendToTarget();
	}

	protected void end() {
		root.removeAllViews();
		for (int i = 0; i < createdViews.length; i++) {
			if (createdViews[i] != null) {
				root.addView(createdViews[i]);
			}
		}
	}

	public void makeAllRequestByLayout(List<GroupResponse> groupResponses) {
		this.groupResponses = groupResponses;
		this.requestDone = false;
		int count = groupResponses.size();
		if (count == 0) {
			root.removeAllViews();
			fragment.sendRequestDone();
			createdViews = null;
			this.requestDone = true;
			return;
		}
		begin(count);
		requestCount = count;
		deserRefreshCount = count;
		actualRefreshCount = 0;
		createdCount = 0;
		int lockLen = refreshLock == null ? 0 : refreshLock.length;
		if (refreshLock == null || count > lockLen) {
			refreshLock = new boolean[count];
		}
		Arrays.fill(refreshLock, 0, count, false);//所有刷新锁都关闭
		for (int i = 0; i < count; i++) {
			dispatchResponse(groupResponses.get(i), i);//发送新的请求
		}
	}

	private void dispatchResponse(GroupResponse response, int index) {
		int viewStyle = response.getServiceViewStyle();
		switch (viewStyle) {
		case 1:
			onRequestDone(response, index, true);
			break;
		case 2:
			onRequestDone(response, index, true);
			break;
		case 3:
			onRequestDone(response, index, true);
			break;
		case 4:
			onRequestDone(response, index, true);
			break;
		case 5:
			new com.zalneno.dfh_sdk.template.T005.weather.WeatherDataLoader(response, index, viewStyle, fragment, this).start();
			break;
		case 6:
			onRequestDone(response, index, true);
			break;
		case 7:
			onRequestDone(response, index, true);
			break;
		case 8:
			onRequestDone(response, index, true);
			break;
		case 9:
			new T009DataManager(response, index, viewStyle, fragment, this).init();
			break;
		case 10:
			onRequestDone(response, index, true);
			break;
		case 11:
			onRequestDone(response, index, true);
			break;
		case 12:
			onRequestDone(response, index, true);
			break;
		default:
			Map<Integer, AbsDateManager> dateManagerMap = createdDateManager();
			Map<Integer, Class<? extends ServiceViewStyle>> viewTypeClassMap = createdDateType();
			ServiceViewStyle appDate = null;
			for (Integer key : dateManagerMap.keySet()) {
				if (key == viewStyle) {
					if (viewTypeClassMap != null && viewTypeClassMap.get(key) != null) {
						viewTypeClasses[key] = viewTypeClassMap.get(key);
					}
					else {
						viewTypeClasses[key] = GroupResponse.class;
					}
					AbsDateManager dateManager = dateManagerMap.get(key);
					appDate = dateManager.createDate(response, fragment, index, this);
					if (appDate == null) {
						dateManager.init();
					}
				}
			}
			if (appDate != null) {
				onRequestDone(appDate, index, true);
			}
			else if (!dateManagerMap.containsKey(viewStyle)) {
				onRequestDone(null, index, true);
			}
			break;
		}
	}

	/**
	 * 初始化ViewTypeClass，未指定类型时使用GroupResponse
	 */
	private void initViewTypeClasses() {
		Map<Integer, Class<? extends ServiceViewStyle>> viewTypeClassMap = createdDateType();
		if (viewTypeClassMap != null) {
			for (Integer integer : viewTypeClassMap.keySet()) {
				if (viewTypeClassMap.get(integer) == null) {
					viewTypeClasses[integer] = GroupResponse.class;
				}
				else {
					viewTypeClasses[integer] = viewTypeClassMap.get(integer);
				}
			}
		}
	}

	/**
	 * 创建dateManager，实现requestDone后对数据的初始化
	 */
	protected abstract Map<Integer, AbsDateManager> createdDateManager();

	/**
	 * 创建dataModel，只有调用此方法才会替换dataModel
	 */
    protected abstract Map<Integer, Class<? extends ServiceViewStyle>> createdDateType();

    /**
     * 创建模板
     *
     * @param parent    父容器
     * @param styleId   模板类型
     * @param from      请求类型
     */
    protected abstract Map<Integer, AbsServiceView> createdTemplate(View parent, int styleId, String from);

    protected final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int position = msg.arg1;
				ServiceViewStyle style = (ServiceViewStyle) msg.obj;
				createViewByData(position, style);
				createdCount++;
				if (createdCount == requestCount && actualRefreshCount == deserRefreshCount) {
					requestDone = true;
					fragment.sendRequestDone();
					end();
				}
				break;
			case 2:
				int index = msg.arg1;
				if (!refreshLock[index]) {
					actualRefreshCount++;
					refreshLock[index] = true;
				}
				if (createdCount == requestCount && actualRefreshCount == deserRefreshCount) {
					requestDone = true;
					fragment.sendRequestDone();
					end();
				}
				break;
			}
		}
	};

	public List<ServiceViewStyle> getViewData() {
		if (createdViews == null || createdViews.length == 0) {
			return Collections.emptyList();
		}
		List<ServiceViewStyle> viewData = new ArrayList<ServiceViewStyle>(createdViews.length);
		for (View createdView : createdViews) {
			if (createdView != null) {
				ServiceViewStyle tag = (ServiceViewStyle) createdView.getTag();
				viewData.add(tag);
			}
		}
		return viewData;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (serviceViews == null || serviceViews.length == 0) {
			return;
		}
		for (int i = 0, len = serviceViews.length; i < len; i++) {
			ServiceView serviceView = serviceViews[i];
			if (serviceView != null) {
				serviceView.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onResume() {
		if (serviceViews == null || serviceViews.length == 0) {
			return;
		}
		for (int i = 0, len = serviceViews.length; i < len; i++) {
			ServiceView serviceView = serviceViews[i];
			if (serviceView != null) {
				serviceView.onResume();
			}
		}
	}

	public void refreshNoticeUnreadCount() {
		if (serviceViews == null || serviceViews.length == 0) {
			return;
		}

	}

	public void onPause() {
		if (serviceViews == null || serviceViews.length == 0) {
			return;
		}
		for (int i = 0, len = serviceViews.length; i < len; i++) {
			ServiceView serviceView = serviceViews[i];
			if (serviceView != null) {
				serviceView.onPause();
			}
		}
	}

	public void onDestroy() {
		if (serviceViews == null || serviceViews.length == 0) {
			return;
		}
		for (int i = 0, len = serviceViews.length; i < len; i++) {
			ServiceView serviceView = serviceViews[i];
			if (serviceView != null) {
				serviceView.onDestroy();
			}
		}
		root.removeAllViews();
		createdViews = null;
		serviceViews = null;
		refreshLock = null;
	}

	public void logout() {
		if (serviceViews != null) {
			for (ServiceView serviceView : serviceViews) {
				if (serviceView != null) {
					serviceView.logout();
				}
			}
		}
	}

	public void clearCacheView() {
		if (createdViews != null) {
			for (View view : createdViews) {

			}
			createdViews = null;
		}
		if (serviceViews != null) {
			for (ServiceView serviceView : serviceViews) {

			}
			serviceViews = null;
		}
	}

	public ServiceView[] getServiceViews() {
		return serviceViews;
	}

	public void setServiceViews(ServiceView[] serviceViews) {
		this.serviceViews = serviceViews;
	}
}
