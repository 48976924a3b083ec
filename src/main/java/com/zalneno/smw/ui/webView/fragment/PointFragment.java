/*
 * Shows the user's point balance, a list of point-earning tasks and a paged history of point
 * changes, and a radio group switches between the two lists. onCreateView resets the paging state,
 * inflates the layout, wires the views in initView and then calls loadData, which gets an access
 * ticket and starts three requests. Network callbacks never touch views; they post messages to
 * mHandler, which updates the text and adapters. Later history pages are requested when the detail
 * list reaches its bottom. hasDetailTask stops that path from starting a request while one is
 * pending, and hasMoreData stops paging after a short page.
 */
package com.zalneno.smw.ui.webView.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.http.proxy.PointProxy;
import com.zalneno.smw.ui.webView.acticity.PointActivity;
import com.zalneno.smw.ui.webView.adapter.PointDetailAdapter;
import com.zalneno.smw.ui.webView.adapter.PointTaskAdapter;
import com.zalneno.smw.ui.webView.model.PointDetailModel;
import com.zalneno.smw.ui.webView.model.PointDetailResponse;
import com.zalneno.smw.ui.webView.model.PointTypeModel;
import com.zalneno.smw.ui.webView.model.PointTypeResponse;
import com.zalneno.smw.ui.webView.view.StickyLayout;
import com.zalneno.smw.ui.webView.view.StrengthenListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PointFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Message codes for mHandler: the user point text, the task list, one page of history, and the
	 * end of the detail list's bottom-refresh state.
	 */
	private final static int MSG_USER_POINT = 0x01;
	
	private final static int MSG_POINT_TASK = 0x02;
	
	private final static int MSG_POINT_DETAIL = 0x03;
	
	private final static int MSG_REFRESH_COMPLETED = 0x04;
	
	ListView point_task_list;
	
	StrengthenListView point_detail_list;
	
	RadioGroup contentRadioGroup;
	
	TextView tv_my_point;
	
	PointTaskAdapter taskAdapter;
	
	PointDetailAdapter detailAdapter;
	
	/**
	 * Holds every history entry loaded so far. Each new page is merged into it, and the whole list
	 * is then handed to detailAdapter.
	 */
	final List<PointDetailModel> detailModels = new ArrayList<PointDetailModel>();
	
	/**
	 * True while a history request is pending. It is set before requesting and cleared when the
	 * page has been handled or the request fails.
	 */
	boolean hasDetailTask;
	
	/**
	 * Becomes false once a page adds fewer than page_size new entries; after that, a bottom
	 * refresh only ends the refresh state.
	 */
	boolean hasMoreData;
	
	/**
	 * Next history page to request, starting at 1; it advances only after a non-empty page
	 * arrives.
	 */
	int page_index = 1;
	
	final int page_size = 20;
	
	View root;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// These fields stay on the fragment instance when its view is rebuilt, so the paging state
		// and the merged list are reset before reloading from page 1.
		hasMoreData = true;
		hasDetailTask = false;
		page_index = 1;
		detailModels.clear();
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("point_main"), container, false);
		initView(root);
		loadData();
		return root;
	}

	/**
	 * Looks up views in the inflated layout; it only works after onCreateView has set root.
	 */
	final View findViewById(int id) {
		return root.findViewById(id);
	}
	
	@Override
	protected void findView() {
		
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

	void initView(View v){
		titleView = new TitleView(v);
		// Falls back to the default title only when no title was supplied.
		if(TextUtils.isEmpty(titleName)){
			titleName = "我的积分";
		}
		titleView.setTitleText(titleName);
		// 返回按钮监听
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
		// 自定义右侧按钮
		titleView.getRightButton().setVisibility(View.INVISIBLE);
		titleView.getRightButton().setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("icon_point_instruction"));
		
		contentRadioGroup = (RadioGroup) findViewById(ResUtil.getResofR(mContext).getId("point_radio_group"));
		final int taskRadioButtonId = ResUtil.getResofR(mContext).getId("rb_point_task");
		final int detailRadioButtonId = ResUtil.getResofR(mContext).getId("rb_point_detail");
		final RadioButton taskRadioButton = (RadioButton) findViewById(taskRadioButtonId);
		final RadioButton detailRadioButton = (RadioButton) findViewById(detailRadioButtonId);
		
		tv_my_point = (TextView) findViewById(ResUtil.getResofR(mContext).getId("tv_my_score"));
		
		point_task_list = (ListView) findViewById(ResUtil.getResofR(mContext).getId("point_task_list"));
		point_detail_list = (StrengthenListView) findViewById(ResUtil.getResofR(mContext).getId("point_detail_list"));
		
		taskAdapter = new PointTaskAdapter(this);
		detailAdapter = new PointDetailAdapter(mContext);
		
		point_task_list.setAdapter(taskAdapter);
		point_detail_list.setAdapter(detailAdapter);
		
		// Bottom-of-list handler for history paging. It fetches page_index only if no request is
		// pending and more data is expected. Every outcome except a cancelled login ends by
		// posting MSG_REFRESH_COMPLETED, which ends the list's refresh state.
		point_detail_list.setonRefreshBottomListener(new StrengthenListView.OnRefreshBottomListener() {
			
			@Override
			public void onRefreshBottom() {
				if(!hasDetailTask && hasMoreData){
					hasDetailTask = true;
					AccessTicketProxy.getAccessTicket(mContext, new AccessTicketProxy.OnAccessTicketAvaible() {
						
						@Override
						public void onTakenTicket(String ticket) {
							PointProxy.getInstance(mContext).getPointDetail(CityConfig.getCityCode(), ticket, page_index, page_size, new BaseProxy.DefaultRequestCallback() {
								@Override
								public void onSuccess(String jsonResult) {
									final PointDetailResponse detailResponse = gson.fromJson(jsonResult, PointDetailResponse.class);
									// Both messages go to the same handler from the same thread,
									// so the page is merged before the refresh state is ended.
									mHandler.obtainMessage(MSG_POINT_DETAIL, detailResponse.getPointsLogInfos()).sendToTarget();
									mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETED);
								}
								
								@Override
								public void onFail(String errorCode, String msg) {
									// Clearing the flag lets the next bottom refresh retry the
									// same page_index, which was not advanced.
									hasDetailTask = false;
									mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETED);
								}
							});
						}
						
						@Override
						public void onFailed(int code) {
							hasDetailTask = false;
							mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETED);
						}
						
						@Override
						public void onLoginCancel() {
							// A cancelled login leaves the screen instead of paging.
							finish();
						}
					});
				}else{
					mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETED);
				}
			}
		});
		
		ResUtil.getResofR(mContext).getDrawable("icon_point_task");
		ResUtil.getResofR(mContext).getDrawable("icon_point_task_white");
		ResUtil.getResofR(mContext).getDrawable("icon_point_detail");
		ResUtil.getResofR(mContext).getDrawable("icon_point_detail_white");
		// Shows exactly one of the two lists: the task list for the task button, and the history
		// list for any other checked id.
		contentRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int radioButtonId) {
				if(taskRadioButtonId == radioButtonId){
					point_task_list.setVisibility(View.VISIBLE);
					point_detail_list.setVisibility(View.GONE);
				}else{
					point_task_list.setVisibility(View.GONE);
					point_detail_list.setVisibility(View.VISIBLE);
				}
			}
		});
		
		StickyLayout slayout = (StickyLayout) findViewById(ResUtil.getResofR(mContext).getId("sticky_layout"));
		
		// Reports true only when the visible list is at its very top, meaning item 0 is first and
		// that row's top edge is not scrolled above the list. An empty list reports false because
		// getChildCount() is 0.
		slayout.setOnGiveUpTouchEventListener(new StickyLayout.OnGiveUpTouchEventListener() {
            
            @Override
            public boolean giveUpTouchEvent(MotionEvent event) {
                ListView childAt;
                if (point_detail_list.getVisibility() == View.VISIBLE) {
                	childAt = point_detail_list;
                } else {
                	childAt = point_task_list;
                }
                if (childAt.getFirstVisiblePosition() == 0 && childAt.getChildCount() > 0) {
                    View view = childAt.getChildAt(0);
                    if (view != null && view.getTop() >= 0) {
                        return true;
                    }
                }
                return false;
            }
        });
	}
	
	/**
	 * Gets one access ticket and uses it to start three independent requests: the user's point
	 * text, the city's task types and the first history page. If either of the first two fails,
	 * nothing happens and its view stays unchanged.
	 */
	public void loadData(){
		AccessTicketProxy.getAccessTicket(mContext, new AccessTicketProxy.OnAccessTicketAvaible() {
			
			@Override
			public void onTakenTicket(String access_ticket) {
				PointProxy.getInstance(mContext).getPointBySiteid(new PointProxy.DefaultRequestPointsCallback() {
					@Override
					public void onSuccess(String jsonResult) {
						mHandler.obtainMessage(MSG_USER_POINT, jsonResult).sendToTarget();
					}
					
					@Override
					public void onFail(String errorCode, String msg) {
					}
				});
				PointProxy.getInstance(mContext).getCityPointsList(CityConfig.getCityCode(), access_ticket, new BaseProxy.DefaultRequestCallback(){
					@Override
					public void onSuccess(String jsonResult) {
						final PointTypeResponse typeResponse = gson.fromJson(jsonResult, PointTypeResponse.class);
						mHandler.obtainMessage(MSG_POINT_TASK, typeResponse.getPointsTypes()).sendToTarget();
					}
					
					@Override
					public void onFail(String errorCode, String msg) {
					}
				});
				// Marks a history request as pending so a bottom refresh cannot request the same
				// page at the same time.
				hasDetailTask = true;
				PointProxy.getInstance(mContext).getPointDetail(CityConfig.getCityCode(), access_ticket, page_index, page_size, new BaseProxy.DefaultRequestCallback() {
					@Override
					public void onSuccess(String jsonResult) {
						final PointDetailResponse detailResponse = gson.fromJson(jsonResult, PointDetailResponse.class);
						mHandler.obtainMessage(MSG_POINT_DETAIL, detailResponse.getPointsLogInfos()).sendToTarget();
					}
					
					@Override
					public void onFail(String errorCode, String msg) {
						hasDetailTask = false;
					}
				});
			}
		});
	}
	
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Created when the fragment is constructed, so it handles messages on that thread's looper,
	 * where all view and adapter updates take place.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_USER_POINT:
				final String userPoint = (String) msg.obj;
				// The response body is shown as received, without parsing.
				tv_my_point.setText(userPoint);
				break;
			case MSG_POINT_TASK:
				final List<PointTypeModel> pointTypeModels = (List<PointTypeModel>) msg.obj;
				// The task list is replaced as a whole on each response.
				taskAdapter.setModels(pointTypeModels);
				taskAdapter.notifyDataSetChanged();
				break;
			case MSG_POINT_DETAIL:
				final List<PointDetailModel> pointDetailModels = (List<PointDetailModel>) msg.obj;
				// Merges a page and skips entries equal to ones already held (same time, count and
				// exchange). Example: page_index is 1 and 20 new entries arrive, so the adapter is
				// refreshed, page_index becomes 2 and hasMoreData stays true. If 20 arrive but 5
				// are duplicates, only 15 count, which is below page_size and ends paging.
				if(pointDetailModels != null && !pointDetailModels.isEmpty()){
					int pointDetailModelsSize = 0;
					for(final PointDetailModel model : pointDetailModels){
						if(!detailModels.contains(model)){
							detailModels.add(model);
							pointDetailModelsSize++;
						}
					}
					if(pointDetailModelsSize > 0){
						detailAdapter.setModels(detailModels);
						detailAdapter.notifyDataSetChanged();
					}
					// Advances even when every entry was a duplicate, so the next request moves
					// past this page.
					page_index++;
					if(pointDetailModelsSize < page_size){
						hasMoreData = false;
					}
				}else{
					// An empty or null page shows a "no more data" toast only when rows are
					// already on screen; hasMoreData is not changed here.
					if(page_index > 0 && detailAdapter != null && detailAdapter.getCount() > 0){
						DialogUtil.toast(mContext, "没有更多数据了");
					}
				}
				// Cleared in both branches so the next bottom refresh can run.
				hasDetailTask = false;
				break;
			case MSG_REFRESH_COMPLETED:
				// Ends the list's bottom-refresh state, then logs each held entry's name together
				// with its index.
				point_detail_list.onRefreshBottomComplete();
				int i=0;
				for(PointDetailModel de:detailModels)
				{
					Log.i("Point"+i, de.getPoints_name());
					i++;
				}
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		if(v == titleView.getBtnBack()){
			finish();
		}
	}

	final Gson gson = new Gson();
	
	/**
	 * Closes the host activity when it is a PointActivity; otherwise calls popBack.
	 */
	public void finish(){
		final Activity activity = getActivity();
		if(activity instanceof PointActivity){
			activity.finish();
		}else{
			popBack();
		}
	}
}
