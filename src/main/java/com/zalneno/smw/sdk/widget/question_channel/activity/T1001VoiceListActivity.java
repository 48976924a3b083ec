/*
 * Activity that shows a row of channel tabs above a ViewPager of fragments and keeps the two in
 * step. onCreate reads the intent extras, then init sets up the image loader, views and title bar,
 * and builds the channel list, the tabs and the pager in that order. Tapping a tab moves the
 * pager, and a page change moves the underline and scrolls the tab strip. The order button opens
 * the customization screen; an OK result rebuilds the tabs and fragments and reselects the earlier
 * channel. The channel list is static and shared by live instances, and liveCount decides when it
 * is released.
 */
package com.zalneno.smw.sdk.widget.question_channel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001ContentCustomizedFragment;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoiceFragmentFactory;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻资讯列表Activity
 *
 */
public class T1001VoiceListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra keys: the title text and whether the top title bar is shown.
	 */
	public static final String TITLE_BAR_NAME = "TITLE_BAR_NAME";
	public static final String HAVE_TITLE_BAR = "HAVE_TITLE_BAR";
	/**频道列表*/
	public  static List<T1001ChannelItem> mChannelList	;
	/**
	 * Static count of created minus destroyed instances, raised in onCreate and lowered in
	 * onDestroy, so the shared channel list outlives one instance while another is alive.
	 */
	private static int liveCount = 0;
	private	Button			mBtnOrder;
	/**载绘制控件的viewPager对象*/
	private ViewPager		mViewPager;
	/**viewPager对象容纳导航控件的容器对象*/
	private LinearLayout 	mLinearLayout;
	/**水平滚动条对象，当tab的数量超过一屏时，使用为主题头导航*/
	private HorizontalScrollView mHorizontalScrollView;
	/**每个tab的宽度*/
	private int mTabItemWidth;
	/**用来记忆上一个页签，当切换页签时，及时回复tab的样式*/
	private int mTabOldPosition;

	/**
	 * Looked up in init and hidden there when the layout has it.
	 */
	private ImageView rightImageButton = null;
	/**标题*/
	String titleName = "城市头条";
	/**是否显示标题栏*/
	private boolean  haveTitlebar=false;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Paired with the decrement in onDestroy; every created instance must be counted before it
		// can be released.
		liveCount++;
		setContentView(ResUtil.getResofR(this).getLayout("t1001_citynews_main"));
		haveTitlebar=getIntent().getBooleanExtra(HAVE_TITLE_BAR, false);
		// The default title stays unless the extra is present and non-empty.
		if(getIntent().getStringExtra(TITLE_BAR_NAME)!=null&&!getIntent().getStringExtra(TITLE_BAR_NAME).isEmpty()) {
			titleName=getIntent().getStringExtra(TITLE_BAR_NAME);
		}
		// haveTitlebar and titleName must be set before init, because requestChannels and
		// initTopBar read them.
		init();
	}

	private void init(){
		initImageLoader();

		// Each tab is a fifth of the window width, e.g. 1080 px gives 216 px, and this width
		// drives the strip scroll offsets.
		mTabItemWidth = CommonUtil.getWindowWidth(this) / 5;
		rightImageButton = (ImageView) findViewById(ResUtil.getResofR(this).getId("right_imageButton"));
		/**导航控件的容器*/
		mHorizontalScrollView = (HorizontalScrollView) findViewById(ResUtil.getResofR(this).getId("hsv_view"));
		mLinearLayout 		  = (LinearLayout) findViewById(ResUtil.getResofR(this).getId("hsv_content"));
		mViewPager			  = (ViewPager)	findViewById( ResUtil.getResofR(this).getId("pager"));
		mBtnOrder			  = (Button) findViewById(ResUtil.getResofR(this).getId("btn_order"));

		// The top bar is shown only when HAVE_TITLE_BAR was passed as true; otherwise it takes no
		// space.
		View view=findViewById(ResUtil.getResofR(this).getId("top_title_bar_rl"));
		mBtnOrder.setOnClickListener(this);
		if(haveTitlebar){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
		initTopBar();

		if (rightImageButton != null) {
			rightImageButton.setVisibility(View.INVISIBLE);
		}
		requestChannels();
	}
	
	/**
	 *			初始化标题栏
	 */
	private void initTopBar() {
		// The back button on the title bar closes the activity.
		titleView = new TitleView(getWindow().getDecorView());
		titleView.setTitleText(titleName);
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void requestChannels(){
		// Created lazily and then reused by later instances while the static field stays non-null.
		if(mChannelList == null) {
			mChannelList = new ArrayList<T1001ChannelItem>();
		}

		List<T1001ChannelItem> list = T1001ContentCustomizedFragment.getChannelList(this, true);
		// Cleared before refilling so that a second instance does not append duplicate channels to
		// the shared list.
		mChannelList.clear();
		// Without a title bar there is only one fixed channel, whose name is prefixed with the
		// city code; with a title bar the stored channel list is used.
		if(!haveTitlebar) {
			T1001ChannelItem channelItem = new T1001ChannelItem();
			channelItem.channelId = "12";
			channelItem.channelName = CityConfig.getCityCode()+"_myvoice";
			channelItem.channelTitle = "我的声音";
			channelItem.order = "1";
			mChannelList.add(channelItem);
		}
		else {
			mChannelList.addAll(list);
		}
		// 生成tab导航按钮
		initNav();
	}
	


	private void initNav(){
		// 根据栏目的多少初始化linearlayout的每一个tab的样式信息，然后放到linearlayout对象中
		for(int index = 0; index < mChannelList.size(); index++){
			// Only the first tab starts underlined, matching the page shown by setCurrentItem(0).
			addTabView(mChannelList.get(index), (index == 0), index);
		}
		// 初始化viewpager,为其添加Adapter适配器，
		// 添加各个子Fragment(子fragment在各个子Fragment-Factory中)
		// 为其添加PagerChangeListener监听器，并显示第一页
		initViewPager();
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager(){
		// Pages come from the fragment factory, not from mChannelList, so the tab count and page
		// count are kept in step only by what the factory returns.
		MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), T1001VoiceFragmentFactory.getListFragments());
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(0);
	}

	/**
	 * 给导航栏加入一个tab导航显示项目
	 * @param item 频道信息（有频道title）
	 * @param doesSelected 是否为默认选中页签
	 * @param position 当前tab的位置
	 */
	private void addTabView(T1001ChannelItem item, boolean doesSelected, int position){
		RelativeLayout rly = (RelativeLayout) LayoutInflater.from(this).inflate(ResUtil.getResofR(this).getLayout("t1001_tab_main_item"), null);
		TextView tab = (TextView) rly.findViewById(ResUtil.getResofR(this).getId("tabname"));//as tab
		tab.setText(item.channelTitle);

		View lineView = rly.findViewById(ResUtil.getResofR(this).getId("tab_line"));//as selected position

		
		if (doesSelected) {
			lineView.setVisibility(View.VISIBLE);
		}
		// The width matches mTabItemWidth so that scroll offsets computed from it line up with the
		// tabs.
		mLinearLayout.addView(rly, CommonUtil.getWindowWidth(this) / 5, ViewGroup.LayoutParams.MATCH_PARENT);
		rly.setOnClickListener(this);
		// The tag holds the page index that onClick reads back for views with the tabroot id.
		rly.setTag(position);
	}

	/**
		 * 监听单击事件
		 */
	@Override
	public void onClick(View v) {
		
		// Dispatches by comparing the view id with ids looked up by resource name.
		int index = v.getId();
		if (index == ResUtil.getResofR(this).getId("btn_back")) {// 返回按钮
			finish();
		} else if (index == ResUtil.getResofR(this).getId("tabroot")) {//页签准换
			mViewPager.setCurrentItem((Integer) v.getTag());
		}else if(index==ResUtil.getResofR(this).getId("btn_order")){//导航控件编辑
			showOrderPager();
		} 
	}

	/**
	 * 显示我的频道定制页面
	 */
	private void showOrderPager() {
		Intent intent = new Intent(this, T1001ContentCustomizedActivty.class);
		intent.putExtra("__NEWS_", true);
		// Request code 100 is the one onActivityResult checks before rebuilding.
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK leaves the tabs and pages as they were.
		if(resultCode !=  RESULT_OK)
			return;

		if(requestCode == 100){
			mLinearLayout.removeAllViews();
			T1001ChannelItem oldchannel = null;
			// Remembers the channel under the selected tab before the list is replaced, so it can
			// be found again by name.
			if(mChannelList != null && mChannelList.size() > 0){
				oldchannel = mChannelList.get(this.mTabOldPosition);
			}
			mChannelList.clear();
			List<T1001ChannelItem> list = T1001ContentCustomizedFragment.getChannelList(this, true);
			mChannelList.addAll(list);
			boolean hadChange = false;
			// The last tab is the fallback selection; e.g. if the old channel is now at index 2,
			// select becomes 2 and only that tab is underlined.
			int select = mChannelList.size() - 1;
			//重新设置栏目值
			for( int index = 0 ; index < mChannelList.size(); index++){
				T1001ChannelItem item = mChannelList.get(index);
				// Names are compared case-insensitively; hadChange is reset on each miss so only
				// matching tabs are underlined.
				if(oldchannel != null && oldchannel.channelName.equalsIgnoreCase(item.channelName)){
					hadChange = true;
					select = index;
				}else {
					hadChange = false;
				}
				addTabView(item, hadChange, index);
			}

			MyFragmentPagerAdapter pagerAdapter = (MyFragmentPagerAdapter)mViewPager.getAdapter();
			// setFragments calls notifyDataSetChanged, and getItemPosition returns POSITION_NONE,
			// so the pager drops every old page and asks for them all again.
			pagerAdapter.setFragments(T1001VoiceFragmentFactory.getListFragments());
			mViewPager.setCurrentItem(select);
			final int smoothposition = select;
			// The scroll is posted so it runs after this result handling returns, once the rebuilt
			// tabs have been added.
			new Handler().post(new Runnable() {
				public void run() {
					// Scrolling to one tab before the selection leaves the previous tab visible on
					// the left, e.g. select 3 with 216 px tabs scrolls to 432.
					mHorizontalScrollView.smoothScrollTo((smoothposition - 1) * mTabItemWidth, 0);
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Adapter over a replaceable fragment list; positions index straight into that list.
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter{
		/**fragmeng的缓冲，格式为<position大小与mChannelList项目对应，fragment>*/
		private List<Fragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			// The channel id stays the same when tabs are reordered or the activity is recreated.
			return Long.parseLong(((T1001ChannelItem) fragments.get(position).getArguments().getSerializable(T1001ChannelItem.class.getSimpleName())).channelId);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		/**
		 * @param fragments fragments to set
		 */
		public void setFragments(List<Fragment> fragments) {
			this.fragments = fragments;
			this.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone forces the pager to recreate all pages after
			// setFragments.
			return POSITION_NONE;
		}

	}

	/**
	 * Keeps the underline and the tab strip scroll in step with the current page.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
//			移动栏目条，使选中条目可见
			mHorizontalScrollView.smoothScrollTo((position - 1) * mTabItemWidth, 0);
			// Requires a tab view at the selected position; the new tab's underline is shown
			// first.
			View view = mLinearLayout.getChildAt(position).findViewById( ResUtil.getResofR(T1001VoiceListActivity.this).getId("tab_line"));
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
			view = mLinearLayout.getChildAt(mTabOldPosition);
			// The old underline is hidden only when the selection actually moved, so reselecting
			// the same page keeps it visible.
			if (view != null && mTabOldPosition != position) {
				view = view.findViewById( ResUtil.getResofR(T1001VoiceListActivity.this).getId("tab_line"));
				if(view != null){
					view.setVisibility(View.INVISIBLE);
				}
			}
			// onActivityResult also reads this to find the channel to reselect.
			mTabOldPosition = position;
		}

	}


	private void initImageLoader(){
		// Images are cached in a folder under the app's own cache directory.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "smwy/cache_images");
		// LIFO processing loads the most recently requested images first, and the weak memory
		// cache lets the collector reclaim bitmaps under pressure.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().memoryCache(new WeakMemoryCache()).discCache(new UnlimitedDiscCache(cacheDir))
				.build();
		// The global ImageLoader singleton is configured on every creation of this activity.
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onDestroy() {
		// Clearing the static list and the factory cache stops a later instance from reusing
		// fragments and channels bound to this activity. The list stays while another instance
		// still uses it.
		liveCount--;
		if (liveCount <= 0) {
			mChannelList = null;
		}
		T1001VoiceFragmentFactory.clearCache();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		addUmsAgent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		addUmsAgent();
	}

	private void addUmsAgent(){
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

}
