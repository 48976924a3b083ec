package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.model.RecommADListResponse;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class CarouselPagerAdapter extends PagerAdapter {
	private Context context = null;
	private BaseFragment fragment = null;
	private DisplayImageOptions displayOptions = null;
	private List<RecommADListResponse.AdItem> carouselArticleBasicVoList = null;
	private ImageView currentImageView = null;
	private boolean clickEnabled = true;



	public CarouselPagerAdapter(BaseFragment fragment) {
		super();
		this.fragment = fragment;
		this.context = fragment.getActivity();
		initDisplayOptions();
	}

	public CarouselPagerAdapter(BaseFragment fragment,
			List<RecommADListResponse.AdItem> carouselArticleBasicVoList) {
		this(fragment);
		this.setCarouselArticleBasicVoList(carouselArticleBasicVoList);
	}

	public void reset(){
		clickEnabled = true;
	}

	private void initDisplayOptions() {
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public List<RecommADListResponse.AdItem> getCarouselArticleBasicVoList() {
		return carouselArticleBasicVoList;
	}

	public void setCarouselArticleBasicVoList(
			List<RecommADListResponse.AdItem> carouselArticleBasicVoList) {
		this.carouselArticleBasicVoList = carouselArticleBasicVoList;
	}

	@Override
	public int getCount() {
		if (carouselArticleBasicVoList != null) {
			return carouselArticleBasicVoList.size() ;
		}

		return 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (object != null && object instanceof View) {
			((ViewPager) container).removeView((View) object);
		}
	}
	
	public void cancel() {
		if (currentImageView != null) {
			ImageLoader.getInstance().cancelDisplayTask(currentImageView);
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView imageView = null;
		if ( carouselArticleBasicVoList != null
				&& !carouselArticleBasicVoList.isEmpty()) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			RecommADListResponse.AdItem carouselArticleBasicVo = carouselArticleBasicVoList
					.get(position % carouselArticleBasicVoList.size());
			String url = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("")
					+ carouselArticleBasicVo.imgUrl;
			url = url.split(StringDecryptor.decrypt(""))[0];
			ImageLoader.getInstance().displayImage(url, imageView,
					displayOptions, null);
			currentImageView = imageView;
			imageView.setOnClickListener(new ArticleDetailOnClickListener(
					carouselArticleBasicVo));

			((ViewPager) container).addView(imageView);
		}
		return imageView;
	}




	private class ArticleDetailOnClickListener implements View.OnClickListener {
		private RecommADListResponse.AdItem adItem = null;

		public ArticleDetailOnClickListener(RecommADListResponse.AdItem adItem) {
			super();
			this.adItem = adItem;
		}

		@Override
		public void onClick(View v) {
			if (!clickEnabled || StringUtil.isEmpty(adItem.adUrl)) {
				return;
			}
			clickEnabled = false;
			UserModel userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
			String uid = "";
			if (userModel != null) {
				uid = userModel.getmUserid();
			}
			String city = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));
		}

	}
}
