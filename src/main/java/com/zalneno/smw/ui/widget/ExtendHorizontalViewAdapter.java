/*
 * Supplies item views for a strip of service entries, each showing the group's name and an icon
 * loaded from the image server. It mirrors the Adapter methods (count, item, id, view) without
 * extending an Android adapter class, so a caller must invoke them itself. getView inflates or
 * reuses a row, keeping its holder in the view's tag, and showUserHead passes the icon URL to
 * Universal Image Loader with options built once in the constructor.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ExtendHorizontalViewAdapter{

	/**
	 * The caller's list is kept by reference, so changes made to it show up on the next getCount
	 * or getView call.
	 */
	List<QueryServiceGroupResponse.GroupResponse> currentitem;
	private LayoutInflater mInflater;
	private Context mContext;
	private DisplayImageOptions options;					//	用于设置图片显示的属性

	/**
	 * @param mContext
	 * @param currentitem 要显示的服务列表
	 */
	public ExtendHorizontalViewAdapter(Context mContext,List<QueryServiceGroupResponse.GroupResponse> currentitem){
		this.mContext=mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.currentitem = currentitem;

		// One placeholder covers loading, empty URI and failure; images are cached in memory and
		// on disk and decoded as RGB_565, two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
				.showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
				.showImageOnFail(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public int getCount() {
		return currentitem.size();
	}

	public Object getItem(int position) {
		return currentitem.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = new ViewHolder();
		// Only a fresh view is inflated and tagged with its holder; a recycled view supplies its
		// holder from the tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(ResUtil.getResofR(mContext).getLayout("service_gridview_list_item"), null);
			viewHolder.iv = (ImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("gridview_item_service_img"));
			viewHolder.tv=(TextView)convertView.findViewById(ResUtil.getResofR(mContext).getId("gridview_item_service_name"));

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		QueryServiceGroupResponse.GroupResponse model = currentitem.get(position);

		viewHolder.tv.setText(model.contentName);
		// The stored path's first character is dropped, so a value needs at least two characters;
		// a 6-character path keeps its last 5.
		if(model.contentImage!=null&&model.contentImage.length()>1) {
			String imgUrl = model.contentImage.substring(1);
			showUserHead(viewHolder.iv, imgUrl);
		}
			return convertView;
	}


	private void showUserHead(ImageView headImg, String imgurl) {
		
		// The relative path is appended directly to the production image server base, with no
		// separator added.
		String url = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + imgurl;
		// All listener bodies are empty, so beyond the options' placeholders nothing happens on
		// start, failure, completion or progress.
		ImageLoader.getInstance().displayImage(url, headImg, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			}
		});
	}


	/**
	 * ItemView组件
	 */
	private class ViewHolder {
		ImageView iv;
		TextView tv;
	}

}
