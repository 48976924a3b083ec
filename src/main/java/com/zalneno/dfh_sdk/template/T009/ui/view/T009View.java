package com.zalneno.dfh_sdk.template.T009.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.question.activity.VoiceListActivity;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.T009.model.T009ChannelItem;
import com.zalneno.dfh_sdk.template.T009.model.T009NewsParams;
import com.zalneno.dfh_sdk.template.T009.ui.adapter.T009ActiveAdapter;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;

public class T009View extends AbsServiceView implements View.OnClickListener {

	T009ActiveView activeView;

	boolean voiceEnabled = true;
	private QueryServiceGroupResponse.GroupResponse groupResponse;


  	public T009View(Context context, String groupId) {
		super(context, groupId);
		initViews();
	}

	public T009View(View view, String groupId) {
		super(view, groupId);
		initViews();
	}

    @Override
    protected void initViews() {
    	if(root != null) {
			activeView = new T009ActiveView(root);
		} else {
			activeView = new T009ActiveView(context);
		}
    }

	@Override
	public void fillData(Object data, int screenWidth) {

		T009NewsParams news = (T009NewsParams) data;
		List<T009ChannelItem> channelItems = news.channelItems;
        groupResponse = news.layoutData;

		if(channelItems == null || channelItems.size() <= 0) {
			return;
		}

		int len = channelItems.size();
		int textButtoncolor = 0xff1eb8b7;
		int textHintColor = 0xff666666;
		//频道列表
		String[] tabNames = new String[len];
		for (int i = 0; i < channelItems.size(); i++) {
			tabNames[i] = channelItems.get(i).channelTitle;
		}
        activeView.setLayout(groupResponse);
		activeView.initTab(tabNames, len, textButtoncolor, textHintColor);//频道设置
		activeView.setViewPagerAdapter(new T009ActiveAdapter(channelItems, activeView, groupResponse));

		activeView.setNormoreData(ResUtil.getResofR(context).getDrawable(
				StringDecryptor.decrypt("")), StringDecryptor.decrypt(""));

		activeView.getQuestionView().setVisibility(View.GONE);
	}

    @Override
    public void onClick(View v) {

    	if(v == activeView.getMoreView()){
			Intent intent = new Intent(context, VoiceListActivity.class);
			intent.putExtra(StringDecryptor.decrypt(""), voiceEnabled);
			context.startActivity(intent);
    	}else{
    		activeView.getOrderView();
    	}
    }

    public void pushFragment(Fragment mFragment) {
  		fragment.pushFragment(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")),
   				mFragment);
  	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(resultCode == Activity.RESULT_OK && requestCode == 10086) {
    		boolean enabled = voiceEnabled;
		}
    }
    
	@Override
	public void refreshContent(AbsViewManager viewManager, int position, ServiceViewStyle serviceViewStyle) {
		super.refreshContent(viewManager, position, serviceViewStyle);

		T009ActiveAdapter adapter = (T009ActiveAdapter) activeView.viewPager.getAdapter();

		if(adapter == null || adapter.getCount() == 0){
			viewManager.onRefreshDone(position);
		}else {
			adapter.makeCurrentRequest(activeView.viewPager.getCurrentItem(), new T009ActiveAdapter.OnRequestCallback() {
				@Override
				public void onRequest(boolean result) {
					viewManager.onRefreshDone(position);
				}
			});
		}
	}
	
	@Override
	public View getView() {
		if(activeView != null) {
			return activeView.getRoot();
		}
		return null;
	}

	public T009ActiveView getActiveView(){ return activeView; }

	public static class Params extends ServiceViewStyle{

		public boolean isNews;
		public List<T009ChannelItem> items;
		public String name;// 整个服务的标题名称
		public String imgUrl;
		public int viewStyle;
		public int itemCount;

		@Override
		public int getServiceViewStyle() {
			return viewStyle;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (isNews ? 1231 : 1237);
			result = prime * result + ((items == null) ? 0 : items.hashCode());
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + viewStyle;
			result = prime * result + itemCount;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Params other = (Params) obj;
			if (isNews != other.isNews)
				return false;
			if (viewStyle != other.viewStyle)
				return false;

			if (itemCount != other.itemCount)
				return false;

			if (!CommonUtil.equals(name, other.name))
				return false;
			if (!CommonUtil.equals(items,other.items))
				return false;
			return true;
		}

	}
}
