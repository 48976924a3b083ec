package com.zalneno.smw.sdk.widget.banner;

import android.graphics.drawable.Drawable;

/**
 * One banner picture: a URL to load, or a drawable shown as it is.
 */
public class BannerEntity {
	private String imageUrl;
	private Drawable drawable;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
