/*
 * Draws an image from a URL into an ImageView; GlideLoader implements it.
 */
package com.zalneno.smw.sdk.widget.banner;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

	void displayImage(Context context, String imgUrl, ImageView imageView);
}
