package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

public class T001DragServiceGrid extends GridView {
	public int downX, downY;
	public int windowX, windowY;
	private int startPosition, dropPosition;
	public int dragPosition;
	private int rowCount;
	private int columnCount = 4;

	private boolean animating = false;

	// 记录是否处于编辑状态
	private boolean editable;
	private T001DragGrid.OnEditStateChangedListener editStateListener;

	private Vibrator vibrator;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null; // 用于控制拖拽项的显示的参数

	private int itemOffsetX;// 触摸点相对于拖拽项左边的偏移
	private int itemOffsetY;// 触摸点相对于拖拽项顶部的偏移
	int screenOffsetX;
	int screenOffsetY;

	private int itemHeight;
	private int itemWidth;
	private int itemCount;
	private int remainder;
	private ViewGroup dragItemView = null; // 被拖拽的项
	private View dragView = null; // 拖拽时显示的浮动视图
	private double dragScale = 1.2;// 拖动项放大比例

	private String animationTag;

	private int spacingX = 15;// 水平间距
	private int spacingY = 15;// 垂直间距
	/**
	 * 动画的下标
	 */
	private int animIndex;

	public T001DragServiceGrid(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public T001DragServiceGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public T001DragServiceGrid(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		// vibrator
		vibrator = (Vibrator) context.getSystemService(StringDecryptor.decrypt(""));
		// 间隙
		spacingX = UIUtil.dip2px(context, spacingX);
	}

	public void setEditStateChangedListener(T001DragGrid.OnEditStateChangedListener listener) {
		this.editStateListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			windowX = (int) ev.getX();
			windowY = (int) ev.getY();
			setOnItemClickListener(ev);
			break;
		}
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (dragView != null && dragPosition != AdapterView.INVALID_POSITION) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) ev.getX();
				windowX = (int) ev.getX();
				downY = (int) ev.getY();
				windowY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				updateDragWindow(x, y, (int) ev.getRawX(), (int) ev.getRawY());
				if (!animating) {
					OnMove(x, y);
				}
				pointToPosition(x, y);
				break;
			case MotionEvent.ACTION_UP:
				int upX = (int) ev.getX();
				int upY = (int) ev.getY();
				removeDragWindow();
				showDropTarget(upX, upY);
				requestDisallowInterceptTouchEvent(false);

				break;

			}

		}

		return super.onTouchEvent(ev);
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * 更新拖拽视图的位置
	 */
	private void updateDragWindow(int x, int y, int rawX, int rawY) {
		if (dragView != null) {
			// 计算左上角偏移---------注意
			windowParams.alpha = 0.6f;// 透明度
			windowParams.x = rawX - itemOffsetX;
			windowParams.y = rawY - itemOffsetY;
			windowManager.updateViewLayout(dragView, windowParams);// 时时移动
		}
	}

	/**
	 * 松手时记录放下位置并显示被拖动的项
	 */
	private void showDropTarget(int upX, int upY) {
		dropPosition = pointToPosition(upX, upY);
		T001DragServiceAdapter adapter = (T001DragServiceAdapter) getAdapter();
		adapter.setShowDropItem(true);
		adapter.notifyDataSetChanged();

	}

	/**
	 * 长按开始拖拽
	 */
	public void setOnItemClickListener(final MotionEvent event) {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				startPosition = position;
				dragPosition = position;
				if (startPosition < 0) {
					return false;
				}
				ViewGroup itemView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
				// 设置拖拽状态
				TextView tv = (TextView) itemView.findViewById(ResUtil.getResofR(getContext()).getId(StringDecryptor.decrypt("")));
				tv.setSelected(true);
				tv.setEnabled(false);
				itemHeight = itemView.getHeight();
				itemWidth = itemView.getWidth();
				itemCount = getCount();
				int temprow = itemCount / columnCount;
				remainder = itemCount % columnCount;
				if (remainder != 0) {
					rowCount = temprow + 1;
				} else {
					rowCount = temprow;
				}
				if (dragPosition != AdapterView.INVALID_POSITION) {

					itemOffsetX = windowX - itemView.getLeft();
					itemOffsetY = windowY - itemView.getTop();
					screenOffsetX = (int) (event.getRawX() - x);
					screenOffsetY = (int) (event.getRawY() - y);

					dragItemView = itemView;
					itemView.destroyDrawingCache();
					itemView.setDrawingCacheEnabled(true);
					Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());

					vibrator.vibrate(50);// 震动一下

					startDrag(bm, (int) event.getRawX(), (int) event.getRawY());
					hideDropItem();
					itemView.setVisibility(View.INVISIBLE);

					animating = false;
					requestDisallowInterceptTouchEvent(true);

					// 显示部分的x
					enableEdit();
					return true;
				}
				return false;
			}
		});

	}

	public void enableEdit() {
		int count = getCount();
		if (!editable) {
			if (count > 0) {
				View view;
				for (int i = 0; i < count; i++) {
					view = getChildAt(i);
					if (view != null) {
						ImageView mDel = (ImageView) view.findViewById(ResUtil.getResofR(getContext()).getId(StringDecryptor.decrypt("")));
						mDel.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// 已经回调了就不用再回调了
		boolean old = editable;
		editable = true;

		if (!old && editStateListener != null) {
			editStateListener.onEditStateChanged(true);
		}
	}

	/**
	 * 拿到选中的view的bitmap之后开始拖拽
	 */
	public void startDrag(Bitmap bm, int x, int y) {
		removeDragWindow();
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = x - itemOffsetX;
		windowParams.y = y - itemOffsetY;

		windowParams.width = (int) (dragScale * bm.getWidth());
		windowParams.height = (int) (dragScale * bm.getHeight());

		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;

		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bm);

		windowManager = (WindowManager) getContext().getSystemService(StringDecryptor.decrypt(""));
		windowManager.addView(iv, windowParams);
		dragView = iv;
	}

	/**
	 * 移除拖动项
	 */
	private void removeDragWindow() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	// *------------------------- 拖拽引发的一系列动画 start---------------------------*//
	/**
	 * 隐藏被拖拽的项
	 */
	private void hideDropItem() {
		((T001DragServiceAdapter) getAdapter()).setShowDropItem(false);
	}

	public Animation getMoveAnimation(float toXValue, float toYValue) {
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, toYValue);
		mTranslateAnimation.setFillAfter(true);
		mTranslateAnimation.setDuration(300);
		return mTranslateAnimation;
	}

	public boolean onBackpress() {
		if (editable) {
			editable = false;
			int count = getCount();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					ImageView mDel = (ImageView) getChildAt(i).findViewById(ResUtil.getResofR(getContext()).getId(StringDecryptor.decrypt("")));
					mDel.setVisibility(View.GONE);
				}

			}
			if (editStateListener != null) {
				editStateListener.onEditStateChanged(false);
			}
			return true;
		}
		return false;

	}

	public void OnMove(int x, int y) {

		int tempPosition = pointToPosition(x, y);
		if (tempPosition < 0) {
			return;
		}
		if (tempPosition == AdapterView.INVALID_POSITION || tempPosition == dragPosition) {
			return;
		} else {
			dropPosition = tempPosition;
		}

		if (dragPosition != startPosition) {
			dragPosition = startPosition;
		}

		int holdPosition = (dragPosition == startPosition || dragPosition != dropPosition) ? dropPosition - dragPosition : 0;

		if (holdPosition == 0) {
			return;
		}

		int moveCount = Math.abs(holdPosition);
		float xOffset, yOffset;
		/**
		 * 做动画
		 */
		int dragStart = dragPosition;
		if (tempPosition != dragStart) {
			((ViewGroup) getChildAt(dragStart)).setVisibility(View.INVISIBLE);

			float scaleX = ((float) spacingX / itemWidth) + 1;
			float scaleY = ((float) spacingY / itemHeight) + 1;
			LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+scaleX);
			
			for (int i = 0; i < moveCount; i++) {
				xOffset = yOffset = 0;
				if (holdPosition > 0) {
					animIndex = dragStart + i + 1;
					if (dragStart / columnCount == animIndex / columnCount || animIndex % 4 != 0) {
						xOffset = -scaleX;
					} else { // 斜
						xOffset = scaleX * 3;
						yOffset = -scaleY;
					}
				} else {
					animIndex = dragStart - i - 1;
					if (dragStart / columnCount != animIndex / columnCount && (animIndex + 1) % 4 == 0) { // 斜
						xOffset = -scaleX * 3;
						yOffset = scaleY;
					} else {
						xOffset = scaleX;
					}
				}
				/**
				 * 获取动画的移动量
				 */
				ViewGroup moveView = (ViewGroup) getChildAt(animIndex);
				Animation mTranslateAnimation = getMoveAnimation(xOffset, yOffset);
				moveView.startAnimation(mTranslateAnimation);
				if (animIndex == dropPosition) {
					animationTag = mTranslateAnimation.toString();
				}
				mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						animating = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					// 动画结束调动此方法
					@Override
					public void onAnimationEnd(Animation animation) {
						if (animation.toString().equalsIgnoreCase(animationTag)) {
							((T001DragServiceAdapter) getAdapter()).exchange(startPosition, dropPosition);
							startPosition = dropPosition;
							dragPosition = dropPosition;
							animating = false;
						}
					}
				});

			}
		}
	}
}
