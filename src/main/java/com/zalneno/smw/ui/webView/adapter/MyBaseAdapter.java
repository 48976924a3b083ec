package com.zalneno.smw.ui.webView.adapter;

import android.widget.BaseAdapter;

/**
 * Adds a scrolling flag to BaseAdapter that outside code sets and subclasses read through the
 * protected field.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected boolean isScrolling;

	public boolean isScrolling() {
		return isScrolling;
	}

	public void setScrolling(boolean isScrolling) {
		this.isScrolling = isScrolling;
	}
	
}
