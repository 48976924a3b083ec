/*
 * Grid adapter for the user's collected services, with a multi-select edit mode. Selection is kept
 * as a list of content ids. The adapter is also the grid's item-click listener: onItemClick
 * toggles an id, selectAllService fills or clears the list, and entering edit mode empties it.
 * getView builds square cells sized from the screen width, loads icons with Universal Image
 * Loader, and calls updateSeletedStatus, which shows the check overlay only while editable.
 * Callers read getSelectedList to act on the chosen ids.
 */
package com.zalneno.smw.ui.webView.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.CollectionItem;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Replaced by reference in setDataSource and may become null. getCount and onItemClick check
	 * for null, so an empty grid results.
	 */
	private List<CollectionItem> mServiceList = new ArrayList<CollectionItem>();
	private boolean isEditable = false;
	/**
	 * Holds content ids, not positions. onItemClick and selectAllService both check membership
	 * first, so no id appears twice.
	 */
	private List<String> mSelectedList = new ArrayList<String>();

	private Context mContext;
	/**
	 * Pixel width of the display. It stays 0 when the adapter is built with a null context.
	 */
	private int screenwidth;
	private float density;
	private DisplayImageOptions options;

	public MyCollectionAdapter(Context context) {
		super();
		mContext = context;
		// The same default drawable serves for loading, an empty URI and a failure. RGB_565 uses 2
		// bytes per pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(mContext).getDrawable("service_default_icon"))
				.showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable("service_default_icon"))
				.showImageOnFail(ResUtil.getResofR(mContext).getDrawable("service_default_icon"))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		DisplayMetrics dm = new DisplayMetrics();
		// 为了获取屏幕密度
		if (context != null) {
			// The context must be an Activity; any other Context type makes this cast throw
			// ClassCastException.
			Activity a = (Activity) context;
			a.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenwidth = (dm.widthPixels);
			density = dm.density;
		}
	}

	public void setEditStatus(boolean isEditable) {
		this.isEditable = isEditable;
		// Entering edit mode starts with nothing selected. Leaving edit mode keeps the ids already
		// chosen.
		if (isEditable) { // 清空之前选中项
			mSelectedList.clear();
		}
	}

	public void setDataSource(List<CollectionItem> serviceList) {
		// The list is stored as given, and no refresh happens here. The grid shows the new data
		// only after notifyDataSetChanged.
		this.mServiceList = serviceList;
	}

	public boolean isServiceSelected(String serviceId) {
		return mSelectedList.contains(serviceId);
	}

	public List<String> getSelectedList() {
		return mSelectedList;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		if (mServiceList != null) {
			CollectionItem service = mServiceList.get(position);
			boolean isSelected = isServiceSelected(service.getContentId());
			if (isSelected) {
				mSelectedList.remove(service.getContentId());
			} else {
				mSelectedList.add(service.getContentId());
			}

			if (view != null) {
				ViewHolder holder = (ViewHolder) view.getTag();
				if (holder != null) {
					// !isSelected is the new state. Only the tapped cell is redrawn, not the whole
					// grid.
					updateSeletedStatus(holder, !isSelected);
				}
			}
		}
	}

	public void selectAllService(boolean isSelected) {
		// true adds every id not yet present; false clears the selection entirely.
		if (isSelected) {
			for (int i = 0; i < this.getCount(); i++) {
				CollectionItem service = mServiceList.get(i);
				boolean isServiceSelected = isServiceSelected(service.getContentId());
				if (!isServiceSelected) { // 不重复添加
					mSelectedList.add(service.getContentId());
				}
			}
		} else {
			mSelectedList.clear();
		}
	}

	@Override
	public int getCount() {
		return (mServiceList == null) ? 0 : mServiceList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mServiceList == null) ? null : mServiceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("collection_list_item"), null);
			// Each cell is a square of one third of the screen width minus 2dp. On a 1080px
			// screen, if UIUtil.dip2px turns 2dp into 6px, each side is 360 − 6 = 354px.
			convertView.setLayoutParams(new AbsListView.LayoutParams(screenwidth / 3 -UIUtil.dip2px(mContext, 2), screenwidth / 3 -UIUtil.dip2px(mContext, 2)));

			holder = new ViewHolder();
			holder.serviceIcon = (ImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("service_icon"));
			ViewGroup.LayoutParams imagep = holder.serviceIcon.getLayoutParams();
			// The icon is a square of one seventh of the screen width, using integer division. On
			// a 1080px screen, 1080 / 7 gives 154px.
			imagep.height=screenwidth / 7;
			imagep.width=screenwidth / 7;
			holder.serviceIcon.setLayoutParams(imagep);
			holder.serviceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.serviceName = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("service_name"));
			holder.selectPanel = convertView.findViewById(ResUtil.getResofR(mContext).getId("status_panel"));
			holder.statusIcon = (ImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("status_icon"));
			convertView.setTag(holder);
		}

		// Binding runs for both new and recycled cells, so every field is rewritten from the item
		// at this position.
		CollectionItem service = mServiceList.get(position);
		if (service != null) {

			String imageUrl = service.getContentImage();
			if (!StringUtil.isEmpty(imageUrl)) {
				// The full URL is the city image base, then "get", then the stored image path. The
				// load is skipped when the path is empty. The attached loading and progress
				// listeners do nothing.
				imageUrl = CityConfig.getCityImagelUrl() + "get" + service.getContentImage();
				ImageLoader.getInstance().displayImage(imageUrl, holder.serviceIcon, options, 
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
							}
				}, 
				new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current,int total) {
					}
				});
			}
			String contentName = service.getContentName();
			// Names longer than seven characters are cut to their first six plus "...". A
			// seven-character name shows whole; an eight-character name shows as six characters
			// plus "...".
			if(contentName.length()>7)
				contentName = contentName.substring(0, 6)+"...";
			holder.serviceName.setText(contentName);
			// The overlay is reset from the selection list, so a recycled cell never keeps the
			// check state of the item it showed before.
			updateSeletedStatus(holder, isServiceSelected(service.getContentId()));
		}

		return convertView;
	}

	private void updateSeletedStatus(ViewHolder holder, boolean isSelected) {
		// In edit mode the panel is shown and the tick appears only when selected. INVISIBLE keeps
		// the tick's space in the layout. Outside edit mode the whole panel is hidden.
		if (this.isEditable) {
			holder.selectPanel.setVisibility(View.VISIBLE);
			if (isSelected) {
				holder.statusIcon.setVisibility(View.VISIBLE);
			} else {
				holder.statusIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.selectPanel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * One holder per inflated cell, stored with setTag, so recycled cells skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		private ImageView serviceIcon;
		private TextView serviceName;
		private View selectPanel;
		private ImageView statusIcon;
	}

}
