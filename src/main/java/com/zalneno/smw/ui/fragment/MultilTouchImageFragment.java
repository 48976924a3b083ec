/*
 * Shows a swipeable, zoomable full-screen gallery of either in-memory bitmaps or server image
 * paths, with a row of page dots and a "current/total" title. Whichever array is non-null sets the
 * page count everywhere, and bitmaps win when both are set. onCreateView builds the pager and
 * dots, findView wires the title bar, and onPageSelected keeps the dots, the title and the stored
 * position in step as the user swipes. Tapping an image or the back button pops the fragment back
 * stack.
 */
package com.zalneno.smw.ui.fragment;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.ui.widget.HackyViewPager;
import com.zalneno.smw.ui.widget.NumButton;
import com.zalneno.smw.ui.widget.photoview.PhotoView;
import com.zalneno.smw.ui.widget.photoview.PhotoViewAttacher;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MultilTouchImageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{
	/**
	 * Bitmap source; when non-null it takes precedence over mUri in every size check and in the
	 * adapter.
	 */
	private Bitmap[] mlist;
	/**
	 * Image paths appended to ServerConfig.getImageUri(); used only when mlist is null.
	 */
	private String[] mUri;
	private LinearLayout llPoint;
	private ImageView[] imageViews;
	/**
	 * Zero-based index of the page on screen; the title shows it plus one, so index 2 of 5 reads
	 * "3/5".
	 */
	private int position;
	private View titleBar;
	private View root;
	private HackyViewPager vp;
	private ImageLoader loader;
	private boolean showIcon = false;
	private TextView tvTitle;
	private boolean showTitle = true;
	private static final String STATE_URIS = "uris";
	private static final String STATE_POSITION = "position";
	private static final String STATE_SHOW_ICON = "showIcon";
	private static final String STATE_SHOW_TITLE = "showTitle";
	public MultilTouchImageFragment() {
	}
	public MultilTouchImageFragment(Bitmap[] list, int position) {
		this.mlist = list;
		this.position = position;
	}
	/**
	 * Path-based viewers start with the title bar hidden.
	 */
	public MultilTouchImageFragment(String[] list, int position) {
		this.mUri = list;
		this.position = position;
		showTitle = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the bundle only when no source is already held, so a fragment that kept its arrays
		// keeps them.
		if(savedInstanceState != null && mlist == null && mUri == null){
			mUri = savedInstanceState.getStringArray(STATE_URIS);
			position = savedInstanceState.getInt(STATE_POSITION);
			showIcon = savedInstanceState.getBoolean(STATE_SHOW_ICON);
			showTitle = savedInstanceState.getBoolean(STATE_SHOW_TITLE);
			// Bitmaps are not kept in the saved state, so a restored bitmap viewer opens empty.
			if(mUri == null)
				mlist = new Bitmap[0];
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray(STATE_URIS, mUri);
		outState.putInt(STATE_POSITION, position);
		outState.putBoolean(STATE_SHOW_ICON, showIcon);
		outState.putBoolean(STATE_SHOW_TITLE, showTitle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and ids are looked up by name through ResUtil, not through generated
		// constants.
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("mutil_image_"), container,false); 
		llPoint = (LinearLayout)root.findViewById(ResUtil.getResofR(mContext).getId("llPoint"));
		// The dot row keeps its space but is not shown by default; setShowIcon can reveal it
		// later.
		if(!showIcon)
			llPoint.setVisibility(View.INVISIBLE);
		loader = ImageLoader.getInstance();
		vp = (HackyViewPager)root.findViewById(ResUtil.getResofR(mContext).getId("vp"));
		vp.setAdapter(new MyAdapter(mlist, mUri));
		// The listener is attached only afterwards, so this first jump does not reach
		// onPageSelected; initGuidePoint marks the starting dot instead.
		vp.setCurrentItem(position);
		initGuidePoint(position);
		vp.setOnPageChangeListener(this);
		return root;
	}
	/**
	 * 见面切换小点效果
	 * @param position
	 */
	private void initGuidePoint(int position) {
		int size = 0;
		if(mlist != null){
			size = mlist.length;
		}else {
			size = mUri.length;
		}
		// Builds one 20x20 dot per page with 10 px side margins; the dot at the start position is
		// green and the rest are white.
		imageViews = new ImageView[size];
		for(int i = 0 ; i < size ; i ++){
			ImageView ivpoint = new ImageView(mContext);
			LayoutParams la = new LayoutParams(20, 20);
			la.setMargins(10, 0, 10, 0);
			ivpoint.setLayoutParams(la);
			if(i == position){
				ivpoint.setImageResource(ResUtil.getResofR(mContext).getDrawable("round_ball_green"));
			}else{
				ivpoint.setImageResource(ResUtil.getResofR(mContext).getDrawable("round_ball_white"));
			}
			imageViews[i] = ivpoint;
			llPoint.addView(ivpoint);
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		// Resets every dot to white and then marks the chosen one green. For example, swiping to
		// index 1 of 3 gives white, green, white and the title "2/3". This relies on imageViews
		// from initGuidePoint and tvTitle from findView.
		int size = 0;
		if(mlist != null){
			size = mlist.length;
		}else {
			size = mUri.length;
		}
		for(int i = 0 ; i < size ; i ++){
			imageViews[i].setImageResource(ResUtil.getResofR(mContext).getDrawable("round_ball_white"));
		}
		imageViews[arg0].setImageResource(ResUtil.getResofR(mContext).getDrawable("round_ball_green"));
		tvTitle.setText(Integer.toString(arg0 + 1) + "/" + size);
		// Kept so that setShowIcon and the saved state use the page now on screen.
		position = arg0;
	}
	/**
	 * Creates a PhotoView for each page when the pager asks for it and removes it when the pager
	 * drops it. The view itself is the page key, so isViewFromObject compares identity.
	 */
	class MyAdapter extends PagerAdapter {
		private Bitmap[] mlist;
		private String[] mUri;
		public MyAdapter(Bitmap[] mlist, String[] mUri) {
			super();
			this.mlist = mlist;
			this.mUri = mUri;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Bitmap pages are set directly, while path pages are loaded asynchronously by the
			// image loader from the server base plus the path.
			if(mlist != null){
				photoView.setImageBitmap(mlist[position]);
			}else {
				loader.displayImage(ServerConfig.getImageUri() + mUri[position], photoView);
			}
			
			photoView.setBackgroundColor(Color.BLACK);
			container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// A single tap on the image closes the viewer, the same as the back button.
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					getActivity().getSupportFragmentManager().popBackStack();
				}
			});
			return photoView;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public int getCount() {
			if(mlist!= null)
				return mlist.length;
			else
				return mUri.length;
		}
	}
	@Override
	protected void findView() {
		// titleBar holds the whole header and is hidden at the end of this method when showTitle
		// is false.
		titleBar = root.findViewById(ResUtil.getResofR(mContext).getId("top_title"));
		View toptitle = root.findViewById(ResUtil.getResofR(mContext).getId("layout_top"));
		toptitle.setBackgroundColor(Color.BLACK);
		View topbar_driver = root.findViewById(ResUtil.getResofR(mContext).getId("top_bar_driver"));
		topbar_driver.setVisibility(View.GONE);
		tvTitle = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tv_toptitle"));
		int size = 0;
		if(mlist != null){
			size = mlist.length;
		}else {
			size = mUri.length;
		}
		// The title starts at the initial position, so position 0 with 4 images reads "1/4".
		tvTitle.setText(Integer.toString(position + 1) + "/" + size);
		tvTitle.setTextColor(Color.WHITE);
		NumButton backButton = (NumButton) root.findViewById(ResUtil.getResofR(mContext).getId("btn_topleft"));
		backButton.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
		backButton.setOnClickListener(this);
		View rightBtn = root.findViewById(ResUtil.getResofR(mContext).getId("btn_topright"));
		rightBtn.setVisibility(View.INVISIBLE);
		if(!showTitle)
			titleBar.setVisibility(View.GONE);
	}
	@Override
	protected void setListener() {
		
	}
	/**
	 * The adapter copies the arrays in onCreateView, so a new source only shows if it is set
	 * before then.
	 */
	public void setBitmaps(Bitmap[] list){
		this.mlist = list;
	}
	public void setPosition(int position){
		this.position = position;
	}
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {

		return false;
	}
	@Override
	public String getUmsAgentPageName() {
		return null;
	}
	public boolean isShowIcon() {
		return showIcon;
	}
	public void setShowIcon(boolean showIcon) {
		// Views change only when the flag really changes and the dot row exists. Otherwise the
		// flag is just stored for onCreateView to read. Showing the dots also calls onPageSelected
		// to repaint them and the title for the current page.
		if(this.showIcon != showIcon){
			if(llPoint != null){
				if(showIcon){
					llPoint.setVisibility(View.VISIBLE);
					onPageSelected(position);
				}else {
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
		// Before findView has found the header, only the flag is stored, and findView applies it.
		if(this.showTitle != showTitle){
			if(titleBar != null){
				if(showTitle){
					titleBar.setVisibility(View.VISIBLE);
				}else {
					titleBar.setVisibility(View.GONE);
				}
			}
		}
		this.showTitle = showTitle;
	}
	@Override
	public void onClick(View v) {
		// Matches the clicked view by the id resolved by name for the back button.
		if(v.getId() == ResUtil.getResofR(mContext).getId("btn_topleft")){
			getActivity().getSupportFragmentManager().popBackStack();
		}
		
	}
	
}
