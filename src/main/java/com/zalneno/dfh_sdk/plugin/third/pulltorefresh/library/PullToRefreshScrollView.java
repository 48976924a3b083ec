package com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	/**
	 * 内容滚动时回调：offsetX/vX 为本次的横向/纵向位移，newX/newY 为新的滚动位置，oldX/oldY 为原位置，
	 * scrollHeight/scrollWeight 为可滚动的高度/宽度。
	 */
	public interface OnScrollListener {
		void onScroll(int offsetX, int vX, int newX, int newY, int oldX, int oldY, int scrollHeight,
				int scrollWeight, boolean clampedY);
	}

	private OnScrollListener mOnScrollListener;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(l - oldl, t - oldt, l, t, oldl, oldt, getScrollRange(),
							getWidth(), false);
				}
			}
		};
		scrollView.setId(View.generateViewId());
		return scrollView;
	}

	private int getScrollRange() {
		if (mRefreshableView.getChildCount() > 0) {
			View child = mRefreshableView.getChildAt(0);
			return Math.max(0, child.getHeight() - (mRefreshableView.getHeight()
					- mRefreshableView.getPaddingBottom() - mRefreshableView.getPaddingTop()));
		}
		return 0;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (scrollViewChild != null) {
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}
}
