/*
 * Shows a swipeable full-screen gallery whose pages come either from an in-memory Bitmap array or
 * from relative image paths that ImageLoader fetches after prefixing the city image base URL.
 * Wherever both sources are checked, the Bitmap array wins over the path array. onCreateView
 * restores saved state, inflates the layout, attaches the pager adapter and builds one indicator
 * dot per image. findView reads root, so it needs onCreateView to have inflated it first; it then
 * styles the title bar and writes the "n/total" counter. onPageSelected keeps the dots, the
 * counter and the stored position in step, and both the back button and a tap on an image pop the
 * back stack.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.notice.widget.HackyViewPager;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.NumButton;
import com.zalneno.dfh_sdk.widget.photoview.PhotoView;
import com.zalneno.dfh_sdk.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片展示页面
 */
public class T1001MultilTouchImageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private View root;
	private HackyViewPager vp;

	private LinearLayout llPoint;
	private ImageView[] imageViews;
	private boolean showIcon = false;
	private boolean showTitle = true;

	private TextView tvTitle;
	private View titleBar;

	private Bitmap mlist[];
	/**
	 * Relative image paths. Only this array, not the bitmaps, is written to the saved state.
	 */
	private String mUri[];
	private ImageLoader loader;

	/**
	 * Zero-based index of the shown page. The counter displays position + 1.
	 */
	private int position;

	public T1001MultilTouchImageFragment() {
	}

	public T1001MultilTouchImageFragment(Bitmap mlist[], int position) {
		this.mlist = mlist;
		this.position = position;
	}

	public T1001MultilTouchImageFragment(String mUri[], int position) {
		this.mUri = mUri;
		this.position = position;
		// A gallery built from paths starts with its title bar hidden.
		showTitle = false;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void findView() {
		titleBar = root.findViewById(ResUtil.getResofR(mContext).getId("top_title"));
		root.findViewById(ResUtil.getResofR(mContext).getId("layout_top")).setBackgroundColor(Color.BLACK);
		root.findViewById(ResUtil.getResofR(mContext).getId("top_bar_driver")).setVisibility(View.GONE);

		tvTitle = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tv_toptitle"));

		// The count comes from the bitmaps when present, otherwise from the paths. For example,
		// position 0 of 5 paths shows "1/5".
		int leng = mlist != null ? mlist.length : mUri.length;
		tvTitle.setText(Integer.toString(position + 1) + "/" + leng);
		tvTitle.setTextColor(Color.WHITE);

		NumButton btnBack = (NumButton)root.findViewById(ResUtil.getResofR(mContext).getId("btn_topleft"));
		btnBack.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
		btnBack.setOnClickListener(this);
		
		View btnRight = root.findViewById(ResUtil.getResofR(mContext).getId("btn_topright"));
		btnRight.setVisibility(View.INVISIBLE);

		if (!showTitle) {
			titleBar.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// State is restored only when no constructor supplied a source, as happens when the
		// fragment is recreated through the no-argument constructor.
		if (mlist == null && mUri == null) {
			if (savedInstanceState != null) {
				mUri = savedInstanceState.getStringArray("uris");
				position = savedInstanceState.getInt("position", position);
				showIcon = savedInstanceState.getBoolean("showIcon", showIcon);
				showTitle = savedInstanceState.getBoolean("showTitle", showTitle);
			}
			if (mUri == null) {
				// An empty array keeps later length checks off null, and the pager then has zero
				// pages.
				mUri = new String[0];
			}
		}
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("t1001_mutil_image_"), container, false);
		llPoint = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llPoint"));
		// Hidden here with INVISIBLE, so the dot row still takes up its space. setShowIcon hides
		// it with GONE instead.
		if (!showIcon) {
			llPoint.setVisibility(View.INVISIBLE);
		}

		loader = ImageLoader.getInstance();
		vp = (HackyViewPager) root.findViewById(ResUtil.getResofR(mContext).getId("vp"));
		vp.setAdapter(new MyAdapter(mlist, mUri));
		// 引导点的初始化
		vp.setCurrentItem(position);
		initGuidePoint(position);

		// The listener is attached after setCurrentItem, so the initial page does not fire
		// onPageSelected. The starting dots come from initGuidePoint instead.
		vp.setOnPageChangeListener(this);
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray("uris", mUri);
		outState.putInt("position", position);
		outState.putBoolean("showIcon", showIcon);
		outState.putBoolean("showTitle", showTitle);
	}

	private void initGuidePoint(int position) {
		int len = 0;
		if (mlist != null) {
			len = mlist.length;
		} else {
			len = mUri.length;
		}

		// One dot per image, each appended to llPoint.
		imageViews = new ImageView[len];

		for (int i = 0; i < imageViews.length; i++) {
			ImageView iv = new ImageView(mContext);

			// width height of layout_params
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
			// 20×20 with 10 on each side, all in raw pixels because LayoutParams takes pixel
			// values.
			layoutParams.setMargins(10, 0, 10, 0);
			iv.setLayoutParams(layoutParams); // width, height

			// 初始状态显示
			if (i == position) {
				iv.setImageResource(ResUtil.getResofR(mContext).getDrawable("t1001_round_ball_green"));
			} else {
				iv.setImageResource(ResUtil.getResofR(mContext).getDrawable("t1001_round_ball_white"));
			}
			imageViews[i] = iv;
			llPoint.addView(imageViews[i]);
		}

	}

	@Override
	public void onPageSelected(int position) {
		int len = 0;

		if (mlist != null) {
			len = mlist.length;
		} else {
			len = mUri.length;
		}

		// Every dot is reset to white, then only the selected one turns green. For example, with
		// len 3 and position 2, dots 0 and 1 are white and dot 2 is green.
		for (int i = 0; i < len; i++) {
			imageViews[i].setImageResource(ResUtil.getResofR(mContext).getDrawable("t1001_round_ball_white"));
		}
		imageViews[position].setImageResource(ResUtil.getResofR(mContext).getDrawable("t1001_round_ball_green"));

		tvTitle.setText(Integer.toString(position + 1) + "/" + len);
		// Stores the page so a later save or setShowIcon can restore the same view.
		this.position = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}


	/**
	 * The adapter keeps its own reference, so this affects the pager only if called before
	 * onCreateView.
	 */
	public void setBitmaps(Bitmap mlist[]) {
		this.mlist = mlist;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	public void setShowIcon(boolean showIcon) {
		// Acts only on a real change. When the dots are shown again, onPageSelected repaints them
		// for the stored position.
		if (this.showIcon != showIcon) {
			if (llPoint != null) {
				if (showIcon) {
					llPoint.setVisibility(View.VISIBLE);
					onPageSelected(position);// 重置
				} else {
					llPoint.setVisibility(View.GONE);
				}
			}
		}
		this.showIcon = showIcon;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		// The view is updated only once findView has assigned titleBar. The flag is stored either
		// way.
		if (this.showTitle != showTitle) {
			if (titleBar != null) {
				if (showTitle) {
					titleBar.setVisibility(View.VISIBLE);
				} else {
					titleBar.setVisibility(View.GONE);
				}
			}
		}
		this.showTitle = showTitle;
	}
	
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves key events unconsumed.
		return false;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Compares against the id resolved at runtime through ResUtil, the same way findView
		// located the button.
		if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topleft")) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	// 图片分页适配器
	class MyAdapter extends PagerAdapter {

		/**
		 * These shadow the fragment's fields and hold whatever arrays were passed at construction.
		 */
		private String[] mUri;
		private Bitmap[] mlist;

		public MyAdapter(Bitmap mlist[], String[] mUri) {
			this.mlist = mlist;
			this.mUri = mUri;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView imageView = new PhotoView(container.getContext());
			if (mlist != null) {
				// As in the fragment, a non-null bitmap array takes precedence over paths.
				imageView.setImageBitmap(mlist[position]);
			} else {
				// The full URL is the base from CityConfig followed directly by the stored path.
				loader.displayImage(CityConfig.getCityImagelUrl() + mUri[position], imageView);
			}
			imageView.setBackgroundColor(Color.BLACK);

			// MATCH_PARENT for both width and height, so each page fills the pager.
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			// 监听器
			imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					// A tap anywhere on the image closes the gallery, the same as the back button.
					getActivity().getSupportFragmentManager().popBackStack();
				}
			});

			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the exact view returned by instantiateItem, which isViewFromObject matches
			// by identity.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The page count follows the same bitmap-over-path rule as the fragment's counter and
			// dots.
			int len = 0;
			if (mlist != null) {
				len = mlist.length;
			} else {
				len = mUri.length;
			}

			return len;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
