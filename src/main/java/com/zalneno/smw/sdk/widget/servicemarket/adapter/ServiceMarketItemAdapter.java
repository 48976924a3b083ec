/*
 * Binds service group entries to grid cells with a square icon and a name. A tap goes either to
 * the more-services screen or to a plugin activity. The context is taken from the fragment's
 * activity at construction, and getView returns the given view unbound when that context is null.
 * Otherwise getView inflates a cell only for a missing recycled view, sizes the icon from
 * itemWidth, and binds name, icon and click handler on each call. Icons load through Glide from
 * the image server with the default icon as placeholder. setServiceList replaces the data without
 * refreshing the grid.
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
import com.zalneno.smw.sdk.widget.servicemarket.fragment.MoreServiceFragment;
import com.zalneno.smw.util.JumpUtil;
import com.z012.weihai.sc.R;

import java.util.List;

public class ServiceMarketItemAdapter extends BaseAdapter{
	Context context;
	List<QueryServiceGroupResponse.GroupResponse> currentitem ;
	private String from;
	private  int itemWidth;
	private BaseFragment fragment;


	public ServiceMarketItemAdapter(BaseFragment fragment,List<QueryServiceGroupResponse.GroupResponse> currentitem,int itemWidth,String from) {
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
		// Without a context nothing can be inflated or loaded, so the recycled view, possibly
		// null, is returned as it was.
		if(context == null){
			return convertView;
		}
		if (convertView == null) {
		LayoutInflater  inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(ResUtil.getResofR(context).getLayout("item_service_market"), null);
			holder.iv = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_img"));
			ViewGroup.LayoutParams layoutParams =  holder.iv.getLayoutParams();
			// The square icon is 1.5 cell units, truncated: an itemWidth of 101 gives 151 px on
			// each side.
			layoutParams.height = (int) (itemWidth*1.5);
			layoutParams.width = (int) (itemWidth*1.5);
			holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.iv.setLayoutParams(layoutParams);
			holder.tv=(TextView)convertView.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_name"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final QueryServiceGroupResponse.GroupResponse item = currentitem.get(position);
		String servicename = item.contentName;
		// Names over 13 characters keep their first 12 plus an ellipsis, so a 14-character name
		// shows as 15 characters; a 13-character name stays whole.
		if (servicename != null && servicename.length() > 13) {
			servicename = servicename.substring(0, 12) + "...";
		}
		holder.tv.setText(servicename);
		if(item.contentImage!=null){
			showUserHead(holder.iv, item.contentImage);
		} else {
			// Clearing cancels any pending Glide load on the recycled view, so it cannot overwrite
			// the default icon afterwards.
			Glide.with(context).clear(holder.iv);
			holder.iv.setImageResource(R.drawable.service_default_icon);
		}
		// Taps are handled only when a fragment is present, because the more-services screen is
		// pushed onto that fragment.
		if(fragment!=null){
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Placeholder URL marks the "more services" entry
					if (item.contentUrl.equals("http://moreservice.con")) {
						fragment.pushFragment(new MoreServiceFragment("2"));
					}
					else{
					JumpUtil.toPluginActivity(context, item);}
				}
			});
		}
		return convertView;
	}

	private void showUserHead(ImageView view,String imagePath){
		// The image path is appended to the server base with no separator.
		String imageurl = ServerConfig.getImageServer()+imagePath;
		RequestOptions options = new RequestOptions();
		options.placeholder(R.drawable.service_default_icon);
		Glide.with(context).load(imageurl).apply(options).into(view);//设置图片

	}

	class ViewHolder {
		ImageView iv;
		TextView tv;
	}
}
