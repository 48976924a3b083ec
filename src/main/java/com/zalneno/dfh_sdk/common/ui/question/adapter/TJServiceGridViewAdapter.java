package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 常用服务适配器
 * 
 */
public class TJServiceGridViewAdapter extends BaseAdapter {

	Context context;
	List<GroupResponse> groups;

	BaseFragment fragment;

	private float itemSizeDp = 50f;

	String groupKey;

	private int gridWidth;

	private DisplayImageOptions imageOptions;
	private boolean fromSelf = false;

	View.OnClickListener clickListener;

	@Deprecated
	public TJServiceGridViewAdapter(Context context, List<GroupResponse> groups, int gridWidth) {
		this.context = context;
		this.groups = groups;

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		this.gridWidth = gridWidth;
	}

	public TJServiceGridViewAdapter(BaseFragment fragment, List<GroupResponse> groups, int gridWidth, String groupKey) {
		this.fragment = fragment;
		this.groupKey = groupKey;
		this.context = fragment.getActivity();
		this.groups = groups;

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		this.gridWidth = gridWidth;
	}

	public TJServiceGridViewAdapter(BaseFragment fragment, List<GroupResponse> groups, int gridWidth, String groupKey, View.OnClickListener listener) {
		this.clickListener = listener;
		this.fragment = fragment;
		this.groupKey = groupKey;
		this.context = fragment.getActivity();
		this.groups = groups;

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		this.gridWidth = gridWidth;
	}
	
	public void setServiceList(List<GroupResponse> groups) {
		this.groups = groups;
	}

	public void setItemSize(float itemSize) {
		this.itemSizeDp = itemSize;
	}

	public void setFromSelf(boolean fromSelf) {
		this.fromSelf = fromSelf;
	}

	@Override
	public int getCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.groups != null ? this.groups.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate( ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);

			holder.image = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.label = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int height = gridWidth - UIUtil.dip2px(context, itemSizeDp);
		int width = gridWidth - UIUtil.dip2px(context, itemSizeDp);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		convertView.setLayoutParams(layoutParams);

		GroupResponse response = groups.get(position);
		if(response != null && response.contentId.equals(StringDecryptor.decrypt(""))) {
			holder.image.setImageResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
			holder.label.setVisibility(View.VISIBLE);
			holder.label.setText("");
			RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams)holder.image.getLayoutParams();
			rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			if(clickListener != null) {
				convertView.setOnClickListener(clickListener);
			}
		} else {
			String title = response.contentName;
			if(title != null && title.length() > 6) {
				title = title.substring(0, 5) + StringDecryptor.decrypt("");
			}
			holder.label.setText(title);
			RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams)holder.image.getLayoutParams();
			rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
			convertView.setOnClickListener(null);
			convertView.setClickable(false);

			if (response.contentImage != null) {
				String contentImage = response.contentImage;
				if(!StringDecryptor.decrypt("").equalsIgnoreCase(response.isGroup)) {	/*不是文件夹*/
					contentImage = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + response.contentImage;
				}

				showUserHead(holder.image, contentImage);
			} else {
				showUserHead(holder.image, null);
			}
		}
		return convertView;
	}

	public void showUserHead(ImageView imageView, String headUrl) {
		ImageLoader.getInstance().displayImage(headUrl, imageView, imageOptions);
	}

	public void setMyself(boolean myself) {
	}
	
	class ViewHolder {
		ImageView image;
		TextView label;
	}
	
}
