/*
 * Feeds a grid of service groups. The constructor builds image display options around the city
 * default icon, and setGroups supplies the list. For each position, getView inflates or reuses a
 * cell, fills its name and description, attaches a click listener from TemplateOnClickListener and
 * starts an asynchronous image load. The count stays zero until setGroups is given a non-null
 * list.
 */
package com.zalneno.dfh_sdk.template.T006.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

	List<QueryServiceGroupResponse.GroupResponse> groups;
	Context context;
	private DisplayImageOptions displayOptions = null;
	private QueryServiceGroupResponse.GroupResponse group;
	BaseFragment fragment;
	String from;
	int index;

	public void setGroups(List<QueryServiceGroupResponse.GroupResponse> groups) {
		this.groups = groups;
	}

	/**
	 * If the fragment has no activity, only fragment and group are stored, and from, index and
	 * displayOptions keep their defaults.
	 */
	public GroupAdapter(BaseFragment fragment, int index, String from, QueryServiceGroupResponse.GroupResponse group) {
		this.fragment = fragment;
		context = fragment.getActivity();
		this.group = group;
		if (context == null) {
			return;
		}
		this.from = from;
		this.index = index;
		// Both an empty URI and a failed load show the city default icon; decoded images use
		// RGB_565 and are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(
						ResUtil.getResofR(context).getDrawable(
								CityConfig.getDefaultIcon()))
				.showImageOnFail(
						ResUtil.getResofR(context).getDrawable(
								CityConfig.getDefaultIcon())).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this needs setGroups to have supplied a list and position to lie within
		// it.
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated only when there is none to recycle, and the ViewHolder tag spares
		// repeating the lookups on reuse.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.t006_adapter, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.description = (TextView) convertView
					.findViewById(R.id.tvDesc);
			holder.divider = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This local group shadows the field set in the constructor, so each cell uses its own
		// list entry.
		QueryServiceGroupResponse.GroupResponse group = groups.get(position);
		// The listener is replaced on every bind so a recycled view opens the entry it now shows.
		convertView.setOnClickListener(TemplateOnClickListener.create(fragment,
				group, from));
		String groupName = group.contentName;

		holder.name.setText(groupName);
		String contentDesc = group.contentDesc;
		if (!StringUtil.isEmpty(contentDesc)) {
			holder.description.setText(contentDesc);
		} else {
			holder.description.setVisibility(View.GONE);
		}

		// The image URL joins the city image base, a decrypted constant and the entry's
		// contentImage, the same form GroupView uses for its title icon.
		String imageUrl = CityConfig.getCityImagelUrl()
				+ StringDecryptor.decrypt("FA0B") + group.contentImage;
		ImageLoader.getInstance().displayImage(imageUrl, holder.icon,
				displayOptions, null);

		return convertView;
	}

	private static final class ViewHolder {
		TextView name;
		ImageView icon;
		View divider;
		TextView description;
	}

}
