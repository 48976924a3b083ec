/*
 * Shows a list of service groups as a grid. Each cell has a square icon and a shortened name, and
 * a tap goes to a template click listener when the adapter was built from a fragment. Both
 * constructors build the same image options with the default service icon as placeholder, but only
 * the fragment constructor sets the fragment and origin string that getView needs to attach
 * clicks. The icon size is fixed from itemWidth and itemSize only when a cell is first inflated,
 * so setItemSize affects only cells inflated after the call.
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
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceGridViewAdapter extends BaseAdapter {
	Context context;
	/**
	 * May be null, in which case getCount reports 0 and the grid asks for no views.
	 */
	List<QueryServiceGroupResponse.GroupResponse> currentitem;
	BaseFragment fragment;
	String from;
	/**
	 * Cell width in pixels as given by the caller; the icon side is derived from it in getView.
	 */
	private int itemWidth;
	/**
	 * Margin in dp subtracted from the cell width to size the icon; 40 unless setItemSize changes
	 * it.
	 */
	private float itemSize = 40;
	private DisplayImageOptions options;

	/**
	 * This constructor leaves fragment and from null, so getView never attaches a click listener
	 * to cells built through it.
	 */
	@Deprecated
	public ServiceGridViewAdapter(Context context,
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

	public ServiceGridViewAdapter(BaseFragment fragment,
			List<QueryServiceGroupResponse.GroupResponse> currentitem,
			int width, String from) {
		super();
		this.fragment = fragment;
		this.from = from;
		// Android returns null from getActivity while a fragment is detached, so this constructor
		// should run only while the fragment is attached.
		this.context = fragment.getActivity();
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

	/**
	 * Only swaps the reference; the grid shows the new list after notifyDataSetChanged is called
	 * or it lays out again.
	 */
	public void setServiceList(List<QueryServiceGroupResponse.GroupResponse> item) {
		this.currentitem = item;
	}

	/**
	 * Read only when a new cell is inflated, so already created cells keep their old icon size.
	 */
	public void setItemSize(float size) {
		this.itemSize = size;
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
		ViewHolder holder;
		// First use of a cell: inflate it, size the icon once and cache the child views in a
		// holder kept as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResUtil.getResofR(context).getLayout("service_gridview_list_item"),
					null);
			holder.iv = (ImageView) convertView.findViewById(ResUtil
					.getResofR(context).getId("gridview_item_service_img"));
			ViewGroup.LayoutParams para = holder.iv.getLayoutParams();
			// Width and height use the same value so the icon is square; for example, a cell 200
			// px wide with dip2px returning 80 for the margin gives a 120 by 120 icon.
			para.height = itemWidth - UIUtil.dip2px(context, itemSize);
			para.width = itemWidth - UIUtil.dip2px(context, itemSize);
			// FIT_XY stretches every bitmap to fill the square, ignoring its aspect ratio.
			holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.iv.setLayoutParams(para);
			holder.tv = (TextView) convertView.findViewById(ResUtil.getResofR(
					context).getId("gridview_item_service_name"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final QueryServiceGroupResponse.GroupResponse item = currentitem.get(position);
		// The listener is set on every bind, because a recycled view must now open the item at
		// this position rather than the one it showed before.
		if (fragment != null) {
			convertView.setOnClickListener(TemplateOnClickListener.create(
					fragment, item, from));
		}
		String str = item.contentName;
		// Names longer than 6 characters become their first 5 plus an ellipsis, e.g. "ABCDEFG"
		// shows as "ABCDE..."; a name of exactly 6 stays whole.
		if (str != null && str.length() > 6) {
			str = str.substring(0, 5) + "...";
		}
		holder.tv.setText(str);
		// Only groups with an image path start a load; the loader shows the default icon while
		// loading or on failure.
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
	public void showUserHead(ImageView headImg, String url) {
		// The path is appended directly after "image/get" with no separator added, so contentImage
		// must supply its own leading part.
		String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get"
				+ url;
		ImageLoader.getInstance().displayImage(imgUrl, headImg, options);
	}

	public void setMyself(boolean b) {
	}
}
