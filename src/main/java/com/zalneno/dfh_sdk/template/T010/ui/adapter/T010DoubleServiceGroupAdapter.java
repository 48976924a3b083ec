package com.zalneno.dfh_sdk.template.T010.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class T010DoubleServiceGroupAdapter extends BaseAdapter {
	
	BaseFragment fragment;
	String pageId;
	Context context;
	List<QueryServiceGroupResponse.GroupResponse> serviceGroups;
	private DisplayImageOptions displayOptions = null;
	int itemWidth;
	boolean showIcon = true;
	GroupResponse groupInfo;
	

	public T010DoubleServiceGroupAdapter(BaseFragment fragment, int itemWidth, String pageId, GroupResponse groupInfo) {
		this.fragment = fragment;
		this.context = fragment.getActivity();
		if (context == null) { // 未附加到Activity时不初始化
			return;
		}
		
		this.pageId = pageId;
		this.groupInfo = groupInfo;
		this.itemWidth = (itemWidth - UIUtil.dip2px(context, 2)) / 2;
		
		// 默认图像
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(ResUtil.getResofR(context)
						.getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(
						StringDecryptor.decrypt("")))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public boolean isShowIcon() {
		return showIcon;
	}


	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}


	/**
	 * 准备数据
	 * @param gridList
	 */
	public void setData(List<QueryServiceGroupResponse.GroupResponse> gridList) {
		serviceGroups = gridList;
	}

	@Override
	public int getCount() {
		return serviceGroups != null ? serviceGroups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return serviceGroups.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(
					context,
					ResUtil.getResofR(context).getLayout(
							StringDecryptor.decrypt("")),
					null);
			holder = new ViewHolder();
			
			//标题
			holder.nameView = (TextView) convertView.findViewById(ResUtil
					.getResofR(context).getId(
							StringDecryptor.decrypt("")));
			holder.nameView.setVisibility(View.GONE);
			
			//主标题
			holder.titleView = (TextView) convertView.findViewById(ResUtil
					.getResofR(context).getId(
							StringDecryptor.decrypt("")));
			
			//副标题
			holder.descriptionView = (TextView) convertView.findViewById(ResUtil
					.getResofR(context).getId(
							StringDecryptor.decrypt("")));
			//副标题与描述的线性布局
			holder.detailLayout = (LinearLayout) convertView.findViewById(ResUtil
					.getResofR(context).getId(
							StringDecryptor.decrypt("")));
			holder.detailLayout.setVisibility(View.GONE);

			//图标
			holder.imageView = (ImageView) convertView.findViewById(ResUtil
					.getResofR(context).getId(
							StringDecryptor.decrypt("")));
			
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
			if (params == null) {
				params = new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT);
			}
			convertView.setLayoutParams(params);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		

		//绑定数据
		GroupResponse serviceGroup = serviceGroups.get(position);
		convertView.setOnClickListener(TemplateOnClickListener.create(fragment, serviceGroup, pageId));
		
		try {
			if (!StringUtil.isEmpty(serviceGroup.params)) {
				JSONObject jsonObject = new JSONObject(serviceGroup.params);
				int h = ObjectUtil.parseInt(jsonObject.get(StringDecryptor.decrypt("")));
				int w = ObjectUtil.parseInt(jsonObject.get(StringDecryptor.decrypt("")));
				if (h > 0
						&& w > 0) {
					ViewGroup.LayoutParams layoutParams = holder.imageView
							.getLayoutParams();
					layoutParams.height = UIUtil.dp2px(context, h);
					layoutParams.width = UIUtil.dp2px(context, w);
					holder.imageView.requestLayout();
				}
			}
		} catch (JSONException e) {
		}

		String iconUrl = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + serviceGroup.contentImage;
		
		if (showIcon) {
			ImageLoader.getInstance().displayImage(iconUrl, holder.imageView, displayOptions, null);
		}
		
		String name = serviceGroup.contentName;
		
		if (StringDecryptor.decrypt("").equals(groupInfo.showType)) {
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.titleView.setText(name);
			holder.descriptionView.setText(serviceGroup.contentDesc);
		} else {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(name);
		}

		return convertView;
	}

	/**
	 * 优化listview使用的ViewHolder
	 *
	 */
	private static final class ViewHolder {
		TextView nameView;
		ImageView imageView;
		TextView titleView;
		TextView descriptionView;
		LinearLayout detailLayout;
	}
}
