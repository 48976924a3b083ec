/*
 * Shows recommended services as icon-and-name cells, using either a grid layout or a row layout.
 * msgType picks which ServiceInfo fields supply the icon and the name, and it also decides how the
 * icon address is built before ImageLoader fetches it. The list comes from setServiceList.
 */
package com.zalneno.smw.ui.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.smw.model.ServiceInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchRecommandAdapter extends BaseAdapter {

	/**
	 * When true, the grid cell layout and square icons sized from the screen width are used; it is
	 * set once in the constructor.
	 */
	private final boolean vertical;
	private List<ServiceInfo> serviceList;
	private Context context;
	private int msgType=0;
	private int itemWidth;
	/**
	 * Shows the city's default icon while loading, for an empty address and on failure. Images are
	 * cached in memory and on disk and decoded as RGB_565, two bytes per pixel.
	 */
	private DisplayImageOptions options = null;
	

	public SearchRecommandAdapter(Context context,boolean vertical,int msgType) {
		super();
		this.vertical = vertical;
		this.context = context;
		this.msgType=msgType;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
		.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
		.showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) 
		.cacheInMemory(true) 
		.cacheOnDisk(true)
		.considerExifParams(true) 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Each grid cell is taken as a quarter of the display width; for example, 1080 pixels
		// gives 270.
		if (vertical) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			itemWidth = width/4;
		}
	}

	@Override
	public int getCount() {
		return serviceList == null ? 0 : serviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	final class ViewHolder {
		TextView tv_name;
		ImageView iv_image;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			ResUtil r = ResUtil.getResofR(context);
			convertView = View.inflate(context,r.getLayout(vertical ? "service_gridview_list_item": "search_service_layout" ), null);
			holder = new ViewHolder();
			holder.iv_image = (ImageView) convertView.findViewById(r.getId("gridview_item_service_img"));
			holder.tv_name = (TextView)convertView.findViewById(r.getId("gridview_item_service_name"));
			holder.tv_name.setOnClickListener(null);
			convertView.setTag(holder);
			// The icon is made square with sides of cell width minus 40dp: with a 270-pixel cell
			// and 40dp being 120 pixels at density 3, each side is 150 pixels. This sizing runs
			// only on inflation, and recycled cells keep it.
			if (vertical) {
				ViewGroup.LayoutParams params = holder.iv_image.getLayoutParams();
				params.width = itemWidth - UIUtil.dip2px(context, 40);
				params.height = itemWidth - UIUtil.dip2px(context, 40);
				holder.iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.iv_image.setLayoutParams(params);

			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceInfo service = serviceList.get(position);
		String iconUrl = "";
		String name = "";
		// Type 1 takes serviceImage and serviceName, and type 2 takes imageUrl and title; any
		// other type leaves both empty.
		switch (msgType) {
		case 1:	
			iconUrl = service.serviceImage;
			name = service.serviceName; 		
			break;
		case 2:	
			iconUrl = service.imageUrl; 
			name = service.title; 
			break;

		}
		showUserHead(holder.iv_image, iconUrl);
		holder.tv_name.setText(name);
		return convertView;
	}
	/**
	 * For types other than 2, the stored value is a path appended after "get" to the city image
	 * base URL. Type 2 values are used as the full address.
	 */
	private void showUserHead(ImageView view, String imgurl){
		String icon = CityConfig.getCityImagelUrl()+"get"+imgurl;

		switch(msgType){
			case 2:
			icon = imgurl;
			break;
		}
	
		ImageLoader.getInstance().displayImage(icon, view, options);
	}

	public List<ServiceInfo> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<ServiceInfo> serviceList) {
		this.serviceList = serviceList;
	}

}
