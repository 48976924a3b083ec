/*
 * Shows service groups as a grid of tall image tiles, each with a shortened name below it, using
 * its own list item layout. The constructor fixes the Context, list, cell width and image options.
 * getView derives the tile height from that width when a cell is first inflated and binds name and
 * image on every call. Unlike the other grid adapters it attaches no click listener and has no way
 * to replace the list after construction.
 */
package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceTempleteFiveAdapter extends BaseAdapter {
	Context context;
	/**
	 * May be null, in which case getCount returns 0 so getView is not asked for cells.
	 */
	List<QueryServiceGroupResponse.GroupResponse> currentitem;
	/**
	 * Cell width in pixels, used only to compute the image height.
	 */
	private int itemWidth;
	private DisplayImageOptions options;

	public ServiceTempleteFiveAdapter(Context context,
			List<QueryServiceGroupResponse.GroupResponse> currentitem,
			int width) {
		super();
		this.context = context;
		this.currentitem = currentitem;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						ResUtil.getResofR(context).getDrawable("service_default_icon")) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(
						ResUtil.getResofR(context).getDrawable("service_default_icon")) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(
						ResUtil.getResofR(context).getDrawable("service_default_icon")) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		this.itemWidth = width;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (currentitem != null) {
			count = currentitem.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		QueryServiceGroupResponse.GroupResponse item = null;
		if (currentitem != null) {
			item = currentitem.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call but is replaced by the cached one whenever a recycled
		// view is passed in.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResUtil.getResofR(context).getLayout("service_gridview_templete5_list_item"),
					null);
			holder.iv = (ImageView) convertView.findViewById(ResUtil
					.getResofR(context).getId("gridview_item_service_img"));
			ViewGroup.LayoutParams para = holder.iv.getLayoutParams();
			// Height is 26/15 of the width in integer math, multiplied before dividing to keep
			// precision; a width of 150 gives 260 and a width of 100 gives 173 (2600 / 15
			// truncated).
			para.height = itemWidth * 26 / 15;
			// The width fills the cell, so the tile keeps a portrait shape set only by the height
			// above.
			para.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// FIT_XY stretches the image to the full tile regardless of its own aspect ratio.
			holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.iv.setLayoutParams(para);
			holder.tv = (TextView) convertView.findViewById(ResUtil.getResofR(
					context).getId("gridview_item_service_name"));
			// The holder is stored as the tag so a recycled view can skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final QueryServiceGroupResponse.GroupResponse item = currentitem.get(position);
		String str = item.contentName;
		// Names over 6 characters are cut to 5 plus an ellipsis; "ABCDEFG" becomes "ABCDE...".
		if (str != null && str.length() > 6) {
			str = str.substring(0, 5) + "...";
		}
		holder.tv.setText(str);
		// No load is started for a group without an image path.
		if (item.contentImage != null) {
			showUserHead(holder.iv, item.contentImage);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tv;
	}

	/**
	 * 显示用户的图像
	 */
	private void showUserHead(ImageView headImg, String url) {
		// The server base, "image/get" and the item path are joined as-is, with no separator
		// inserted between them.
		String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get"
				+ url;
		ImageLoader.getInstance().displayImage(imgUrl, headImg, options);
	}
}
