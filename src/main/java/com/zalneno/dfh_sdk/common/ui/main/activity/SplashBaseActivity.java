package com.zalneno.dfh_sdk.common.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.model.RecommADListResponse;
import com.zalneno.dfh_sdk.common.ui.main.activity.manager.ChannelManager;
import com.zalneno.dfh_sdk.common.ui.main.fragment.CityListFragment;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.UpdateUtil;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.SettingConfig;
import com.zalneno.dfh_sdk.config.ThirdConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.exception.CrashHandler;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.sdkutils.statistic.model.StatisticData;
import com.zalneno.dfh_sdk.utils.CityListCache;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.MIUIUtils;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 启动页
 */
public class SplashBaseActivity extends BaseActivity implements View.OnClickListener {

	protected UserProxy mUserProxy;
	private static final String TAG = StringDecryptor.decrypt("");
	public static final int STARTMAIN = 28, GET_CHANNELINFO = 31;
	private DisplayImageOptions displayOptions;
	private int screenWidth, screenHeight;
	private ImageView splashImage;
	private ImageView adImageView;
	private boolean adReady = false;
	private int stopTime = 2000;
	private boolean guideShown = false;
	private TextView skipText;
	private RelativeLayout splashContainer;
	private RelativeLayout countdownLayout;
	private TextView countdownText;
	private MyCountDownTimer countDownTimer;
	private Animation animation;
	private Gson gson = new Gson();
	private String adName;

	public Handler splashBaseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 21:
				checkVersionAndNext();
				break;
			case 29:
				new Thread(new Runnable() {
					public void run() {
						try {
							Looper.prepare();
							synchronized (this) {
								while (!adReady) {
									Thread.sleep(200);
								}
								splashBaseHandler.obtainMessage(25).sendToTarget();
							}
						} catch (Exception e) {
							splashBaseHandler.obtainMessage(25).sendToTarget();
							e.printStackTrace();
						}
					}

				}).start();
				break;
			case 33:
				splashContainer.setVisibility(View.GONE);
				countdownLayout.setVisibility(View.VISIBLE);
				skipText.setVisibility(View.VISIBLE);
				countDownTimer = new MyCountDownTimer(4000, 100);
				countDownTimer.start();
				break;
			case 23:
				new Thread(new Runnable() {
					public void run() {
						try {
							Looper.prepare();
							synchronized (this) {
								while (!adReady) {
									Thread.sleep(200);
								}
								splashBaseHandler.obtainMessage(25).sendToTarget();
							}
						} catch (Exception e) {
							splashBaseHandler.obtainMessage(25).sendToTarget();
							e.printStackTrace();
						}
					}

				}).start();
				break;
			case 24:
				String localguideimg[] = SettingConfig.localguide;
				if (!SpUtils.getBooleanToSp(SplashBaseActivity.this, StringDecryptor.decrypt(""), false) && !guideShown
						&& ResUtil.getResofR(SplashBaseActivity.this).getDrawable(localguideimg[0]) > 0) {
					openGuide();
				} else {
					splashBaseHandler.obtainMessage(23).sendToTarget();
				}
				break;
			case 30:
				if (permissionGranted) {
					splashBaseHandler.sendEmptyMessageDelayed(21, stopTime);
				} else {
					sendMessageDelayed(obtainMessage(21), stopTime);
				}

				break;

			case UpdateUtil.requreUpdate:
			case UpdateUtil.noVersion:
			case UpdateUtil.networkError:
				adReady = true;
				break;
			case ChannelManager.CHANNEL_REFRESH_DONE:
				if (!isFinishing())
					splashBaseHandler.obtainMessage(GET_CHANNELINFO).sendToTarget();
				break;
			case UpdateUtil.routeVersion:
				adReady = false;
				break;
			case STARTMAIN:
				ChannelManager.getInstance().refreshData(getApplicationContext(), this);
			case GET_CHANNELINFO:
				jumpToMain(null, false);
				break;
			case 25:
				if (SpUtils.getStringToSp(SplashBaseActivity.this, StringDecryptor.decrypt("")).isEmpty()) {
					String locationCity = ((BaseContext)getApplicationContext()).locationCity;
					if (!StringUtil.isEmpty(locationCity)) {
						SpUtils.putValueToSp(SplashBaseActivity.this, StringDecryptor.decrypt(""), locationCity);
						CityListModel listModel = CityListDbAdapter.getInstance(SplashBaseActivity.this)
								.searchSingleCity(locationCity.substring(0,locationCity.length() - 1));
						if (listModel == null) {
							showCityList();
						} else {
							if (listModel == null || !StringDecryptor.decrypt("").equals(listModel.getOpenState())) {
								SpUtils.putValueToSp(SplashBaseActivity.this, StringDecryptor.decrypt(""), listModel.getCityCode());
								SpUtils.putValueToSp(SplashBaseActivity.this, StringDecryptor.decrypt(""), listModel.getCityName());
								splashBaseHandler.obtainMessage(SplashBaseActivity.STARTMAIN).sendToTarget();
								CityListCache.getCityList(listModel.getCityCode(),null);
								CityListCache.getQuestionList(listModel.getCityCode(),null);
							} else {
								showCityList();
							}
						}
					} else {
						showCityList();
					}
				} else {
					// 已有城市时直接进入主界面
					ChannelManager.getInstance().refreshData(getApplicationContext(), this);
					jumpToMain(null, false);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		LogUtil.logStart(TAG);

		super.onCreate(icicle);

		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());

		// 获取屏幕宽高
		WindowManager window = (WindowManager) getSystemService(StringDecryptor.decrypt(""));
		screenWidth = window.getDefaultDisplay().getWidth();
		screenHeight = window.getDefaultDisplay().getHeight();

		View view = localinflater.inflate(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")), null);
		splashContainer = (RelativeLayout) view.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));

		splashImage = (ImageView) view.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		splashImage.setImageResource(ResUtil.getResofR(this).getDrawable(SettingConfig.localsplash));

		adImageView = (ImageView) view.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		adImageView.setOnClickListener(this);

		skipText = (TextView) view.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		skipText.setOnClickListener(this);

		countdownText = (TextView) view.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		RelativeLayout.LayoutParams paramsCountdownText = (RelativeLayout.LayoutParams) countdownText.getLayoutParams();
		paramsCountdownText.setMargins(paramsCountdownText.leftMargin, paramsCountdownText.topMargin + UIUtil.getStatusBarHeight(this),
				paramsCountdownText.rightMargin, paramsCountdownText.bottomMargin);
		countdownText.setLayoutParams(paramsCountdownText);

		countdownLayout = (RelativeLayout) view.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));

		llMainContainer.addView(view);
		llTitlebar.setVisibility(View.GONE);

		checkPermissions();

		if (ThirdConfig.getGetuiFlag()) {
			setupPush();
		}
	}

	private static final String EXTRA_KEY = StringDecryptor.decrypt("");

	private void checkPermissions() {
		if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(SplashBaseActivity.this, StringDecryptor.decrypt(""))
					&& ActivityCompat.shouldShowRequestPermissionRationale(SplashBaseActivity.this, StringDecryptor.decrypt(""))
					&& ActivityCompat.shouldShowRequestPermissionRationale(SplashBaseActivity.this, StringDecryptor.decrypt(""))
					&& ActivityCompat.shouldShowRequestPermissionRationale(SplashBaseActivity.this, StringDecryptor.decrypt(""))
					&& ActivityCompat.shouldShowRequestPermissionRationale(SplashBaseActivity.this, StringDecryptor.decrypt(""))
					&& ActivityCompat.shouldShowRequestPermissionRationale(SplashBaseActivity.this, StringDecryptor.decrypt(""))) {
				loadView();
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""),
								StringDecryptor.decrypt("")}, 1);
			}
		} else {
			loadView();
		}
	}

	private boolean permissionGranted = false;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0) {
				boolean granted = true;

				for (int i = 0; i < grantResults.length; i++) {
					String permission = permissions[i];

					// 只有这三项权限是必须的
					if ((permission.equals(StringDecryptor.decrypt(""))
							|| permission.equals(StringDecryptor.decrypt(""))
							|| permission.equals(StringDecryptor.decrypt("")))
							&& grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						granted = false;
					}
				}

				if (granted) {
					permissionGranted = true;
					loadView();
				} else {
					finish();
				}
			} else {
				finish();
			}
			return;
		}
		}
	}

	public void loadView() {
		animation = AnimationUtils.loadAnimation(this, ResUtil.getResofR(this).getAnim(StringDecryptor.decrypt("")));
		animation.setDuration(stopTime);

		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(ResUtil.getResofR(this).getDrawable(SettingConfig.localsplash))
				.showImageOnFail(ResUtil.getResofR(this).getDrawable(SettingConfig.localsplash))
				.showImageOnLoading(ResUtil.getResofR(this).getDrawable(SettingConfig.localsplash)).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		mUserProxy = UserProxy.getInstance(getApplicationContext());

		if (CityConfig.getCurrentCity() != CityConfig.CITYLIST.DEFAULT
				&& StringUtil.isEmpty(SpUtils.getStringToSp(this, StringDecryptor.decrypt("")))) {
			mUserProxy.initCityParam();
			SpUtils.putValueToSp(this, StringDecryptor.decrypt(""), CityConfig.getCityCode());
			SpUtils.putValueToSp(this, StringDecryptor.decrypt(""), CityConfig.getCityName());
		}

		mUserProxy.getBlackList();
		splashBaseHandler.sendEmptyMessage(30);
		reGetAccessTicket();
		initStatistics();
		LogUtil.logEnd(TAG);
	}

	/**
	 * 比较版本检查是否需要升级
	 */
	private void checkVersionAndNext() {
		LogUtil.log(TAG, StringDecryptor.decrypt(""));
		if (((BaseContext) getApplicationContext()).getNetworkAvailable() && BaseContext.haveNewVersion == false) {
			UpdateUtil checkupdateUtil = new UpdateUtil();
			checkupdateUtil.checkVersion(this, false, splashBaseHandler);
		} else {
			splashBaseHandler.obtainMessage(UpdateUtil.networkError).sendToTarget();
		}
		LogUtil.logD(TAG, StringDecryptor.decrypt(""));
		// 当前是否是引导页
		if (!guideShown) {
			requestChannelAd();
		} else
			splashBaseHandler.obtainMessage(24).sendToTarget();
	}

	private void reGetAccessTicket() {
		String userName = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
		if (!userName.isEmpty())
			AccessTicketProxy.getInstance(getApplicationContext()).reGetaccessTicket(userName, new AccessTicketProxy.reGetaccessTicketCallback() {

				@Override
				public void onSuccess(String result) {

				}

				@Override
				public void onFailed(String result) {

				}

				@Override
				public void onFailed(int result) {

				}
			});
	}

	private void initStatistics() {
		LogUtil.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt("")
						+ StatisticManager.getInstance());
		StatisticData config = new StatisticData();
		config.setUserId(StringDecryptor.decrypt(""));
		config.setDeviceId(
				StringDecryptor.decrypt(""));
		config.setNetworkType(StringDecryptor.decrypt(""));
		config.setAppVersion(CityConfig.getAnalyUrl());
		config.setCarrier(CommonUtil.getAppKey(this));
		config.setTimestamp(
				Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecryptor.decrypt("") + getPackageName());
		config.setPackageName(CommonUtil.getVersion(this));
		config.setChannel(CityConfig.getAnalyCityId());
		StatisticManager.initialize(getApplicationContext(), config);
		StatisticManager.getInstance().setEnabled(true);
		StatisticManager.getInstance().setDebugMode(true);

		SharedPreferences pref = getSharedPreferences(StringDecryptor.decrypt(""),
				MODE_PRIVATE);

		if (!StringUtil.isEmpty(SpUtils.getStringToSp(getApplicationContext(), StringDecryptor.decrypt("")))) {
			StatisticManager.getInstance().reportStoredEvent(getApplicationContext(),
					SpUtils.getStringToSp(getApplicationContext(), StringDecryptor.decrypt("")),
					SpUtils.getStringToSp(getApplicationContext(), StringDecryptor.decrypt("")), CityConfig.getCityCode());
			SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
			SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
		}
		if (pref.getBoolean(StringDecryptor.decrypt(""), true)) {
			StatisticManager.getInstance().reportSession(this,
					StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean(StringDecryptor.decrypt(""), false);
			edit.commit();
		} else {
			StatisticManager.getInstance().reportEvent(this, StringDecryptor.decrypt(""),
					CityConfig.getCityCode());
		}
		StatisticManager.getInstance().scheduleUpload();
	}

	/**
	 * 请求背景图 以及 展示渠道方的予处理
	 */
	private void requestChannelAd() {
		String adImagePath = SpUtils.getStringToSp(getApplicationContext(), StringDecryptor.decrypt(""));
		loadAdSize();
		if (!adImagePath.isEmpty()) {
			if (!SpUtils.getStringToSp(this, StringDecryptor.decrypt("")).isEmpty()) {
				showAdImage(adImagePath);
			}
			splashContainer.setVisibility(View.INVISIBLE);
			splashBaseHandler.sendMessageDelayed(splashBaseHandler.obtainMessage(24), stopTime);
		} else {
			showAdImage(SpUtils.getStringToSp(this, StringDecryptor.decrypt("")));
			splashBaseHandler.sendMessage(splashBaseHandler.obtainMessage(24));
		}
	}

	private void loadAdSize() {
		String size = StringDecryptor.decrypt("");
		if (screenWidth <= 640) {
			if (screenHeight <= 690)
				size = StringDecryptor.decrypt("");
			else
				size = StringDecryptor.decrypt("");
		} else if (screenWidth <= 768)
			size = StringDecryptor.decrypt("");
		else if (screenWidth <= 1080)
			size = StringDecryptor.decrypt("");
		else if (screenWidth > 1080)
			size = StringDecryptor.decrypt("");
		// 请求渠道方
		ServiceProxy.getInstance(getApplicationContext()).getChannelAdList(CityConfig.getCityCode(), StringDecryptor.decrypt(""), size, new ServiceProxy.ServiceCallback() {
			public void onSuccess(String content) {
				if (!TextUtils.isEmpty(content)) {
					parseAdResponse(content, true);
				} else {
					SpUtils.remove(SplashBaseActivity.this, StringDecryptor.decrypt(""));
					SpUtils.remove(SplashBaseActivity.this, StringDecryptor.decrypt(""));
					SpUtils.remove(SplashBaseActivity.this, StringDecryptor.decrypt(""));
				}
			}

			public void onFailed(int code) {
				SpUtils.remove(SplashBaseActivity.this, StringDecryptor.decrypt(""));
				SpUtils.remove(SplashBaseActivity.this, StringDecryptor.decrypt(""));
				SpUtils.remove(SplashBaseActivity.this, StringDecryptor.decrypt(""));
			}
		});
	}

	private void parseAdResponse(String content, boolean firstTime) {
		RecommADListResponse adListResponse = gson.fromJson(content, RecommADListResponse.class);
		if (adListResponse == null)
			return;
		List<RecommADListResponse.AdItem> body = adListResponse.body;
		if (body == null)
			return;
		if (body.size() > 0) {
			RecommADListResponse.AdItem adItem = body.get(0);
			String ivImageUrl = adItem.imgUrl;
			String ivImageClickUrl = adItem.adUrl;
			adName = adItem.adName;
			String channelName = adItem.adName;
			SpUtils.putValueToSp(this, StringDecryptor.decrypt(""), ivImageUrl);
			SpUtils.putValueToSp(this, StringDecryptor.decrypt(""), ivImageClickUrl);
			SpUtils.putValueToSp(this, StringDecryptor.decrypt(""), channelName);
		} else if (body.size() == 0) {
			SpUtils.remove(this, StringDecryptor.decrypt(""));
			SpUtils.remove(this, StringDecryptor.decrypt(""));
		}
	}

	/**
	 * 展示进入的渠道方
	 */
	private void showAdImage(String adImagePath) {

		ImageLoader.getInstance().displayImage(CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + adImagePath, adImageView, displayOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						splashBaseHandler.sendMessage(splashBaseHandler.obtainMessage(33));
						adImageView.setOnClickListener(SplashBaseActivity.this);
						SpUtils.putValueToSp(SplashBaseActivity.this, StringDecryptor.decrypt(""), true);
						splashContainer.setVisibility(View.INVISIBLE);
						adImageView.setVisibility(View.VISIBLE);
						countdownText.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
					}
				});
	}

	/**
	 * 跳转指引界面
	 */
	private void openGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivityForResult(intent, 10001);
	}

	int countdown = 4;

	Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			countdown--;
			countdownText.setText(StringDecryptor.decrypt("") + countdown + StringDecryptor.decrypt(""));
			if (countdown > 0) {
				splashBaseHandler.postDelayed(countdownRunnable, 1000);
			} else {
				splashBaseHandler.sendMessage(splashBaseHandler.obtainMessage(24));
			}
		}

	};

	private void showCityList() {
		try {
			CityListFragment locationCityListFragment = new CityListFragment();
			locationCityListFragment.setHandler(splashBaseHandler);

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")), locationCityListFragment);
			ft.commitAllowingStateLoss();
		} catch (Exception e) {

		}
	}

	/**
	 * 跳转到主界面，点击广告时打开广告页面
	 *
	 * @param content
	 */
	private void jumpToMain(String content, boolean clickAd) {
		String cityCode = SpUtils.getStringToSp(SplashBaseActivity.this, StringDecryptor.decrypt(""));
		if (!cityCode.isEmpty() && TextUtils.isEmpty(SpUtils.getStringToSp(SplashBaseActivity.this, StringDecryptor.decrypt("")))) {
			CityListModel cityListModel = CityListDbAdapter.getInstance(SplashBaseActivity.this).searchSingleCityByCode(cityCode);
			if (cityListModel != null)
				SpUtils.putValueToSp(SplashBaseActivity.this, StringDecryptor.decrypt(""), cityListModel.getCityName());
		}

		if (clickAd) {
			// 打开背景图跳转的页面
			openWebView(SpUtils.getStringToSp(this, StringDecryptor.decrypt("")));
		} else {
			Class<?> cls;
			try {
				cls = Class.forName(StringDecryptor.decrypt(""));
				Intent intent = new Intent(this, cls);
				startActivity(intent);
				finish();
			} catch (ClassNotFoundException e) {
				LogUtil.logE(TAG, e.toString(), e);
			}
		}
	}

	private void openWebView(String url) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(StringDecryptor.decrypt(""), url);
			intent.putExtra(StringDecryptor.decrypt(""), adName);
			startActivityForResult(intent, 10003);
		}
	}

	@Override
	public void onClick(View v) {
		Context context = getApplicationContext();
		String userId = "";
		UserModel activeAccount = AccountsDbAdapter.getInstance(context).getActiveAccount();
		if (activeAccount != null)
			userId = activeAccount.getmUserid();
		String cityCode = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));
		int id = v.getId();

		if (splashBaseHandler.hasMessages(24)) {
			splashBaseHandler.removeMessages(24);
		}

		if (id == ResUtil.getResofR(context).getId(StringDecryptor.decrypt(""))) {
			if (countDownTimer != null)
				countDownTimer.cancel();
			String channelName = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
			StatisticManager.getInstance().reportPageView(context, StringDecryptor.decrypt(""), cityCode,
					CommonUtil.getVersion(context), StringDecryptor.decrypt(""), channelName, "", userId);

			jumpToMain(SpUtils.getStringToSp(this, StringDecryptor.decrypt("")), true);
		} else {
			if (countDownTimer != null)
				countDownTimer.cancel();
			jumpToMain(null, false);
			return;
		}

		if (id == ResUtil.getResofR(context).getId(StringDecryptor.decrypt(""))) {
			Class<?> cls;
			try {
				cls = Class.forName(StringDecryptor.decrypt(""));
				Intent intent = new Intent(this, cls);
				startActivity(intent);
				finish();
			} catch (ClassNotFoundException e) {
				LogUtil.logE(TAG, e.toString(), e);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logD(TAG, StringDecryptor.decrypt("") + requestCode + StringDecryptor.decrypt("") + resultCode);
		if (resultCode == RESULT_OK) {
			if (requestCode == 10001) {
				if (data != null) {
					if (data.getBooleanExtra(StringDecryptor.decrypt(""), false))
						finish();
					else
						splashBaseHandler.sendEmptyMessage(29);
				} else
					splashBaseHandler.sendEmptyMessage(29);
			} else if (requestCode == 10002) {
				if (data != null) {
					if (!data.getBooleanExtra(EXTRA_KEY, false))
						finish();
					else
						splashBaseHandler.obtainMessage(STARTMAIN).sendToTarget();
				} else
					splashBaseHandler.obtainMessage(STARTMAIN).sendToTarget();
			} else if (requestCode == 10003) {
				splashBaseHandler.obtainMessage(STARTMAIN).sendToTarget();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setStopTime(int stop) {
		stopTime = stop;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null) {
			if (currentFragment.onkeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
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
	public void onResume() {
		super.onResume();
		if (countDownTimer != null)
			countDownTimer.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	private void setupPush() {
		Tag tagName = new Tag();
		tagName.setName(CityConfig.getCityCode());
		Tag[] tags = new Tag[]{tagName};
		if (MIUIUtils.isMIUI(this)) {
			MiPushClient.subscribe(getApplicationContext(), CityConfig.getCityCode(), null);
		} else {
			PushManager.getInstance().setTag(getApplicationContext(), tags, System.currentTimeMillis() + "");
		}
	}

	class MyCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture    :倒计时时长
		 * @param countDownInterval ：更新时间
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			String time = millisUntilFinished / 1000 + "";
			LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + millisUntilFinished);
			LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + time);
			if (time.equals(StringDecryptor.decrypt(""))) {
				skipText.setText(StringDecryptor.decrypt("") + time + StringDecryptor.decrypt(""));
			} else if (time.equals(StringDecryptor.decrypt(""))) {
				skipText.setText(StringDecryptor.decrypt("") + time + StringDecryptor.decrypt(""));
			} else if (time.equals(StringDecryptor.decrypt(""))) {
				skipText.setText(StringDecryptor.decrypt("") + time + StringDecryptor.decrypt(""));
			} else if (time.equals(StringDecryptor.decrypt(""))) {
				splashBaseHandler.sendEmptyMessage(29);
			}

		}

	}

}
