/*
 * Supplies a ViewPager with one ImageView per service group; each view loads the group's image and
 * sends taps to TemplateOnClickListener. setGroups stores the list and sizes the imageViews cache,
 * and notifyDataSetChanged resizes it when the count changes. instantiateItem reuses a cached view
 * only while its tag still equals the group at that position. destroyItem only detaches views, so
 * cached ones remain for later pages.
 */
package com.zalneno.dfh_sdk.template.T004.ui.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class ServicePagerAdapter extends PagerAdapter {

	private Context context= null;
	private BaseFragment fragment = null;
	private List<QueryServiceGroupResponse.GroupResponse> groups;
	/**
	 * Views cached by position; the array exists only after a positive count was seen in setGroups
	 * or notifyDataSetChanged.
	 */
	private ImageView[] imageViews ;
	private DisplayImageOptions imageOptions = null;
	String clickSource;

	public ServicePagerAdapter( BaseFragment fragment, String clickSource) {
		this.clickSource = clickSource;
		this.fragment = fragment;
		// The activity may be null if the fragment is detached; initOptions then returns early and
		// createImageView returns null.
		this.context = fragment.getActivity();
		initOptions();
	}

	/**
	 * A null or empty list keeps the previous array, because it is only rebuilt for a positive
	 * count.
	 */
	public void setGroups(List<QueryServiceGroupResponse.GroupResponse> groups) {
		this.groups = groups;

		int count = getCount();
		if(count>0){
			imageViews = createImageViewArray(count);
		}
	}

	/**
	 * Arrays.copyOf keeps views at their positions: growing from 3 to 5 keeps indices 0 to 2 and
	 * adds two nulls, and shrinking to 2 drops index 2.
	 */
	private ImageView[] createImageViewArray(int count) {
		if(imageViews!=null){
			return Arrays.copyOf(imageViews, count);
		}else{
			return new ImageView[count];
		}
	}

	/**
	 * Built once per adapter and shared by every page image.
	 */
	private void initOptions(){
		if(context == null){
			return;

		}
		// 获取资源图片Drawable
		CommonUtil.getCourseDrawable(context);
		// 初始化显示闪播图图片属性
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))		// 加载中显示的图片
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))	// image连接地址为空时
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))		// 加载失败显示的图片
				.cacheInMemory(true) 					// 加载图片时会在内存中加载缓存
				.cacheOnDisk(true) 								// 加载图片时会在磁盘中加载缓存
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)			// 设置图片的解码类型
				.build();
	}


	@Override
	public int getCount() {
		return groups!=null?groups.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Requires imageViews to exist. A view is rebuilt when none is cached or when its tag no
	 * longer equals the group now at this position. The returned view is the key that
	 * isViewFromObject compares.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		QueryServiceGroupResponse.GroupResponse groupResponse = getGroup(position);
		if(imageViews[position]==null||imageViews[position].getTag()==null||!imageViews[position].getTag().equals(groupResponse)){
			imageViews[position] = createImageView(groupResponse);
		}

		if(imageViews[position]!=null){
			container.addView(imageViews[position]);
		}

		return imageViews[position];
	}

	/**
	 * A null contentImage leaves the view blank. The tag holds the group so instantiateItem can
	 * check it before reuse.
	 */
	private ImageView createImageView(QueryServiceGroupResponse.GroupResponse response) {

		if(context == null)
			return null;

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String imageUrl = response.contentImage;
		if(imageUrl!=null){
			imageUrl = CityConfig.getCityImagelUrl()+ StringDecryptor.decrypt("FA0B")+imageUrl;
			ImageLoader.getInstance().displayImage(imageUrl, imageView,
					imageOptions, null);
		}
		imageView.setOnClickListener(TemplateOnClickListener.create(fragment, response, clickSource));
		imageView.setTag(response);

		return imageView;
	}

	/**
	 * Resizes the cache whenever the count differs from the array length, for example after the
	 * list given to setGroups has changed.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		int count = this.getCount();
		if (count > 0 && (imageViews == null || imageViews.length != count)) {
			imageViews = createImageViewArray(count);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Fails when groups is null or position is out of range.
	 */
	public QueryServiceGroupResponse.GroupResponse getGroup(int position){
		return groups.get(position);
	}
}
