/*
 * List adapter for a points history. Each row shows an entry's name, its date as month and day,
 * and a signed amount with a colour and icon. setModels sorts the list by PointDetailModel's
 * natural ordering before storing it, so rows appear in that order. getView reuses recycled rows
 * through a tagged holder.
 */
package com.zalneno.smw.ui.webView.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.ui.webView.model.PointDetailModel;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PointDetailAdapter extends BaseAdapter {

	private Context context;
	private List<PointDetailModel> models;
	private SimpleDateFormat dateFormat;
	
	public PointDetailAdapter(Context context){
		this.context = context;
		// The pattern gives month and day only, formatted in the default locale and time zone.
		this.dateFormat = new SimpleDateFormat("MM月dd日");
	}
	
	@Override
	public int getCount() {
		return this.models == null ? 0 : this.models.size();
	}

	@Override
	public Object getItem(int position) {
		return this.models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PointDetailModel pointDetailModel = this.models.get(position);
		ViewHolder vh = null;
		if(convertView == null){
			convertView = View.inflate(this.context, ResUtil.getResofR(this.context).getLayout("point_detail_item_view"), null);
			vh = new ViewHolder();
			vh.tv_name = (TextView)convertView.findViewById(ResUtil.getResofR(context).getId("tv_name"));
			// Setting a listener, even null, makes the TextView clickable. Touches on it are then
			// consumed by the view instead of reaching the row.
			vh.tv_name.setOnClickListener(null);
			vh.tv_date = (TextView)convertView.findViewById(ResUtil.getResofR(context).getId("tv_date"));
			vh.tv_date.setOnClickListener(null);
			vh.tv_point_count = (TextView)convertView.findViewById(ResUtil.getResofR(context).getId("tv_point_count"));
			vh.tv_point_count.setOnClickListener(null);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		
		vh.tv_name.setText(pointDetailModel.getPoints_name());
		// points_createtime must be a string of epoch milliseconds. Long.parseLong throws
		// NumberFormatException on any non-numeric text.
		vh.tv_date.setText(this.dateFormat.format(new Date(Long.parseLong(pointDetailModel.getPoints_createtime()))));
		// An exchange value of "0" is a gain: a count of "10" shows as "+10" in red with the
		// increase icon. Any other value shows "-10" in grey with the reduce icon.
		boolean isPlus = pointDetailModel.getPoints_exchange().equals("0");
		vh.tv_point_count.setText((isPlus ? "+" : "-") + pointDetailModel.getPoints_count());
		vh.tv_point_count.setTextColor(isPlus ? 0xFFD6352F : 0xFF888888);
		
		int drawable = ResUtil.getResofR(this.context).getDrawable(isPlus ? "icon_increase_point" : "icon_reduce_point");
		vh.tv_point_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
		
		return convertView;
	}

	public List<PointDetailModel> getModels() {
		return models;
	}

	public void setModels(List<PointDetailModel> models) {
		// The caller's own list is sorted in place and then kept by reference, not copied.
		Collections.sort(models);
		this.models = models;
	}

	private static final class ViewHolder{
		TextView tv_name;
		TextView tv_date;
		TextView tv_point_count;
	}
}
