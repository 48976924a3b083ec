/*
 * Binds service group entries to grid cells with a wide image and a title, and opens an entry in a
 * plugin activity when it is tapped. The context comes from the fragment's activity at
 * construction. getView inflates a cell only for a missing recycled view, sizes the image from
 * itemWidth and caches the views in a tag holder, then binds title, image and click handler on
 * every call. Images load through Glide from the image server, with the default service icon as
 * placeholder. setServiceList replaces the data without refreshing the grid.
 */
package com.zalneno.smw.sdk.widget.servicemarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.util.JumpUtil;
import com.z012.weihai.sc.R;

import java.util.List;

public class ServiceMarketItem2Adapter extends BaseAdapter{
	Context context;
	List<QueryServiceGroupResponse.GroupResponse> currentitem ;
	private String from;
	/**
	 * Base unit in pixels; the image is six units wide and two and a half units high.
	 */
	private  int itemWidth;
	private BaseFragment fragment;


	public ServiceMarketItem2Adapter(BaseFragment fragment,List<QueryServiceGroupResponse.GroupResponse> currentitem,int itemWidth,String from) {
		super();
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.currentitem = currentitem;
		this.from = from;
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

	public void setServiceList(List<QueryServiceGroupResponse.GroupResponse> currentitem){
		this.currentitem=currentitem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
		LayoutInflater  inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(ResUtil.getResofR(context).getLayout("item_service_market2"), null);
			holder.iv = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_img"));
			holder.title = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_title"));
			ViewGroup.LayoutParams layoutParams =  holder.iv.getLayoutParams();
			// The height is truncated to int: an itemWidth of 51 gives a 306 by 127 px image
			// instead of 127.5.
			layoutParams.height = (int) (itemWidth*2.5);
			layoutParams.width = itemWidth*6;
			holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.iv.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final QueryServiceGroupResponse.GroupResponse item = currentitem.get(position);
		// The title is always set. Without contentImage the image falls back to the default icon.
		holder.title.setText(item.contentName);
		if(item.contentImage!=null){
			showUserHead(holder.iv, item.contentImage);
		} else {
			// Clearing first cancels any Glide load still pending for a recycled view, which could
			// otherwise replace the default icon when it finishes.
			Glide.with(context).clear(holder.iv);
			holder.iv.setImageResource(R.drawable.service_default_icon);
		}
		// The listener is rebound on every call, so a recycled cell always opens the entry now at
		// its position.
		if(fragment!=null){
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpUtil.toPluginActivity(context, item);
				}
			});
		}
		return convertView;
	}

	private void showUserHead(ImageView view,String imagePath){
		// The stored image path is appended to the server base as it is.
		String imageurl = ServerConfig.getImageServer()+imagePath;
		RequestOptions options = new RequestOptions();
		options.placeholder(R.drawable.service_default_icon);
		Glide.with(context).load(imageurl).apply(options).into(view);//设置图片

	}

	class ViewHolder {
		ImageView iv;
		TextView title;
	}
}
