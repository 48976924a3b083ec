/*
 * Loads an image URL into an ImageView with Glide, showing the app's default image as a
 * placeholder until the load finishes.
 */
package com.zalneno.smw.sdk.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.z012.weihai.sc.R;

public class GlideLoader implements ImageLoader {
	@Override
	public void displayImage(Context context, String imgUrl, ImageView imageView) {
		RequestOptions options = new RequestOptions();
		options.placeholder(R.drawable.ic_default_image);
		Glide.with(context).load(imgUrl).apply(options).into(imageView);
	}
}
