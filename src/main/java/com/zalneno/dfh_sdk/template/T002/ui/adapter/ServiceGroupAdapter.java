/*
 * Builds the item cells of one service group from a list of GroupResponse entries, picking a cell
 * layout from the parent group's showType and sizing it from a container width and the group's
 * column and row counts. Each getView call creates a ViewHolder, stores it in the shared holder
 * field and then runs applyGridLayout or applyBigImageLayout, which read that field. Cell text
 * comes from contentName, optionally split onto two lines. The icon is fetched by URL through the
 * universal image loader with the prepared display options.
 */
package com.zalneno.dfh_sdk.template.T002.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceGroupAdapter extends BaseAdapter {
	List<GroupResponse> groups;
	Context context;
	/**
	 * Shared with the layout helpers: getView sets it to the holder of the cell being built or
	 * reused, and applyGridLayout and applyBigImageLayout size whatever icon and name it currently
	 * points to.
	 */
	private ViewHolder holder = new ViewHolder();
	private QueryServiceGroupResponse.GroupResponse group;
	private DisplayImageOptions imageOptions;
	private int containerWidth;
	
	public ServiceGroupAdapter(Context context, List<GroupResponse> groups, int containerWidth, GroupResponse group) {
		this.context = context;
		this.groups = groups;
		this.group = group;
		// The city's default icon is shown while loading, for an empty URI and on failure. Images
		// are cached in memory and on disk, honour EXIF orientation, and decode as RGB_565, two
		// bytes per pixel with no alpha.
		this.imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
		.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
		.showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
		.cacheInMemory(true)
		.cacheOnDisk(true) 
		.considerExifParams(true)  
		.bitmapConfig(Bitmap.Config.RGB_565)  
		.build();
		this. containerWidth = containerWidth; 
	}
	
	public int getCount() {
		// A null list counts as empty, so no getView calls are made for it.
		return this.groups != null ? this.groups.size() : 0;
	}

	public Object getItem(int arg0) {
		return (this.groups != null ? this.groups.get(arg0) : null);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView( int position, View convertView, ViewGroup viewGroup) {
		GroupResponse service = this.groups.get(position);
		// Only a null convertView gets a fresh holder and layout sizing; a reused view takes its
		// holder from the tag and keeps its earlier sizes.
		if ( convertView == null ) {
			holder = new ViewHolder();
			View view;
			// One decrypted showType value selects the big-image layout; every other value,
			// including null, falls back to the standard item layout.
			if ( StringDecryptor.decrypt("Qlg=").equals(group.showType) ) {
				view = View.inflate(context, R.layout.t002_item, null);
			} else if ( StringDecryptor.decrypt("Qlk=").equals(group.showType)) {
				view = View.inflate(context, R.layout.t002_item_bigimage, null);
			} else {
				view = View.inflate(context, R.layout.t002_item, null);
			}
			holder.icon = (ImageView)view.findViewById(R.id.gridview_item_service_img);
			holder.name = (TextView)view.findViewById(R.id.gridview_item_service_name);
			// Sizing must come after the findViewById calls, because both helpers read holder.icon
			// and holder.name.
			if ( StringDecryptor.decrypt("Qlg=").equals(group.showType) ) {
				applyGridLayout();
			} else if ( StringDecryptor.decrypt("Qlk=").equals(group.showType)) {
				applyBigImageLayout();
			} else {
				applyGridLayout();
			}
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		String showName = service.contentName;
		// A name holding the decrypted marker is split on another decrypted separator, stripped of
		// a third string in its first part, and rejoined as two lines. This expects the split to
		// give at least two parts.
		if (showName != null && showName.contains(StringDecryptor.decrypt("LwY="))) {
			String[] showNames = showName.split(StringDecryptor.decrypt("HQ=="));
			showNames[0] = showNames[0].replace(StringDecryptor.decrypt("Lw=="), "");
			showName = showNames[0] + "\n" + showNames[1];
		}
		
		holder.name.setText(showName);
		// A null contentImage skips loading, so the cell keeps whatever image it already shows.
		if ( service.contentImage != null ) {
			loadImage(holder.icon, service.contentImage);
		} 
		return convertView;
	}
	
	private void applyGridLayout() {
		ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
		// Integer division by showColumnNum, so the column count must not be zero. For example, a
		// width of 1080 with 3 columns gives 360: the icon is 360 minus 70 dp high and 360 minus
		// 30 dp wide, with 13 dp text.
		int itemWith = containerWidth / group.showColumnNum;
		if ( group.showColumnNum <= 3 ) {
			layoutParams.height = itemWith-UIUtil.dip2px(context, 70);
			layoutParams.width = itemWith - UIUtil.dip2px(context, 30);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		} else { 
			// With more than three columns the icon is square, its side set to the cell width
			// minus 35 dp, and the text drops to 12 dp.
			layoutParams.height = itemWith-UIUtil.dip2px(context, 35);
			layoutParams.width = layoutParams.height;
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}
		holder.icon.setScaleType(ScaleType.FIT_XY);
		holder.icon.setLayoutParams(layoutParams);
	}
	
	private void applyBigImageLayout() {
		ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
		// The width works out to containerWidth / (columns + 0.5) minus (2 × columns + 1) dp. For
		// example, 1080 with 2 columns gives 432 px minus 5 dp, so about two and a half cells fit
		// across.
		double width1 = containerWidth * 2;
		double width2 = group.showColumnNum + 0.5;
		double width4 = group.showColumnNum + 0.5;
		double width6 = UIUtil.dip2px(context, (float)(width4 * 2));
		layoutParams.width = (int)( (width1 / (width2 * 2)) - width6 );
		// Integer arithmetic: 1080 × 1 row × 160 / 1150 = 150 px.
		layoutParams.height = (containerWidth * group.showRowNum * 160)/1150;
		holder.icon.setLayoutParams(layoutParams);
		
		// The name's parent is matched to the image width and pinned to the bottom, so the text
		// overlays the image's lower edge.
		RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(layoutParams.width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		((View)holder.name.getParent()).setLayoutParams(nameLayoutParams);
	}
	
	private void loadImage(ImageView imageView, String icon) {
		// The URL is the city image base URL plus a decrypted separator plus the icon name.
		String uri = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("FA0B") + icon;
		ImageLoader.getInstance().displayImage(uri, imageView, imageOptions,null);
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
