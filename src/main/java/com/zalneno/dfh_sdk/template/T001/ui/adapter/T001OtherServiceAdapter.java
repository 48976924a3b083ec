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
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class T001OtherServiceAdapter extends BaseAdapter {
	private DisplayImageOptions imageOptions;
	private int imageSize;
	boolean visible = false;
	public int remove_position = -1;
	private float imageMargin = 50;
	private Context context;
	public List<GroupResponse> channelList;
	ArrayList<String> selectedIds;
	private TextView titleView;
	private TextView descView;
	private ImageView deleteIcon;
	private ImageView imageView;
	public T001OtherServiceAdapter(Context context, List<GroupResponse> channelList, ArrayList<String> ids) {
		super();
		this.context = context;
		this.channelList = channelList;
		this.selectedIds = ids;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) // resource or drawable
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) // resource or drawable
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageSize = CommonUtil.getWindowWidth(context)/4;
	}
	@Override
	public int getCount() {
		if(channelList == null){
			return 0;
		}
	
		return channelList.size();
	}
	@Override
	public GroupResponse getItem(int position) {
		if(channelList == null||channelList.size()==0){
			return null;
		}else{
	 		return channelList.get(position);
		}
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void showUserHead(ImageView imageView,String img){
		String imageUrl = CityConfig.getCityImagelUrl()+ StringDecryptor.decrypt("")+img;
		ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions);   // 显示头像
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
		titleView = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		descView = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		imageView = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		deleteIcon = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		LayoutParams lp =imageView.getLayoutParams();
		lp.height =imageSize-UIUtil.dip2px(context,imageMargin);
		lp.width =imageSize-UIUtil.dip2px(context,imageMargin);
		imageView.setScaleType(ScaleType.FIT_XY); // 使用来自原始图像的缩放矩阵在客户区域中使用FIT_XY缩放图像，所以此缩放图像将被拉伸/压缩。
		imageView.setLayoutParams(lp);
		GroupResponse item=getItem(position);
		if( item.contentImage !=null){
			showUserHead(imageView, item.contentImage);
		}
		titleView.setText(item.contentName);		
		descView.setText(item.serviceSuperDes);		
		descView.setVisibility(View.GONE);		
		if (visible) {
			deleteIcon.setVisibility(View.VISIBLE);
			if(selectedIds !=null && selectedIds.contains(item.contentId)){
				deleteIcon.setImageResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
			}else{
				deleteIcon.setImageResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
			}
			
			convertView.setBackgroundResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
		} else {
			deleteIcon.setVisibility(View.GONE);
			convertView.setBackgroundColor(0x00000000);
		}
		return convertView;
	}
	
	public List<GroupResponse> getChannnelLst() {
		return channelList;
	}
	public void addItem(GroupResponse channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}
 
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}
	
	public void remove(){
		channelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}
	
	public void setListDate(List<GroupResponse> list) {
		channelList = list;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	 
}
