package com.zalneno.dfh_sdk.template.T010.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class T010ServiceGridViewAdapter extends BaseAdapter {
	private int itemSize;
	private float itemPadding = 40;
	Context context;
	BaseFragment fragment;
	String pageId;
	List<QueryServiceGroupResponse.GroupResponse> services;
	private DisplayImageOptions imageOptions;

	@Deprecated
	public T010ServiceGridViewAdapter(Context context, List<QueryServiceGroupResponse.GroupResponse> serviceList,int itemSize) {
		this.context = context;
		this.services = serviceList;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageForEmptyUri((ResUtil.getResofR(context))
						.getDrawable(StringDecryptor.decrypt(""))).
						showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.itemSize =itemSize;
	}
	
	public T010ServiceGridViewAdapter(BaseFragment fragment, List<QueryServiceGroupResponse.GroupResponse> serviceList,int itemSize, String pageId) {
		this.fragment = fragment;
		this.pageId = pageId;
		this.context = fragment.getActivity();
		this.services = serviceList;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageForEmptyUri((ResUtil.getResofR(context))
						.getDrawable(StringDecryptor.decrypt(""))).
						showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.itemSize =itemSize;
	}

	public void setServiceList(List<QueryServiceGroupResponse.GroupResponse> serviceList){
		this.services = serviceList;
	}
	
	public void setItemSize(float itemSize)
	{
		this.itemPadding = itemSize;
	}
	
	@Override
	public int getCount() {
		return services != null ? services.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return services != null ? services.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);

			holder.imageView = (ImageView) convertView.findViewById(ResUtil.getResofR(context).
					getId(StringDecryptor.decrypt("")));
			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			params.height = itemSize - UIUtil.dip2px(context, itemPadding);
			params.width = itemSize - UIUtil.dip2px(context, itemPadding);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageView.setLayoutParams(params);
			
			holder.nameView = (TextView) convertView.findViewById(ResUtil.getResofR(context).
					getId(StringDecryptor.decrypt("")));
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		QueryServiceGroupResponse.GroupResponse item = services.get(position);
		
		if (fragment != null) {
			convertView.setOnClickListener(TemplateOnClickListener.create(fragment, item, pageId));
		}
		
		String name = item.contentName;
		if (name != null && name.length() > 6) {
			name = name.substring(0, 5) + StringDecryptor.decrypt("");
		}
		holder.nameView.setText(name);
 
		if (item.contentImage != null) {
			showUserHead(holder.imageView, item.contentImage);
		}

		return convertView;
	}
	
	public void setMyself(boolean myself){
	}
	
	class ViewHolder {
		ImageView imageView;
		TextView nameView;
	}

	public void showUserHead(ImageView imageView, String url) {
		String iconUrl = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + url;
		ImageLoader.getInstance().displayImage(iconUrl, imageView, imageOptions);
	}
}
