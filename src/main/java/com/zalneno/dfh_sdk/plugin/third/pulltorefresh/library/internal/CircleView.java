package com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈视图：startRender 后图标不停旋转，stopRender 停止。
 */
public class CircleView extends View {

	private static final int DEGREES_PER_FRAME = 10;
	private static final long FRAME_DELAY = 16;

	private final Drawable mDrawable;
	private int mDegrees;
	private boolean mRendering;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mRendering) {
				return;
			}
			mDegrees = (mDegrees + DEGREES_PER_FRAME) % 360;
			invalidate();
			postDelayed(this, FRAME_DELAY);
		}
	};

	public CircleView(Context context, int drawableRes, AttributeSet attrs) {
		super(context, attrs);
		mDrawable = drawableRes != 0 ? context.getResources().getDrawable(drawableRes) : null;
	}

	public void startRender() {
		if (mRendering) {
			return;
		}
		mRendering = true;
		post(mFrame);
	}

	public void stopRender() {
		mRendering = false;
		removeCallbacks(mFrame);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = mDrawable != null ? Math.max(mDrawable.getIntrinsicWidth(), 0) : 0;
		int h = mDrawable != null ? Math.max(mDrawable.getIntrinsicHeight(), 0) : 0;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		stopRender();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDrawable == null) {
			return;
		}
		int size = Math.min(getWidth(), getHeight());
		int left = (getWidth() - size) / 2;
		int top = (getHeight() - size) / 2;
		mDrawable.setBounds(left, top, left + size, top + size);
		canvas.save();
		canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
		mDrawable.draw(canvas);
		canvas.restore();
	}
}
