/*
 * Drives a voice-search screen: a centre button toggles a listening state shown by a ripple
 * animation, while an idle state rotates five random example phrases with a shrink-and-grow
 * animation. Every UI change goes through mHandler messages, so clicks, animation ends and the
 * search callback all update views on the main thread in one place. A result list stored in
 * servicelist is shown as a grid of up to three services, or opened directly when only one
 * matches. Opening a service checks its access level against the refreshed user model and routes
 * to login, a real-name fragment or a web view. Network observer callbacks disable or restore the
 * button and text views.
 */
package com.zalneno.smw.ui.search.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.Constants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.net.NetworkStateReceiver;
import com.zalneno.dfh_sdk.widget.ExtendGridview;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.listener.CallbackContext;
import com.zalneno.smw.listener.CallbackManager;
import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.RealNameFragment;
import com.zalneno.smw.ui.search.widget.RippleBackground;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.weihai.sc.R;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * 语音搜索
 *
 */
public class VoiceSearchActivity extends BaseActivity implements NetworkStateReceiver.NetworkObserver{
	RippleBackground rippleBackground;
	ImageView button;
	/**
	 * Message codes handled by mHandler; each one maps to one case in handleMessage.
	 */
	private static final int FILL_RESULT = 1;
	private static final int START_ANIMATION=2;
	private static final int STOP_ANIMATION=3;
	private static final int START_MONITOR=4;
	private static final int STOP_MONITOR=5;
	private TextView et_search_input;//识别后的文字
	private TextView et_search_output;
	private TextView et_search_tint;//顶部提示语
	private TextView et_search_error;//错误提示语
	private TextView et_search_sub_tint;//识别过程中的提示语
	private TextView tx_start_iflv;//点击开始说话/点击结束识别
	private ResUtil resUtil;
	/**
	 * True while the idle hint rotation should keep running; START_MONITOR clears it, STOP_MONITOR
	 * sets it again, and the animation listener and network handler branch on it.
	 */
	private boolean firstEntry;
	private StringBuffer resultBuffer = null;
	private Gson gson = new Gson();
	Dialog sDialog = null;
	GridViewAdapter adapter;
	/**
	 * Written by the search callback and read when FILL_RESULT is handled; null or empty means
	 * nothing was found.
	 */
	List<ServiceInfo> servicelist = null;
	ExtendGridview serviceGridview = null;
	ScaleAnimation animation1;
	ScaleAnimation animation2;
	/**
	 * Holds 21 phrases, matching the bound of nextInt(21) in getTint, so changing the entry count
	 * needs that bound changed too.
	 */
	String[] tintArray={
		"我要办理值机\n",
		"我要去洗车\n",
		"给车做保养\n",
		"帮我叫个代驾\n",
		"我需要道路救援\n",
		"打开实时公交\n",
		"我要修手机\n",
		"打开“邻趣”\n",
		"附近的星巴克\n",
		"我要修手机\n",
		"预订飞机票\n",
		"我想看电影\n",
		"查航班\n",
		"订个酒店\n",
		"周末去哪玩\n",
		"帮我找个对象\n",
		"帮我订个餐\n",
		"我想喝咖啡\n",
		"我要打车\n",
		"最近热映电影\n",
		"可以去哪旅游\n"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resUtil=ResUtil.getResofR(this);
		// 首次进入标识
		firstEntry=true;
		setContentView(resUtil.getLayout("activity_voice_search"));
		rippleBackground=(RippleBackground)findViewById(R.id.content);
		button=(ImageView)findViewById(R.id.centerImage);
		et_search_input=(TextView)findViewById(R.id.et_search_input);
		et_search_output=(TextView)findViewById(R.id.et_search_output);
		et_search_tint=(TextView)findViewById(R.id.et_search_tint);
		et_search_error=(TextView)findViewById(R.id.et_search_error);
		et_search_sub_tint=(TextView)findViewById(R.id.et_search_sub_tint);
		tx_start_iflv=(TextView)findViewById(R.id.tx_start_iflv);
		serviceGridview=(ExtendGridview) findViewById(ResUtil.getResofR(this).getId("service_list_gridview"));
		//初始化提示语内容
		et_search_sub_tint.setText(getTint());
		// Shrinks the hint from full size to zero around its own centre in 600 ms; animation2 is
		// the reverse and grows it back.
		animation1=new ScaleAnimation(1, 0,1, 0,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		animation1.setDuration(600);

		animation2=new ScaleAnimation(0, 1,0, 1,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		animation2.setDuration(600);

		animation1.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				if(firstEntry){
					et_search_sub_tint.setText(getTint());
					et_search_sub_tint.startAnimation(animation2);
					mHandler.sendEmptyMessageDelayed(START_ANIMATION, 3000);
				}else{
					mHandler.sendEmptyMessage(STOP_ANIMATION);
				}
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}});
		
		//手动的启动动画
		mHandler.sendEmptyMessageDelayed(START_ANIMATION, 2000);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The ripple state doubles as the listening flag: a running ripple means a tap
				// cancels, otherwise a tap starts listening.
				if (rippleBackground.isRippleAnimationRunning()) {
					mHandler.sendEmptyMessage(STOP_MONITOR);
					
				} else {
					mHandler.sendEmptyMessage(START_MONITOR);
				}
			}
		});
		//左上角关闭按钮点击响应
		ImageView bt_close_voice=(ImageView)findViewById(R.id.bt_close_voice);
		bt_close_voice.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				rippleBackground.stopRippleAnimation();
				finish();
			}
		});
		((AppContext)getApplicationContext()).registerNetworkObserver(this);
	}


	/**
	 * Created while the activity is built on the main thread, so every message is handled on the
	 * UI thread, including FILL_RESULT posted from the search callback.
	 */
	private final  Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch(msg.what){
			case FILL_RESULT:
				// A result that arrives after the user cancelled, with the ripple already stopped,
				// is dropped so it cannot overwrite the idle screen.
				if(!rippleBackground.isRippleAnimationRunning()){
					return;
				}
				tx_start_iflv.setText("点一下说话");
				if(servicelist!= null && servicelist.size() >0){
					// With more than one match a grid is built whose column count equals the match
					// count up to three. For example, 5 matches give 3 columns and only the first
					// three items through subList(0,3). Each item is a quarter of the window
					// width.
					if(servicelist.size() >1){
						if(servicelist.size() > 3){
							serviceGridview.setNumColumns(3);
						}else{
							serviceGridview.setNumColumns(servicelist.size());
						}
						serviceGridview.setGridMode(2);
						serviceGridview.setGridColor(Color.LTGRAY);
						serviceGridview.setGridLineWidth(1f);
						serviceGridview.setSkipFirstRowBorder(true);
						adapter = new GridViewAdapter(VoiceSearchActivity.this,servicelist.size()>3?servicelist.subList(0,3):servicelist,CommonUtil.getWindowWidth(VoiceSearchActivity.this)/4);
						serviceGridview.setAdapter(adapter);
						serviceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								// Grid positions only cover the first three items, so indexing the
								// full list returns the same entries that are shown.
								if(servicelist !=null){
									ServiceInfo info = servicelist.get(position);

									if(info!= null){
										handleClickedListener(info);
									}
								}
							}
						});
						serviceGridview.setTag(servicelist);
						serviceGridview.setVisibility(View.VISIBLE);
						et_search_output.setVisibility(View.GONE);
					}else{
						// A single match skips the grid and opens that service straight away
						// through the access checks.
						handleClickedListener(servicelist.get(0));
					}
					et_search_input.setVisibility(View.VISIBLE);
					et_search_tint.setVisibility(View.GONE);
					et_search_error.setVisibility(View.GONE);
					rippleBackground.stopRippleAnimation();
				}else{
					et_search_input.setVisibility(View.VISIBLE);
					et_search_output.setVisibility(View.VISIBLE);
					et_search_tint.setVisibility(View.GONE);
					et_search_error.setVisibility(View.GONE);
					et_search_output.setText("没找到您需要的服务，我们会继续努力的！");
					rippleBackground.stopRippleAnimation();
				}
				break;
			case START_ANIMATION:
				if(firstEntry){
					// While idle this starts the shrink step, and its listener continues the loop;
					// otherwise the hint is only hidden.
					et_search_sub_tint.startAnimation(animation1);
				}else{
					LogUtil.logD("VoiceSearchActivity","12222");
					et_search_sub_tint.setVisibility(View.GONE);
				}
				break;
			case STOP_ANIMATION:
				et_search_sub_tint.clearAnimation();
				et_search_sub_tint.setVisibility(View.GONE);
				LogUtil.logD("VoiceSearchActivity","122333");
				break;
			case START_MONITOR:
				tx_start_iflv.setText("点击取消");
				// Listening for the first time ends the hint loop. Cancelling both animations and
				// removing any queued START_ANIMATION keeps the loop from restarting behind the
				// listening UI.
				if(firstEntry){
					firstEntry=false;
					if(animation1!=null){
						animation1.cancel();
					}
					if(animation2!=null){
						animation2.cancel();
					}
					if(mHandler.hasMessages(START_ANIMATION)){
						mHandler.removeMessages(START_ANIMATION);
					}
					et_search_sub_tint.setVisibility(View.GONE);
					LogUtil.logD("VoiceSearchActivity","2213324");
				}
				et_search_input.setVisibility(View.GONE);
				et_search_output.setVisibility(View.GONE);
				et_search_tint.setVisibility(View.VISIBLE);
				et_search_error.setVisibility(View.GONE);
				rippleBackground.startRippleAnimation();
				break;
			case STOP_MONITOR:
				tx_start_iflv.setText("点一下说话");
				rippleBackground.stopRippleAnimation();
				// Cancelling returns to the idle state and restarts the hint loop at once, without
				// the 2000 ms delay used at creation.
				firstEntry=true;
				et_search_input.setVisibility(View.GONE);
				et_search_output.setVisibility(View.GONE);
				et_search_tint.setVisibility(View.VISIBLE);
				et_search_sub_tint.setVisibility(View.VISIBLE);
				et_search_tint.setText("你可以这样说");
				mHandler.sendEmptyMessage(START_ANIMATION);
				break;
			default:
				break;
			}
		}
	};



	/**
	 * Sends the recognised text with the stored city code and access ticket to the voice search
	 * service. A non-empty success body is parsed into servicelist. Every outcome posts
	 * FILL_RESULT, and on an empty body or a failure servicelist keeps its previous value.
	 */
	private void startSearch(String address){
		String cityid = SpUtils.getStringToSp(this, CachConstants.SELECTED_CITY_CODE);
		String mAccessTicket = SpUtils.getStringToSp(getApplicationContext(), CachConstants.CURRENT_ACCESS_TICKET);
		ServiceProxy.getInstance(VoiceSearchActivity.this).VoiceSearchService(mAccessTicket,address, cityid,"1",new ServiceProxy.ServiceCallback() {
			@Override
			public void onSuccess(String json) {
				if(json.length() > 0){
					// The TypeToken keeps the element type, so Gson maps the JSON array to a List
					// of ServiceInfo objects.
					servicelist = gson.fromJson(json, new TypeToken<List<ServiceInfo>>() {
						}.getType());
					mHandler.obtainMessage(FILL_RESULT).sendToTarget();
				}else{
					mHandler.obtainMessage(FILL_RESULT).sendToTarget();
				}
			}
			
			@Override
			public void onFailed(int errorcode) {
				mHandler.obtainMessage(FILL_RESULT).sendToTarget();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the offline case is applied here; a return to online arrives through
		// onNetworkChanged.
		if(!((AppContext) getApplicationContext()).getNetworkAvailable()){
			notifyNetWorkChange(0);
		}

	}
	
	/**
	 * Unregisters the observer added at the end of onCreate, so the application stops calling back
	 * into this activity after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((AppContext) getApplicationContext()).unregisterNetworkObserver(this);
	}

	/**
	 * Grid adapter for matched services: each cell shows an icon loaded through Universal Image
	 * Loader and a name that may be shortened.
	 */
	public class GridViewAdapter extends BaseAdapter{
		Context context;
		List<ServiceInfo> currentitem;
		private DisplayImageOptions options;
		View.OnClickListener clickListener;
		String from;
		private float itemSize = 40;
		private boolean fromSelf = false;
		private int itemWidth;

		/**
		 * Every image load state falls back to the city default icon. Images are cached in memory
		 * and on disk and decoded as RGB_565, which uses two bytes per pixel. itemWidth is the
		 * cell width the icon size is derived from.
		 */
		public GridViewAdapter (Context context,List<ServiceInfo> i,int itemWidth){
			this.context = context;
			this.currentitem = i;
			// 使用DisplayImageOption.Builder()创建DisplayImageOptions
			options = new DisplayImageOptions.Builder()
					// 设置图片下载期间显示的图片
					.showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
					// 设置图片加载/解码过程中错误时候显示的图片
					.showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisk(true)
					// 保留Exif信息
					.considerExifParams(true)
					// 设置图片以如何的编码方式显示
					.bitmapConfig(Bitmap.Config.RGB_565)
					// 构建完成
					.build();
			this.itemWidth = itemWidth;
		}

		public void setMyself(boolean fromSelf) {

		}

		public void setServiceList(List<ServiceInfo> i){
			this.currentitem = i;
		}

		public void setItemSize(float i){
			this.itemSize = i;
		}
		public void setFromSelf(boolean fromSelf){
			this.fromSelf = fromSelf;
		}

		@Override
		public int getCount() {
			return currentitem != null ? currentitem.size():0;
		}

		@Override
		public Object getItem(int position) {
			return currentitem != null ? currentitem.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated only when no recycled view is passed in. The icon is sized at
			// that point and kept in a ViewHolder, so recycled cells keep their size.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("voice_search_list_item"), null);
				holder.iv = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_img"));
				ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
				// Icon side equals itemWidth minus itemSize converted from dp. For example, a 1080
				// px window gives itemWidth 270, and 40 dp at density 3 is 120 px, leaving a 150
				// px square.
				lp.height = itemWidth - UIUtil.dip2px(context, itemSize);
				lp.width = itemWidth - UIUtil.dip2px(context, itemSize);
				holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.iv.setLayoutParams(lp);
				holder.tv = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("gridview_item_service_name"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ServiceInfo info = currentitem.get(position);
			if (info != null){
				// Items with this exact id get a local icon centred in the cell, a hidden name and
				// the shared click listener when one is set; all other items show their name and a
				// remote image.
				if(info.serviceId.equals("88888888")){
					holder.iv.setImageResource(ResUtil.getResofR(context).getDrawable("add_more_service_ic"));
					holder.tv.setVisibility(View.INVISIBLE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
					if(clickListener != null){
						convertView.setOnClickListener(clickListener);
					}
				}else{
					String servicename = info.serviceName;
					// Names longer than six characters keep the first five plus "...", so a
					// seven-character name shows five characters and the ellipsis; names of six or
					// fewer are unchanged.
					if(servicename != null && servicename.length() > 6){
						servicename = servicename.substring(0,5) + "...";
					}
					holder.tv.setText(servicename);
					if(info.serviceImage != null){
						String replaceName = info.serviceImage;
						// The image URL is the city image base, then "get", then the service's
						// image path.
						String serviceImage = CityConfig.getCityImagelUrl() +"get"+info.serviceImage;
						showUserHead(holder.iv,serviceImage);
					}
				}
			}

			return convertView;
		}

		public void showUserHead(ImageView userHead, String head){
			ImageLoader.getInstance().displayImage(head, userHead,options);
		}

		class ViewHolder{
			ImageView iv;
			TextView tv;
		}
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
	public void onNetworkChanged(int networkType) {
		notifyNetWorkChange(networkType);
	}

	/**
	 * A type of 0 means no network: only the error text is shown, the button is disabled with its
	 * disabled image, and if still idle the hint loop is stopped. Any other value restores the
	 * idle layout, showing the hint only while firstEntry is true.
	 */
	private void notifyNetWorkChange(int networkType){
		if(networkType == 0){
			et_search_error.setText("网络无法连接，\n请查看网络连接或稍后重试");
			et_search_input.setVisibility(View.GONE);
			et_search_output.setVisibility(View.GONE);
			et_search_tint.setVisibility(View.GONE);
			et_search_error.setVisibility(View.VISIBLE);
			et_search_sub_tint.setVisibility(View.GONE);
			rippleBackground.stopRippleAnimation();
			tx_start_iflv.setVisibility(View.GONE);
			button.setEnabled(false);
			if(firstEntry){
				if(animation1!=null){
					animation1.cancel();
				}
				if(animation2!=null){
					animation2.cancel();
				}
				if(mHandler.hasMessages(START_ANIMATION)){
					mHandler.removeMessages(START_ANIMATION);
				}
			}
			button.setImageResource(R.drawable.start_voice_btn_disable);
		}else{
			if(firstEntry){
				et_search_sub_tint.setVisibility(View.VISIBLE);
				et_search_tint.setVisibility(View.VISIBLE);
				et_search_tint.setText("你可以这样说");
			}else {
				et_search_sub_tint.setVisibility(View.GONE);
				et_search_tint.setVisibility(View.GONE);
			}
			et_search_input.setVisibility(View.GONE);
			et_search_output.setVisibility(View.GONE);
			et_search_error.setVisibility(View.GONE);
			rippleBackground.stopRippleAnimation();
			tx_start_iflv.setVisibility(View.VISIBLE);
			tx_start_iflv.setText("点一下说话");
			button.setEnabled(true);
			button.setImageResource(R.drawable.start_voice_btn);
		}
	}

	/**
	 * Picks five distinct indices from 0 to 20, retrying on repeats, and joins those phrases. Each
	 * phrase ends in a newline, so the result has five lines. HashSet iteration order, not draw
	 * order, decides the line order.
	 */
	private String getTint(){
		HashSet<Integer> tintIndex=new HashSet<Integer>();
		Random seed=new Random();
		int index=0;
		do{
			int tag=seed.nextInt(21);
			if(!tintIndex.contains(tag)){
				tintIndex.add(tag);
				index++;
			}
		}while(index<5);
		StringBuilder sBuilder=new StringBuilder();
		for(Integer i:tintIndex){
			sBuilder.append(tintArray[i]);
		}
		return sBuilder.toString();
	}

	/**
	 * 各种点击事件的响应
	 *
	 * @param info
	 */
	public void handleClickedListener(ServiceInfo info) {
		// Refreshes the user model before reading it, and a service with no URL is ignored.
		// accessAuthority must parse as an integer or parseInt throws NumberFormatException;
		// values other than 1 to 4 do nothing.
		UserModelHolder.getInstance().refreshUserModel(VoiceSearchActivity.this);
		UserModel userModel = UserModelHolder.getInstance().getUserModel();
		if (info.serviceUrl == null) {
			return;
		}
		int access = Integer.parseInt(info.accessAuthority);
		switch (access) {
			case 1:
				// 1表示无需登录，可直接访问
				toPluginActivity(info, userModel);
				break;
			case 2:
				// 2表示需要登录后才可访问
				if (userModel == null) {
					// 用户未登录，需要跳转到登录界面
					toLoginActivity(info);
				} else {
					toPluginActivity(info, userModel);
				}
				break;
			case 3:
			case 4:
				// 3和4表示需要登录并通过实名认证才可访问
				if (userModel == null) {
					toLoginActivity(info);
				} else {
					// Only these level codes, compared ignoring case, open the service. Any other
					// level gets a confirm dialog where one listener opens the real-name fragment
					// and the other records a refusal event; both dismiss the dialog.
					if (userModel.getmLevel().equalsIgnoreCase("0201")
							|| userModel.getmLevel().equalsIgnoreCase("02")
							|| userModel.getmLevel().equalsIgnoreCase("0203")
							|| userModel.getmLevel().equalsIgnoreCase("0204")
							|| userModel.getmLevel().equalsIgnoreCase("0205")
							|| userModel.getmLevel().equalsIgnoreCase("03")
							) {
						toPluginActivity(info, userModel);
					} else {
						sDialog = DialogUtil.confirm(this, "",
								"只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？", "放弃", "立即去", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										toRealNameFragment();
										if (sDialog != null) {
											sDialog.dismiss();
										}
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										DcStatisticalUtil.OnEvent(VoiceSearchActivity.this, "m051001", "拒绝实名制认证", "clk_other");
										if (sDialog != null) {
											sDialog.dismiss();
										}
									}
								});
					}
				}
				break;
		}
	}
	/**
	 * 跳转到实名认证页面
	 */
	private void toRealNameFragment() {
		// Replaces the content of fragment_container with RealNameFragment and adds it to the back
		// stack, so Back returns to this screen. commitAllowingStateLoss lets the commit run even
		// after state was saved, at the cost of losing it on restore.
		android.support.v4.app.FragmentTransaction transasction = getSupportFragmentManager().beginTransaction();
		transasction.addToBackStack("settingfragment");
		transasction.replace(ResUtil.getResofR(this).getId("fragment_container"),
				new RealNameFragment());
		transasction.commitAllowingStateLoss();
	}

	/**
	 * 跳转到登录页面
	 *
	 * @param info
	 */
	private void toLoginActivity(ServiceInfo info) {
		// The key is the current time in ms plus a random 0 to 9999, written in hex. The callback
		// holding the service and this activity is stored in CallbackManager, and whatever
		// saveCallbackContext returns is passed to the login screen as LOGIN_CALLBACK_KEY.
		long id = System.currentTimeMillis();
		String key = Long.toHexString(id + (int) (Math.random() * 10000));
		CallbackContext<ServiceInfo, VoiceSearchActivity> suc_callback = new CallbackContext<ServiceInfo, VoiceSearchActivity>(
				key, info, VoiceSearchActivity.this);
		// 存一个跳转，跳转到登录页
		Intent gotoLogin = new Intent(VoiceSearchActivity.this,
				LoginActivity.class);
		gotoLogin.putExtra("LOGIN_CALLBACK_KEY", CallbackManager.getInstance()
				.saveCallbackContext(suc_callback));
		startActivity(gotoLogin);
	}

	/**
	 * 跳转到插件页面
	 *
	 * @param serviceInfo
	 * @param userModel
	 */
	private void toPluginActivity(ServiceInfo serviceInfo, UserModel userModel) {
		Log.i("Adapter", "Enter the toPluginActivity method!");
		String userid = "";
		if (userModel != null) {
			userid = userModel.getmUserid();
		}
		Intent intent;
		// Opens the service URL in WebViewActivity with collect, comment and right icon hidden and
		// no top bar; the same URL, name, subtitle and image also fill the share extras.
		intent = new Intent(VoiceSearchActivity.this, WebViewActivity.class);
		String jumpUrl = serviceInfo.serviceUrl;
		String serviceName = serviceInfo.serviceName;
		String serviceInfodecription = serviceInfo.subtitle;
		String serviceInfoImage = serviceInfo.imageUrl;

		intent.putExtra("serviceid", "");
		// 设置是否需要收藏按钮
		intent.putExtra("is_hide_collect", true);
		// 设置加载url
		intent.putExtra("url", jumpUrl);
		// 设置标题
		intent.putExtra("title", serviceName);
		// 设置是否需要加载父级目录H5
		intent.putExtra("is_micro_topic", false);
		// 设置是否显示顶部导航条
		intent.putExtra("display_top_bar", false);
		// 设置是否显示评论按钮
		intent.putExtra("is_hide_comment", true);
		// 设置是否显示顶部导航右侧图标
		intent.putExtra("is_hide_right", true);

		intent.putExtra(Constants.SHARED_URL, jumpUrl);
		intent.putExtra(Constants.SHARED_CONTENT,
				serviceInfodecription);
		intent.putExtra(Constants.SHARED_TITLE, serviceName);
		// Built the same way as the grid icon URL: the city image base, then "get", then the
		// service image path.
		String iamgeUrl = CityConfig.getCityImagelUrl() + "get" + serviceInfoImage;
		intent.putExtra(Constants.SHARED_IMAGE, iamgeUrl);

		startActivity(intent);
		Log.i("Adapter", "toPluginActivity done!");
	}
}
