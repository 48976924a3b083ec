package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class NGalleryListAdapter extends BaseAdapter {
	private Context context;
	private String[] imageUrls;
	private int itemWidth;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public NGalleryListAdapter(Context context, String[] imageUrls) {
		super();
		this.context = context;
		this.imageUrls = imageUrls;

		imageLoader =ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public Object getItem(int arg0) {
		return imageUrls[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		
		String url = imageUrls[index];
		
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			int width = itemWidth;
			int height = (int) context.getResources().getDimension(ResUtil.getResofR(context).getDimen(StringDecryptor.decrypt("")));
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
			holder.imageView.setLayoutParams(params);
			convertView.setTag(holder);
		}
		
		if (TextUtils.isEmpty(url)) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageView.setImageDrawable(null);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(url, holder.imageView, displayOptions, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					super.onLoadingStarted(imageUri, view);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
				}
				
			}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view,
								int current, int total) {
						}
					});
			
		}
		return convertView;
	}


	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	class ViewHolder {

		private ImageView imageView;

	}

}
