/*
 * Shows service groups as a grid of square icons with shortened names, and sends each tap to a
 * template click listener built from the fragment, the item and an origin string. The constructor
 * takes its Context from the fragment's activity and builds image options that show the default
 * service icon while loading and on failure. getView sizes the icon once per inflated cell from
 * the cell width minus a fixed 40 dp margin. It then binds the name, the image and the click on
 * every call, and gives the cell at position 7 a fixed label.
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

public class ServiceTempleteSixAdapter extends BaseAdapter {
	Context context;
	List<QueryServiceGroupResponse.GroupResponse> currentitem;
	/**
	 * Cell width in pixels; the icon side is this minus 40 dp.
	 */
	private int itemWidth;
	private DisplayImageOptions options;
	private BaseFragment fragment;
	private String from;

	public ServiceTempleteSixAdapter(BaseFragment fragment,
			List<QueryServiceGroupResponse.GroupResponse> currentitem,
			int width, String from) {
		super();
		// The fragment must be attached, since getActivity returns null otherwise and every
		// resource lookup here uses this context.
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.currentitem = currentitem;
		this.from = from;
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
	 * Replaces the list reference only; call notifyDataSetChanged afterwards so the grid redraws.
	 */
	public void setServiceList(List<QueryServiceGroupResponse.GroupResponse> item) {
		this.currentitem = item;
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
		// The fresh holder is used only when a new view is inflated; a recycled view brings its
		// own holder through the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResUtil.getResofR(context).getLayout("service_gridview_list_item"),
					null);
			holder.iv = (ImageView) convertView.findViewById(ResUtil
					.getResofR(context).getId("gridview_item_service_img"));
			ViewGroup.LayoutParams para = holder.iv.getLayoutParams();
			// Same value for height and width gives a square icon; for example, a 200 px cell with
			// dip2px returning 80 for 40 dp yields 120 px per side.
			para.height = itemWidth - UIUtil.dip2px(context, 40);
			para.width = itemWidth - UIUtil.dip2px(context, 40);
			holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.iv.setLayoutParams(para);
			holder.tv = (TextView) convertView.findViewById(ResUtil.getResofR(
					context).getId("gridview_item_service_name"));
			// The holder is kept as the tag so later binds of this view skip the lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final QueryServiceGroupResponse.GroupResponse item = currentitem.get(position);
		String str = item.contentName;
		// Names over 6 characters show their first 5 plus an ellipsis, e.g. "ABCDEFG" becomes
		// "ABCDE...".
		if (str != null && str.length() > 6) {
			str = str.substring(0, 5) + "...";
		}
		// The eighth cell (index 7) shows the fixed label "全部" instead of its own name, but keeps
		// its own image and click target.
		if (position == 7) {
			str = "全部";
		}
		holder.tv.setText(str);
		// A load starts only when the group has an image path; otherwise no request is made.
		if (item.contentImage != null) {
			showUserHead(holder.iv, item.contentImage);
		}
		// The listener is attached on every bind so a recycled view opens the item now at this
		// position.
		if (fragment != null) {
		convertView.setOnClickListener(TemplateOnClickListener.create(fragment,
				item, from));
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
		// The item path is appended straight after "image/get" with no separator added.
		String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get"
				+ url;
		ImageLoader.getInstance().displayImage(imgUrl, headImg, options);
	}
}
