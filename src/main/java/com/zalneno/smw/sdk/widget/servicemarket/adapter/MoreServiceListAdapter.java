/*
 * Feeds a list of service catalog groups into a list of single text rows, one row per group, and
 * highlights the row at selectedPosition. Callers set the groups with setMoreServiceGroupList and
 * move the highlight with setSelectedPosition. Neither setter refreshes the list, so new data or a
 * new highlight appears only when the rows are next rebound, such as after notifyDataSetChanged.
 */
package com.zalneno.smw.sdk.widget.servicemarket.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.servicemarket.model.MoreServiceResponse;
import com.z012.weihai.sc.R;

import java.util.List;

public class MoreServiceListAdapter  extends BaseAdapter {
	private Context mContext = null;
	private Dialog sDialog = null;
	private List<MoreServiceResponse> groupList;
	private int selectedPosition = 0;
	private int screenwidth;
	private int length;
	private int horizonwidth;
	private int itemWidth;
	private String from;
	
	/**
	 * A non-null context is cast to Activity to read the display width, so it has to be an
	 * Activity; with null the width stays 0.
	 */
	public MoreServiceListAdapter(Context content,String from) {
		this.mContext = content;
		this.from = from;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if(content!=null){
			((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenwidth = displayMetrics.widthPixels;
		}
	} 

	public List<MoreServiceResponse> getMoreServiceGroupList() {
		return groupList;
	}

	public void setMoreServiceGroupList(List<MoreServiceResponse> groupList) {
		this.groupList = groupList;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {
		return (groupList != null) ? groupList.size() : 0;
	}

	public MoreServiceResponse getItem(int position) {
		return (groupList != null) ? groupList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row is inflated against parent without being attached, so the row layout's own params
	 * apply, and its text view is cached in the tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final MoreServiceResponse group = getItem(position);

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(ResUtil.getResofR(mContext).getLayout("simple_list_item_more_service"), parent, false);
			holder.serviceTypeName = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("servie_type_name"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The selected row gets a white background and primary-color text. Every other row gets
		// secondary text on the light divider color. Both branches set all three properties, so a
		// recycled row never keeps a stale highlight.
		if (selectedPosition == position) {
			holder.serviceTypeName.setBackgroundColor(Color.WHITE);
			holder.serviceTypeName.setText(group.catalogName);
			holder.serviceTypeName.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
		}else{
			holder.serviceTypeName.setText(group.catalogName);
			holder.serviceTypeName.setTextColor(mContext.getResources().getColor(R.color.txtColorSecondary));
			holder.serviceTypeName.setBackgroundColor(mContext.getResources().getColor(R.color.light_divider));
		}

		return convertView;
	}

	private static final class ViewHolder {
		TextView serviceTypeName = null;
	}
	

}
