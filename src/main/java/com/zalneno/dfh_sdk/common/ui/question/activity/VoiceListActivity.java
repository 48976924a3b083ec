package com.zalneno.dfh_sdk.common.ui.question.activity;

import android.content.Context;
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

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.ui.question.fragment.VoiceFragmentFactory;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.template.model.ChannelItem;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class VoiceListActivity extends BaseActivity implements View.OnClickListener {
	public static final String HAVE_TITLE_BAR = StringDecryptor.decrypt("");// 首页过来是否带有标题栏的参数
	public static final String TITLE_BAR_NAME = StringDecryptor.decrypt("");// 首页的栏目名称的参数
	public static final String FROM_NOTICE = StringDecryptor.decrypt("");// 带的参数是从通知入口进入
	private HorizontalScrollView channelScrollView;
	private LinearLayout channelContainer;
	private ViewPager viewPager;
	private ImageView logoImage = null;
	private Button backButton;
	private TextView titleView;
	private Button feedbackButton;
	private boolean isFromNotice = false;
	private int currentIndex;
	public static List<ChannelItem> mChannelList;
	private static int liveCount = 0;
	private int tabWidth;
	String titleBarName = StringDecryptor.decrypt("");
	private boolean haveTitleBar = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveCount++;
		setContentView(ResUtil.getResofR(VoiceListActivity.this).getLayout(StringDecryptor.decrypt("")));
		haveTitleBar = getIntent().getBooleanExtra(HAVE_TITLE_BAR, false);
		if (getIntent().getStringExtra(VoiceListActivity.TITLE_BAR_NAME) != null && !getIntent().getStringExtra(VoiceListActivity.TITLE_BAR_NAME).isEmpty()) {
			titleBarName = getIntent().getStringExtra(VoiceListActivity.TITLE_BAR_NAME);
		}
		isFromNotice = getIntent().getBooleanExtra(FROM_NOTICE, false);
		initViews2();
	}


	private void initViews2() {
		initImageLoader();
		tabWidth = CommonUtil.getWindowWidth(this) / 5;
		logoImage = (ImageView) findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		titleView = (TextView) findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		titleView.setText(titleBarName);
		channelScrollView = (HorizontalScrollView) findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		channelContainer = (LinearLayout) findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		viewPager = (ViewPager) findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));

		backButton = (Button) findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		feedbackButton = (Button) findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		View titleBarLayout = findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		View splitView = findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		backButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		if (haveTitleBar) {
			titleBarLayout.setVisibility(View.VISIBLE);
			splitView.setVisibility(View.VISIBLE);
		} else {
			titleBarLayout.setVisibility(View.GONE);
			splitView.setVisibility(View.GONE);
		}
		if (logoImage != null) {
			logoImage.setVisibility(View.INVISIBLE);
		}
		startLoginActivity();
	}

	private void startLoginActivity() {
		if (mChannelList == null) {
			mChannelList = new ArrayList<ChannelItem>();
		}
		List<ChannelItem> channelList = getChannelList(this, true);
		mChannelList.clear();
		if (!haveTitleBar) {
			ChannelItem addOnlineItem = new ChannelItem();
			addOnlineItem.channelId = StringDecryptor.decrypt("");
			addOnlineItem.channelName = SpUtils.getStringToSp(this, StringDecryptor.decrypt("")) + StringDecryptor.decrypt("");
			addOnlineItem.channelTitle = StringDecryptor.decrypt("");
			addOnlineItem.order = StringDecryptor.decrypt("");
			mChannelList.add(addOnlineItem);
		} else {
			if (isFromNotice) {
				mChannelList.addAll(getNoticeChannelList(this));
				feedbackButton.setVisibility(View.GONE);
			} else {
				mChannelList.addAll(channelList);
			}
		}
		addChannelTabs();
	}

	private void addChannelTabs() {
		for (int i = 0; i < mChannelList.size(); i++) {
			addTab(mChannelList.get(i), i == 0, i);
		}
		setupViewPager();
	}

	private void setupViewPager() {
		MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), VoiceFragmentFactory.getListFragments());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
	}

	private void addTab(ChannelItem channelItem, boolean isFirst, int index) {
		RelativeLayout channelView = (RelativeLayout) LayoutInflater.from(this).inflate(ResUtil.getResofR(VoiceListActivity.this).getLayout(StringDecryptor.decrypt("")), null);
		TextView titleView = (TextView) channelView.findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		titleView.setText(channelItem.channelTitle);
		View indicatorView = channelView.findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
		if (isFirst) {
			indicatorView.setVisibility(View.VISIBLE);
		}
		int width = CommonUtil.getWindowWidth(this) / 5;
		if (isFromNotice) {
			if (mChannelList != null && mChannelList.size() > 0 && mChannelList.size() < 5) {
				width = CommonUtil.getWindowWidth(VoiceListActivity.this) / mChannelList.size();
			}
		}
		channelContainer.addView(channelView, width, ViewGroup.LayoutParams.MATCH_PARENT);
		channelView.setOnClickListener(this);
		channelView.setTag(index);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			channelScrollView.smoothScrollTo((index - 1) * tabWidth, 0);
			View indicatorView = channelContainer.getChildAt(index).findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
			if (indicatorView != null) {
				indicatorView.setVisibility(View.VISIBLE);
			}
			View lastIndicatorView = channelContainer.getChildAt(currentIndex);
			if (lastIndicatorView != null && currentIndex != index) {
				indicatorView = lastIndicatorView.findViewById(ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt("")));
				if (indicatorView != null) {
					indicatorView.setVisibility(View.INVISIBLE);
				}
			}
			currentIndex = index;
			String userName = SpUtils.getStringToSp(VoiceListActivity.this, StringDecryptor.decrypt(""));
			UserModel activeAccount = AccountsDbAdapter.getInstance(VoiceListActivity.this).getActiveAccount();
			String userId = "";
			if (activeAccount != null) {
				userId = activeAccount.getmUserid();
			}
			StatisticManager.getInstance().reportOrder(VoiceListActivity.this, StringDecryptor.decrypt(""),
					userName, CommonUtil.getVersion(VoiceListActivity.this),
					StringDecryptor.decrypt(""), mChannelList.get(index).channelTitle, "", userId);
		}

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt(""))) {
			finish();
		} else if (view.getId() == ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt(""))) {
			int index = (Integer) view.getTag();
			viewPager.setCurrentItem(index);
		} else if (view.getId() == ResUtil.getResofR(VoiceListActivity.this).getId(StringDecryptor.decrypt(""))) {
			openWebView();
		}
	}

	private void openWebView() {
		Intent intent = new Intent(this,WebViewActivity.class);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 100:
				channelContainer.removeAllViews();
				ChannelItem channelItem = null;
				if (mChannelList != null && mChannelList.size() > 0) {
					channelItem = mChannelList.get(currentIndex);
				}
				mChannelList.clear();
				List<ChannelItem> channelList = getChannelList(this, true);
				mChannelList.addAll(channelList);
				int initIndex = mChannelList.size() - 1;
				for (int i = 0; i < mChannelList.size(); i++) {
					ChannelItem channelItemTem = mChannelList.get(i);
					boolean isSelected = false;
					if (channelItem != null) {
						if (channelItem.channelName.equalsIgnoreCase(channelItemTem.channelName)) {
							isSelected = true;
							initIndex = i;
						}
					}
					addTab(channelItemTem, isSelected, i);
				}
				MyFragmentPagerAdapter pagerAdapter = (MyFragmentPagerAdapter) viewPager.getAdapter();
				pagerAdapter.setFragments(VoiceFragmentFactory.getListFragments());
				viewPager.setCurrentItem(initIndex);
				final int inI = initIndex;
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						channelScrollView.smoothScrollTo((inI - 1 ) * tabWidth, 0);
					}
				});
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initImageLoader() {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of
		// them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), StringDecryptor.decrypt(""));
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.memoryCache(new WeakMemoryCache()).discCache(new UnlimitedDiscCache(cacheDir)).build();

		ImageLoader.getInstance().init(config);
	}

	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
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
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		public void setFragments(List<Fragment> fragments) {
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return Long.parseLong(((ChannelItem) fragments.get(position).getArguments().getSerializable(ChannelItem.class.getSimpleName())).channelId);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	@Override
	protected void onDestroy() {
		liveCount--;
		if (liveCount <= 0) {
			mChannelList = null;
		}
		VoiceFragmentFactory.clearCache();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected String statisticalPageName() {
		return StringDecryptor.decrypt("");
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	/**
	 * 获取Channel数据
	 * @param context
	 * @param isLocal
	 * @return
	 */
	public static List<ChannelItem> getChannelList(Context context, boolean isLocal) {
		String userId = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));
		StringBuilder builder = new StringBuilder();
		builder.append(isLocal ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("")).append(userId).append(StringDecryptor.decrypt(""));
		String channelList = SpUtils.getStringToSp(context, builder.toString());
		Gson gson = new Gson();
		List<ChannelItem> list = gson.fromJson(channelList, new TypeToken<List<ChannelItem>>() {
		}.getType());
		if (list == null) {
			list = new ArrayList<ChannelItem>(1);
		}
		if (!isLocal) {
			addSelf(context,list);
		}
		return list;
	}

	/**
	 *  不是本地情况下 在列表首位加入一项
	 * @param context
	 * @param list
	 */
	public static void addSelf(Context context,List<ChannelItem> list){
		// 如果登录了
		UserModel activeAccount = AccountsDbAdapter.getInstance(context).getActiveAccount();
		if (activeAccount != null){
			if (list != null && list.size()>0){
				if (!list.get(0).channelId.equalsIgnoreCase(StringDecryptor.decrypt(""))){
					ChannelItem channelItem = new ChannelItem();
					channelItem.channelTitle = StringDecryptor.decrypt("");
					channelItem.channelId = StringDecryptor.decrypt("");
					list.add(0, channelItem);
				}
			}
		}
	}

	/**
	 * 获取Channel数据
	 * @param context
	 * @return
	 */
	public static List<ChannelItem> getNoticeChannelList(Context context) {
		String userId = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));
		StringBuilder builder = new StringBuilder();
		builder.append(StringDecryptor.decrypt("")).append(userId).append(StringDecryptor.decrypt(""));
		String channelList = SpUtils.getStringToSp(context, builder.toString());
		Gson gson = new Gson();
		List<ChannelItem> list = gson.fromJson(channelList, new TypeToken<List<ChannelItem>>() {
		}.getType());
		if (list == null) {
			list = new ArrayList<ChannelItem>(1);
		}
		return list;
	}
}
