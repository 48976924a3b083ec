/*
 * Shows one page per channel, filled with either news articles or question threads depending on
 * isNews. Each page is inflated once, in instantiateItem, and that same call starts its data
 * request. A request first delivers any cached JSON stored in shared preferences, then fetches
 * fresh data from the network. Both the cached and network results pass through sendResultMessage,
 * which posts a Handler message. That message fills the page's rows, records child_counts and
 * loaded, toggles the parent's no-more panel and notifies the stored callback. The arrays views,
 * child_counts and loaded are shared by all of these steps and are indexed by page position.
 */
package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.AgentElements;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.sdk.widget.question_channel.activity.T1001VoiceDetailActivity;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001BasicVo;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.sdk.widget.question_channel.view.T1001ActiveView;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.util.JumpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class T1001Adapter extends PagerAdapter {
	/**
	 * Message id for showing or hiding the parent's no-more panel. A non-null msg.obj shows the
	 * panel and a null one hides it.
	 */
	private static final int PARENT_VISIBILITY = 3;
	
	private static final int UPDATE_NEWS_MSG = 1; //更新新闻中干货长文
	
	private static final int UPDATE_QUESTION_MSG = 2; //更新互动问答数据
	
	Context context;
	
	List<T1001ChannelItem> channelItems;
	
	/**
	 * The root view of each page, created lazily. It stays in the array after destroyItem, so
	 * revisiting a page re-adds the same view without sending another request.
	 */
	View[] views;
	
	T1001ActiveView parent;
	
	/**
	 * Set by makeCurrentRequest and then invoked by every later sendResultMessage, including
	 * results from requests that instantiateItem started.
	 */
	OnRequestCallback callback;
	
	/**
	 * Holds the number of rows delivered for each page by its most recent result.
	 */
	int[] child_counts;
	
	/**
	 * Becomes true for a page once any result for it, successful or not, has passed through
	 * sendResultMessage.
	 */
	boolean[] loaded;
	
	public boolean isNews;
	
	DisplayImageOptions options;
	
	VoiceInformationAgent voiceInformationAgent;
	
	public T1001Adapter(List<T1001ChannelItem> items, T1001ActiveView parent, boolean isNews) {
		this.channelItems = items;
		this.parent = parent;
		this.context = parent.getContext();
		this.isNews = isNews;
		voiceInformationAgent = new VoiceInformationAgent();
		
		
		// All three per-page arrays are sized once from the initial list, so the items list must
		// keep this size for the adapter's lifetime.
		views = new View[items.size()];
		child_counts = new int[items.size()];
		loaded = new boolean[items.size()];

		int id = 0;
		// The same drawable serves as the loading, empty-URI and failure placeholder. It is a
		// loading image in news mode and a default head in question mode.
		if (isNews) {
			//图片
			id = ResUtil.getResofR(context).getDrawable("t1001_loading_new");
		} else {
			id = ResUtil.getResofR(context).getDrawable("icon_default_head");
		}

		options = new DisplayImageOptions
				.Builder()
				.showImageOnLoading(id)//图片下载前显示
				.showImageForEmptyUri(id)//设置url为null显示
				.showImageOnFail(id)//加载错误显示
				.cacheInMemory(true).cacheOnDisk(true)//缓存控制
				.considerExifParams(true)//jpeg格式有关exif控制
				.displayer(new FadeInBitmapDisplayer(300)).build();

	}
	
	/**
	 * Handler() binds to the looper of the thread that constructs the adapter, so the views are
	 * updated on that thread. msg.arg1 carries the page position.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_QUESTION_MSG: {
					//更新互动问答数据
					if (msg.arg1 >= getCount())
						return;
					List<T1001QuestionThreadModel> list = (List<T1001QuestionThreadModel>) msg.obj;
					LinearLayout ll = (LinearLayout) views[msg.arg1];
					if (ll == null)
						return;
					child_counts[msg.arg1] = list.size();
					ResUtil resofR = ResUtil.getResofR(context);
					for (int i=0; i<list.size(); i++) {
						final T1001QuestionThreadModel vo = list.get(i);
						View view;
						// Reuses existing rows by index and inflates only the extra ones. For
						// example, 2 existing rows and a 3-item list reuse rows 0 and 1 and
						// inflate row 2.
						if (ll.getChildCount() > i) {
							view = ll.getChildAt(i);
						} else {
							view = View.inflate(context,ResUtil.getResofR(context).getLayout("t1001_active_adapter_item2"), null);
						}

						TextView title = (TextView) view.findViewById(resofR.getId("tv_title"));
						TextView summer = (TextView) view.findViewById(resofR.getId("tv_summer"));
						TextView state = (TextView) view.findViewById(resofR.getId("tv_state"));
						ImageView image = (ImageView) view.findViewById(resofR.getId("tv_header"));

						state.setVisibility(View.VISIBLE);
						// Statuses 0 and 2–5 show the ongoing icon and statuses 1 and 6–10 show
						// the finished icon. Any other value leaves the row's current drawable
						// unchanged.
						switch (vo.getStatus()) {
							case 0:
							case 2:
							case 3:
							case 4:
							case 5:
								state.setCompoundDrawablesWithIntrinsicBounds(resofR.getDrawable("ic_status_ongoing"), 0, 0, 0);
								break;
							case 1:
							case 6:
							case 7:
							case 8:
							case 9:
							case 10:
								state.setCompoundDrawablesWithIntrinsicBounds(resofR.getDrawable("ic_status_finished"), 0, 0, 0);
								break;
						}

						title.setText(vo.getUserName());
						summer.setText(filter(vo.getContent()));
						// The avatar URL is built from the avatar base, the user id, ".jpg" and
						// the tag suffix. parseQuestionList uses optString, so the user id is
						// never null here.
						if (!vo.getUserId().isEmpty()) {
							ImageLoader.getInstance().displayImage(ServerConfig.getAvatarUrl() + vo.getUserId() + ".jpg" + MyHomePageFragment.getTag(context), image, options, null);
						}

						// Only freshly inflated rows have no parent, so reused rows are not added
						// a second time.
						if (view.getParent() == null) {
							ll.addView(view);
						}

						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								JumpUtil.toSpecActivity(context,
										T1001VoiceDetailActivity.class, vo);
							}
						});

					}
				}
				break;
			case UPDATE_NEWS_MSG: {
				//更新新闻中干货长文
				if(msg.arg1 >= getCount())
					return;
				List<T1001BasicVo> list = (List<T1001BasicVo>) msg.obj;
				LinearLayout ll = (LinearLayout) views[msg.arg1];
				if (ll == null)
					return;
				child_counts[msg.arg1] = list.size();
				ResUtil resofR = ResUtil.getResofR(context);
				for (int i=0; i<list.size(); i++) {
					final T1001BasicVo vo = list.get(i);
					View view;
					if (ll.getChildCount() > i) {
						view = ll.getChildAt(i);
					} else {
						view = View.inflate(context,ResUtil.getResofR(context).getLayout("t1001_active_adapter_item"), null);
					}

					final TextView title = (TextView) view.findViewById(resofR.getId("tv_title"));
					TextView summer = (TextView) view.findViewById(resofR.getId("tv_summer"));
					final ImageView image = (ImageView) view.findViewById(resofR.getId("iv_image"));

					// Hides the separator line on the third row.
					if (i == 2) { // 第三条隐藏分隔线
						view.findViewById(resofR.getId("id_border")).setVisibility(View.GONE);
					}

					// The right padding given to the title when the row ends up without an image.
					final int padding = UIUtil.dip2px(context, 10); //padding

					title.setText(vo.getName());
					summer.setText(vo.getSummary());
					if (vo.getImgUrl() != null) {
						// imgUrl may hold several comma-separated URLs, and only the first one is
						// shown.
						String[] images = vo.getImgUrl().split(",");
						ImageLoader.getInstance().displayImage(images[0], image, options, new SimpleImageLoadingListener() {

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								image.setVisibility(View.GONE); //默认有图，如果无图则隐藏
								title.setPadding(0, 0, padding, 0);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								image.setVisibility(View.VISIBLE);
								title.setPadding(0, 0, 0, 0);
							}

						});
					} else {
						// With no URL at all, the image is hidden straight away instead of waiting
						// for a load failure.
						image.setVisibility(View.GONE); //默认有图，如果无图则隐藏
						title.setPadding(0, 0, padding, 0);
					}
					if (view.getParent() == null) {
						ll.addView(view);
					}

					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							serviceClicked(vo);
						}
					});

				}
            }
				break;
			case PARENT_VISIBILITY: {
				// Shows the panel when the sender passed an object and hides it when the object is
				// null. See sendResultMessage.
				parent.setNomorePanelVisible(msg.obj != null);
				break;
			}
			}
		};
	};
	
	private static String filter(String s) {
		// Returns two spaces for a null or empty string and otherwise returns s unchanged.
		return TextUtils.isEmpty(s) ? "  " : s;
	}

	private void serviceClicked(T1001BasicVo element) {

		Intent it = new Intent(context, WebViewActivity.class);

		// The outer URL is used only when the element is outer and that URL is non-null. Otherwise
		// pubPath is used, and it also serves as the shared URL.
		if (element.isOuter()) {
			if (element.getOuterUrl() != null) {
				it.putExtra(WebViewConstants.WV_URL_KEY, element.getOuterUrl());
				it.putExtra(WebViewConstants.WV_SHARED_URL, element.getOuterUrl());
			} else {
				it.putExtra(WebViewConstants.WV_URL_KEY, element.getPubPath());
				it.putExtra(WebViewConstants.WV_SHARED_URL, element.getPubPath());
			}
		} else {
			it.putExtra(WebViewConstants.WV_URL_KEY, element.getPubPath());
			it.putExtra(WebViewConstants.WV_SHARED_URL, element.getPubPath());
		}

		String title = "资讯详情";
		it.putExtra(WebViewConstants.WV_TITLE_KEY, title);
		it.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);
		it.putExtra(WebViewConstants.WV_SHARED_CONTENT, element.getSummary());
		it.putExtra(WebViewConstants.WV_SHARED_TITLE, element.getName());
		String img = element.getImgUrl();
		if (img != null) {
			// Only the first comma-separated image is shared.
			img = img.split(",")[0];
			it.putExtra(WebViewConstants.WV_SHARED_IMAGE, img);
		}
		context.startActivity(it);
	}
	
	@Override
	public int getCount() {
		return this.channelItems.size();
	}
	
	public T1001ChannelItem getItem(int position) {
		return this.channelItems.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view. The cached view and its rows are kept for the next
		// instantiateItem call at this position.
		View view = views[position];
		if (view != null) {
			container.removeView(view);
		}
	}
	
	public int getChildCount(int position) {
		return child_counts[position];
	}
	
	public boolean isLoaded(int position) {
		return loaded[position];
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflation and the data request happen only the first time a position is instantiated.
		if (views[position] == null) {
			views[position] = View.inflate(context, ResUtil.getResofR(context)
					.getLayout("t1001_adapter_view"), null);
			if(isNews) {
				makeMorePlainArticleRquest(position);
			} else {
				queryTreasureList(position);
			}
		}
		container.addView(views[position]);
		return views[position];
	}
	
	public void makeCurrentRequest(int position, OnRequestCallback listener) {
		// With no channels there is nothing to load, so the listener is told success at once and
		// is not stored.
		if (getCount() == 0) { // 当前频道的items为空时，直接使底部关闭
			if (listener != null)
				listener.onRequest(true);

			return;
		}
		this.callback = listener;
		if (isNews) {
			makeMorePlainArticleRquest(position);
		} else {
			queryTreasureList(position);
		}
	}
	
	/**更新新闻中干货长文*/
	private void makeMorePlainArticleRquest(final int position) {
		if(channelItems.isEmpty()) {
			sendResultMessage(UPDATE_NEWS_MSG, false, null, position);
			return;
		}

		String name = channelItems.get(position).channelName;
		final String cacheKey = getCacheKey(name, CityConfig.getCityCode());
		String oldData = SpUtils.getStringToSp(context, cacheKey);
		if(oldData.length() > 0) {
			sendResultMessage(UPDATE_NEWS_MSG, true, new Gson().fromJson(oldData, new TypeToken<List<T1001BasicVo>>(){}.getType()), position);
		}

		// The page size is the parent's item count.
		String pageSize = Integer.toString(parent.getItemCount());

		BaseAgent.AgentCallback callback = new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int state, JSONObject object) {
				// Success requires HTTP state 200, a head return code of "000000" and a body that
				// parses to a non-empty list. Only in that case is the body cached and delivered.
				// Every other outcome is reported as a failure.
				if(state == 200 && object != null) {
					
					JSONObject head = object.optJSONObject(AgentElements.HEAD);
					String headCode = head.optString(AgentElements.RTNCODE);
					
					if (headCode.equals("000000")) {
						String bodyJson = object.optString(AgentElements.BODY);
						try {
							Gson gson = new Gson();
							List<T1001BasicVo> items = gson.fromJson(bodyJson,new TypeToken<List<T1001BasicVo>>(){}.getType());
							if(items != null && items.size() > 0) {
								SpUtils.putValueToSp(context, cacheKey, bodyJson); //保存json结果
								sendResultMessage(UPDATE_NEWS_MSG, true, items, position);
							} else {
								sendResultMessage(UPDATE_NEWS_MSG, false, null, position);
							}
						} catch (Exception e) {
							sendResultMessage(UPDATE_NEWS_MSG, false, null, position);
							e.printStackTrace();
						}

					} else {
						sendResultMessage(UPDATE_NEWS_MSG, false, null, position);
					}
				} else {
					sendResultMessage(UPDATE_NEWS_MSG, false, null, position);
				}
			}
		};

		voiceInformationAgent.getVoiceInformationListByChannelName(callback, name, "0", "0", pageSize, null);
	}
	
	/**
	 * Posts the data message and then, for the visible page, the panel message. Both go to one
	 * handler, so the rows are filled before the panel is hidden. A failure shows the panel only
	 * if the visible page has never received a result. The callback runs on the calling thread
	 * before either message is handled.
	 */
	private void sendResultMessage(int msgId, boolean success, Object obj, int position) {
		int current = parent.getViewPager().getCurrentItem();
		if (success) {
			mHandler.obtainMessage(msgId, position, 0, obj).sendToTarget();
			if (current == position) {
				mHandler.obtainMessage(PARENT_VISIBILITY, null).sendToTarget();
			}
		} else {
			if (!loaded[position] && current == position) {
				mHandler.obtainMessage(PARENT_VISIBILITY, Integer.valueOf(1)).sendToTarget();
			}
		}
		// Set on every outcome, including failure.
		loaded[position] = true;
		
		if (callback != null) {
			callback.onRequest(success);
		}
	}
	
	public static interface OnRequestCallback {
		void onRequest(boolean success);
	}

	/**
	 * 查询宝库（互动交流）列表
	 *
	 * @param position
	 *            频道位置
	 */
	public void queryTreasureList(final int position) {
		if(channelItems.isEmpty()) {
			sendResultMessage(UPDATE_QUESTION_MSG, false, null,
					position);
			return;
		}
		// 获取频道ID
		String name = channelItems.get(position).channelId;

		String pageSize = Integer.toString(parent.getItemCount());
		// Channel id "999999" loads the user's own question list through QuestionProxy, with no
		// cache. That path counts a result as a success only when the list is non-empty.
		if (name.equals("999999")) {
			QuestionProxy.getInstance(context).getMyQuestionList("1", pageSize, new QuestionProxy.QuestionListCallback() {
				@Override
				public void onSuccess(int current, int total, JSONObject result) {
					List<T1001QuestionThreadModel> list = parseQuestionList(result);
					if (list != null) {
						sendResultMessage(UPDATE_QUESTION_MSG, list.size() > 0,
								list, position);
					} else {
						sendResultMessage(UPDATE_QUESTION_MSG, false, null,
								position);
					}
				}

				@Override
				public void onFailed(int statusCode) {
					sendResultMessage(UPDATE_QUESTION_MSG, false, null,
							position);
				}
			});
			return;
		}

		// For other channels, a cached value is parsed and delivered before the network call. Here
		// a non-null list counts as a success even when it is empty.
		final String cacheKey = getCacheKey(name, CityConfig.getCityCode());
		String oldData = SpUtils.getStringToSp(context, cacheKey);
		if(oldData.length() > 0) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(oldData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			List<T1001QuestionThreadModel> list = parseQuestionList(jo);
			sendResultMessage(UPDATE_QUESTION_MSG, list != null, list,
					position);
		}

		VoiceProxy.getInstance(context).getQuestionInfoList("1", pageSize, CityConfig.getCityCode(), name, "", new BaseProxy.DefaultRequestCallback() {
			@Override
			public void onSuccess(String result) {

				JSONObject jo = null;
				try {
					jo = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The raw response is cached before it is parsed, so an unparsable response still
				// overwrites the cache. On the next read that cached value makes jo null, and it
				// is reported as a failure.
				SpUtils.putValueToSp(context, cacheKey, result);

				List<T1001QuestionThreadModel> list = parseQuestionList(jo);
				sendResultMessage(UPDATE_QUESTION_MSG, list != null, list,
						position);
			}

			@Override
			public void onFail(String statusCode, String errorMessage) {
				sendResultMessage(UPDATE_QUESTION_MSG, false, null,
						position);
			}
		});
	}
	
	/**
	 * Returns null when the object is null or has no result list. Entries that are not JSON
	 * objects are skipped. Missing string fields become "" because of optString, and a missing
	 * eventAttenId becomes "0".
	 */
	protected ArrayList<T1001QuestionThreadModel> parseQuestionList(JSONObject resultObj) {
		if (resultObj == null) {
			return null;
		}

		JSONArray resultList = resultObj.optJSONArray(AgentElements.RESULTLIST);
		if (resultList == null) {
			return null;
		}

		ArrayList<T1001QuestionThreadModel> questionThreadModels = new ArrayList<T1001QuestionThreadModel>();
		for (int i = 0; i < resultList.length(); i++) {
			JSONObject questionObj = resultList.optJSONObject(i);
			if (questionObj != null) {
				T1001QuestionThreadModel questionThreadModel = new T1001QuestionThreadModel();
				questionThreadModel.setEventId(questionObj.optString("event_id"));
				questionThreadModel.setCommentNum(questionObj.optString("comment_num"));
				questionThreadModel.setUserId(questionObj.optString("user_id"));
				questionThreadModel.setUserName(questionObj
						.optString("user_name"));
				questionThreadModel.setContent(questionObj.optString("content"));
				questionThreadModel.setCreateTime(questionObj.optString("create_time"));
				questionThreadModel.setImageUrl(questionObj.optString("image_url"));
				questionThreadModel.setStatus(questionObj.optInt("status"));
				questionThreadModel.setAddress(questionObj.optString("address"));
				questionThreadModel.setIsNetReply(questionObj.optInt("is_netReply"));
				questionThreadModel.setIsTop(questionObj.optInt("is_top"));
				questionThreadModel.setEventAttenId(questionObj.optInt("eventAttenId") + "");

				JSONArray commentsList = questionObj.optJSONArray("comment");
				if (commentsList != null) {
					JSONObject commentObj = commentsList.optJSONObject(0);
					if (commentObj != null) {
						commentObj.optString("replier_name");
					}
				}
				questionThreadModels.add(questionThreadModel);
			}
		}
		return questionThreadModels;
	}
	
	/**
	 * 获取缓存key
	 * @param type 频道名或频道ID
	 * @param cityKey cityId
	 * @return String
	 */
	private String getCacheKey(String type, String cityKey) {
		// Prefixes the key by mode. For example, news mode with type "Local" and city "C1" gives
		// "_NEWS_CACHE_Local_C1".
		return new StringBuilder().append(isNews ? "_NEWS_CACHE_" : "_QUES_CACHE_")
				.append(type).append("_").append(cityKey).toString();
	}
	
}
