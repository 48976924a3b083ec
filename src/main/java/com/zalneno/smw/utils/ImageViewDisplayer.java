/*
 * Wraps Universal Image Loader's ImageLoader so every image shown through it uses one shared set
 * of display options. Those options show the same placeholder drawable while loading, for an empty
 * URI and on failure. They also cache in memory and on disk, follow EXIF orientation, fade in over
 * 300 ms and decode as RGB_565. getInstance lazily creates one shared instance from the first
 * context it receives, and the prefix variants build a full server URL before loading.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.config.ServerConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageViewDisplayer {

	private DisplayImageOptions options = null;
	private static ImageViewDisplayer instance;
	
	public ImageViewDisplayer(Context context) {
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable("large_default_image"))
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable("large_default_image"))
		.showImageOnFail(ResUtil.getResofR(context).getDrawable("large_default_image"))
		.resetViewBeforeLoading(true).cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	public void display(String url, ImageView view) {
		display(url, view, null);
	}
	
	public void display(String url, ImageView view, final ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, view, options, listener);
	}
	
	public void displayWithPrefix(String url, ImageView view) {
		displayWithPrefix(url, view, null);
	}
	
	public void displayWithPrefix(String url, ImageView view, final ImageLoadingListener listener) {
		// Example: url "/abc" becomes the production image server value followed by
		// "image/get/abc"; url is appended exactly as given.
		String _url = new StringBuilder(String.valueOf(ServerConfig.PRODUCTION_HTTP_IMG_SERVER))
		.append("image/get").append(url).toString();
		ImageLoader.getInstance().displayImage(_url, view, options, listener);
	}
	
	public static ImageViewDisplayer getInstance(Context context) {
		// Later calls return the first instance and ignore the context they pass.
		if(instance == null) {
			instance = new ImageViewDisplayer(context);
		}
		return instance;
	}

}
