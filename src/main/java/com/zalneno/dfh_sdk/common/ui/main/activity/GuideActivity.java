package com.zalneno.dfh_sdk.common.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.SettingConfig;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends Activity implements View.OnClickListener{

	private ViewPager viewPager;	//viewPager
	private int windowWidth;	//页卡宽度
	private int windowHeight;	//页卡高度
	
	private ArrayList<View> pageViews = new ArrayList<View>();
	public static final String ACTIVITY_FINISH = StringDecryptor.decrypt("");
	public static final String GUIDE_IS_FINISH = StringDecryptor.decrypt("");
	private LinearLayout hiddenLayout;
	private Button finishButton;
	
	private int currentPosition;
	private int pageCount = 0;
	
	String[] pageTitles = new String[SettingConfig.localguide.length];
	private String[] guideImageNames = SettingConfig.localguide;
	
	
	//初始化viewPager
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")));
		viewPager = (ViewPager)findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		finishButton = (Button)findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		hiddenLayout = (LinearLayout)findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		hiddenLayout.setVisibility(View.GONE);
		finishButton.setOnClickListener(this);
		finishButton.setAlpha(0);
		windowHeight = CommonUtil.getWindowHeight(this);
		windowWidth = CommonUtil.getWindowWidth(this);
		//生成引导图片
		setupPages();
	}

	
	private void setupPages(){
		//初始化viewPage对应页面，填充图片
		pageViews = new ArrayList<View>();
		for (int i = 0; i < guideImageNames.length; i++) {
			int guideDrawableID = ResUtil.getResofR(this).getDrawable(guideImageNames[i]);
			if(guideDrawableID>0){
				pageCount++;
			}else{
				continue;
			}
			View pageView;

			//------------------ 引导页
			pageView = LayoutInflater.from(getApplicationContext()).inflate(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")), null);
			ImageView mImageView = (ImageView)pageView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
			mImageView.setImageResource(guideDrawableID);

			// set listener for last page
			if (i == SettingConfig.localguide.length - 1) {
				pageView.setOnClickListener(this);
			}

			ImageView imageView = (ImageView) pageView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
			if (i == SettingConfig.localguide.length - 1) {

				if(CityConfig.getCurrentCity()==CityConfig.CITYLIST.DEFAULT) {
					imageView.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowWidth, windowWidth * 300 / 750);
					params.setMargins(0, windowHeight / 4, 0, 0);
					imageView.setLayoutParams(params);
					RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true);
					Glide.with(getApplicationContext()).asGif().load( Integer.valueOf(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt(""))) ).apply(requestOptions).into(imageView);
					imageView.setOnClickListener(this);
				}else{
					imageView.setVisibility(View.GONE);
				}
			}else{
				imageView.setVisibility(View.GONE);
			}
			pageViews.add(pageView);
		}

		// 初始化ViewPage
		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// show the finish button only on the last page
				currentPosition = index;
				if(index==pageCount-1){
					finishButton.setVisibility(View.VISIBLE);
				}else{
					finishButton.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// when first page, finish the guide page with a result
		if (currentPosition == 0) {
			Intent mIntent = new Intent();
			mIntent.putExtra(ACTIVITY_FINISH, true);
			setResult(RESULT_OK, mIntent);
			finish();
		} else {
			viewPager.setCurrentItem(currentPosition - 1, true);
		}
	}

	// mark the guide as finished and close it
	@Override
	public void onClick(View view) {
			SpUtils.putValueToSp(this, GUIDE_IS_FINISH, true);
			setResult(RESULT_OK);
			finish();
	}


	//viewPage适配器
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);

			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(ViewGroup arg0) {
		}

		@Override
		public void finishUpdate(ViewGroup arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}
}
