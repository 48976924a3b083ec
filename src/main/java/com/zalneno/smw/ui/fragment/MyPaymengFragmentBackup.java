/*
 * Payment-service screen for an Android fragment that lists service groups in a pull-to-refresh
 * scroll view. Setup in findView sizes the header cells from the display width, wires the refresh
 * gesture, shows any service-list JSON cached in shared preferences, and then requests a fresh
 * list for type "4" and the selected city through ServiceProxy. Both cached and network JSON go
 * through handleServiceList, which parses with Gson and posts a success or fail message to
 * mHandler. The handler rebuilds the rows and settles the refresh and panel state.
 */
package com.zalneno.smw.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.proxy.ServiceProxy.ServiceCallback;
import com.zalneno.smw.service.module.PayServiceGroupView;
import com.zalneno.smw.service.module.ServiceView;
import com.zalneno.smw.ui.widget.AnimaLoadingView;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Collections;
import java.util.List;

public class MyPaymengFragmentBackup extends BaseFragment{

	private static final String PAYMENT_SERVICE_LIST_KEY = "payment_service_list_key";
	private static final int GET_SERVICE_LIST_SUCCESS = 1003;
	private static final int GET_SERVICE_LIST_FAIL = 1004;

	View no_more_data_panel;
	LinearLayout refresh_content;
	AnimaLoadingView pageLoading;
	TextView tv_incoming, tv_expenditure;
	PullToRefreshScrollView mRefreshScrollView;
	DisplayMetrics metrics;
	Gson gson = new Gson();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Metrics are read once and kept, because findView and every row's fillData size
		// themselves from widthPixels. findView therefore needs onCreateView to have run first.
		if (metrics == null) {
			metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
		}

		return inflater.inflate(ResUtil.getResofR(mContext).getLayout("fragment_pay_main"), container, false);
	}

	@Override
	protected void findView() {
		View root = getView();

		ResUtil res = ResUtil.getResofR(mContext);

		View my_content = root.findViewById(res.getId("my_content"));

		LayoutParams params = my_content.getLayoutParams();
		// Height is 31.25% of the screen width, rounded by adding 0.5 before truncation; for 1080
		// px, 337.5 + 0.5 gives 338.
		params.height = (int) (0.3125f * metrics.widthPixels + 0.5f);

		View my_content1 = root.findViewById(res.getId("my_content1"));
		View my_content2 = root.findViewById(res.getId("my_content2"));

		// Both halves together use at most widthPixels - 1; for 1080 px each gets (1079)/2 = 539.
		final int width = (metrics.widthPixels - 1) / 2;
		
		my_content1.getLayoutParams().width = width;
		my_content2.getLayoutParams().width = width;

		mRefreshScrollView = (PullToRefreshScrollView) root
				.findViewById(res.getId("pull_refresh_question_list"));
		refresh_content = (LinearLayout) root
				.findViewById(res.getId("refresh_content"));

		mRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Without network the pull is ended at once, so the refresh indicator does
						// not stay spinning.
						if (!isNetwrokAvaiable()) {
							mRefreshScrollView.onRefreshComplete();
						} else {
							getServiceListData();
						}
					}
				});
		no_more_data_panel = root.findViewById(res.getId("no_more_data_panel"));
		pageLoading = (AnimaLoadingView) root.findViewById(ResUtil
				.getResofR(mContext).getId("whole_page_loading"));

		initTitleViews();

		loadCacheData();
	}

	private void loadCacheData() {

		String serviceCache = SpUtils.getStringToSp(mContext,
				PAYMENT_SERVICE_LIST_KEY);

		boolean hasNetWork = isNetwrokAvaiable();

		// Three starting states: no cache and no network shows the no-data panel, no cache with
		// network shows the loading animation, and a cache renders content immediately.
		if (serviceCache.isEmpty()) {
			if (!hasNetWork) {
				setPanelVisile(1, true);

			} else {
				setPanelVisile(2, true);
			}
		} else {

			setPanelVisile(0, true);
			// Cached JSON is passed with false so it is not written back to preferences.
			handleServiceList(serviceCache, false);
		}
		// The network request runs even after a cache render, so the cached rows are replaced when
		// a non-empty response arrives.
		if (hasNetWork) {
			getServiceListData();
		}

	}

	private void getServiceListData() {

		String cityId = SpUtils.getStringToSp(getActivity(),
				"selected_city_code");
		ServiceProxy.getInstance(getActivity()).getServiceList("4", cityId,
				new ServiceCallback() {

					@Override
					public void onSuccess(String returnjson) {
						// A null body is handled as a failure, the same as onFailed.
						if (returnjson != null) {
							handleServiceList(returnjson, true);
						} else {
							mHandler.obtainMessage(GET_SERVICE_LIST_FAIL).sendToTarget();
						}
					}

					@Override
					public void onFailed(int status) {
						mHandler.obtainMessage(GET_SERVICE_LIST_FAIL).sendToTarget();

					}
				});

	}

	public void resetContentViews(List<QueryServiceGroupResponse.GroupResponse> list) {

		// Current rows are captured before removal so matching views can be reused instead of
		// rebuilt.
		View[] children = CommonUtil.getChildren(refresh_content);

		refresh_content.removeAllViews();

		for (QueryServiceGroupResponse.GroupResponse res : list) {
			View view = MyGovernmentFragmentBackup.retriveView(children, res);
			if (view == null) {
				view = createContentView(res);
			} else {
				// Only a reused view without a tag is wrapped and filled; a tagged view is added
				// back unchanged.
				if (view.getTag() == null) {
					// 还未设置tag
					ServiceView wrapper = instanceView(view);
					wrapper.fillData(res, metrics.widthPixels);
					view.setTag(res);
				}
			}
			refresh_content.addView(view);
		}

	}

	private View createContentView(QueryServiceGroupResponse.GroupResponse res) {
		PayServiceGroupView view = new PayServiceGroupView(mContext);
		view.fillData(res, metrics.widthPixels);
		view.getView().setTag(res);
		return view.getView();
	}

	private ServiceView instanceView(View root) {
		ServiceView view = new PayServiceGroupView(root);
		return view;
	}

	/**
	 * All view updates are funnelled through this handler so the proxy callbacks never touch views
	 * directly.
	 */
	final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			View root = getView();
			// Messages that arrive after the fragment's view is gone or detached are dropped.
			if (root == null || root.getParent() == null) {
				return;
			}
			switch (msg.what) {
			case GET_SERVICE_LIST_FAIL:
				mRefreshScrollView.onRefreshComplete();

				if (pageLoading != null) {
					pageLoading.stopRender();
					pageLoading.setVisibility(View.INVISIBLE);
				}
				break;

			case GET_SERVICE_LIST_SUCCESS:
				// The list is the one posted by handleServiceList with GET_SERVICE_LIST_SUCCESS.
				List<QueryServiceGroupResponse.GroupResponse> list = (List<QueryServiceGroupResponse.GroupResponse>) msg.obj;
				
				resetContentViews(list);
				
				mRefreshScrollView.onRefreshComplete();
				setPanelVisile(0, true);
			default:
				break;

			}
		}
	};

	private void initTitleViews() {
		// A title given through setTitle before the view exists is kept; otherwise the default is
		// used.
		if (title == null) {
			title = "账单支付";
		}

		titleView = new TitleView(getView());
		titleView.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("top_bar_background"));
		titleView.setTitleText(title);
		titleView.setTitleTextColor(Color.WHITE);

		titleView.getLeftButton().setVisibility(View.INVISIBLE);
		titleView.getRightButton().setVisibility(View.INVISIBLE);
		titleView.getRightButton2().setVisibility(View.INVISIBLE);
	}

	public void setTitle(String title) {
		this.title = title;
		// Before initTitleViews runs only the field is stored, and it is applied when the title
		// bar is built.
		if (titleView != null) {
			titleView.setTitleText(title);
		}
	}

	@Override
	public String getUmsAgentPageName() {
		return null;
	}

	@Override
	protected void setListener() {

	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	String title;
	TitleView titleView;

	private List<QueryServiceGroupResponse.GroupResponse> parseServiceData(String json) {

		QueryServiceGroupResponse response = gson.fromJson(json,
				QueryServiceGroupResponse.class);

		// A null result or missing body yields an empty list, which handleServiceList reports as a
		// failure.
		if (response != null && response.body != null) {
			return response.body;
		} else {
			return Collections.emptyList();
		}

	}

	private void handleServiceList(String returnjson, boolean networkresponse) {

		List<QueryServiceGroupResponse.GroupResponse> list = parseServiceData(returnjson);

		// Only a network response with at least one group replaces the cache, so an empty reply
		// leaves the previous cached list in place.
		if (list.size() > 0) {
			if (networkresponse) {
				SpUtils.putValueToSp(mContext, PAYMENT_SERVICE_LIST_KEY,
						returnjson);
			}
			mHandler.obtainMessage(GET_SERVICE_LIST_SUCCESS, list)
					.sendToTarget();
		} else {
			mHandler.obtainMessage(GET_SERVICE_LIST_FAIL).sendToTarget();
		}

	}
	
	/**
	 * 根据网络代理返回的数据加载不同面板
	 * 
	 * @param status
	 * 0:正常数据加载面板
	 * 1:无网络面板
	 * 2:没数据，显示loading
	 */
	void setPanelVisile(int status, boolean isShow) {
		
		// With isShow false nothing changes. Status 2 shows the loading animation but leaves the
		// no-data panel as it was, and status 0 also stops the animation's rendering.
		switch (status) {
		case 0:
			if (isShow) {
				no_more_data_panel.setVisibility(View.GONE);
				pageLoading.setVisibility(View.GONE);
				pageLoading.stopRender();
			}
			break;
		case 1:
			if (isShow) {
				no_more_data_panel.setVisibility(View.VISIBLE);
				pageLoading.setVisibility(View.GONE);

			}
			break;
		case 2:
			if (isShow) {
				pageLoading.setVisibility(View.VISIBLE);
				pageLoading.startRender();
			}
			break;

		default:
			break;
		}
		
	}
}
