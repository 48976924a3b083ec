package com.zalneno.dfh_sdk.template.T010.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.T010.model.T010MoreServiceItem;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class T010MoreServiceItemGridViewAdapter extends BaseAdapter {
	
	private int itemSize;
	Context context;
	List<T010MoreServiceItem> items;
	private DisplayImageOptions imageOptions;
	

	public T010MoreServiceItemGridViewAdapter(Context context, List<T010MoreServiceItem> serviceList,int itemSize) {
		this.context = context;
		this.items = serviceList;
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

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setServiceItemList(List<T010MoreServiceItem> items){
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);

			holder.imageView = (ImageView) convertView.findViewById(ResUtil.getResofR(context).
					getId(StringDecryptor.decrypt("")));
			ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
			marginParams.setMargins(0, 0, 0, 20);
			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			params.height = itemSize - UIUtil.dip2px(context, 40);
			params.width = itemSize - UIUtil.dip2px(context, 40);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageView.setLayoutParams(params);
			
			holder.nameView = (TextView) convertView.findViewById(ResUtil.getResofR(context).
					getId(StringDecryptor.decrypt("")));
			ViewGroup.LayoutParams layoutParams = holder.nameView.getLayoutParams();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		T010MoreServiceItem item = items.get(position);
		String name = item.serviceName;
		holder.nameView.setSingleLine(false);
		holder.nameView.setMaxLines(2);
		holder.nameView.setText(name);
		holder.nameView.setTextColor(context.getResources().getColor(
				ResUtil.getResofR(context).getColor(StringDecryptor.decrypt(""))));
		
 
		if (item.serviceImage != null) {
			loadImage(holder.imageView, item.serviceImage);
		}

		return convertView;
	}
	
	class ViewHolder {
		ImageView imageView;
		TextView nameView;
	}

	private void loadImage(ImageView imageView, String url) {
		String iconUrl = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + url;
		Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+iconUrl);
		ImageLoader.getInstance().displayImage(iconUrl, imageView, imageOptions);
	}
}
