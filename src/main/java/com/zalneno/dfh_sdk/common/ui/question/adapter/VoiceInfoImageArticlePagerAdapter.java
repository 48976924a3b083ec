package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.ImageArticleDetailItemVo;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 微讯－图片文章 ViewPage
 */
public class VoiceInfoImageArticlePagerAdapter extends PagerAdapter {
	/** 数据. */
	private List<ImageArticleDetailItemVo> imgItems	= null;
	
	/** 第一页加载完成的图片. */
	private Bitmap sharedBitmap			= null;
	/** 显示图片的设置. */
	private DisplayImageOptions displayOptions = null;
	private Context context				= null;

	public VoiceInfoImageArticlePagerAdapter(Context context) {
		this.context	= context;
		initDisplayOptions();
	}
	
	public List<ImageArticleDetailItemVo> getImgItem() {
		return imgItems;
	}

	public void setImgItem(List<ImageArticleDetailItemVo> imgItems) {
		this.imgItems = imgItems;
		sharedBitmap	= null;
	}
	
	// 初始化显示选项
	private void initDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(
						ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return null!=imgItems ? imgItems.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if( null != object && object instanceof View ) {
			((ViewPager)container).removeView((View)object);
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {

		PhotoView img	= null;
		// 有数据才进行加载
		if( null!=imgItems && !imgItems.isEmpty() ) {
			img				= new PhotoView(context);
			String imgUrl	= imgItems.get(position).getImgUrl();
			ImageLoader.getInstance().displayImage(
					imgUrl, img,
					displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// 保存第一页显示的图片
							if( 0 == position ) {
								sharedBitmap	= loadedImage;
							}
						}
					}
			);
			((ViewPager)container).addView(img);
		}
		return img;
	}

	public Bitmap getSharedBitmap() {
		return sharedBitmap;
	}

}
