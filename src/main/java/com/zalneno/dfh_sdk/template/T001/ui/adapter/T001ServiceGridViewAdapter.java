package com.zalneno.dfh_sdk.template.T001.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class T001ServiceGridViewAdapter extends BaseAdapter {
	Context context;
	List<GroupResponse> serviceList;
	private DisplayImageOptions imageOptions;
	private int columnWidth;
	private float itemSize=40;
	BaseFragment fragment;
	String source ;

	@Deprecated
	public T001ServiceGridViewAdapter(Context ctx, List<GroupResponse> list,int width) {
		context = ctx;
		serviceList = list;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))) // resource or drawable
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))) // resource or drawable
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		columnWidth=width;
	}
	
	public T001ServiceGridViewAdapter(BaseFragment f, List<GroupResponse> list,int width,String name){
		fragment = f; 
		source = name;
		context = fragment.getActivity();
		serviceList = list;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))) // resource or drawable
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))) // resource or drawable
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		columnWidth=width;
	}
	
	public void setServiceList(List<GroupResponse> serviceList) {
		this.serviceList = serviceList;
	}
	
	public void setItemSize(float itemSize){
		this.itemSize = itemSize;
	}
	
	@Override
	public int getCount() {
		if (serviceList != null) {
			return serviceList.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (serviceList != null) {
			return serviceList.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	public void setMyself(boolean isMyself){
		
	}
	  
	@Override 
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			holder = new ViewHolder();
			convertView =LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
			holder.imageView = (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			
			LayoutParams lp =holder.imageView.getLayoutParams();
			lp.height =columnWidth-UIUtil.dip2px(context,itemSize);
			lp.width =columnWidth-UIUtil.dip2px(context,itemSize);
			holder.imageView.setScaleType(ScaleType.FIT_XY); // 使用来自原始图像的缩放矩阵在客户区域中使用FIT_XY缩放图像，所以此缩放图像将被拉伸/压缩。
			holder.imageView.setLayoutParams(lp);

			holder.nameView = (TextView)convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final GroupResponse service = serviceList.get(position);
		
		if(fragment != null ){
			convertView.setOnClickListener(TemplateOnClickListener.create(fragment,service,source));
		}
		String name = service.contentName;
		if(name!=null&&name.length()>6){
			name= name.substring(0,5)+StringDecryptor.decrypt("");
		}
		holder.nameView.setText(name);
		if(service.contentImage!=null){
			showUserHead( holder.imageView, service.contentImage);
		}

		return convertView;
	}
	
	class ViewHolder {
		ImageView imageView;
		TextView nameView;
	}

	public void showUserHead(ImageView imageView,String img){
		String imageUrl = CityConfig.getCityImagelUrl()+StringDecryptor.decrypt("")+img;
		ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions);   // 显示头像
	}
}
