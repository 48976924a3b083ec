package com.zalneno.smw.sdk.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture switcher over items of type T: an InfiniteGallery that repeats the items, turns to the
 * next one every few seconds, and reports clicks with the item's real position. Subclasses tell
 * where each item's picture comes from (ISwithcer).
 */
public abstract class BaseImageSwitcher<T> extends FrameLayout implements ISwithcer<T> {

	/** A click on the item at realPosition; returns whether it was handled. */
	public interface OnItemClickListener {
		boolean onItemClick(AdapterView<?> parent, View view, int position, long id, int realPosition);
	}

	private static final int MSG_NEXT = 1;
	private static final long SWITCH_INTERVAL = 4000;
	/** How often the items are repeated, so the gallery can be scrolled either way for long. */
	private static final int REPEAT = 1000;

	private final InfiniteGallery gallery;
	private final SwitcherAdapter adapter = new SwitcherAdapter();
	private final List<T> items = new ArrayList<T>();
	private ImageLoader imageLoader;
	private OnItemClickListener itemClickListener;
	private int rateX;
	private int rateY;

	private final Handler switchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_NEXT && items.size() > 1) {
				gallery.setSelection(gallery.getSelectedItemPosition() + 1, true);
				sendEmptyMessageDelayed(MSG_NEXT, SWITCH_INTERVAL);
			}
		}
	};

	public BaseImageSwitcher(Context context) {
		super(context);
		gallery = new InfiniteGallery(context);
		gallery.setSpacing(0);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!items.isEmpty()) {
					performItemClick(parent, view, position, id, position % items.size());
				}
			}
		});
		addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Width to height of the pictures, e.g. 750:230; the height follows the measured width.
	 */
	public void setScreenRate(int x, int y) {
		rateX = x;
		rateY = y;
		requestLayout();
	}

	public void setData(List<T> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		gallery.setGalleryCount(items.size());
		adapter.notifyDataSetChanged();
		switchHandler.removeMessages(MSG_NEXT);
		if (items.size() > 1) {
			gallery.setSelection(items.size() * (REPEAT / 2));
			switchHandler.sendEmptyMessageDelayed(MSG_NEXT, SWITCH_INTERVAL);
		}
	}


	/**
	 * Hands the click to the listener; returns what the listener answers (false without one).
	 */
	protected boolean performItemClick(AdapterView<?> parent, View view, int position, long id, int itemPos) {
		return itemClickListener != null && itemClickListener.onItemClick(parent, view, position, id, itemPos);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (rateX > 0 && rateY > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * rateY / rateX, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		switchHandler.removeMessages(MSG_NEXT);
	}

	private class SwitcherAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size() > 1 ? items.size() * REPEAT : items.size();
		}

		@Override
		public T getItem(int position) {
			return items.get(position % items.size());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new Gallery.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			T item = getItem(position);
			Drawable drawable = getDrawable(item);
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			} else if (imageLoader != null && getUrlString(item) != null) {
				imageLoader.displayImage(getContext(), getUrlString(item), imageView);
			}
			return imageView;
		}
	}
}
