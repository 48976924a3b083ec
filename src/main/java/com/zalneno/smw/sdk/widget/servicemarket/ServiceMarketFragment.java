/*
 * Shows a two-pane service catalogue: a left list of service groups and a right grid with the
 * selected group's services, plus a banner and a search entry. onCreateView first draws from the
 * JSON cached in shared preferences, or shows a spinner when there is none, and then fetches fresh
 * data when the network is up. parseServiceList turns either source into the banner and the group
 * list and posts a message. The handler applies that message to the views, and findView's click
 * listener switches the grid between groups. mServiceGroupList, mBannerServiceGroup and
 * selectposition are shared between the parser, the handler and the click listener.
 */
package com.zalneno.smw.sdk.widget.servicemarket;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal.CircleView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.sdk.widget.servicemarket.adapter.ServiceMarketLeftAdapter;
import com.zalneno.smw.sdk.widget.servicemarket.adapter.ServiceMarketRightAdapter;
import com.zalneno.smw.sdk.widget.servicemarket.model.ServiceMarketResponse;
import com.zalneno.smw.ui.search.fragment.SearchFragment;
import com.google.gson.Gson;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceMarketFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Shared-preferences key under which the last non-empty network response is stored as raw
	 * JSON.
	 */
	public static final String CHANNEL_SERVICE_MARKET_JSON_KEY = "CHANNEL_SERVICE_MARKET_JSON_KEY";
	/**
	 * 频道fragment的root view
	 */
	private View mView;
	private DisplayMetrics dm;
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	/**
	 * 屏幕高度
	 */
	private int screenheight;
	/**
	 * Json解析
	 */
	private Gson gson = new Gson();
	/**
	 * 获取更多服务列表 成功
	 */
	private static final int GET_MORE_SERVICE_LIST_SUCCESS = 1001;
	/**
	 * 获取更多服务列表 失败
	 */
	private static final int GET_MORE_SERVICE_LIST_FAIL = 1002;
	/**
	 * 无任何服务
	 */
	private static final int NO_ANY_SERVICE = 1003;


	private LayoutInflater mInflater;
	/**
	 * 更多服务列表
	 */
	private GridView moreServiceGridview;

	/**
	 * 更多服务列表
	 */
	private List<ServiceMarketResponse.GroupResponse> mServiceGroupList;
	/**
	 * 顶部Banner 服务Bean
	 */
	private QueryServiceGroupResponse.GroupResponse mBannerServiceGroup;
	/**
	 * 更多服务列表适配器
	 */
	private ServiceMarketRightAdapter mServiceGridViewAdapter;
	private ServiceMarketLeftAdapter mServiceListAdapter;
	private ListView mServiceTypeListView;
	//当前选中的更多服务类型位置，默认第一项。
	private int selectposition = 0;

	public TextView service_background;
	private RelativeLayout service_content;
	private LinearLayout pageLoading;
	protected CircleView mCircleView;
	private Dialog sDialog = null;
	private String mFrom;

	/**
	 * Stays 0 until the left list first lays out with a positive height, and is then fixed.
	 */
	private int leftListViewHeight = 0;
	public TextView tvTitle;
	private EditText etSearch;
	private ConstraintLayout clSearchPanel;
	private ImageView ivBanner;

	public ServiceMarketFragment() {
		super();
	}

	/**
	 * The value is passed to the service-list request and saved in onSaveInstanceState, so it
	 * survives recreation.
	 */
	public ServiceMarketFragment(String from) {
		super();
		mFrom = from;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("from", mFrom);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment the framework recreates goes through the no-argument constructor, so mFrom is
		// restored from the saved state. A value set through the constructor takes precedence.
		if (mFrom == null && savedInstanceState != null) {
			mFrom = savedInstanceState.getString("from");
		}
		mInflater = inflater;
		mView = inflater.inflate(ResUtil.getResofR(mContext).getLayout("fragment_service_market"), container,
				false);
		titleView = new TitleView(mView);
		titleView.setTitleText("服务超市");
		titleView.getTvTitle().setTextColor(getResources().getColor(R.color.black));
		titleView.setBackgroundResource(android.R.color.transparent);
		// The metrics are read only once per fragment instance. findView derives the column and
		// pane widths from screenWidth.
		if (dm == null) {
			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		screenWidth = dm.widthPixels;
		screenheight = dm.heightPixels;
		clSearchPanel = (ConstraintLayout) mView.findViewById(ResUtil.getResofR(mContext).getId("clSearchPanel"));
		ivBanner = (ImageView) mView.findViewById(ResUtil.getResofR(mContext).getId("ivBanner"));
		etSearch = (EditText) mView.findViewById(ResUtil.getResofR(mContext).getId("etSearch"));
		etSearch.setOnClickListener(this);

		service_content = (RelativeLayout) mView.findViewById(ResUtil.getResofR(mContext).getId("service_content"));
		pageLoading = (LinearLayout) mView.findViewById(ResUtil.getResofR(mContext).getId("whole_page_loading"));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		mCircleView = new CircleView(mContext, R.drawable.service_default_icon, null);
		mCircleView.setLayoutParams(params);

		pageLoading.addView(mCircleView);
		service_background = (TextView) mView.findViewById(ResUtil.getResofR(mContext).getId("service_background"));
		boolean networkAvailable = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
		String serviceMarketJson = SpUtils.getStringToSp(mContext, CHANNEL_SERVICE_MARKET_JSON_KEY);
		// Cached data is parsed without writing it back (flag false). It posts the same success
		// message as fresh data, so the cached content appears before the network answer.
		if (!TextUtils.isEmpty(serviceMarketJson)) {
			parseServiceList(serviceMarketJson, false);
		} else {
			// With no cache the content is hidden behind the animated spinner. If the network is
			// also down, the spinner keeps showing because no message is ever posted.
			service_content.setVisibility(View.INVISIBLE);
			service_background.setVisibility(View.INVISIBLE);
			pageLoading.setVisibility(View.VISIBLE);
			if (mCircleView != null) {
				mCircleView.startRender();
			}
		}
		if (networkAvailable) {
			getServiceListData();
		}
		return mView;
	}

	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
	 * the fragment. Network callbacks post here instead of touching views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// A null context means the fragment is detached, so late messages are dropped.
			if (getContext() != null) {
				switch (msg.what) {
					case GET_MORE_SERVICE_LIST_SUCCESS: // 成功
						if (pageLoading != null) {
							if (mCircleView != null) {
								mCircleView.stopRender();
							}
							pageLoading.setVisibility(View.INVISIBLE);
							service_content.setVisibility(View.VISIBLE);
							service_background.setVisibility(View.VISIBLE);
						}
						// Banner内容设置
						if (mBannerServiceGroup != null && !TextUtils.isEmpty(mBannerServiceGroup.contentImage)) {
							RequestOptions options = new RequestOptions();
							options.placeholder(R.drawable.service_default_icon);
							Glide.with(mContext).load(ServerConfig.getImageServer() + mBannerServiceGroup.contentImage).apply(options).into(ivBanner);
						}
						// A reload with fewer groups than the kept selection opens on the first one.
						if (selectposition >= mServiceGroupList.size()) {
							selectposition = 0;
						}
						// 服务分类名称列表
						mServiceListAdapter.setMoreServiceGroupList(mServiceGroupList);
						mServiceListAdapter.setSelectedPosition(selectposition);
						mServiceListAdapter.notifyDataSetChanged();
						// 服务详情列表
						ServiceMarketResponse.GroupResponse group = mServiceListAdapter.getItem(selectposition);
						if (group != null) {
							mServiceGridViewAdapter.setServiceItemList(group.contents);
							mServiceGridViewAdapter.notifyDataSetChanged();
						}
						break;
					case GET_MORE_SERVICE_LIST_FAIL:
						if (pageLoading != null) {
							if (mCircleView != null) {
								mCircleView.stopRender();
							}
							pageLoading.setVisibility(View.INVISIBLE);
							service_content.setVisibility(View.VISIBLE);
							service_background.setVisibility(View.VISIBLE);
						}
						break;
					case NO_ANY_SERVICE:
						pageLoading.setVisibility(View.INVISIBLE);
						if (mCircleView != null) {
							mCircleView.stopRender();
						}
						break;
				}

			}
		}
	};

	@Override
	protected void findView() {
		// Relies on mView and screenWidth already being set by onCreateView. The item size is a
		// third of two thirds of the width: for 1080 px, 1080 / 3 * 2 = 720, and 720 / 3 = 240.
		mServiceGridViewAdapter = new ServiceMarketRightAdapter(mContext, null,
				(screenWidth / 3 * 2) / 3, this);
		moreServiceGridview = (GridView) mView.findViewById(ResUtil.getResofR(mContext).getId("moreservice_gridview"));
		moreServiceGridview.setAdapter(mServiceGridViewAdapter);
		mServiceListAdapter = new ServiceMarketLeftAdapter(mContext, "2");
		mServiceTypeListView = (ListView) mView.findViewById(ResUtil.getResofR(mContext).getId("service_list"));
		mServiceTypeListView.setAdapter(mServiceListAdapter);
		// The left column and its background both take a quarter of the screen, for example 270 px
		// on a 1080 px screen.
		service_background.getLayoutParams().width = screenWidth / 4;
		mServiceTypeListView.getLayoutParams().width = screenWidth / 4;
		mServiceTypeListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Only the first positive height is passed to the left adapter, so later layout
				// passes never change the total it was given.
				if (leftListViewHeight > 0) {
					return;
				}
				leftListViewHeight = bottom - top;
				if (leftListViewHeight > 0) {
					mServiceListAdapter.setTotalHeight(leftListViewHeight);
				}
			}
		});
		mServiceTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectposition = position;
				mServiceListAdapter.setSelectedPosition(selectposition);
				// Invalidated rather than only changed, so the whole list is rebuilt with the new
				// highlight.
				mServiceListAdapter.notifyDataSetInvalidated();

				ServiceMarketResponse.GroupResponse group = mServiceListAdapter.getItem(selectposition);
				mServiceGridViewAdapter.setServiceItemList(group.contents);
				mServiceGridViewAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void setListener() {


	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	private void getServiceListData() {
		titleName = null;
		String cityCode = CityConfig.getCityCode();
		String did = CommonUtil.getDeviceID(getActivity());
		// A null jsonString counts as failure. Both callbacks do nothing once the fragment is
		// detached.
		ServiceProxy.getInstance(getActivity()).getServiceList(null, mFrom, cityCode, did, new ServiceProxy.ServiceCallback() {
			@Override
			public void onSuccess(String jsonString) {
				if (getContext() != null) {
					if (jsonString != null) {
						parseServiceList(jsonString, true);
					} else {
						mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
					}
				}
			}

			@Override
			public void onFailed(int code) {
				if (getContext() != null) {
					mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
				}
			}
		});
	}

	/**
	 * flag is true for network data, which is then cached. False means the data came from the
	 * cache.
	 */
	private void parseServiceList(String jsonString, boolean flag) {
		//解析获取更多服务列表
		ServiceMarketResponse response = gson.fromJson(jsonString,
				ServiceMarketResponse.class);
		// A null parse result posts no message, so the screen stays in whatever state it had.
		if (response == null) return;
		List<ServiceMarketResponse.GroupResponse> depResList = response.body;
		if (depResList == null) {
			mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
			return;
		}
		if (depResList.size() > 0) {
			// Only responses with at least one group are cached, so the cache never holds an empty
			// body.
			if (flag) {
				SpUtils.putValueToSp(mContext, CHANNEL_SERVICE_MARKET_JSON_KEY, jsonString);
			}
			if (mServiceGroupList == null)
				mServiceGroupList = new ArrayList<>();
			else
				mServiceGroupList.clear();
			// The first group serves only the banner: its first content item becomes the banner,
			// and the group is then dropped from the list. For a body of 4 groups, the left list
			// shows 3.
			mBannerServiceGroup = (depResList.get(0).contents != null && depResList.get(0).contents.size() > 0)
					? depResList.get(0).contents.get(0) : null;
			depResList.remove(0);
			for (ServiceMarketResponse.GroupResponse g : depResList) {
				mServiceGroupList.add(g);
			}
			mHandler.obtainMessage(GET_MORE_SERVICE_LIST_SUCCESS).sendToTarget();
			return;
		} else {
			// An empty body hides the spinner but leaves the content as it was.
			mHandler.obtainMessage(NO_ANY_SERVICE).sendToTarget();
			return;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Only the search field opens a new screen. It pushes a fresh SearchFragment on every
			// tap.
			case R.id.etSearch:
				toSearchFragment();
				break;
		}
	}

	public void toSearchFragment() {
		SearchFragment searchFragment = new SearchFragment();
		pushFragment(searchFragment);
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
