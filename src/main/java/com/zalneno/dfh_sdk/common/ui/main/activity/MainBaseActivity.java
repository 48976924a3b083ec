package com.zalneno.dfh_sdk.common.ui.main.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.base.ui.TabBaseView;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.common.model.RecommADListResponse;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.BroadcastListFragment;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.MessageDetailFragment;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.NoticeDetailFragment;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.ServiceMessageListFragment;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.VoiceMessageListFragment;
import com.zalneno.dfh_sdk.common.ui.notice.model.NotificationModel;
import com.zalneno.dfh_sdk.common.ui.notice.utils.NotificationUtil;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.ThirdConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.model.PushMessageModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.receiver.getui.GeTuiPushService;
import com.zalneno.dfh_sdk.sdkutils.exception.CrashHandler;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.sdkutils.statistic.model.StatisticData;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.MIUIUtils;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.dfh_sdk.widget.NumImageView;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainBaseActivity extends BaseActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * 更新频道数据
     */
    protected static final int UPDATE_CHANNEL_NAME = 1001;
    public static final String UPDATE_UNREAD_COUNT = StringDecryptor.decrypt("");
    public static final String UPDATE_NOTICE_UNREAD_COUNT = StringDecryptor.decrypt("");
    public static final String LOGIN_SUCCESS_BROADCAST = StringDecryptor.decrypt("");
    private static final String NOTICE_EXTRA_KEY = StringDecryptor.decrypt("");
    public String initCallbackClass;

    protected AccountsDbAdapter mDbAdapter;
    protected ChannelInformation[] channels;
    public List<Object> tabViews;

    private static String[] encodedKeys = {StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")};

    protected TextView tvTab1, tvTab2, tvTab3, tvTab4, tvTab5;
    protected NumImageView nivTab1, nivTab2, nivTab3, nivTab4, nivTab5;
    protected RelativeLayout rlTab1, rlTab2, rlTab3, rlTab4, rlTab5;

    protected int currIndex = -1;

    //首页广告资源
    protected DisplayImageOptions options;
    public AbsFragment activeFragment;

    protected ResUtil res;

    private int screenWidth = 0;
    private int screenHeight = 0;

    private Gson gson = new Gson();

    private String nickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化崩溃捕获工具
        CrashHandler.getInstance().init(getApplicationContext());

        res = ResUtil.getResofR(this);

        mDbAdapter = AccountsDbAdapter.getInstance(MainBaseActivity.this);
        OttoUtil.getBusInstance().register(this);
        if (ThirdConfig.getGetuiFlag()) {
            PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        }
        if (StatisticManager.getInstance() == null) {
            initStatistics();
        } else {
            initViews2();
        }
        if (savedInstanceState != null) {
            initCallbackClass = savedInstanceState.getString(StringDecryptor.decrypt(""));
        }
        UserModel userModel = AccountsDbAdapter.getInstance(MainBaseActivity.this).getActiveAccount();
        if (userModel != null) {
            nickname = userModel.getmNickname();
        }
        handleNotificationIntent(getIntent());
        startLoginActivity();
        getHomeAdListData();
        //获取未读消息列表
        getMessageList();
        cancelNotifications();
    }

    private void initViews2() {
        if (!StringUtil.isEmpty(SpUtils.getStringToSp(getApplicationContext(), StringDecryptor.decrypt("")))) {
            StatisticManager.getInstance().reportStoredEvent(getApplicationContext(),
                    SpUtils.getStringToSp(getApplicationContext(), StringDecryptor.decrypt("")),
                    SpUtils.getStringToSp(getApplicationContext(), StringDecryptor.decrypt("")), CityConfig.getCityCode());
        }

        SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
        SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
    }

    private void startLoginActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FaceConversionUtil.getInstace().getFileText(getApplication());
            }
        }).start();
    }

    //去相应页面
    public void toPage(int index) {
        if (index == 2) {
            toTabView(index);
            return;
        }
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (tabViews != null) {
            final TabBaseView view = (TabBaseView) tabViews.get(index);
            view.onClick(null);
        }
    }

    public void toTabView(int channelTab) {
    }

    /**
     * 解析频道数据
     *
     * @param json
     */
    private void parseChannels(String json) {

        try {
            JSONObject dataJO = new JSONObject(json);
            JSONArray cityList = dataJO.optJSONArray(StringDecryptor.decrypt(""));
            if (null != cityList) {
                for (int i = 0; i < cityList.length(); i++) {
                    JSONObject cityObject = cityList.optJSONObject(i);
                    JSONArray jArray = cityObject.optJSONArray(CityConfig.getCityCode());
                    if (null != jArray) {
                        if (jArray.length() > 0) {
                            channels = new ChannelInformation[jArray.length()];
                        }
                        for (int k = 0; k < jArray.length(); k++) {
                            JSONObject obj = jArray.optJSONObject(k);
                            ChannelInformation channel = new ChannelInformation();
                            channels[k] = channel;
                            channel.tabName = obj.optString(StringDecryptor.decrypt(""));
                            channel.tabTitle = obj.optString(StringDecryptor.decrypt(""));
                            channel.showMore = 0 != obj.optInt(StringDecryptor.decrypt(""));
                            channel.showSearch = 0 != obj.optInt(StringDecryptor.decrypt(""));
                            channel.tabOrder = obj.optInt(StringDecryptor.decrypt(""));
                            channel.type = obj.optInt(StringDecryptor.decrypt(""));
                            channel.h5Url = obj.optString(StringDecryptor.decrypt(""));
                            channel.showEvaluation = 0 != obj.optInt(StringDecryptor.decrypt(""));
                            channel.showNavigation = StringDecryptor.decrypt("").equals(obj.optString(StringDecryptor.decrypt("")));
                            channel.evaluationImg = obj.optString(StringDecryptor.decrypt(""));
                            channel.evaluationUrl = obj.optString(StringDecryptor.decrypt(""));
                        }
                        if (jArray.length() > 0) {
                            Arrays.sort(channels);
                            String data = gson.toJson(channels);
                            LogUtil.logD(TAG, Arrays.toString(channels));
                            SpUtils.putValueToSp(this, StringDecryptor.decrypt(""), data);
                            return;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void initTabViews() {

    }

    /**
     * 切换底部的节点
     *
     * @param index
     */
    protected void changeTabState(int index) {
    }

    //设置消息提示
    public void setSelfNotice(int count) {
        boolean showNotice = false;
        if (count > 0) {
            showNotice = true;
        }
        int unreadCountService = SpUtils.getIntToSp(this, StringDecryptor.decrypt(""), 0);
        if (unreadCountService > 0) {
            showNotice = true;
        }
        TabBaseView tbv = getSelfTabView();
        if (tbv != null) {
            tbv.showRedBall(showNotice);
        }
    }

    public interface OnMessageCommingListener {
        void onNewMessage(int i);
    }

    protected final List<OnMessageCommingListener> messageCommingListeners = new LinkedList<OnMessageCommingListener>();

    public void addOnMessageCommingListener(OnMessageCommingListener listener) {
        if (null != listener && !messageCommingListeners.contains(listener)) {
            messageCommingListeners.add(listener);
        }
    }

    public boolean removeOnMessageCommingListener(OnMessageCommingListener listener) {
        return messageCommingListeners.remove(listener);
    }

    public void changeNewCity() {
        String ch = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
        if (!ch.isEmpty()) {
            parseChannels(ch);
        }

        getHomeAdListData();
        initTabViews();
        toPage(0);
    }

    protected void getHomeAdListData() {
        String size = StringDecryptor.decrypt("");

        if (screenWidth <= 640) {
            size = screenHeight <= 690 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        } else if (screenWidth <= 768) {
            size = StringDecryptor.decrypt("");
        } else if (screenWidth <= 1080) {
            size = StringDecryptor.decrypt("");
        } else if (screenWidth > 1080) {
            size = StringDecryptor.decrypt("");
        }
        ServiceProxy.getInstance(MainBaseActivity.this).getChannelAdList(CityConfig.getCityCode(), StringDecryptor.decrypt(""), size, new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String body) {
                if (null != body) {
                    saveHomeAdResponse(body, true);
                }
            }

            @Override
            public void onFailed(int errorCode) {
            }
        });
    }

    /**
     * 解析首页广告数据，保存第一条广告的图片和链接并预加载图片
     *
     * @param response
     * @param ret
     */
    private void saveHomeAdResponse(String response, boolean ret) {
        RecommADListResponse recommADListResponse = gson.fromJson(response,
                RecommADListResponse.class);
        if (recommADListResponse == null) {
            return;
        }
        List<RecommADListResponse.AdItem> list = recommADListResponse.body;
        if (list != null && list.size() > 0) {
            RecommADListResponse.AdItem adItem = list.get(0);
            String imgUrl = adItem.imgUrl;
            String adUrl = adItem.adUrl;

            SpUtils.putValueToSp(MainBaseActivity.this, StringDecryptor.decrypt(""), imgUrl);
            SpUtils.putValueToSp(MainBaseActivity.this, StringDecryptor.decrypt(""), adUrl);
            loadAdImage(imgUrl);

        }
    }

    private void loadAdImage(String imgUrl) {
        ImageLoader.getInstance().displayImage(CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + imgUrl,
                new ImageView(this), options);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mDbAdapter == null) {
            mDbAdapter = AccountsDbAdapter.getInstance(MainBaseActivity.this);
        }
        if (StatisticManager.getInstance() == null) {
            initStatistics();
        }
        handleNotificationIntent(intent);
    }


    private void initStatistics() {
        StatisticData ssdata = new StatisticData();
        ssdata.setSessionId(StringDecryptor.decrypt(""));
        ssdata.setDeviceId(StringDecryptor.decrypt(""));
        ssdata.setUserId(StringDecryptor.decrypt(""));
        ssdata.setAppVersion(CityConfig.getAnalyUrl());
        ssdata.setCarrier(CommonUtil.getAppKey(this));
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        String timestamp = external + StringDecryptor.decrypt("") + getPackageName();
        ssdata.setTimestamp(timestamp);
        ssdata.setPackageName(CommonUtil.getVersion(this));
        ssdata.setChannel(CityConfig.getAnalyCityId());
        StatisticManager.initialize(getApplicationContext(), ssdata);
        StatisticManager.getInstance().setEnabled(true);
        StatisticManager.getInstance().setDebugMode(true);
        SharedPreferences settings = getSharedPreferences(StringDecryptor.decrypt(""), 0);
        initViews2();
        Boolean user_first = settings.getBoolean(StringDecryptor.decrypt(""), true);
        if (user_first) {//第一次
            StatisticManager.getInstance().reportSession(MainBaseActivity.this, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), false);
            editor.commit();
        } else {
            StatisticManager.getInstance().reportEvent(MainBaseActivity.this, StringDecryptor.decrypt(""), CityConfig.getCityCode());
        }
        StatisticManager.getInstance().scheduleUpload();
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    private void refreshAccessTicket() {
        String accessTicket = SpUtils.getStringToSp(MainBaseActivity.this, StringDecryptor.decrypt(""));
        if (!accessTicket.isEmpty()) {
            if (nickname.equals(StringDecryptor.decrypt(""))) {
                openLoginActivity();
                return;
            }
            AccessTicketProxy.getInstance(MainBaseActivity.this).reGetaccessTicket(accessTicket, new AccessTicketProxy.reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String s) {
                    if (nickname.equals(StringDecryptor.decrypt(""))) {
                        openLoginActivity();
                    }
                }

                @Override
                public void onFailed(int errorCode) {

                }

                @Override
                public void onFailed(String errorCode) {
                    if (errorCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        int loginModel = SpUtils.getIntToSp(MainBaseActivity.this, StringDecryptor.decrypt(""));
                        if (loginModel == 1) {//登录失效后自动登录
                            String ua_version = SpUtils.getStringToSp(MainBaseActivity.this, StringDecryptor.decrypt(""));
                            String ua_usern = SpUtils.getStringToSp(MainBaseActivity.this, StringDecryptor.decrypt(""));
                            final UserProxy userProxy = UserProxy.getInstance(MainBaseActivity.this);
                            userProxy.vertifyUserLoginInfo(ua_version, ua_usern, "", new UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onFailed(String message) {
                                }

                                @Override
                                public void onSuccess(String accessTicket) {
                                    UserModel userModel = AccountsDbAdapter.getInstance(MainBaseActivity.this).getActiveAccount();
                                    if (userModel != null) {
                                        String oldAccessTcket = SpUtils.getStringToSp(MainBaseActivity.this, StringDecryptor.decrypt(""));
                                        StatisticManager.getInstance().reportPageView(MainBaseActivity.this, StringDecryptor.decrypt(""), oldAccessTcket, CommonUtil.getVersion(MainBaseActivity.this),
                                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", userModel.getmUserid());
                                    }
                                    fetchUserDetail(accessTicket);
                                }
                            });
                        } else {
                            UserModel userModel = AccountsDbAdapter.getInstance(MainBaseActivity.this).getActiveAccount();
                            if (userModel != null) {
                                mAccount = userModel.getmUserid();
                                String oldAccessTcket = SpUtils.getStringToSp(MainBaseActivity.this, StringDecryptor.decrypt(""));
                                StatisticManager.getInstance().reportPageView(MainBaseActivity.this, StringDecryptor.decrypt(""), oldAccessTcket, CommonUtil.getVersion(MainBaseActivity.this),
                                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", userModel.getmUserid());
                                AccountsDbAdapter.getInstance(MainBaseActivity.this).setUserActiveStatus(mAccount, false);
                            }
                            UserModelHolder.getInstance().refreshUserModel(getApplicationContext());
                            SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));

                            try {
                                Intent intent = new Intent(MainBaseActivity.this, Class.forName(StringDecryptor.decrypt("")));
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    protected void toPopupMessageWindow() {
    }

    private void openLoginActivity() {
        try {
            Bundle args = new Bundle();
            args.putBoolean(StringDecryptor.decrypt(""), true);
            Intent intent = new Intent(MainBaseActivity.this, Class.forName(StringDecryptor.decrypt("")));
            intent.putExtras(args);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void fetchUserDetail(String string) {
        UserProxy userProxy = UserProxy.getInstance(MainBaseActivity.this);
        userProxy.getUserDetailInfo(new UserProxy.UserOperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code) {
            }
        });
    }

    private void handleNotificationIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        MessageModel message = null;
        Serializable messageSerial = intent.getSerializableExtra(NOTICE_EXTRA_KEY);
        if (messageSerial != null && messageSerial instanceof NotificationModel) {
            NotificationModel notificationModel = (NotificationModel) messageSerial;
            message = notificationModel.getEvent();
            switch (notificationModel.getType()) {
                case SYSTEM:
                    LogUtil.logD(TAG, StringDecryptor.decrypt(""));
                    showBroadcastList(message);
                    break;
                case SERVICE:
                    LogUtil.logD(TAG, StringDecryptor.decrypt(""));
                    if (message != null) {
                        handleServiceMessage(message);
                    }
                    break;
                case QUESTION:
                case NEWS:
                    LogUtil.logD(TAG, StringDecryptor.decrypt(""));
                    showVoiceMessageList();
                    break;
                case FEEDBACK:
                    break;
                case INFORMATION:
                    LogUtil.logD(TAG, StringDecryptor.decrypt(""));
                    if (message != null) {
                        openInformationPage(message);
                    }
                    break;
                case GETTASK:
                    break;
                case REWARDTASK:
                    break;
                case WARNING:
                    if (message != null) {
                        openWarningPage(message);
                    }
                    break;
                case BEIJING:
                    if (message != null) {
                        String obligate = message.getObligate();
                        if (obligate != null) {
                            try {
                                JSONObject obligateJO = new JSONObject(obligate);

                                String notice_id = obligateJO.optString(StringDecryptor.decrypt(""));
                                NoticeDetailFragment noticeDetail = new NoticeDetailFragment();

                                Bundle bundle = new Bundle();
                                bundle.putString(StringDecryptor.decrypt(""), notice_id);
                                noticeDetail.setArguments(bundle);

                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.addToBackStack(StringDecryptor.decrypt(""));
                                transaction.replace(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")), noticeDetail);
                                transaction.commitAllowingStateLoss();
                            } catch (JSONException e) {

                            }
                        }

                    }
                    break;
                default:
                    toPopupMessageWindow();
                    break;
            }
            NotificationUtil.getInstance().cancelAllNotification(MainBaseActivity.this);

        } else {
            toPopupMessageWindow();
        }
    }

    private void showBroadcastList(MessageModel message) {
        if (message != null) {
            String obligate = message.getObligate();
            if (obligate != null) {
                try {
                    JSONObject obligateJson = new JSONObject(obligate);
                    String peer = obligateJson.optString(StringDecryptor.decrypt(""));
                    String power = obligateJson.optString(StringDecryptor.decrypt(""));
                    String title = obligateJson.optString(StringDecryptor.decrypt(""));
                    String url = obligateJson.optString(StringDecryptor.decrypt(""));
                    String position = obligateJson.optString(StringDecryptor.decrypt(""));
                    if (power != null) {
                        if (power.equals(StringDecryptor.decrypt(""))) {
                            UserModel userModel = AccountsDbAdapter.getInstance(this).getActiveAccount();
                            String mAccount = "";
                            if (userModel != null) {
                                mAccount = userModel.getmUserid();
                            }
                            MessageThreadModel threadList = mDbAdapter.getSingleMessageThread(StringDecryptor.decrypt("") + mAccount);
                            int mUnread = 0;
                            if (threadList != null) {
                                mUnread = threadList.getUcount();
                            }
                            //进入广播列表页
                            BroadcastListFragment mBroadcastListFragment = new BroadcastListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt(StringDecryptor.decrypt(""), mUnread);
                            mBroadcastListFragment.setArguments(bundle);

                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.addToBackStack(StringDecryptor.decrypt(""));
                            transaction.replace(res.getId(StringDecryptor.decrypt("")), mBroadcastListFragment);
                            transaction.commitAllowingStateLoss();
                        } else if (power.equals(StringDecryptor.decrypt(""))) {
                            if (mDbAdapter != null) {
                                mDbAdapter.setSingleMessageToRead(message.getPushId());
                            }
                            if (position != null && position.equals(StringDecryptor.decrypt(""))) {
                                Intent intent = new Intent(MainBaseActivity.this, WebViewActivity.class);
                                intent.putExtra(StringDecryptor.decrypt(""), url);
                                startActivity(intent);
                            } else {
                                MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
                                Bundle messageDetailBundle = new Bundle();
                                messageDetailBundle.putSerializable(StringDecryptor.decrypt(""), message);
                                messageDetailFragment.setArguments(messageDetailBundle);

                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.addToBackStack(StringDecryptor.decrypt(""));
                                transaction.replace(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")), messageDetailFragment);
                                transaction.commitAllowingStateLoss();
                            }
                        }
                    }
                    messageHandler.obtainMessage(UPDATE_MESSAGE_LIST).sendToTarget();
                } catch (JSONException jsone) {
                }

            } else {
                UserModel userModel = AccountsDbAdapter.getInstance(this).getActiveAccount();
                String mAccount = "";
                if (userModel != null) {
                    mAccount = userModel.getmUserid();
                }
                MessageThreadModel threadList = mDbAdapter.getSingleMessageThread(StringDecryptor.decrypt("") + mAccount);
                int mUnread = 0;
                if (threadList != null) {
                    mUnread = threadList.getUcount();
                }
                //进入广播列表页
                BroadcastListFragment mBroadcastListFragment = new BroadcastListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(StringDecryptor.decrypt(""), mUnread);
                mBroadcastListFragment.setArguments(bundle);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(StringDecryptor.decrypt(""));
                transaction.replace(res.getId(StringDecryptor.decrypt("")), mBroadcastListFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void handleServiceMessage(MessageModel message) {
        long unread = 0;
        String peer = message.getPeer();
        MessageThreadModel messageThread = mDbAdapter.getSingleMessageThread(peer);
        final String name = message.getTitle();
        final String url = message.getUrl();
        unread = (messageThread != null) ? messageThread.getUcount() : 0;
        if (TextUtils.isEmpty(url)) {
            ServiceMessageListFragment smlFrg = new ServiceMessageListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), name);
            bundle.putString(StringDecryptor.decrypt(""), url);
            bundle.putString(StringDecryptor.decrypt(""), peer);
            bundle.putInt(StringDecryptor.decrypt(""), (int) unread);
            smlFrg.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(StringDecryptor.decrypt(""));
            transaction.replace(res.getId(StringDecryptor.decrypt("")), smlFrg);
            transaction.commitAllowingStateLoss();
        } else {
            Intent intent = new Intent(MainBaseActivity.this, WebViewActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), url);
            intent.putExtra(StringDecryptor.decrypt(""), name);
            startActivity(intent);
        }
    }

    private void showVoiceMessageList() {
        UserModel userModel = AccountsDbAdapter.getInstance(this).getActiveAccount();
        String mAccount = "";
        if (userModel != null) {
            mAccount = userModel.getmUserid();
        }
        MessageThreadModel threadList = mDbAdapter.getSingleMessageThread(StringDecryptor.decrypt("") + mAccount);
        int mUnread = 0;
        if (threadList != null) {
            mUnread = threadList.getUcount();
        }
        VoiceMessageListFragment voiceMsgListFrg = new VoiceMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecryptor.decrypt(""), mUnread);
        voiceMsgListFrg.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(StringDecryptor.decrypt(""));
        transaction.replace(res.getId(StringDecryptor.decrypt("")), voiceMsgListFrg);
        transaction.commitAllowingStateLoss();
    }

    private void openInformationPage(MessageModel message) {
        LogUtil.logD(TAG, StringDecryptor.decrypt(""));
        if (message == null) {
            return;
        }
        if (mDbAdapter != null) {
            mDbAdapter.setSingleMessageToRead(message.getPushId());
        }
        String obligate = message.getObligate();
        JSONObject obligateJson = null;
        if (obligate != null) {
            try {
                obligateJson = new JSONObject(obligate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (obligateJson != null) {
            String pushId = obligateJson.optString(StringDecryptor.decrypt(""));
            String msgType = obligateJson.optString(StringDecryptor.decrypt(""));
            String msgSender = obligateJson.optString(StringDecryptor.decrypt(""));
            String url = obligateJson.optString(StringDecryptor.decrypt(""));
            String isTaskbar = obligateJson.optString(StringDecryptor.decrypt(""));
            String popup = obligateJson.optString(StringDecryptor.decrypt(""));
            LogUtil.logD(TAG, StringDecryptor.decrypt("") + msgType + StringDecryptor.decrypt("") + url + StringDecryptor.decrypt("") + msgSender + StringDecryptor.decrypt("") + pushId);

            //打开WebView
            Intent intent = new Intent(MainBaseActivity.this, WebViewActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), url);
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(intent);
        }
    }

    private void openWarningPage(MessageModel message) {
        if (message != null) {
            String url = message.getUrl();
            String msg = message.getMsg();
            String title = message.getTitle();
            if (url == null || url.isEmpty()) {
                return;
            } else {
                if (mDbAdapter != null) {
                    mDbAdapter.setSingleMessageToRead(message.getPushId());
                }
                Intent intent = new Intent(MainBaseActivity.this, WebViewActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), url);
                startActivity(intent);
            }
        }
    }

    public void refreshUnreadCount() {
        int updateNum = mDbAdapter != null ? mDbAdapter.getThreadUnreadCount() : 0;
        setSelfNotice(updateNum);
        if (activeFragment != null && activeFragment instanceof AbsFragment) {
            activeFragment.refreshUnreadCount();
        }
        for (OnMessageCommingListener listener : messageCommingListeners) {
            listener.onNewMessage(updateNum);
        }
    }

    public void refreshNoticeUnreadCount() {
        if (activeFragment != null) {
            activeFragment.refreshNoticeUnreadCount();
        }
    }

    private static final int UPDATE_MESSAGE_LIST = 1005;

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_MESSAGE_LIST) {
                refreshUnreadCount();
            }
        }
    };

    //获取消息未读数
    public void getMessageList() {
        final UserModel userModel = AccountsDbAdapter.getInstance(this).getActiveAccount();
        if (userModel == null) {
            return;
        }
        final String userId = userModel.getmUserid();
        if (userId == null || userId.isEmpty()) {
            return;
        }
        UserProxy userProxy = UserProxy.getInstance(this);
        userProxy.getPushMessageList(null, new UserProxy.PushMessageCallback() {
            @Override
            public void onSuccess(List<PushMessageModel> latestMessages) {
                List<MessageModel> updatedMessages = null;
                if (latestMessages.size() > 0) {
                    String dateStr = latestMessages.get(0).getCreateTime();
                    SpUtils.putValueToSp(MainBaseActivity.this, userId + StringDecryptor.decrypt(""), dateStr);

                    AccountsDbAdapter accountsDbAdapter = AccountsDbAdapter.getInstance(MainBaseActivity.this);
                    updatedMessages = new ArrayList<MessageModel>();
                    for (MessageModel latestMessage : latestMessages) {
                        String obligateStr = latestMessage.getObligate();
                        JSONObject obligateObject = null;
                        try {
                            obligateObject = new JSONObject(obligateStr);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (accountsDbAdapter != null) {
                            String msgType = latestMessage.getMsgType();
                            MessageModel mm = new MessageModel();
                            mm.setCreateTime(latestMessage.getCreateTime());
                            mm.setIcon(latestMessage.getIcon());
                            mm.setIsRead(0);
                            mm.setIsReplyed(0);
                            mm.setMsgType(msgType);
                            mm.setIsTaskbar(latestMessage.getIsTaskbar());
                            String msg = latestMessage.getMsg();
                            String title = latestMessage.getTitle();
                            mm.setPushId(latestMessage.getPushId());
                            if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                if (obligateObject != null) {
                                    title = obligateObject.optString(StringDecryptor.decrypt(""));
                                    msg = obligateObject.optString(StringDecryptor.decrypt(""));
                                }
                            } else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                if (obligateObject != null) {
                                    title = obligateObject.optString(StringDecryptor.decrypt(""));
                                    msg = obligateObject.optString(StringDecryptor.decrypt(""));
                                }
                            } else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                mm.setPeer(latestMessage.getSenderId());
                                title = latestMessage.getMsgSender();
                            } else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                if (obligateObject != null) {
                                    title = obligateObject.optString(StringDecryptor.decrypt(""));
                                    msg = obligateObject.optString(StringDecryptor.decrypt(""));
                                }
                            }
                            mm.setMsg(msg);
                            mm.setTitle(title);
                            mm.setMsgSender(latestMessage.getMsgSender());
                            if (obligateObject != null) {
                                mm.setObligate(obligateObject.toString());
                                String popupValue = StringDecryptor.decrypt("");
                                try {
                                    JSONObject obligateMessageJO = new JSONObject(obligateObject.toString());
                                    popupValue = obligateMessageJO.optString(StringDecryptor.decrypt(""));
                                } catch (JSONException e) {

                                }
                                mm.setPopup(popupValue);
                            }
                            mm.setSenderId(latestMessage.getSenderId());
                            mm.setUrl(latestMessage.getUrl());
                            mm.setUserId(userId);
                            if (!msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) && !msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) && !msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                updatedMessages.add(mm);
                            }

                        }
                    }

                    if (accountsDbAdapter != null) {
                        accountsDbAdapter.updateMessage(updatedMessages);
                    }
                    messageHandler.obtainMessage(UPDATE_MESSAGE_LIST).sendToTarget();

                } else {
                    messageHandler.obtainMessage(UPDATE_MESSAGE_LIST).sendToTarget();
                }

            }

            @Override
            public void onFailed(String message) {
                messageHandler.obtainMessage(UPDATE_MESSAGE_LIST).sendToTarget();
            }
        });
    }


    private TabBaseView getSelfTabView() {
        TabBaseView rt = null;
        int index = -1;
        if (channels == null) {
            return rt;
        }
        for (int i = 0; i < channels.length; i++) {
            if (5 == channels[i].tabCode) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            rt = (TabBaseView) tabViews.get(index);
        }
        return rt;
    }

    // 清除所有Notification
    private void cancelNotifications() {
        try {

            Set<Integer> notificationIDs = NotificationUtil.getNotificationIDset();
            if (notificationIDs.size() > 0) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(StringDecryptor.decrypt(""));
                for (Integer id : notificationIDs) {
                    mNotificationManager.cancel(id);
                }
            }

        } catch (Exception e) {
        }
    }

    private void refreshOnResume() {
        refreshUnreadCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_UNREAD_COUNT);
        intentFilter.addAction(UPDATE_NOTICE_UNREAD_COUNT);
        intentFilter.addAction(LOGIN_SUCCESS_BROADCAST);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, intentFilter);
        }
        refreshAccessTicket();
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(UPDATE_UNREAD_COUNT)) {
                refreshUnreadCount();
            } else if (action.equals(UPDATE_NOTICE_UNREAD_COUNT)) {
                refreshNoticeUnreadCount();
            } else if (action.equals(LOGIN_SUCCESS_BROADCAST)) {
                getMessageList();
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshOnResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void logout() {
        super.logout();
        logoutAccount();
        if (activeFragment != null) {
            activeFragment.logout();
        }
    }

    //退出用户登录
    public void logoutAccount() {
        String accessTicket = SpUtils.getStringToSp(MainBaseActivity.this, StringDecryptor.decrypt(""));
        UserProxy userProxy = UserProxy.getInstance(MainBaseActivity.this);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecryptor.decrypt(""), accessTicket);
        final UserModel userModel = AccountsDbAdapter.getInstance(this).getActiveAccount();
        if (userModel != null) {
            mAccount = userModel.getmUserid();
            String uuid = CommonUtil.getDeviceID(MainBaseActivity.this);
            UserProxy proxy = UserProxy.getInstance(MainBaseActivity.this);
            proxy.clearPushCode(mAccount, uuid);
            AccountsDbAdapter.getInstance(MainBaseActivity.this).setUserActiveStatus(mAccount, false);
            String oldAccessTcket = SpUtils.getStringToSp(MainBaseActivity.this, StringDecryptor.decrypt(""));
            StatisticManager.getInstance().reportPageView(MainBaseActivity.this, StringDecryptor.decrypt(""), oldAccessTcket, CommonUtil.getVersion(MainBaseActivity.this),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", userModel.getmUserid());
        }
        SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
        SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
        SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
        SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
        SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
        userProxy.cancelAccessTicket(params, new UserProxy.UserOperationCallback() {
            @Override
            public void onSuccess() {
                if (ThirdConfig.getGetuiFlag() && userModel != null) {
                    if (MIUIUtils.isMIUI(MainBaseActivity.this.getApplicationContext())) {
                        MiPushClient.setAlias(MainBaseActivity.this.getApplicationContext(), userModel.getmUserid(), null);
                    } else {
                        PushManager.getInstance().unBindAlias(MainBaseActivity.this.getApplicationContext(), userModel.getmUserid(), true);
                    }
                }
            }

            @Override
            public void onFailed(int code) {

            }
        });
        //手动弹出管理器的回退栈
        getSupportFragmentManager().popBackStack();
        if (this instanceof MainBaseActivity) {
            refreshSelfFragmentData(false);
        }
    }

    public void refreshSelfFragmentData(boolean b) {
        messageHandler.obtainMessage(UPDATE_MESSAGE_LIST).sendToTarget();
    }

}
