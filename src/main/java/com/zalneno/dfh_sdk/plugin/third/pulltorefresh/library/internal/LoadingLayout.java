package com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.ILoadingLayout;

/**
 * 头部/尾部的加载视图：一行状态文字，一行“上次更新”文字。
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final TextView mHeaderText;
	private final TextView mSubHeaderText;
	private final CharSequence mPullLabel;
	private final CharSequence mReleaseLabel;
	private final CharSequence mRefreshingLabel;

	public LoadingLayout(Context context, boolean isHeader) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mHeaderText = new TextView(context);
		mHeaderText.setTextColor(Color.DKGRAY);
		mHeaderText.setGravity(Gravity.CENTER);
		mSubHeaderText = new TextView(context);
		mSubHeaderText.setTextColor(Color.GRAY);
		mSubHeaderText.setGravity(Gravity.CENTER);
		mSubHeaderText.setVisibility(View.GONE);
		addView(mHeaderText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mSubHeaderText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mPullLabel = isHeader ? "下拉刷新" : "上拉加载更多";
		mReleaseLabel = isHeader ? "释放立即刷新" : "释放加载更多";
		mRefreshingLabel = "正在加载...";
		reset();
	}

	public final void pullToRefresh() {
		mHeaderText.setText(mPullLabel);
	}

	public final void releaseToRefresh() {
		mHeaderText.setText(mReleaseLabel);
	}

	public final void refreshing() {
		mHeaderText.setText(mRefreshingLabel);
	}

	public final void reset() {
		mHeaderText.setText(mPullLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubHeaderText.setText(label);
		mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}
}
