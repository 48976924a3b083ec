package com.zalneno.dfh_sdk.template.T010.ui.adapter;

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

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.template.T010.model.T010MoreServiceResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;

public class T010MoreServiceListAdapter extends BaseAdapter {
	private Context context = null;
	private Dialog dialog = null;
	private List<T010MoreServiceResponse> responses;
	private int selectedPosition = 0; // 已选中的位置
	private int screenWidth;
	private String groupKey;

	public T010MoreServiceListAdapter(Context context, String groupKey) {
		this.context = context;
		this.groupKey = groupKey;
		final DisplayMetrics dm = new DisplayMetrics();
		if (context != null) {
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
	}

	public List<T010MoreServiceResponse> getMoreServiceGroupList() {
		return responses;
	}

	public void setMoreServiceGroupList(List<T010MoreServiceResponse> responses) {
		this.responses = responses;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return responses != null ? responses.size() : 0;
	}

	@Override
	public T010MoreServiceResponse getItem(int position) {
		return responses != null ? responses.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final T010MoreServiceResponse response = getItem(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater
					.from(context)
					.inflate(
							ResUtil.getResofR(context)
									.getLayout(StringDecryptor.decrypt("")),
							parent, false);
			viewHolder.nameView = (TextView) convertView
					.findViewById(ResUtil.getResofR(context).getId(
							StringDecryptor.decrypt("")));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置标签的颜色
		if (selectedPosition == position) {
			viewHolder.nameView.setBackgroundColor(Color.WHITE);
			viewHolder.nameView.setText(response.catalogName);
			viewHolder.nameView.setTextColor(context.getResources().getColor(
					ResUtil.getResofR(context).getColor(StringDecryptor.decrypt(""))));
		} else {
			viewHolder.nameView.setText(response.catalogName);
			viewHolder.nameView.setTextColor(context
					.getResources()
					.getColor(ResUtil.getResofR(context)
							.getColor(StringDecryptor.decrypt(""))));
			viewHolder.nameView
					.setBackgroundColor(context
							.getResources()
							.getColor(ResUtil
									.getResofR(context)
									.getColor(StringDecryptor.decrypt(""))));
		}
		return convertView;
	}

	private static final class ViewHolder {
		TextView nameView = null;
	}
}
