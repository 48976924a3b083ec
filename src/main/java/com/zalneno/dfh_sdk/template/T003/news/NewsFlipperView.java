/*
 * Shows a news ticker: a ViewFlipper whose pages each hold two headline TextViews and flip every
 * three seconds. initViews sets up image options, inflates or reuses root and starts loadNews.
 * When the network is available it requests a list through InformationProxy and saves successful
 * results to SharedPreferences; otherwise, or when the request fails, it reads that saved list.
 * Both paths fill the shared newsList and post a message to handler, which calls showNews on the
 * thread that created the view. Tapping a headline opens the URL of the list item whose index is
 * stored in its tag.
 */
package com.zalneno.dfh_sdk.template.T003.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.InformationProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshScrollView;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CacheHelper;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SharedPreferenceUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻lister
 * 
 */

public class NewsFlipperView extends AbsServiceView implements View.OnClickListener{
	private LinearLayout areaLayout;//高度布局
	private View topMarginView = null;//上间距
	private View bottomMarginView = null;//下间距
	private DisplayImageOptions imageOptions;	// 显示图片属性
	private ImageView logoView;//首页图片
	private ViewFlipper flipper;
	private ArrayList<String> cachedStrings;
	private String secondImageUrl;

	private List<NewsListResponse> newsList = new ArrayList<NewsListResponse>();
	private int pageIndex = 1;

	public NewsFlipperView(Context mContext, String linkObj) {
		super(mContext, linkObj);
		initViews();
	}
	public NewsFlipperView(View contentView, String linkObj) {
		super(contentView, linkObj);
		initViews();
	}
	@Override
	protected void initViews() {
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))		// 加载中显示的图片
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))	// image连接地址为空时
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))		// 加载失败显示的图片
				.cacheInMemory(true) 					// 加载图片时会在内存中加载缓存
				.cacheOnDisk(true) 								// 加载图片时会在磁盘中加载缓存
				.considerExifParams(true)			
				.bitmapConfig(Bitmap.Config.RGB_565)			// 设置图片的解码类型
				.build();	
		
		// Inflates the layout only when root is still null, so a root that already exists is kept.
		if(root==null){
			root = View.inflate(context, R.layout.t003_layout, null);
		}
		flipper = (ViewFlipper) root.findViewById(R.id.twohang_tongzhi_viewflipper);
		logoView = (ImageView) root.findViewById(R.id.jujiao_left_logo);
		logoView.setImageResource(R.drawable.t003_ico);

		// Loading starts before the margin views are looked up; its results reach the views only
		// through handler messages.
		loadNews();
		loadCachedStrings();
		topMarginView = root.findViewById(R.id.top_margin);
		bottomMarginView = root.findViewById(R.id.bottom_margin);
		areaLayout = (LinearLayout)root.findViewById(R.id.ll_area);
	}

	/**
	 * Restores cachedStrings from a JSON string array held by CacheHelper; an empty value gives a
	 * new empty list instead of being parsed.
	 */
	private void loadCachedStrings() {
		CacheHelper helper = new CacheHelper(context.getApplicationContext(), "");
		if (TextUtils.isEmpty(helper.getValue())) {
			cachedStrings = new ArrayList<String>();
		} else {
			Type type = new TypeToken<List<String>>(){}.getType();
			cachedStrings = new Gson().fromJson(helper.getValue(), type);
		}
	}


    /**
     * Makes the fragment's pull-to-refresh scroll view focusable and requests focus on it; any
     * exception, such as a failed cast to AbsFragment, is swallowed so fillData still finishes.
     */
    private void focusScrollView(){
        try {
            PullToRefreshScrollView mRefreshScrollView = ((AbsFragment)fragment).mRefreshScrollView;//获取ScrollView控件
            mRefreshScrollView.setFocusableInTouchMode(true);
            mRefreshScrollView.requestFocus();
        }catch (Exception e){

        }

    }

	/**
	 * Rebuilds every flipper page from this.newsList, two headlines per page, for size / 2 pages.
	 * The handler passes this.newsList itself, so an odd size makes addAll append the list to
	 * itself: 7 items become 14 and fill seven pages, which keeps index n in range for every page.
	 */
	private void showNews(List<NewsListResponse> newsList) {
		// itemIndex counts the pages built; resetting it makes the first page's tags 0 and 1.
		itemIndex = 0;
		flipper.removeAllViews();
		flipper.removeAllViewsInLayout();
		flipper.destroyDrawingCache();
		flipper.stopFlipping();
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.in_animation));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.out_animation));
		flipper.setFlipInterval(3000);
		if(newsList.size()%2!=0){
			this.newsList.addAll(newsList);
		}
		for (int i = 0; i < this.newsList.size() / 2; i++) {
			// On the third page (itemIndex 2), m is 4 and n is 5; onClick reads these indices back
			// from the tags.
			final int m = itemIndex * 2;
			final int n = itemIndex * 2 + 1;
			View layout = LayoutInflater.from(context).inflate(
					R.layout.t003_item, null);
			TextView txt1 = (TextView) layout
					.findViewById(R.id.two_item_textview1);
			TextView txt2 = (TextView) layout
					.findViewById(R.id.two_item_textview2);
			ImageView image1 = (ImageView) layout.findViewById(R.id.two_item_imageview1);
			ImageView image2 = (ImageView) layout.findViewById(R.id.two_item_imageview2);
			// secondImageUrl is set in fillData from the second content entry; until then both
			// icons stay hidden.
			if (!StringUtil.isEmpty(secondImageUrl)) {
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				loadImage(image1, secondImageUrl);
				loadImage(image2, secondImageUrl);
			} else {
				image1.setVisibility(View.GONE);
				image2.setVisibility(View.GONE);
			}
			txt1.setTag(m);
			txt2.setTag(n);
			NewsListResponse response = this.newsList.get(m);
			NewsListResponse response2 = this.newsList.get(n);
			// Concatenating with an empty string shows a null title as the text null instead of
			// throwing.
			txt1.setText(""+response.getTitle());
			txt2.setText(""+response2.getTitle());
			txt1.setOnClickListener(this);
			txt2.setOnClickListener(this);
			flipper.addView(layout);
			itemIndex += 1;
		}

		if (this.newsList.size() > 1) {
			flipper.startFlipping();
		}
	}

	int itemIndex = 0;

	/**
	 * Both headline ids are handled the same way. The cast of context to BaseActivity requires the
	 * view to have been built with a BaseActivity.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.two_item_textview1) {
			int m = (Integer) v.getTag();
			NewsListResponse response = this.newsList.get(m);
			TemplateOnClickListener.toWebViewActiviry((BaseActivity)context, response.getUrl());
		} else if (v.getId() == R.id.two_item_textview2) {
			int n = (Integer) v.getTag();
			NewsListResponse response = this.newsList.get(n);
			TemplateOnClickListener.toWebViewActiviry((BaseActivity)context, response.getUrl());
		}
	}

	/**
	 * Re-reads cachedStrings from CacheHelper on each resume.
	 */
	@Override
	public void onResume() {
		loadCachedStrings();
	}

	/**
	 * Sizes the area from the group's height in dp when it is positive. Shows each margin only
	 * when its flag matches the decoded marker. Takes the logo and the headline icon from the
	 * first two content entries.
	 */
	@Override
	public void fillData(Object data, int pos) {
		QueryServiceGroupResponse.GroupResponse response = (QueryServiceGroupResponse.GroupResponse) data;

		// 设置区域高度
		if(response.height>0f){
			ViewGroup.LayoutParams areaLayoutParam = areaLayout.getLayoutParams();
			areaLayoutParam.height = UIUtil.dip2px(context, response.height);
			areaLayout.setLayoutParams(areaLayoutParam);
		}

		if (StringDecryptor.decrypt("Qg==").equals(response.isShowTopMargin) ){
			topMarginView.setVisibility(View.VISIBLE);
			// 上间距
			int spaceHei = ObjectUtil.parseInt(response.topMargin * 0.5);
			int spaceHeiPx = UIUtil.dp2px(context, spaceHei);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spaceHeiPx);
			topMarginView.setLayoutParams(layoutParam);
		}else {
			topMarginView.setVisibility(View.GONE);
		}
		if (StringDecryptor.decrypt("Qg==").equals(response.isShowBottomMargin)){
			bottomMarginView.setVisibility(View.VISIBLE);
			// 下间距
			int spaceHei = ObjectUtil.parseInt(response.bottomMargin * 0.5);
			int spaceHeiPx = UIUtil.dp2px(context, spaceHei);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spaceHeiPx);
			bottomMarginView.setLayoutParams(layoutParam);
		}else {
			bottomMarginView.setVisibility(View.GONE);
		}

		// contents must not be null. secondImageUrl only takes effect the next time showNews
		// builds pages.
		if(response.contents.size()>0) {
			QueryServiceGroupResponse.GroupResponse response1 = response.contents.get(0);
			loadImage(logoView, response1.contentImage);
			if (response.contents.size() > 1) {
				secondImageUrl = response.contents.get(1).contentImage;
			}
		}
        //让ScrollView获取焦点
        focusScrollView();
	}

	/**
	 * The application context must be a BaseContext. With no network, the cache is read on a new
	 * thread while message 504 queues the toast at once, whether or not the cache holds data.
	 */
	private void loadNews() {
		if (isNetworkAvailable((BaseContext) context.getApplicationContext())) {
			loadNews(53);
		} else {
			new Thread(){
				public void run() {
					loadNewsFromCache();
				};
			}.start();
			handler.sendEmptyMessage(504);
		}
	}
	
	/**
	 * These page values are fixed, so every request asks for the same page.
	 */
	private String pageSize = StringDecryptor.decrypt("QVg=");
	private String pageNo = StringDecryptor.decrypt("Qg==");
	private void loadNews(int informationId) {//请求网络数据
		

		NewsListRequest request = new NewsListRequest();
		request.setSiteId(StringDecryptor.decrypt("Qg=="));
		request.setPageNo(pageNo);
		request.setPageSize(pageSize);
		request.setTopFlag(StringDecryptor.decrypt("Qg=="));	// 是否置顶

		InformationProxy.getInstance(context).getNewsList(request,
				new InformationProxy.NewsListCallback() {

					@Override
					public void onSuccess(List<NewsListResponse> newsResponses) {
						// A null or empty response leaves the current list and views unchanged and
						// writes nothing to the cache.
						if (newsResponses != null && newsResponses.size() > 0) {
							newsList.clear();
							newsList.addAll(newsResponses);
							// Message 0 also makes root visible. The list is then saved under the
							// same preference name and key that loadNewsFromCache reads.
							handler.sendEmptyMessage(0);
							// 存入缓存
							SharedPreferenceUtil.setBean(context,
									newsResponses,
									StringDecryptor.decrypt("Jz86PiA2NSchOyw0JyE6Lw=="),
									StringDecryptor.decrypt("Jz86PiA2NSchOyw0JyE6LzE9IDom"));
						} 
					}

					@Override
					public void onFailed(int failedCode) {
						loadNewsFromCache();
					}
				});
	}

	/**
	 * Called from a worker thread and from the failure callback. It only replaces newsList and
	 * posts message 1, and does nothing when the saved list is absent or empty.
	 */
	private void loadNewsFromCache() {
		@SuppressWarnings("unchecked")
		List<NewsListResponse> newsListResponses = (List<NewsListResponse>) SharedPreferenceUtil
		.getBean(context,
				beanPrefName,
				beanKey);
		if (newsListResponses != null && newsListResponses.size() > 0) {
			newsList.clear();
			newsList.addAll(newsListResponses);
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Brings rendering onto the thread that built this view: 0 for network data, 1 for cached
	 * data, 504 for the offline toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					root.setVisibility(View.VISIBLE);
					showNews(newsList);
					break;
				case 1:
					showNews(newsList);
					break;
				case 504:
					Toast.makeText(context, StringDecryptor.decrypt("m8fCh835h/HCl9LmluH4htPohtX7"), Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};

	private final String beanPrefName = StringDecryptor.decrypt("Jz86PiA2NSchOyw0JyE6Lw==");	// bean实体配置文件名称
	private final String beanKey = StringDecryptor.decrypt("Jz86PiA2NSchOyw0JyE6LzE9IDom");			// bean实体key
	private boolean isNetworkAvailable(BaseContext context) {
		return context.getNetworkAvailable();
	}

	/**
	 * Joins the city image base URL, a decoded fixed segment and the given path, then displays the
	 * result with the shared imageOptions.
	 */
	public void loadImage(ImageView image, String imageUrl) {

		imageUrl = CityConfig.getCityImagelUrl()+ StringDecryptor.decrypt("FA0B")+imageUrl;
		ImageLoader.getInstance().displayImage(imageUrl, image, imageOptions);
	}
}
