/*
 * Supplies the rows of a category column: one text row per service group, with the row at
 * selectedPosition highlighted and the rows sharing a total height equally.
 * setMoreServiceGroupList and setSelectedPosition only store state. setTotalHeight also refreshes
 * the list once the height is positive, so calling it after the groups are set redraws every row
 * with its share. getView rebinds text, colors, divider visibility and row height on every call,
 * so recycled rows carry no stale state.
 */
package com.zalneno.smw.sdk.widget.servicemarket.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.servicemarket.model.ServiceMarketResponse;
import com.z012.weihai.sc.R;

import java.util.List;

public class ServiceMarketLeftAdapter extends BaseAdapter{
	private Context mContext = null;
	private Dialog sDialog = null;
	private List<ServiceMarketResponse.GroupResponse> groupList;
	private int selectedPosition = 0;
	private String from;
	private int totalHeight = 0;
	public ServiceMarketLeftAdapter(Context content,String from) {
		this.mContext = content;
		this.from = from;
	}

	/**
	 * A zero or negative height is stored but triggers no refresh.
	 */
	public void setTotalHeight(int totalHeight) {
		this.totalHeight = totalHeight;
		if(totalHeight > 0)
			notifyDataSetChanged();
	}

	public List<ServiceMarketResponse.GroupResponse> getMoreServiceGroupList() {
		return groupList;
	}

	public void setMoreServiceGroupList(List<ServiceMarketResponse.GroupResponse> groupList) {
		this.groupList = groupList;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {
		return (groupList != null) ? groupList.size() : 0;
	}

	public ServiceMarketResponse.GroupResponse getItem(int position) {
		// Both an empty list and a null list give null instead of an index error.
		return (groupList != null && groupList.size() != 0) ? groupList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final ServiceMarketResponse.GroupResponse group = groupList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(ResUtil.getResofR(mContext).getLayout("item_service_market_left"), parent, false);
			holder.serviceTypeName = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("servie_type_name"));
			holder.divider = convertView.findViewById(ResUtil.getResofR(mContext).getId("divider"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.serviceTypeName.setText(group.contentName);
		if (selectedPosition == position) {
			holder.serviceTypeName.setBackgroundColor(Color.WHITE);
			convertView.setBackgroundColor(Color.WHITE);
			holder.serviceTypeName.setTextColor(mContext.getResources().getColor(R.color.txtColorPrimary));
			// In both branches the divider is hidden only under the last row and only when there
			// are at least two rows; a single row keeps its divider.
			if(groupList.size() > 1 && position == groupList.size() - 1){
				holder.divider.setVisibility(View.GONE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
		}else{
			holder.serviceTypeName.setTextColor(mContext.getResources().getColor(R.color.question_list_answer_text_color));
			holder.serviceTypeName.setBackgroundColor(mContext.getResources().getColor(R.color.city_list_back_color));
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.city_list_back_color));
			if(groupList.size() > 1 && position == groupList.size() - 1){
				holder.divider.setVisibility(View.GONE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
		}
		ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
		// The integer division happens before the extra pixel is added: 1000 px over 3 groups
		// gives 333 + 1 = 334 px per row. The params object from inflation is changed in place.
		layoutParams.height = totalHeight/groupList.size()+1; 

		return convertView;
	}

	private static final class ViewHolder {
		TextView serviceTypeName = null;
		View divider = null;
	}
}
