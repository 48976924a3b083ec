package com.zalneno.dfh_sdk.template.T001.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class T001dapter extends BaseAdapter {
	Context context;
	List<GroupResponse> items;
	private DisplayImageOptions imageOptions;
	private QueryServiceGroupResponse.GroupResponse parentService ;
	private int  columnWidth ;
	BaseFragment fragment; 
	String source ; 
	private boolean extraFlag = false;
	private boolean multiLine = false;
	public T001dapter(BaseFragment f, List<GroupResponse> list,int width,String name,QueryServiceGroupResponse.GroupResponse p) {
		super();
		fragment = f; 
		source = name;
		context = fragment.getActivity();
		this.items = list;
		this.parentService = p; 
		
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) // resource or drawable
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) // resource or drawable
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		columnWidth=width;
	}
	
	public void setServiceList(List<GroupResponse> list) {
		this.items = list;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (context == null) {
			return convertView;
		}
		GroupResponse service = items.get(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.t001_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.gridview_item_service_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.gridview_item_service_name);
			if(CityConfig.CITYLIST.WEIHAI.equals(CityConfig.getCurrentCity())){
				LayoutParams lp =holder.nameView.getLayoutParams();
				lp.height = 60;
				holder.nameView.setLayoutParams(lp);
			}
			convertView.setTag(holder);
		} else {
			// 将ViewHolder对象还原(并标记为无需创建新的对象)
			holder = (ViewHolder) convertView.getTag();
		}
		float defaultSize = 13;
		String name = service.contentName;
		
		if( service.contentName != null && service.contentName.contains(StringDecryptor.decrypt("")) ){
			name = service.contentName.split(StringDecryptor.decrypt(""))[0].replace(StringDecryptor.decrypt(""), "") + "\n" + service.contentName.split(StringDecryptor.decrypt(""))[1];
			multiLine = true;
		}else if(service.contentName != null && service.contentName.length()>6){
			  name= service.contentName.substring(0,5)+StringDecryptor.decrypt("");
		}
		if(this.multiLine){
			holder.nameView.setLines(2);
		}
		try{
			if(!StringUtil.isEmpty(service.params)){
				JSONObject json = new JSONObject(service.params);
				String color = ObjectUtil.parseString(json.get( StringDecryptor.decrypt("") ));
				if(StringUtil.isEmpty(color)){
					holder.nameView.setTextColor(Color.parseColor(CityConfig.getCityColor()));
				}else{
					holder.nameView.setTextColor(Color.parseColor(color));
				}
				
				float fontSize = ObjectUtil.parseFloat(json.get( StringDecryptor.decrypt("") ));
				defaultSize = fontSize;
				String showTyle = ObjectUtil.parseString(json.get( StringDecryptor.decrypt("") ));
				if(StringDecryptor.decrypt("").equals(showTyle) ){
					name = (service.contentName!=null&&service.contentName.length()>12)? service.contentName.substring(0,11)+StringDecryptor.decrypt(""): service.contentName;
					LayoutParams lp =holder.nameView.getLayoutParams();
					lp.height = 110;
					holder.nameView.setLayoutParams(lp);
				}
			}else{
				holder.nameView.setTextColor(Color.parseColor(CityConfig.getCityColor()));
			}
		}catch (JSONException je ){
			
		}
		holder.nameView.setText(name);
		LayoutParams lp =holder.imageView.getLayoutParams();
		if(this.parentService.showColumnNum<=3){
			lp.height =columnWidth-UIUtil.dip2px(this.context,65f);
			lp.width =lp.height;
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultSize);
		}else{
			lp.height =columnWidth-UIUtil.dip2px(this.context,35f);
			lp.width =lp.height;
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultSize-1f);
		}
		holder.imageView.setScaleType(ScaleType.FIT_XY); // 使用来自原始图像的缩放矩阵在客户区域中使用FIT_XY缩放图像，所以此缩放图像将被拉伸/压缩。
		holder.imageView.setLayoutParams(lp);
		if (service.contentImage != null) {
			String url = CityConfig.getCityImagelUrl()+ StringDecryptor.decrypt("")
					+ service.contentImage;
			showUserHead(holder.imageView, url);
		}
		if (fragment != null) {
			convertView.setOnClickListener(TemplateOnClickListener.create(fragment, service, source,extraFlag,this.parentService,columnWidth));
		} else {
			if(context != null ){
				convertView.setOnClickListener(TemplateOnClickListener.create((BaseActivity)context , service, source));
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView nameView;
	}

	public void showUserHead(ImageView imageView, String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions);
	}
}
