/*
 * Builds the cells of a horizontal service strip: an image sized from the screen width, with a
 * shortened name pinned under it. Views are recycled through a ViewHolder tag. Each image is
 * loaded from the image server by appending the entry's contentImage to a fixed path.
 */
package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HorizonServiceGridViewAdapter extends BaseAdapter {

	Context context;
	List<GroupResponse> currentitem;
	private DisplayImageOptions options;
	/**
	 * Screen width in pixels supplied by the caller; it sets the width and height of every image.
	 */
	private int screenwidth;

	public HorizonServiceGridViewAdapter(Context context,
			List<GroupResponse> currentitem, int screenwidth) {
		this.context = context;
		this.currentitem = currentitem;
		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable("service_ad_default_icon"))
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable("service_ad_default_icon"))
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(ResUtil.getResofR(context).getDrawable("service_ad_default_icon"))
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.considerExifParams(true)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
		this.screenwidth = screenwidth;
	}

	@Override
	public int getCount() {
		int i = 0;
		if (currentitem != null) {
			i = currentitem.size();
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		GroupResponse mData = null;
		if (currentitem != null) {
			mData = currentitem.get(position);
		}
		return mData;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Replaced by the tagged holder when a view is recycled; a recycled view must carry this
		// holder type.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Inflated without a parent, so the sizes below are set in code instead of coming from
			// a parent.
			convertView = LayoutInflater.from(context).inflate(
					ResUtil.getResofR(context).getLayout("service_gridview_horizon_list_item"), null);

			holder.iv = (ImageView) convertView
					.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_img"));
			ViewGroup.LayoutParams para;
			para = holder.iv.getLayoutParams();
			// Width is two fifths of the screen minus 5 dp, and height is screenwidth*320/1150.
			// Example at 1080 px and density 3: width 432-15 = 417 px, height 345600/1150 = 300 px
			// (integer division).
			para.width = screenwidth * 2 / 5 - UIUtil.dip2px(context, 5);
			para.height = screenwidth * 2 * 160 / 1150;
			holder.iv.setLayoutParams(para);
			holder.tv = (TextView) convertView
					.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_name"));
            // The name's container is given the image's width and pinned to the bottom of its
            // RelativeLayout parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(para.width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            ((View)holder.tv.getParent()).setLayoutParams(params);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 绑定数据
		GroupResponse map = currentitem.get(position);
		String str = map.contentName;
		if (str != null) {
			// Names longer than 7 characters become their first 6 plus "...". An 8-character name
			// shows 6 characters and the ellipsis, and a null name is set as null text.
			if (str.length() > 7) {
				str = str.substring(0, 6) + "...";
			}
		}
		holder.tv.setText(str);
	
		// Without an image path no load starts, so a recycled view keeps the image it had before.
		if(map.contentImage != null)
			showUserHead(holder.iv,map.contentImage);
		
		return convertView;
	}

	/**
	 * Builds the URL the same way as GovernmentListAdapter and loads it asynchronously with no
	 * progress listener.
	 */
	public void showUserHead(ImageView headImg, String url) {
		String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + url;
		ImageLoader.getInstance().displayImage(imgUrl, headImg, options, null);
	}

	class ViewHolder {
		TextView tv;
		ImageView iv;
	}

}
