package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 循环轮播的 ViewPager。CirclePageAdapter 在 n(>1) 个元素的首尾各多放一页：
 * 第 0 页是最后一个元素，第 n+1 页是第一个元素；滑到这两页停下时无动画地跳到对应的真实页（n 或 1）。
 */
public class CircleViewPager extends ViewPager {

	public CircleViewPager(Context context) {
		super(context);
		init();
	}

	public CircleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state != SCROLL_STATE_IDLE || !(getAdapter() instanceof CirclePageAdapter)) {
					return;
				}
				int count = getAdapter().getCount();
				if (count <= 1) {
					return;
				}
				int current = CircleViewPager.super.getCurrentItem();
				if (current == 0) {
					setCurrentItem(count - 2, false);
				} else if (current == count - 1) {
					setCurrentItem(1, false);
				}
			}
		});
	}

	/**
	 * 当前页对应的元素下标（0 起）。
	 */
	public int getFixPosition() {
		PagerAdapter adapter = getAdapter();
		if (adapter instanceof CirclePageAdapter) {
			return ((CirclePageAdapter<?>) adapter).toRealPosition(getCurrentItem());
		}
		return getCurrentItem();
	}

	public static abstract class CirclePageAdapter<T> extends PagerAdapter {

		private final List<T> elements = new ArrayList<T>();
		private final LinkedList<View> recycledViews = new LinkedList<View>();

		public void setElements(List<T> list) {
			elements.clear();
			if (list != null) {
				elements.addAll(list);
			}
		}

		/**
		 * 页位置 position 上显示的元素。
		 */
		public T getElement(int position) {
			return elements.get(toRealPosition(position));
		}

		int toRealPosition(int position) {
			int size = elements.size();
			if (size <= 1) {
				return 0;
			}
			return ((position - 1) % size + size) % size;
		}

		@Override
		public int getCount() {
			int size = elements.size();
			return size > 1 ? size + 2 : size;
		}

		/**
		 * 为页位置 position 生成视图；convertView 是可复用的旧视图，可能为 null。
		 */
		public abstract View getView(int position, View convertView, ViewGroup container);

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = getView(position, recycledViews.poll(), container);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
			recycledViews.add(view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
