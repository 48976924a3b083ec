package com.zalneno.dfh_sdk.template.T009.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.InformationProxy;
import com.zalneno.dfh_sdk.template.T009.model.T009ArticleBasicVo;
import com.zalneno.dfh_sdk.template.T009.model.T009ChannelItem;
import com.zalneno.dfh_sdk.template.T009.model.T009QuestionThreadModel;
import com.zalneno.dfh_sdk.template.T009.ui.view.T009ActiveView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class T009ActiveAdapter extends PagerAdapter {
	View[] pageViews;
	int[] childCounts;
	boolean[] loadedFlags;

	T009ActiveView activeView;
	Context context;
	DisplayImageOptions displayOptions;
	private QueryServiceGroupResponse.GroupResponse groupResponse;

	private final Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 资讯信息
				if (msg.arg1 >= getCount())
					return;

				ResUtil.getResofR(context);

				List<NewsListResponse> list = (List<NewsListResponse>) msg.obj;

				LinearLayout layout1 = (LinearLayout) pageViews[msg.arg1];
				if (layout1 == null)
					return;

				childCounts[msg.arg1] = list.size();

				View child;
				int adapterItemLayoutId = R.layout.t009_active_adapter_item1;
				int allHeight = 0;
				for (int i = 0; i < list.size(); i++) {
					final NewsListResponse vo = list.get(i);

					if (layout1.getChildCount() > i) {
						child = layout1.getChildAt(i);
					} else {
						child = View.inflate(context, adapterItemLayoutId, null);
					}

					final TextView titleText = (TextView) (child
							.findViewById(R.id.tv_title));
					TextView contentText = (TextView) (child
							.findViewById(R.id.tv_summer));
					TextView tvSource = (TextView) (child
							.findViewById(R.id.tv_source));
					TextView tvDate = (TextView) (child
							.findViewById(R.id.tv_date));
					final ImageView imageView = (ImageView) (child
							.findViewById(R.id.iv_image));
					if (i == 2) {
						child.findViewById(R.id.id_border).setVisibility(View.GONE);
					} 
					final int padding = UIUtil.dip2px(context, 10);
					titleText.setText(vo.getTitle().replace(StringDecryptor.decrypt(""), ""));
					contentText.setText(vo.getDescribe());
					tvSource.setText(vo.getOrigin());
					String subDate = vo.getPubDate();
					if (!StringUtil.isEmpty(subDate)) {
						int spaceIndex = subDate.trim().indexOf(" ");
						if (spaceIndex >= 0) {
							subDate = subDate.trim().substring(0, spaceIndex);
						}
					}
					tvDate.setText(subDate);
					if (!StringUtil.isEmpty(vo.getCover())) {
						String[] images = vo.getCover().split(StringDecryptor.decrypt(""));
						ImageLoader.getInstance().displayImage(
								images[0],
								imageView, displayOptions, new SimpleImageLoadingListener() {
									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										imageView.setVisibility(View.INVISIBLE);
										titleText.setPadding(0, 0, padding, 0);
									}

									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										imageView.setVisibility(View.VISIBLE);
										titleText.setPadding(0, 0, 0, 0);
									}
								});
					} else {
						imageView.setVisibility(View.GONE);
						titleText.setPadding(0, 0, padding, 0);
					}

					if (child.getParent() == null) {
						layout1.addView(child);

					}

					// child binding
					child.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							openArticle(vo);
						}
					});

					child.measure(0, 0);

					allHeight += child.getMeasuredHeight();
				}

				ViewGroup.LayoutParams params = activeView.getViewPager()
						.getLayoutParams();
				params.height = allHeight + 20;
				activeView.getViewPager().setLayoutParams(params);

				break;

			case 3:
				// 此处只标记出现加载失败的情况
				boolean fail = (msg.obj != null);
				activeView.setNomorePanelVisible(fail);
				break;
			}
		}

		;
	};
	List<T009ChannelItem> channels;
	VoiceInformationAgent voiceAgent;

	public T009ActiveAdapter(List<T009ChannelItem> channels,
			T009ActiveView activeView,
			QueryServiceGroupResponse.GroupResponse groupResponse) {
		super();

		this.channels = channels;
		this.activeView = activeView;
		this.context = activeView.getContext();
		this.groupResponse = groupResponse;
		voiceAgent = new VoiceInformationAgent();
		pageViews = new View[channels.size()];
		childCounts = new int[channels.size()];
		loadedFlags = new boolean[channels.size()];

		int defConfigDrawable = ResUtil.getResofR(context).getDrawable(StringDecryptor
				.decrypt("EAcYPgIWAAoOHAgqHQ0CPl9IUQ=="));
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defConfigDrawable)
				.showImageForEmptyUri(defConfigDrawable)
				.showImageOnFail(defConfigDrawable).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	private void openArticle(NewsListResponse newsModelVo) {
		AccountsDbAdapter dbAdapter = AccountsDbAdapter.getInstance(context);
		UserModel activeAccount = dbAdapter.getActiveAccount();
		String userId = "";
		if (activeAccount != null)
			userId = activeAccount.getmUserid();

		String url = newsModelVo.getUrl();
		if (url != null) {
			// 图文详情页面话统计
			DcStatisticalUtil.OnEvent(context, StringDecryptor.decrypt(""), newsModelVo.getTitle(), StringDecryptor.decrypt(""));

			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra(StringDecryptor.decrypt(""), url);
			intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			context.startActivity(intent);
		}
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	public T009ChannelItem getItem(int index) {
		return channels.get(index);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (pageViews[position] != null) {
			container.removeView(pageViews[position]);
		}
	}

	public int getChildCount(int index) {
		return childCounts[index];
	}

	public boolean isLoaded(int index) {
		return loadedFlags[index];
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		if (pageViews[position] == null) {
			pageViews[position] = View.inflate(context, R.layout.t009_active_adapter_view, null);
			loadPage(position);
		}
		container.addView(pageViews[position]);

		return pageViews[position];
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * 重新请求列表
	 */
	public void makeCurrentRequest(final int index, final OnRequestCallback cb) {
		int count = getCount();
		if (count == 0) {
			if (cb != null) {
				cb.onRequest(true);
			}
			return;
		}

		requestCallback = cb;
		loadPage(index);
	}

	OnRequestCallback requestCallback;

	private void loadPage(final int index) {
		if (channels.isEmpty()) {
			onLoadResult(1, false, null, index);
			return;
		}

		NewsListRequest requestGroup = new NewsListRequest();

		requestGroup.setChannelId(channels.get(index).channelId);
		requestGroup.setPageNo(StringDecryptor.decrypt(""));
		requestGroup.setPageSize(StringDecryptor.decrypt(""));
		if (!CityConfig.CITYLIST.WEIHAI.equals(CityConfig.getCurrentCity()) && !CityConfig.CITYLIST.TANGSHAN.equals(CityConfig.getCurrentCity())) {
			InformationProxy.getInstance(context).getNewsList(requestGroup, new InformationProxy.NewsListCallback() {
				@Override
				public void onSuccess(List<NewsListResponse> objList) {
					if (objList != null && objList.size() > 0) {
						onLoadResult(1, true, objList, index);
					} else {
						onLoadResult(1, false, null, index);
					}
				}
				@Override
				public void onFailed(int err) {
					onLoadResult(1, false, null, index);
				}
			});
		} else {
			VoiceProxy.getInstance(context).getArticleList(
					CityConfig.getSiteNo50(),
					CityConfig.getCityCode() + StringDecryptor.decrypt("") + CityConfig.getSiteNo50(),
					requestGroup.getPageNo(), requestGroup.getPageSize(),
					new BaseProxy.DefaultRequestCallback() {
						@Override
						public void onSuccess(String responseStr) {
							if (!StringUtil.isEmpty(responseStr)) {
								ArrayList<T009ArticleBasicVo> list;
								Type type = new TypeToken<ArrayList<T009ArticleBasicVo>>() {
								}.getType();
								list = new Gson().fromJson(responseStr, type);
								List<NewsListResponse> objList = convertArticles(list);
								onLoadResult(1, true, objList, index);
							} else {
								onLoadResult(1, false, null, index);
							}
						}

						@Override
						public void onFail(String exceptionType, String alertInfo) {
							onLoadResult(1, false, null, index);
						}
					});
		}
	}

	private List<NewsListResponse> convertArticles(
			List<T009ArticleBasicVo> list) {
		List<NewsListResponse> result = new ArrayList<NewsListResponse>();
		if (list != null) {
			for (T009ArticleBasicVo art : list) {
				result.add(art.convert50());
			}
		}
		return result;
	}

	final void onLoadResult(int whatId, boolean rc, Object obj,
			final int index) {
		int currentItem = activeView.getViewPager().getCurrentItem();
		if (rc) {
			uiHandler.obtainMessage(whatId, index, 0, obj).sendToTarget();
			if (currentItem == index)
				uiHandler.obtainMessage(3, null).sendToTarget();
		} else {
			if (!loadedFlags[index]) {
				if (currentItem == index)
					uiHandler.obtainMessage(3, Integer.valueOf(1)).sendToTarget();
			}
		}

		loadedFlags[index] = true;

		if (requestCallback != null) {
			requestCallback.onRequest(rc);
		}
	}

	protected ArrayList<T009QuestionThreadModel> parseQuestionThreads(
			JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		JSONArray datas = jsonObject.has(StringDecryptor.decrypt("")) ? jsonObject.optJSONArray(StringDecryptor.decrypt("")) : null;
		if (datas == null) {
			return null;
		}
		ArrayList<T009QuestionThreadModel> result = new ArrayList<T009QuestionThreadModel>();
		for (int i = 0; i < datas.length(); i++) {
			JSONObject json = datas.optJSONObject(i);
			if (json != null) {
				T009QuestionThreadModel q = new T009QuestionThreadModel();
				q.setEventId(json.has(StringDecryptor.decrypt("")) ? json.optString(StringDecryptor.decrypt("")) : "");
				q.setCommentNum(json.has(StringDecryptor.decrypt("")) ? json.optString(StringDecryptor.decrypt("")) : "");
				q.setUserId(json.has(StringDecryptor.decrypt("")) ? json.optString(StringDecryptor.decrypt("")) : "");
				q.setUserName(json.has(StringDecryptor.decrypt("")) ? json.optString(StringDecryptor.decrypt("")) : "");
				q.setUserPhoto(json.has(StringDecryptor.decrypt("")) ? json.optString(StringDecryptor.decrypt("")) : "");
				q.setContent(json.has(StringDecryptor.decrypt("")) ? json.optString(StringDecryptor.decrypt("")) : "");
				q.setCreateTime(json.has(StringDecryptor.decrypt("")) ? json.optString(StringDecryptor.decrypt("")) : "");
				q.setImageUrl(json.has(StringDecryptor.decrypt("")) ? json.optString(StringDecryptor.decrypt("")) : "");
				q.setStatus(json.has(StringDecryptor.decrypt("")) ? json.optInt(StringDecryptor.decrypt("")) : 0);
				q.setAddress(json.has(StringDecryptor.decrypt("")) ? json.optString(StringDecryptor.decrypt("")) : "");
				q.setIsNetReply(json.has(StringDecryptor.decrypt("")) ? json.optInt(StringDecryptor.decrypt("")) : 0);
				q.setIsTop(json.has(StringDecryptor.decrypt("")) ? json.optInt(StringDecryptor.decrypt("")) : 0);

				JSONArray jsonAnswerArray = json.has(StringDecryptor.decrypt("")) ? json.optJSONArray(StringDecryptor.decrypt("")) : null;
				if (null != jsonAnswerArray) {
					JSONObject jsonAnswer = jsonAnswerArray.optJSONObject(0);
					if (jsonAnswer != null && jsonAnswer.optString(StringDecryptor.decrypt("")) != null) {
						q.setCommentUserType(jsonAnswer.optInt(StringDecryptor.decrypt(""), 0));
						q.setReplierName(jsonAnswer.optString(StringDecryptor.decrypt(""), ""));
						q.setAnswerContent(jsonAnswer.optString(StringDecryptor.decrypt(""), ""));
						q.setIsAccept(jsonAnswer.optInt(StringDecryptor.decrypt(""), 0));
						q.setmAnswerUserId(jsonAnswer.optString(StringDecryptor.decrypt(""), ""));
					}
				}
				result.add(q);
			}
		}
		return result;
	}

	public interface OnRequestCallback {
		public void onRequest(boolean isSuccess);
	}
}
