package com.zalneno.dfh_sdk.common.ui.question.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.ui.notice.activity.VoiceDetailActivity;
import com.zalneno.dfh_sdk.common.ui.question.adapter.HomeCircleServiceAdapter;
import com.zalneno.dfh_sdk.common.ui.question.adapter.TJServiceGridViewAdapter;
import com.zalneno.dfh_sdk.common.ui.question.adapter.TopCircleAdapter;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoicePublicFragment;
import com.zalneno.dfh_sdk.common.ui.question.model.QuestionThreadList;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CommentItem;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CacheHelper;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExpandListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 详情
 */
public class CircleDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HomeCircleServiceAdapter.ICircleListener {
	
	private View headerView;
	
	//滑动监听
	float  downX, downY, upX, upY;
	
	private DisplayImageOptions imageOptions;
	
	//顶部栏
	RelativeLayout titleBar = null;
	TextView topBarText = null;
	//发布按钮
	ImageView publishButton;
	//头部标题
	TextView titleView;
	TextView descriptionView;
	LinearLayout serviceContainer;
	LinearLayout topCircleContainer;
	
	public final static int REFRESH_LIST = 1005;

	private ExpandListView topListView;
	private PullToRefreshListView refreshListView;
	private HomeCircleServiceAdapter questionAdapter;
	private TopCircleAdapter topAdapter;

	private CacheHelper listCache, followedIdCache;

	private QuestionThreadList<QuestionThreadModel> threadList = new QuestionThreadList<QuestionThreadModel>();
	private QuestionThreadList<QuestionThreadModel> topThreadList = new QuestionThreadList<QuestionThreadModel>();
	private Gson gson = new Gson();
	private final String cacheKeyPrefix = StringDecryptor.decrypt("");

	private int pageOffset = 0;
	private final int pageSize = 20;
	private boolean hasMore = true;

	private final int REFRESH_COMPLETE = 1001;
	private final int LOAD_FAILED = 1002;
	private final int NO_MORE = 1003;

	//专题id
	String circleId;
	String headImageUrl;
	String title,description,serviceJson;
	private List<String> parseableIds; //新回答的问题：需要解析是否有未读回复，这里存放问题ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")));
		OttoUtil.getBusInstance().register(this);
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")))
		.showImageForEmptyUri(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")))
		.showImageOnFail(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")))
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		OttoUtil.getBusInstance().unregister(this);
	}
	
	private boolean isLoggedIn() {
		return AccountsDbAdapter.getInstance(getApplicationContext()).getActiveAccount() != null;
	}

	private void initViews() {

		// 专题类型id
		circleId = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
		//专题头像
		headImageUrl = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
		title = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
		description = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
		serviceJson = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
		
		titleBar = (RelativeLayout) this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		// 初始化全透明
		titleBar.getBackground().mutate().setAlpha(0);

		// 发布按钮
		publishButton = (ImageView) this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));

		this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))).setVisibility(View.GONE);
		topBarText = (TextView) this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		topBarText.setVisibility(View.VISIBLE);

		headerView = View.inflate(this, ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")), null);
		View servicePanel = headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		titleView = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		descriptionView = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		titleView.setText(title);
		descriptionView.setText(description);
		topListView = (ExpandListView)headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position >= 0) {
					QuestionThreadModel item = topThreadList.get(position);
					if (item != null) {
						Intent intent = new Intent(CircleDetailActivity.this, VoiceDetailActivity.class);
						intent.putExtra(StringDecryptor.decrypt(""), item.getEventId());
						intent.putExtra(StringDecryptor.decrypt(""),0);
						intent.putExtra(StringDecryptor.decrypt(""),item.getStatus());
				    	intent.putExtra(StringDecryptor.decrypt(""),item.getContent());
						startActivityForResult(intent, 1);
					}
				}
			}
		});
		serviceContainer = (LinearLayout)headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		topCircleContainer = (LinearLayout)headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		int windowWidth = CommonUtil.getWindowWidth(this);
		
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(params);
		
		refreshListView = (PullToRefreshListView) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		
		RelativeLayout headLayout = (RelativeLayout)headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		//动态设置头布局图大小
		ViewGroup.LayoutParams lp = headLayout.getLayoutParams();
		lp.height = windowWidth*180/320;
		headLayout.setLayoutParams(lp);
		
		ImageView headImage = (ImageView)headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		if(headImageUrl!=null){
			showUserHead(headImage,headImageUrl);
		}
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				if (((BaseContext) getApplicationContext()).getNetworkAvailable()) {
					reloadList(true);
				} else {
					handler.obtainMessage(LOAD_FAILED).sendToTarget();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				reloadList(false);
			}
		});
		//加载头服务类型
		if(!TextUtils.isEmpty(serviceJson)){
			Type type = new TypeToken<ArrayList<QueryServiceGroupResponse.GroupResponse>>() {
			}.getType();
			List<QueryServiceGroupResponse.GroupResponse> serviceList = gson.fromJson(serviceJson,type);
			if(serviceList!=null && serviceList.size()>0){
				
				if (serviceContainer.getChildCount() > 0) {
					serviceContainer.removeAllViews();
				}
				TJServiceGridViewAdapter serviceAdapter = new TJServiceGridViewAdapter(
						CircleDetailActivity.this, serviceList, windowWidth/4); // 4列
				serviceAdapter.setItemSize(10);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				p.leftMargin = UIUtil.dip2px(CircleDetailActivity.this, 15);
				p.rightMargin = UIUtil.dip2px(CircleDetailActivity.this, 15);
	
				for (int i = 0; i < serviceAdapter.getCount(); i++) { // 每个服务
					View convertView = serviceAdapter.getView(i, null, null);
					convertView.setTag(serviceList.get(i));
					convertView.setLayoutParams(p);
					serviceContainer.addView(convertView);
				}
			}else{
				servicePanel.setVisibility(View.GONE);
			}
		}
		
		
		refreshListView.getRefreshableView().addHeaderView(headerView);
		
		
		listCache = new CacheHelper(this, cacheKeyPrefix + circleId);
		
		loadParseableIds(); //加载未读回答的问题列表
		loadCachedList(); //加载缓存
		
		reloadList(true);
		
		//滑动时透明渐变
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
        		if (scrollState == SCROLL_STATE_IDLE) {
        			publishButton.setVisibility(View.VISIBLE);
        		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
        			if (publishButton.getVisibility() == View.VISIBLE) {
        				publishButton.setVisibility(View.INVISIBLE);
        			}
        		}
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            	if(totalItemCount==0 || view==null){
            		return;
            	}
                if(firstVisibleItem >1){
                    setTopAlpha(255);
                }else{

                    //根据顶部view判断透明渐变度
                    View topView = view.getChildAt(0);
                    if (topView != null) {
                        int top = topView.getTop();
                        int height = topView.getHeight();
                        if (height == 0) {
                            setTopAlpha(0);
                        } else {
                            int i = 2;
                            int alpha = 255 -  255*(height/i + top)/(height/i);
                            setTopAlpha(alpha);
                            LogUtil.logV(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + alpha);
                        }
                    }
                }
            }
        });
        
        publishButton.setOnClickListener(this);
		refreshListView.setOnItemClickListener(this);
	}
	
	private void loadCachedList() {
		String listJson = listCache.getValue();
		if (!TextUtils.isEmpty(listJson)) {
			Type type = new TypeToken<ArrayList<QuestionThreadModel>>() {
			}.getType();
			List<QuestionThreadModel> list = gson.fromJson(listJson, type);
			for (QuestionThreadModel model : list) {
				insertNewMsg(model);
			}
		}
	}
	
	/**
	 * 设置顶部栏透明度
	 * @param alpha
	 */
	 public void setTopAlpha(int alpha){
	        if(null != titleBar){
	        	titleBar.getBackground().mutate().setAlpha(alpha);
	        	topBarText.getBackground().setAlpha(alpha); 
	        	LogUtil.logV(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + alpha);
	        }
	    }
	 
	 public int getScrollY(int state) {
			View c = refreshListView.getChildAt(0);
			if (c == null) {
				return 0;
			}
			int top = c.getTop();
	        return state*c.getHeight() - top;
		}
	 
	  @Override
		public boolean onTouchEvent(MotionEvent event) {
		  LogUtil.logV(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	        if(event.getAction()==MotionEvent.ACTION_DOWN){
	         downX=event.getX();
	         downY=event.getY();
	        }
	        if(event.getAction()==MotionEvent.ACTION_UP){
	            upX=event.getX();
	            upY=event.getY();
	              if(downY-upY>50) //手指从下向上移动
	              {
	            	  LogUtil.logV(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	              }
	              if(upY-downY>50) //手指从上向下移动
	              {
	            	  LogUtil.logV(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	              }
	        }
			return super.onTouchEvent(event);
		}
	  
	  /**
		 * 初始化加载用户头像
		 * @param headImage
		 */
		public void showUserHead(ImageView headImage,String headUrl){
			String url = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + headUrl;
			ImageLoader.getInstance().displayImage(url,headImage, imageOptions,null);
		}
		
		private void loadParseableIds() {	
			followedIdCache = new CacheHelper(getApplicationContext(),StringDecryptor.decrypt(""));
			String followedIdJson = followedIdCache.getValue();
			if (TextUtils.isEmpty(followedIdJson)) {
				parseableIds = new ArrayList<String>();
			} else {
				Type type = new TypeToken<List<String>>() {
				}.getType();
				parseableIds = gson.fromJson(followedIdCache.getValue(), type);
			}
		}
	  
	    @Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
	    	position = position-2;
	    	if (position >= 0) {
	    		
				QuestionThreadModel item = threadList.get(position);
				
				if (item != null) {
					Intent intent = new Intent(this,VoiceDetailActivity.class);
					
					String content = item.getContent();
			    	if(content.length() > 100){
			    		content = content.substring(0, 100 );
			    	}
			    	intent.putExtra(StringDecryptor.decrypt(""),content);
					intent.putExtra(StringDecryptor.decrypt(""), item.getEventId());
					intent.putExtra(StringDecryptor.decrypt(""),0);
					intent.putExtra(StringDecryptor.decrypt(""),item.getStatus());
					startActivityForResult(intent, 1);
				}
			}
			
		}
	  
	  protected ArrayList<QuestionThreadModel> parseQuestionList(JSONObject json) {
			ArrayList<QuestionThreadModel> list = new ArrayList<QuestionThreadModel>();
			if (json == null) {
				return null;
			}
			JSONArray jArray = json.optJSONArray(StringDecryptor.decrypt(""));
			
			if (jArray == null) {
				return null;
			}

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jItem = jArray.optJSONObject(i);
				if (jItem == null) {
					continue;
				}
				QuestionThreadModel item = new QuestionThreadModel();
				item.setEventId(jItem.optString(StringDecryptor.decrypt("")));
				item.setCommentNum(jItem.optString(StringDecryptor.decrypt("")));
				item.setUserId(jItem.optString(StringDecryptor.decrypt("")));
				item.setUserName(jItem.optString(StringDecryptor.decrypt("")));
				item.setContent(jItem.optString(StringDecryptor.decrypt("")));
				item.setPraise(jItem.optString(StringDecryptor.decrypt("")));
				item.setCreateTime(jItem.optString(StringDecryptor.decrypt("")));
				item.setImageUrl(jItem.optString(StringDecryptor.decrypt("")));
				item.setStatus(jItem.optInt(StringDecryptor.decrypt("")));
				item.setAddress(jItem.optString(StringDecryptor.decrypt("")));
				item.setIsNetReply(jItem.optInt(StringDecryptor.decrypt("")));
				item.setIsTop(jItem.optInt(StringDecryptor.decrypt("")));
				String comments = jItem.optString(StringDecryptor.decrypt(""));
				if (!TextUtils.isEmpty(comments)) {
					Type type = new TypeToken<ArrayList<CommentItem>>() {
					}.getType();
					item.comment = gson.fromJson(comments, type);
				}
				list.add(item);
			}

			return list;
		}
	  
	  @Subscribe
		public void refreshList(String tag) {
			if (tag.equals(StringDecryptor.decrypt(""))) {
				threadList.clear();
				loadParseableIds(); //刷新提问回答的问题列表
				loadCachedList();
				reloadList(true);
			}
		}
	  
	  private void reloadList(boolean shouldRefresh) {

			if (threadList != null && threadList.size() > 0) {
				if (questionAdapter == null) {
					questionAdapter = new HomeCircleServiceAdapter(CircleDetailActivity.this, threadList, this);
					refreshListView.setAdapter(questionAdapter);
				} else {
					questionAdapter.notifyDataSetChanged();
				}
			}
			// 第一次加载，或者需要刷新
			requestList(shouldRefresh);
		}

		private Handler handler = new Handler() { 
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case REFRESH_COMPLETE:
					if (topThreadList != null && topThreadList.size() > 0) {
						topCircleContainer.setVisibility(View.VISIBLE); //有数据显示专题置顶栏
						if(topAdapter == null){		
							topAdapter = new TopCircleAdapter(CircleDetailActivity.this, topThreadList);
							topListView.setAdapter(topAdapter);
						} else {
							topAdapter.notifyDataSetChanged();
						}
					}else{
						if(topCircleContainer.getVisibility() == View.VISIBLE){
							topCircleContainer.setVisibility(View.GONE);
						}
					}
					if (threadList != null && threadList.size() > 0) {
						if (questionAdapter == null) {
							questionAdapter = new HomeCircleServiceAdapter(CircleDetailActivity.this, threadList, CircleDetailActivity.this);
							refreshListView.setAdapter(questionAdapter);
						}
						questionAdapter.notifyDataSetChanged();
					}
					refreshListView.onRefreshComplete();
					break;
				case LOAD_FAILED:
					refreshListView.onRefreshComplete();
					break;
				case NO_MORE:
					refreshListView.onRefreshComplete();
					if (threadList != null && threadList.size() > 0) {
						refreshListView.setVisibility(View.VISIBLE);
						DialogUtil.toast(CircleDetailActivity.this, StringDecryptor.decrypt(""));
					}
					break;
				case REFRESH_LIST:
					if (((BaseContext) getApplicationContext())
							.getNetworkAvailable()) {
						reloadList(true);
					}
					break;
				}
			}
		};

		private void requestList(boolean shouldRefresh) {
			
			if (((BaseContext) getApplicationContext()).getNetworkAvailable()) {
				fetchQuestions(shouldRefresh);
			} else {
				handler.obtainMessage(LOAD_FAILED).sendToTarget();
			}
		}

		private void fetchQuestions(final boolean refresh) {
			if (refresh) {
				if (threadList != null) {
					pageOffset = 0;
					hasMore = true;
				}
			}
			if (!hasMore) {
				handler.obtainMessage(NO_MORE).sendToTarget();
			} else {
				QuestionProxy.getInstance(CircleDetailActivity.this).getQuestionList(String.valueOf(pageOffset), String.valueOf(pageSize), null, null,null, circleId, "", null, null, new QuestionProxy.QuestionListCallback() {
					
					@Override
					public void onSuccess(int code, List<QuestionThreadModel> topList,List<QuestionThreadModel> normalList) {
						pageOffset = code;
						if (normalList != null) {
							
							if(topList!=null){ //置顶列表数据
								topThreadList.clear();
								topThreadList.addAll(topList);
							}
							
							for (QuestionThreadModel thread : normalList) {
								insertNewMsg(thread);
							}
							if (normalList.size() < pageSize) {
								hasMore = false;
							}
							if (normalList.size() > 0) {
								//保存到缓存
								if (refresh && listCache != null) {
									listCache.setValue(gson.toJson(normalList));
									listCache.save();
								}
								handler.obtainMessage(REFRESH_COMPLETE).sendToTarget();
							} else {
								handler.obtainMessage(NO_MORE).sendToTarget();
							}
						}
						
					}
					
					@Override
					public void onSuccess(int code, int pageSize,
							List<QuestionThreadModel> list) {
						
					}
					
					@Override
					public void onFailed(int code) {
						handler.obtainMessage(LOAD_FAILED).sendToTarget();
					}
				});
			}	
		}

		public void insertNewMsg(QuestionThreadModel msg) {
			// 更新会话列表页面数据
			String createDateSting = msg.getCreateTime();
			if(createDateSting == null){
				return;
			}
			long createDate = DateUtil.getMillisTime(createDateSting);
			for (QuestionThreadModel thread : threadList) {
				if (msg.getEventId().equalsIgnoreCase(thread.getEventId())) {
					thread.setCommentNum(msg.getCommentNum());
					thread.setStatus(msg.getStatus());
					thread.comment = msg.comment;
					thread.praise= msg.praise;
					return;
				}
			}

			int i = 0;
			for (QuestionThreadModel thread : threadList) {
				long currentDate = DateUtil.getMillisTime(thread.getCreateTime());
				if (createDate < currentDate) {
					i++;
				} else {
					break;
				}
			}
			//检查问题是否需要展示解析选项
			if(msg != null && parseableIds.contains(msg.getEventId())){
				msg.parseAble = true;
			}else{
				msg.parseAble = false;
			}
			threadList.addAllQuestionThread(i, msg);
		}

		@Override
		protected String statisticalPageCode() {
			return null;
		}

		@Override
		protected String statisticalPageName() {
			return null;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))) {
				finish();
			}else if (v.getId() == ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))) {
				//点击没反应
				noOp();
	    	} else if (v.getId() == ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))) {
	    		if (isLoggedIn()) {
	    			showPublishFragment();
				} else {
			    	Intent intent = null;
					try {
						intent = new Intent(CircleDetailActivity.this,
								Class.forName(StringDecryptor.decrypt("")));
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
			    	intent.putExtra(StringDecryptor.decrypt(""), true);
			    	intent.putExtra(StringDecryptor.decrypt(""), true);
			    	startActivity(intent);
				}
			}

		}
		
		 private void noOp() {
		    	
		    }
		
		 /**
			 * 弹出发布咨询评论窗
			 */
			private void showPublishFragment() {
				T1001VoicePublicFragment publishFragment = T1001VoicePublicFragment.getInstance();
				Bundle arg = new Bundle();
				arg.putString(StringDecryptor.decrypt(""), circleId);

				publishFragment.setArguments(arg);
				publishFragment.setHandler(handler);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.addToBackStack(StringDecryptor.decrypt(""));
				transaction.replace(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")), publishFragment);
				transaction.commitAllowingStateLoss();
			}
			
			@Override
			protected void onResume() {
				super.onResume();
			}
			
			@Override
			protected void onPause() {
				super.onPause();
			}
			
			@Override
			public void notifyZan(String questionId) {
				if (!isLoggedIn()) { //点“赞”时
		    		Intent intent = null;
					try {
						intent = new Intent(CircleDetailActivity.this,
								Class.forName(StringDecryptor.decrypt("")));
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
		    		intent.putExtra(StringDecryptor.decrypt(""), true);
		    		intent.putExtra(StringDecryptor.decrypt(""), true);
		    		startActivity(intent);
		    	}
			}

}
