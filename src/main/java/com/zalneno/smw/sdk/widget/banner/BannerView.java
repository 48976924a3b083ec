/*
 * Specializes BaseImageSwitcher for BannerEntity items by telling the base class how to get each
 * item's image URL and drawable. Its public setters pass data, aspect rate and loader straight to
 * the base.
 */
package com.zalneno.smw.sdk.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class BannerView extends BaseImageSwitcher<BannerEntity>{
	private String mEventId;
	private String mParam;

	private int tagLevel = 0;
	public BannerView(Context context) {
		super(context);
	}
	
	/**
	 * Sets the loader right after construction, so the base has it before any data is set.
	 */
	public BannerView(Context context, ImageLoader imageLoader) {
		super(context);
		setImageLoader(imageLoader);
	}


	public void setBannerData(List<BannerEntity> list) {
		setData(list);
	}

	public void setRate(int x, int y) {
		setScreenRate(x, y);
	}

	public void setEventId(String id, String param) {
		mEventId = id;
		mParam = param;
	}
	
	/**
	 * Runs the base click handling, then returns false whatever that handling returned.
	 */
	@Override
	protected boolean performItemClick(AdapterView<?> parent, View view, int position, long id, int itemPos) {
		super.performItemClick(parent, view, position, id, itemPos);
		return false;
	}

	@Override
	public String getUrlString(BannerEntity t) {
		return t.getImageUrl();
	}

	@Override
	public Drawable getDrawable(BannerEntity t) {
		return t.getDrawable();
	}
}
