/*
 * Shows a banner image at a fixed 0.3125 height-to-width ratio, then collapses it to zero height,
 * hides it and stores a flag per source. fillData sizes the view, loads the first content image
 * and schedules handler message 1. Message 1 starts a shrink loop that message 0 drives every 40
 * ms. ArticleDetailOnClickListener records a click statistic and opens an ad link in
 * PluginActivity. When either animation ends, the view is hidden the same way the shrink loop
 * hides it.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.RecommADListResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.SpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/** 广告页类
 * 
 *
 */

public class ServiceStrengthView extends AbsServiceView implements Animation.AnimationListener
{
	/**
	 * Fraction of the full banner height still shown. fillData resets it to 1, and each message 0
	 * lowers it until it is no longer positive.
	 */
	private float scale = 1.0f;

	/**
	 * The first click that passes the check in ArticleDetailOnClickListener clears this, so later
	 * clicks on that listener do nothing.
	 */
	private boolean allowToNextView = true;//连续点击判断

	private DisplayImageOptions options = null;

	/**
	 * fillData makes this class the listener of both animations, so the end of either one hides
	 * the view and stores the flag.
	 */
	private ScaleAnimation animation = new ScaleAnimation(1, 1f, 1, 0.0f, 0.0f, 0.0f);
	private TranslateAnimation mHiddenAction;

	public ServiceStrengthView(View root, String from)
	{
		super(root,from);
		initViews();
	}
	public ServiceStrengthView(Context context, String from)
	{
		super(context,from);
		initViews();
	}
	/**
	 * Shrink rate in banner heights per second, applied to the time since startStrength.
	 */
	private static final float SPEED = 2f;
	private long startTime;
	private final Handler mHanlder = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				startStrength();
				break;
			case 0:
				// The step uses the total time since startStrength, not the time since the last
				// tick, so the shrink speeds up. After 40 ms scale drops by 0.08 to 0.92, after 80
				// ms by 0.16 to 0.76, and it passes zero at about 200 ms.
				float s = SPEED*(SystemClock.elapsedRealtime()-startTime)/1000;
				scale -= s;
				if (scale > 0)
				{
					Log.d("crashbugssss", "1");
					ViewGroup.LayoutParams p = root.getLayoutParams();
					Log.d("crashbugssss", "2");
					// With no layout params the loop ends here and the view stays visible at its
					// last height.
					if(p != null)
					{
						Log.d("crashbugssss", "3");
						// The height keeps the 0.3125 ratio to the current width, scaled by scale.
						// For example, width 720 and scale 0.5 give 112.
						int height = (int) (p.width*0.3125f*scale);
						p.height = height;
						root.setLayoutParams(p);
						Log.d("crashbugssss", "4");
					
						// Reposts itself every 40 ms (25 ticks per second) while scale stays
						// positive.
						sendEmptyMessageDelayed(0, 1000/25);
					}
				}
				else
				{		
					// The key joins a fixed prefix with from, so each source keeps its own record
					// that the banner was collapsed.
					SpUtils.putValueToSp(context,"StrengthView_"+from,true);
					root.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Click handler bound to one ad item. It records a click statistic with the active user id and
	 * the selected city, then opens the item's link.
	 */
	private class ArticleDetailOnClickListener implements View.OnClickListener
	{
		private RecommADListResponse.AdItem articleBasicVo = null;

		public ArticleDetailOnClickListener(RecommADListResponse.AdItem articleBasicVo)
		{
			this.articleBasicVo = articleBasicVo;
		}

		@Override
		public void onClick(View v)
		{
			// Does nothing when the item has no link, as judged by CommonUtil.isNotNull.
			if(allowToNextView&&CommonUtil.isNotNull(articleBasicVo.adUrl))
			{
				allowToNextView = false;
				//点击广告统计
				String mUserId = "";//点击广告时候的userid统计
				UserModel mUserModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
				if(mUserModel != null)
				{
					mUserId = mUserModel.getmUserid();
				}
				String mCurrentCityId = SpUtils.getStringToSp(context,"selected_city_code");
				// The statistic is sent only when from is non-empty, since from is passed as the
				// event source.
				if (!from.isEmpty())
				{
					StatisticProxy.getInstance().onEvent(context, from, mCurrentCityId, CommonUtil.getVersion(context), "clk_advert", articleBasicVo.adTitle, "", mUserId);
				}
				toCityServiceDetailFragment("详情", articleBasicVo.adUrl);
			}
		}
	}

	/**
	 * Opens PluginActivity on url with a fixed set of extras that control its bars and buttons.
	 * The title is passed through as given.
	 */
	private void toCityServiceDetailFragment(String title, String url)
	{
		Intent intent = new Intent(context,PluginActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("is_micro_topic", true);
		intent.putExtra("display_top_bar", false);
		intent.putExtra("is_hide_right", true);
		intent.putExtra("is_hide_collect", true);
		intent.putExtra("is_hide_comment", false);
		intent.putExtra("superState", false);
		intent.putExtra("HIDE_STATU_PANEL", true);
		intent.putExtra("serviceid", "");
		context.startActivity(intent);
	}

	/**
	 * When this runs from message 1, the handler finishes this method before message 0 is handled,
	 * so startTime is set in time.
	 */
	public void startStrength(){
		mHanlder.sendEmptyMessage(0);
		startTime = SystemClock.elapsedRealtime();
	}
	@Override
	protected void initViews()
	{
		// Reuses a supplied root, and creates a bare ImageView only when none was given.
		if(root == null)
		root = new ImageView(context);
		Drawable draw2 = CommonUtil.getCourseDrawable(context);
		// One placeholder drawable stands in for a missing URL, during loading and on failure.
		// Images are cached in memory and on disk and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(draw2)
		.showImageOnLoading(draw2)
		.showImageOnFail(draw2)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// Slides the view up by its own height over 500 ms.
		mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,   
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f,   
				Animation.RELATIVE_TO_SELF, -1.0f);   
		mHiddenAction.setDuration(500);  
	}
	@Override
	public void fillData(Object data, int width)
	{
		// With no data, or a group with no contents, message 1 is sent at once, so the banner
		// starts collapsing without waiting.
		if(data != null){
			QueryServiceGroupResponse.GroupResponse de = (QueryServiceGroupResponse.GroupResponse)data;
			List<QueryServiceGroupResponse.GroupResponse> detailItemVos = de.contents;
			ImageView root = (ImageView)this.root;
			int h = (int)(width*0.3125f+0.5f);
			
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, h);			
			root.setLayoutParams(linearParams);	
			root.setScaleType(ImageView.ScaleType.FIT_XY);															
			root.setVisibility(View.VISIBLE);
			
			ViewGroup.LayoutParams p = root.getLayoutParams();
			animation.setDuration(500);
			animation.setAnimationListener(this);
			mHiddenAction.setAnimationListener(this);
			// Width 720 gives 225 both here and in h. h rounds to the nearest pixel while item_h
			// truncates, and item_h is the height that stays applied.
			int item_h = (int)(width*0.3125f);
			p.height = item_h;
			p.width = width;
			root.setLayoutParams(p);
			// Each fill restarts the collapse from full height.
			scale = 1.0f;
			QueryServiceGroupResponse.GroupResponse articleBasicVo = null;
			if(detailItemVos != null && detailItemVos.size() > 0){
				articleBasicVo = detailItemVos.get(0);
				String url = articleBasicVo.contentImage;
				if(url != null)
				{
					// contentImage is treated as a path appended to the image server base and
					// "image/get".
					url = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + url;
					ImageLoader.getInstance().displayImage(url,root, options, null);
					// The collapse is scheduled 5 s after the load starts. When contentImage is
					// null, no collapse is scheduled and the banner stays.
					mHanlder.sendEmptyMessageDelayed(1, 5000);
				}
				// Only the first content item is shown and linked.
				root.setOnClickListener(AdOnClickLinstener.create(fragment,articleBasicVo,from));
			}
			else{
				mHanlder.sendEmptyMessage(1);
			}
		}
		else{
			mHanlder.sendEmptyMessage(1);
		}
		
	}
	@Override
	public void onAnimationStart(Animation animation)
	{
	}
	/**
	 * Reaches the same end state as the shrink loop: the per-source flag is stored and the view is
	 * hidden.
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		SpUtils.putValueToSp(context,"StrengthView_"+from,true);
		root.setVisibility(View.GONE);

	}
	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

}
