/*
 * Binds a list of MoreServiceItem entries to grid cells that show an icon and a name. The
 * constructor builds one Universal Image Loader option set that every cell reuses. That set shows
 * the default service icon while loading, for empty URIs and on failure, and caches in memory and
 * on disk. getView inflates a cell only when no recycled view is given, sizes its square icon from
 * itemWidth and keeps the views in a tag holder. On each call it then sets the name, shortened or
 * wrapped depending on the city, and loads the icon from the image server. setServiceItemList
 * swaps the backing list but does not refresh the grid.
 */
package com.zalneno.smw.sdk.widget.servicemarket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.sdk.widget.servicemarket.model.MoreServiceItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoreServiceItemGridViewAdapter extends BaseAdapter{
	Context context;
	List<MoreServiceItem> currentitem ;
	/**
	 * Cell width in pixels given by the caller; getView derives the icon size from it.
	 */
	private  int itemWidth;
	private DisplayImageOptions options;
	public MoreServiceItemGridViewAdapter(Context context,List<MoreServiceItem> currentitem,int itemWidth) {
		super();
		this.context = context;
		this.currentitem = currentitem;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable("service_default_icon")) //设置图片在下载期间显示的图片  
		.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable("service_default_icon"))//设置图片Uri为空或是错误的时候显示的图片  
		.showImageOnFail(ResUtil.getResofR(context).getDrawable("service_default_icon")) 
		.cacheInMemory(true)//設置下載的圖片是否緩存在內存中  
		.cacheOnDisk(true)
		.considerExifParams(true)//是否考慮JPEG圖像EXIF參數（旋轉，翻轉）  
		.bitmapConfig(Bitmap.Config.RGB_565)//設置圖片的解碼類型
		.build();
		this.itemWidth=itemWidth;
	}

	@Override
	public int getCount() {
		return currentitem != null ? currentitem.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return currentitem != null ? currentitem.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setServiceItemList(List<MoreServiceItem> currentitem){

		this.currentitem=currentitem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("service_gridview_list_item"), null);
			holder.iv = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_img"));
			
			ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			marginParams.setMargins(0, 0, 0, 20);
			ViewGroup.LayoutParams layoutParams =  holder.iv.getLayoutParams();
			// The square icon side is itemWidth less 40 dp: if dip2px returns 120 for 40 dp, a 300
			// px cell gives a 180 px icon.
			layoutParams.height = itemWidth - UIUtil.dip2px(context,40);
			layoutParams.width = itemWidth - UIUtil.dip2px(context,40);
			holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.iv.setLayoutParams(layoutParams);
			
			holder.tv=(TextView)convertView.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_name"));
			ViewGroup.LayoutParams tvlayoutParams = holder.tv.getLayoutParams();

		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MoreServiceItem item = currentitem.get(position);
		String servicename = item.serviceName;
		// Weihai and Rushan let the full name wrap onto at most two lines; other cities keep one
		// line and cut names longer than six characters.
		if (CityConfig.getCurrentCity() == CityConfig.CITYLIST.WEIHAI 
				||
				CityConfig.getCurrentCity() == CityConfig.CITYLIST.RUSHAN) {
			holder.tv.setSingleLine(false);
			holder.tv.setMaxLines(2);
		} else {
			if (servicename != null && servicename.length() > 6) {
				// A seven-character name ABCDEFG becomes ABCDE..., while a six-character name is
				// shown whole.
				servicename = servicename.substring(0, 5) + "...";
			}
		}
		holder.tv.setText(servicename);
		holder.tv.setTextColor(context.getResources().getColor(ResUtil.getResofR(context).getColor("city_name_text_color")));
		if(item.serviceImage!=null){
			showUserHead(holder.iv, item.serviceImage);
		} else {
			// A null URI makes the loader show the empty-URI image from options, which also
			// replaces any icon left on a recycled view.
			ImageLoader.getInstance().displayImage(null, holder.iv, options);
		}
		return convertView;
	}


	private void showUserHead(ImageView view,String imagePath){
		// The stored image path is appended to the server base from ServerConfig as it is, with no
		// separator added.
		String imageurl = ServerConfig.getImageServer()+imagePath;
		ImageLoader.getInstance().displayImage(imageurl, view,options);  

	}


	class ViewHolder {
		ImageView iv;
		TextView tv;
	}

}
