package com.zalneno.smw.ui.webView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks for more rows when it is scrolled to its last row: the listener is called
 * once, and again only after onRefreshBottomComplete().
 */
public class StrengthenListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshBottomListener {
		void onRefreshBottom();
	}

	private OnRefreshBottomListener refreshBottomListener;
	private boolean refreshingBottom;

	public StrengthenListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public StrengthenListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setonRefreshBottomListener(OnRefreshBottomListener listener) {
		this.refreshBottomListener = listener;
	}

	public void onRefreshBottomComplete() {
		refreshingBottom = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			refreshBottom();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void refreshBottom() {
		if (!refreshingBottom && refreshBottomListener != null) {
			refreshingBottom = true;
			refreshBottomListener.onRefreshBottom();
		}
	}
}
