/*
 * Lists past search strings as text rows with the image hidden, showing at most the first ten.
 */
package com.zalneno.smw.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private List<String> serviceList;
	private Context context;


	public SearchHistoryAdapter(Context context,boolean vertical) {
		this.context = context;
	}

	/**
	 * Caps the row count at ten: 15 stored searches show 10, 3 show 3, and an unset list shows
	 * none. getView is therefore never asked for an index above 9.
	 */
	@Override
	public int getCount() {
		int num=0;
		
		if(serviceList!=null){
			if(serviceList.size()>10){
				num=10;
				return  num;
			
			}else{
				num=serviceList.size();
				return  num;
				
			}
		}
		else{
			return 0;
		}
		
		
	}

	@Override
	public Object getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	final class ViewHolder{
		TextView tv_name;
		ImageView iv_image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Views are looked up only for a new row; recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			ResUtil r = ResUtil.getResofR(context);
			convertView = View.inflate(context,r.getLayout("search_history_item" ), null);
			holder = new ViewHolder();
			holder.iv_image = (ImageView) convertView.findViewById(r.getId("gridview_item_service_img"));
			holder.tv_name = (TextView)convertView.findViewById(r.getId("gridview_item_service_name"));
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind, since the row layout has an image slot this list leaves empty.
		holder.iv_image.setVisibility(View.GONE);
		String search = serviceList.get(position);

		holder.tv_name.setText(search);
		return convertView;
	}

	public List<String> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<String> serviceList) {
		this.serviceList = serviceList;
	}

}
