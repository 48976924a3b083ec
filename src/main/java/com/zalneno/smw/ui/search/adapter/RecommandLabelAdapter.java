/*
 * Shows recommended search keywords as text labels, one per entry of the list passed to
 * setServiceList, each displaying the keyword's word.
 */
package com.zalneno.smw.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.ui.search.model.KeyWordListResponse.KeyWordInfo;

import java.util.List;

public class RecommandLabelAdapter extends BaseAdapter {

	private List<KeyWordInfo> serviceList;
	private Context context;


	public RecommandLabelAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty instead of failing.
		return serviceList == null ? 0 : serviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	final class ViewHolder {
		TextView tv;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Setup runs only for a newly inflated row: grey text, a background chosen by the current
		// city, and the holder stored in the tag so recycled rows skip the lookups.
		if (convertView == null) {
			ResUtil r = ResUtil.getResofR(context);
			convertView = LayoutInflater.from(context).inflate(
					r.getLayout("subscribe_category_item3"), null);
			holder.tv = (TextView) convertView.findViewById(r.getId("text_item"));
			holder.tv.setTextColor(0xFF777777);
			if (CityConfig.getCurrentCity() == CityConfig.CITYLIST.BEIJINGNET) {
				holder.tv.setBackgroundResource(r.getDrawable("subscribe_background3"));
			} else {
				holder.tv.setBackgroundResource(r.getDrawable("subscribe_background2"));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every call, since a recycled row still shows its previous keyword.
		KeyWordInfo keyword = serviceList.get(position);
		holder.tv.setText(keyword.word);
		return convertView;
	}

	public List<KeyWordInfo> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<KeyWordInfo> serviceList) {
		this.serviceList = serviceList;
	}

}
