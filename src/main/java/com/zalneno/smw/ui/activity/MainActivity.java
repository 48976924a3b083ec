/*
 * Runs the app's main tabbed screen: a bottom tab bar, backed either by the five fixed tab views
 * in the inflated layout or, when ServerConfig.ENABLE_DYMANIC_TABVIEW is set, by TabView objects
 * built from channel data cached in SharedPreferences, with the chosen tab's fragment placed in
 * frContent. onCreate inflates the layout, binds views, reads cached channel, ad and weather data,
 * starts network refreshes through the proxy singletons and then selects tab 0. Proxy callbacks
 * return their results to the UI thread through mHandler or runOnUiThread. The channels array,
 * currIndex, activeFragment and the tab view arrays are shared by tab switching, label updates and
 * the red-ball notice, so channels and views must exist before toPage runs. App broadcasts
 * received while the receiver is registered, and push-notification intents passed to onCreate or
 * onNewIntent, open message lists, articles or web pages and update unread counts.
 */
package com.zalneno.smw.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dc.statistic.StatisticProxy;
import com.dc.statistic.bean.InitParameter;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.emoji.FaceConversionUtil;
import com.zalneno.smw.model.ChannelInformation;
import com.zalneno.smw.model.MessageModel;
import com.zalneno.smw.model.MessageThreadModel;
import com.zalneno.smw.model.NotificationModel;
import com.zalneno.smw.model.RecommADListResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.proxy.PublicServiceProxy;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.service.module.AbsServiceFragment;
import com.zalneno.smw.service.module.ServiceMessageView2;
import com.zalneno.smw.service.module.TabView;
import com.zalneno.smw.ui.fragment.BroadcastListFragment;
import com.zalneno.smw.ui.fragment.MyGovernmentFragment;
import com.zalneno.smw.ui.fragment.MyLifeFragment;
import com.zalneno.smw.ui.fragment.MyPaymentFragment;
import com.zalneno.smw.ui.fragment.MyVoiceFragment;
import com.zalneno.smw.ui.fragment.MyselfFragment;
import com.zalneno.smw.ui.fragment.ServiceMessageListFragment;
import com.zalneno.smw.ui.fragment.VoiceMessageListFragment;
import com.zalneno.smw.ui.widget.GuideResource;
import com.zalneno.smw.ui.widget.NumImageView;
import com.zalneno.smw.ui.widget.PointPopupWindow;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.NotificationUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: initViews sets this activity as the listener of the five tab containers
 * and the two top buttons, and onClick dispatches by comparing view ids looked up by name through
 * res.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Broadcast action for a changed user status; the receiver answers it by calling
     * refreshUserModel.
     */
    public static final String USER_STATUS_SUCCESS = "user_status_success";
    /**
     * broadcast intent that to city things page(index 0)
     */
    public static final String TO_CITY_THING_TAB = "to_city_thing_tab";
    /**
     * broadcast Intent that exit app.
     */
    public static final String EXIT_APPLICATION = "exit_application";
    /**
     * Broadcast action sent after a successful login; the receiver passes true to
     * refreshSelfFragmentData, which leaves the red ball untouched.
     */
    public static final String USER_LOGIN_SUCCESS = "user_login_success";
    /**
     * broadcast Intent new sos question notify(red ball in tab's right upside
     * corner)
     */
    public static final String NEW_SOS_QUESTION = "new_sos_question";
    /**
     * Broadcast action that only finishes this activity; unlike EXIT_APPLICATION, the process
     * keeps running.
     */
    public static final String KILLSELF = "Killself";
    /**
     * Intent extra key under which a Serializable NotificationModel arrives;
     * handleInnerNotificationIntent ignores any other kind of value stored here.
     */
    public static final String MSG_DATA = "msg_data";
    /**
     * Broadcast action asking for a fresh unread-thread count from the database, which is then
     * passed to every registered OnMessageCommingListener and to the red ball on the self tab.
     */
    public static final String UPDATE_UNREAD_COUNT = "update_unread_count";

    /**
     * Prefixes for per-user SharedPreferences int keys read by setSelfNotice: the active user id
     * is appended, so user id 42 gives rewardTask42 and getTask42, and either count above zero
     * turns the red ball on.
     */
    public static final String REWARDTASK = "rewardTask";
    public static final String GETTASK = "getTask";

    /**
     * Fixed-layout tab icons; NumImageView can draw a red ball, which setSelfNotice toggles on
     * nivTab5 in fixed mode.
     */
    private NumImageView nivTab1, nivTab2, nivTab3, nivTab4, nivTab5;
    /**
     * Containers that receive the tab clicks; rlTab1 also drives badge sizing through its layout
     * listener.
     */
    private RelativeLayout rlTab1, rlTab2, rlTab3, rlTab4, rlTab5;
    /**
     * Channel configuration in tab order, so channels[i] describes tab position i; null until
     * cached or downloaded channel data is parsed, and replaced as a whole array on each parse.
     */
    private ChannelInformation[] channels;
    /**
     * Icon bitmaps for dynamic tabs, indexed like channels and filled by loadTabViewIcons
     * callbacks; an entry stays null when its image fails or is cancelled.
     */
    private Bitmap[] selectedBitmaps;
    /**
     * Drawable resource ids for the fixed tabs, indexed by fixed position 0 to 4 in the same order
     * as the fragments created in toTabView.
     */
    private int[] selectedBg;
    private Bitmap[] unselectedBitmaps;
    private int[] unselectedBg;
    /**
     * Label text colours for the selected and unselected states, resolved once in initViews from
     * named colour resources.
     */
    private int selectedColor;
    private int unselectedColor;
    private ImageView[] nivTabs;
    private TextView[] tvTabs;
    private TextView tvTab1, tvTab2, tvTab3, tvTab4, tvTab5;
    /**
     * Position of the tab currently shown; -1 means none yet, which keeps the first toPage(0) from
     * being skipped by the equality check in toTabView.
     */
    private int currIndex = -1;
    /**
     * Counter raised by each NEW_SOS_QUESTION broadcast and reset to 0 by the top-left button
     * while tab 0 is shown.
     */
    private int UnreadCount = 0;

    private Gson gson = new Gson();
    /**
     * Nickname of the active account, read in onCreate; checkLogin treats the literal text null as
     * an account that still needs a nickname.
     */
    private String mNickName = "";
    /**
     * Screen size, used only by getHomeAdListData to choose an ad image resolution bucket.
     */
    private int screenWidth, screenheight;
    /**
     * Message codes for mHandler; each selects the case that does that work on the UI thread.
     */
    private static final int UPDATE_CHANNEL_NAME = 1001;
    private static final int UPDATE_INFORMATION_MSG = 1002;
    private static final int GET_POINT_SUCCESS = 1003;
    /**
     * Last measured height of the first tab container, 0 until the first layout pass; the badge
     * text watcher does nothing while it is 0.
     */
    private int tab_view_height;
    /**
     * Shared ImageLoader options built in onCreate: memory and disk caching, EXIF orientation
     * respected, and RGB_565 bitmaps, which take two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;

    public String vcode = "";
    public String bindphone = "";

    public boolean showContactNotice;
    public boolean showMessageNotice;
    public boolean showSelfNotice;
    public boolean showlotteryNotice;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * proxy callbacks post to it when their result must touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {

                // Sent after channels is replaced, so that labels, tab views and the active
                // fragment pick up the new channel data.
                case UPDATE_CHANNEL_NAME:
                    updateTabName();
                    break;

                // Shows the same failure toast when the isSuccess flag is missing or false, or
                // when it is true but no object came with the message; a true flag with an object
                // shows nothing.
                case UPDATE_INFORMATION_MSG:
                    Bundle data = msg.getData();
                    if (data.getBoolean("isSuccess", false)) {
                        if (msg.obj == null) {
                            Toast.makeText(MainActivity.this, "文章获取失败，请稍后尝试",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "文章获取失败，请稍后尝试",
                                Toast.LENGTH_LONG).show();
                    }

                    break;
                // productPoint puts the awarded points in arg1 and the login type in arg2; the
                // popup receives them as strings, with the login type first.
                case GET_POINT_SUCCESS:
                    final PointPopupWindow window = new PointPopupWindow(
                            MainActivity.this, Integer.toString(msg.arg2),
                            Integer.toString(msg.arg1));
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Only a popup closed after its task entry was clicked leads on to
                            // PointActivity; any other dismissal just closes it.
                            if (window.isTaskClicked()) {
                                Intent i = new Intent(MainActivity.this,
                                        PointActivity.class);
                                startActivity(i);
                            }
                        }
                    });
                    // The inflated root view serves as the popup's anchor, so it must already be
                    // attached, which onCreate ensures.
                    window.showPopupWindow(main);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Root of the inflated activity_main layout, added to the base container in onCreate.
     */
    private View main;
    private LinearLayout llContent;
    /**
     * Dynamic tabs, one per channel in the same order as channels, so getMe and toPage can use a
     * channel index on this list; null in fixed mode.
     */
    private List<TabView> tabViews;

    /**
     * Dispatches the actions registered in onStart by comparing the action string; an action that
     * matches no branch does nothing.
     */
    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(KILLSELF)) {
                finish();
            } else if (action.equals(NEW_SOS_QUESTION)) {
                // Each SOS broadcast raises the counter by one before the notice is refreshed.
                UnreadCount++;
                refreshNewSOSNotice(UnreadCount);
            } else if (action.equals(TO_CITY_THING_TAB)) {
                // Selects tab 0, then pops the top back-stack entry so that a message list pushed
                // over the tabs is removed as well.
                toPage(0);
                getSupportFragmentManager().popBackStack();
            } else if (action.equals(USER_LOGIN_SUCCESS)) {
                refreshSelfFragmentData(true);
            } else if (action.equals(EXIT_APPLICATION)) {
                // Finishing first lets the activity close; killing the process then ends every
                // other component of the app running in it.
                finish();
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            } else if (action.equals(USER_STATUS_SUCCESS)) {
                refreshUserModel();
            } else if (action.equals(UPDATE_UNREAD_COUNT)) {
                // Reads the unread count of all threads, passes it to each listener and then sets
                // the self-tab red ball from it, so the listeners and the ball see the same
                // number.
                mDbAdapter = AccountsDbAdapter.getInstance(MainActivity.this);
                int count = mDbAdapter.getThreadUnreadCount();
                for (OnMessageCommingListener listener : messageCommingListeners) {
                    listener.onNewMessage(count);
                }
                setSelfNotice(count);
            }
        }

    };

    /**
     * Whether all channel icon bitmaps have been loaded.
     */
    private boolean tabViewImageLoaded;

    /**
     * Subscribers to unread-count updates; addOnMessageCommingListener keeps this list free of
     * null and duplicate entries.
     */
    private final List<OnMessageCommingListener> messageCommingListeners = new LinkedList<OnMessageCommingListener>();

    private AccountsDbAdapter mDbAdapter;

    /**
     * set to true when the activity is paused.
     */
    public boolean MAINACTIVITYSAVED = false;

    public boolean MAINACTIVITYSTART = false;
    /**
     * Resolves layout, id, drawable and colour resources by name; it is set first in onCreate
     * because every view lookup goes through it.
     */
    private ResUtil res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        res = ResUtil.getResofR(this);

        GuideResource.release();
        // Starts the push SDK with the application context, so that the SDK does not hold on to
        // this activity.
        PushManager.getInstance().initialize(this.getApplicationContext());
        Intent intent = getIntent();
        // A launch intent that carries a non-empty url opens that page in PluginActivity on top
        // right away, with the hometitle extra as its title, while this activity still finishes
        // its own setup below.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            if (url != null && !url.isEmpty()) {
                Intent intent2 = new Intent(MainActivity.this,
                        PluginActivity.class);
                intent2.putExtra("url", url);
                intent2.putExtra("is_micro_topic", true);
                intent2.putExtra("is_hide_right", true);
                intent2.putExtra("display_top_bar", false);
                intent2.putExtra("is_hide_collect", true);
                intent2.putExtra("superState", false);
                intent2.putExtra("title", intent.getStringExtra("hometitle"));
                startActivity(intent2);
            }
        }

        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        main = localinflater.inflate(res.getLayout("activity_main"), null);
        // first,db initial.
        mDbAdapter = AccountsDbAdapter.getInstance(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        main.setLayoutParams(params);

        // The inflated layout must be attached before initViews, because findViewById searches
        // only the hierarchy already in the window.
        llMainContainer.addView(main);
        // second,view loading.
        initViews();

        UserModel userModel = AccountsDbAdapter.getInstance(this)
                .getActiveAccount();
        if (userModel != null) {

            mNickName = userModel.getmNickname();
        }

        // start service contact.
        starContactService();
        // StatisticProxy.getInstance stays non-null once init has run, so statistics are set up
        // only the first time any instance of this activity runs in the process.
        if (StatisticProxy.getInstance() == null) {
            initStatistical();
        }
        // Routes a notification payload that may have started the activity, the same way
        // onNewIntent routes later ones.
        handleInnerNotificationIntent(getIntent());

        initEmojiFile();
        // The home ad is requested only while the HAVE_FIRST_AD flag in SharedPreferences is false
        // or absent.
        boolean getad = SpUtils.getBooleanToSp(MainActivity.this,
                "HAVE_FIRST_AD", false);
        if (!getad) {
            getHomeAdListData();
        }

        // Weather is refreshed only when DateUtil.isSameDay does not accept the stored weather
        // date; refreshWeatherInformation writes that date only on success, so a failed request is
        // tried again on the next launch.
        String lasttime = SpUtils.getStringToSp(MainActivity.this,
                "five_day_weather_datetime");
        boolean sametime = DateUtil.isSameDay(lasttime);
        if (!sametime) {
            refreshWeatherInformation();

        }
        // The unread count is read before the tabs exist and applied after them, since
        // setSelfNotice in dynamic mode needs tabViews.
        int count = 0;
        if (mDbAdapter != null) {
            count = mDbAdapter.getThreadUnreadCount();
        }
        // Tabs must be built before InitViewPager, because toPage in dynamic mode clicks a TabView
        // from tabViews.
        initTabViews();
        // Reset so that toPage(0) cannot be skipped as a switch to the tab already shown.
        currIndex = -1;
        InitViewPager();

        setSelfNotice(count);
    }

    /**
     * Sets up tab data in one of two modes. In dynamic mode it builds TabView objects from cached
     * channel JSON and loads their icons. In fixed mode it fills channels from the cache for the
     * five layout tabs and asks the server for new channel data when the stored date is not
     * accepted as the same day. In dynamic mode with no cached channels nothing is built, and
     * tabViews keeps its previous value.
     */
    private void initTabViews() {
        String channelname, channeljson, channelJson, lastchanneltime;
        if (ServerConfig.ENABLE_DYMANIC_TABVIEW) {
            channeljson = SpUtils.getStringToSp(MainActivity.this,
                    "sp_dymanic_channel_name");
            if (channeljson != null && !channeljson.isEmpty()) {

                channels = ChannelManager
                        .parseChannelInfo(MainActivity.this, channeljson);
            }

            if (channels != null) {
                // add tabview to container.
                llContent = (LinearLayout) findViewById(res
                        .getId("llContent"));
                llContent.removeAllViews();
                tabViews = new ArrayList<TabView>();
                TabView.Category[] categories = TabView.Category.values();
                // Each tab takes the Category constant at the same position, so the channel count
                // must not exceed the number of TabView.Category values, or the array access
                // throws.
                for (int i = 0; i < channels.length; ++i) {
                    TabView tv = new TabView(this);
                    tv.setCategoty(categories[i]);
                    tabViews.add(tv);
                    View child = tv.getRoot();
                    llContent.addView(child);
                    LinearLayout.LayoutParams rllp = (LinearLayout.LayoutParams) child
                            .getLayoutParams();
                    // Weight 1 per tab, with a weight sum equal to the channel count, gives equal
                    // widths; with four channels, each tab takes a quarter of the bar.
                    rllp.weight = 1;
                }
                llContent.setWeightSum(channels.length);

                // Icons arrive asynchronously; the tabs are shown first and redrawn once every
                // icon request has answered.
                loadTabViewIcons();

                return;
            }
        } else {

            // load channel to ui if exists.
            channelname = SpUtils.getStringToSp(MainActivity.this,
                    "sp_channel_name_new");
            // Prefers the sorted channel array that parseChannelInfo cached; only when that is
            // empty does it fall back to the raw server JSON and parse it again.
            if (!channelname.isEmpty()) {
                parseChannelName(channelname);
            } else {
                channelJson = SpUtils.getStringToSp(MainActivity.this,
                        "channel_json_new");
                if (!channelJson.isEmpty()) {
                    parseChannelInfo(channelJson);
                }

            }
            // Asks the server for channel data when DateUtil.isSameDay rejects the stored channel
            // date, whether or not a cache was found.
            lastchanneltime = SpUtils.getStringToSp(MainActivity.this,
                    "last_channel_datetime_new");
            boolean nollastchanneltime = DateUtil.isSameDay(lastchanneltime);
            if (!nollastchanneltime) {
                Log.i(TAG, "Retrive channel information");
                getChannelInfo();
            }
        }

    }

    /**
     * Requests two icons per channel through ImageLoader: the selected one from image2 and the
     * unselected one from image1. Every answer is counted once, whether the load succeeded, failed
     * or was cancelled, so the counter can reach its expected total even when some icons are
     * missing. checkTabViewUpdate then redraws the tabs, and failed icons simply stay null in
     * their arrays.
     */
    private void loadTabViewIcons() {
        // each channel has a selected and an unselected icon.
        final int deserRespCount = channels.length * 2;
        // The expected total is twice the channel count, so five channels give ten answers; the
        // atomic counter keeps increments from different callbacks from being lost.
        final AtomicInteger respCount = new AtomicInteger(0);
        selectedBitmaps = new Bitmap[channels.length];
        unselectedBitmaps = new Bitmap[channels.length];

        // Maps each requested URL back to its channel position, because the callbacks only receive
        // the image URI.
        final Hashtable<String, Integer> urlToIdx = new Hashtable<String, Integer>();


        for (int i = 0; i < channels.length; ++i) {
            final ChannelInformation channel = channels[i];
            String curl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + channel.image2;
            urlToIdx.put(curl, i);
            ImageLoader.getInstance().loadImage(curl, options,
                    new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            // Looks up the slot by the URI the loader reports, which is the same
                            // string that was put into urlToIdx for this request.
                            int index = urlToIdx.get(imageUri);
                            selectedBitmaps[index] = loadedImage;
                            respCount.incrementAndGet();
                            checkTabViewUpdate(respCount,deserRespCount);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                                       View view) {
                            respCount.incrementAndGet();
                            checkTabViewUpdate(respCount,deserRespCount);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            respCount.incrementAndGet();
                            checkTabViewUpdate(respCount,deserRespCount);
                        }

                    });

            // Reuses curl for the unselected icon; these callbacks fill unselectedBitmaps at the
            // same channel index.
            curl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + channel.image1;
            urlToIdx.put(curl, i);
            ImageLoader.getInstance().loadImage(curl, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            int index = urlToIdx.get(imageUri);
                            unselectedBitmaps[index] = loadedImage;
                            respCount.incrementAndGet();
                            checkTabViewUpdate(respCount,deserRespCount);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                                       View view) {
                            respCount.incrementAndGet();
                            checkTabViewUpdate(respCount,deserRespCount);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            respCount.incrementAndGet();
                            checkTabViewUpdate(respCount,deserRespCount);
                        }

                    });
        }
    }


    /**
     * Only the answer that brings the counter exactly to the expected total triggers the redraw,
     * for example the tenth of ten, so the tabs are updated once rather than after every icon.
     */
    private void checkTabViewUpdate(AtomicInteger counter, int derserCount) {
        if(counter.get() == derserCount)
        {
            tabViewImageLoaded = true;
            // tabViewImageLoaded is set before each TabView refreshes its icon.
            for(TabView tabView : tabViews)
                tabView.updateImage();
        }
    }

    /**
     * Asks the points service to credit a login only when no login-point date is stored or
     * DateUtil.isSameDay rejects it. A positive award is posted to mHandler, because the popup
     * must be built on the UI thread.
     */
    private void productPoint(String mAccessTicket) {

        String lastLoginTime = SpUtils.getStringToSp(this,
                "LOGIN_PRODUCE_POINT");
        if (lastLoginTime.isEmpty()
                || !DateUtil.isSameDay(lastLoginTime)) {
            String siteid = SpUtils.getStringToSp(this, "selected_city_code");
            PointProxy proxy = PointProxy.getInstance(this);
            // Passes the fixed point-type code, the selected city code and the given access ticket
            // to the points service.
            proxy.productLoginPoint(
                    "PT00000000001001", siteid,
                    mAccessTicket,

                    new PointProxy.DefaultRequestLoginPointsCallback() {

                        @Override
                        public void onSuccess(int points, int loginType) {
                            // Zero or negative awards show nothing, and onFail ignores failures.
                            if (points > 0) {
                                Message msg = Message.obtain();
                                msg.what = GET_POINT_SUCCESS;
                                msg.arg1 = points;
                                msg.arg2 = loginType;
                                mHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onFail(String rtnCode, String rtnMsg) {

                        }
                    });
        }
    }

    /**
     * get channel information json.
     */
    private void getChannelInfo() {
        // Fetches channel configuration. On success it caches the raw JSON under channel_json_new,
        // the key that initTabViews and changeNewCity read, and parses it on the UI thread,
        // because parsing replaces channels and posts a label update. Failures are only logged, so
        // the cached data stays in use.
        ServiceProxy service = ServiceProxy
                .getInstance(MainActivity.this);
        service.getChannelInfo("", new ServiceProxy.ServiceCallback() {

            @Override
            public void onSuccess(final String returnjson) {
                Log.d(TAG, "getChannelInfo:: onSuccess");
                if (returnjson != null && !returnjson.isEmpty()) {
                    SpUtils.putValueToSp(MainActivity.this,
                            "channel_json_new", returnjson);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            parseChannelInfo(returnjson);

                        }

                    });

                }
            }

            @Override
            public void onFailed(int status) {
                Log.d(TAG, "getChannelInfo:: onFailed");

            }
        });

    }

    /**
     * Requests detailed user info with the given ticket; both callbacks are empty, so nothing here
     * reacts to the outcome.
     */
    private void getUserInfo(String mAccessTicket) {
        UserProxy service = UserProxy
                .getInstance(MainActivity.this);
        service.getUserDetailInfo(mAccessTicket,
                new UserProxy.UserOperationCallback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(int error) {

                    }


                });

    }

    /**
     * Runs the base logout and then lets the active tab fragment react, if a tab has been shown.
     */
    @Override
    public void logout() {
        super.logout();
        if(activeFragment != null) {
            activeFragment.logout();
        }
    }

    /**
     * Configures StatisticProxy with app credentials, the statistics server, a key from
     * CommonUtil.getAppKey, the app version and a log directory on external storage under
     * /dcStatistic/ followed by the package name. It then turns on real-time upload and logging. A
     * first-run flag in a private preferences file decides whether this launch is reported as the
     * first one or as an ordinary launch.
     */
    private void initStatistical() {
        Log.i("Statistical-Analysis", "initStatistical...StatisticProxy.getInstance="
                + StatisticProxy.getInstance());
        InitParameter initParameter = new InitParameter();

        initParameter.setAppid("YOUR_STATISTIC_APP_ID");
        initParameter
                .setAppkey("YOUR_STATISTIC_APP_KEY");
        initParameter.setVersion("2.0");
        initParameter.setUrl(ServerConfig.PRODUCTION_HTTP_STATISTIC_SERVER);
        initParameter.setDl(CommonUtil.getAppKey(MainActivity.this));
        String dirPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/dcStatistic/" + getPackageName();
        initParameter.setLogDirPath(dirPath);
        initParameter.setMfv(CommonUtil.getVersion(this));
        initParameter.setStaAppkey(AppConfig.localStatisticId);
        StatisticProxy.init(getApplicationContext(), initParameter);
        StatisticProxy.getInstance().enableRealTimeUpload(true);
        StatisticProxy.getInstance().setLog(true);
        // onFirst called first time.
        SharedPreferences sharedPref = this.getSharedPreferences(
                "dc_smart_city_statistical", Context.MODE_PRIVATE);
        // The flag defaults to true, so a fresh install reports onFirst once; commit writes the
        // false value synchronously, so later launches report onLaunch with the selected city
        // code.
        boolean isFirst = sharedPref.getBoolean(
                "dc_smart_city_statistical_first", true);
        if (isFirst) {
            // to call first time.it will be to record a first time
            StatisticProxy.getInstance().onFirst(this, "first-categoryId",
                    "first-cityId");
            SharedPreferences.Editor ediit = sharedPref.edit();
            ediit.putBoolean("dc_smart_city_statistical_first", false);
            ediit.commit();
        } else {
            StatisticProxy.getInstance().onLaunch(this, "launch-categoryId",
                    SpUtils.getStringToSp(this, "selected_city_code"));
        }
        // Sends any statistics files already written to the log directory.
        StatisticProxy.getInstance().postClientFileDatas();

    }

    /**
     * Decides whether the self tab shows a red ball. With a database adapter and an active user,
     * the ball is on when the unread count or either per-user task count is above zero; count 0
     * with rewardTask42 at 2 turns it on. With an adapter but no active user, the fixed ball is
     * cleared and the result is false. Without an adapter, only the unread count matters.
     */
    public void setSelfNotice(int count) {
        boolean hasmess = false;
        if (mDbAdapter != null) {
            UserModel userModel = mDbAdapter.getActiveAccount();
            if (userModel != null) {
                String userid = userModel.getmUserid();
                String rewardkey = REWARDTASK + userid;
                String gettaskkey = GETTASK + userid;
                int RewardUnReciveNum = SpUtils.getIntToSp(
                        MainActivity.this, rewardkey, 0);
                int GetUnReciveNum = SpUtils.getIntToSp(MainActivity.this,
                        gettaskkey, 0);

                if (count > 0 || RewardUnReciveNum > 0 || GetUnReciveNum > 0) {
                    hasmess = true;
                }
            } else {
                nivTab5.setShowRedBall(false);
            }
        } else {
            hasmess = count > 0;
        }

        // Dynamic mode finds the self tab through getMe and skips quietly when there is none;
        // fixed mode uses nivTab5 and forces a redraw.
        if (ServerConfig.ENABLE_DYMANIC_TABVIEW) {
            TabView mTabView = getMe();
            if (mTabView != null)
                mTabView.showRedBall(hasmess);
        } else {
            nivTab5.setShowRedBall(hasmess);
            nivTab5.invalidate();
            nivTab5.refreshDrawableState();
        }
    }

    /**
     * Finds the tab whose channel has tabCode 5, the code that tabIndex maps to slot 4,
     * MyselfFragment. Returns null when channels is null or no channel has that code.
     */
    private TabView getMe() {
        TabView mTabView = null;
        if (channels != null) {
            int index = -1;
            for (int i = 0; i < channels.length; ++i) {
                if (channels[i].tabCode == 5) {
                    index = i;
                    break;
                }
            }
            // Relies on tabViews holding one entry per channel, in the same order as channels.
            if (index >= 0) {
                mTabView = tabViews.get(index);
            }
        }
        return mTabView;
    }

    /**
     * Handles an intent delivered to this existing instance: it re-creates statistics and the
     * database adapter if they are missing, then routes the notification payload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (StatisticProxy.getInstance() == null) {
            initStatistical();
        }
        if (mDbAdapter == null) {
            mDbAdapter = AccountsDbAdapter.getInstance(this);
        }

        handleInnerNotificationIntent(intent);

    }

    /**
     * @category handle inner getui notification.
     */
    private void handleInnerNotificationIntent(Intent i) {
        // Turns a NotificationModel from the MSG_DATA extra into navigation. System messages open
        // the broadcast list, information opens an article page, and service opens the sender's
        // message list. Question and news open the voice list, and the two task types open task
        // web pages under the reward base URL. Types that need a MessageModel do nothing when the
        // event is missing.
        if (i != null) {
            Serializable s = i.getSerializableExtra(MainActivity.MSG_DATA);
            if (s != null && s instanceof NotificationModel) {
                NotificationModel gtmessage = (NotificationModel) s;
                MessageModel msgModel = gtmessage.getEvent();
                Log.d("bxxx", "gtmessage=" + gtmessage.toString() + " Obligate= "
                        + (msgModel != null ? msgModel.getObligate() : null));
                switch (gtmessage.getType()) {
                    case SYSTEM:// go to system messages/broadcast
                        toBroadcastFragment();
                        break;
                    case INFORMATION:// go to information
                        Log.d("bxxx", "555gtmessage=" + gtmessage.toString());
                        if (msgModel != null) {

                            toInformationActivity(msgModel);
                        }
                        break;

                    case SERVICE:// go to service

                        if (msgModel != null) {
                            toServiceFragment(msgModel);
                        }
                        break;
                    case QUESTION:// go to voice messages.
                    case NEWS:// voice messages
                        toVoiceFragment();
                        break;
                    case REWARDTASK: {
                        Log.d("bxxx", "666gtmessage=" + gtmessage.toString());
                        Intent intent = new Intent(this, PluginActivity.class);
                        intent.putExtra("url", ServerConfig.getRewardUrl() + "taskSystem/release_task/index.html");
                        startActivity(intent);
                        break;
                    }
                    case GETTASK: {
                        Log.d("bxxx", "777gtmessage=" + gtmessage.toString());
                        Intent intent = new Intent(this, PluginActivity.class);
                        intent.putExtra("url", ServerConfig.getRewardUrl() + "taskSystem/scramble_task/task_mytask.html");
                        startActivity(intent);

                        break;
                    }

                    default:
                        break;
                }

                // Runs for every NotificationModel payload, including types the switch ignores:
                // all shown notifications are cancelled and the service message view refreshes its
                // state.
                NotificationUtil.getInstance().cancelAllNotification(this);// cancel
                // all
                // notification.
                ServiceMessageView2.refreshMessageState();// refresh service
                // message view state.

            }
        }
    }

    /**
     * old push message to broadcast
     */
    private void toBroadcastFragment() {
        // Opens the broadcast list over the tabs. It passes the unread count of the thread whose
        // id is a fixed prefix followed by the active user's id, or the prefix alone when there is
        // no active user; a missing thread gives a count of 0.
        String userid = "";
        UserModel userModel = AccountsDbAdapter.getInstance(this)
                .getActiveAccount();
        if (userModel != null) {
            userid = userModel.getmUserid();
        }
        String serviceid = "88888888" + userid;
        MessageThreadModel mThread = mDbAdapter
                .getSingleMessageThread(serviceid);
        int count = 0;
        if (mThread != null) {
            count = mThread.getUcount();
        }


        BroadcastListFragment listFragment = new BroadcastListFragment();
        Bundle args = new Bundle();
        args.putInt("UNREAD_COUNT", count);
        listFragment.setArguments(args);
        // The transaction goes on the back stack under its own name, so the back key pops it
        // before any exit handling; commitAllowingStateLoss lets the switch go through even after
        // the activity's state has been saved, where commit would throw.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this
        // fragment,
        // and add the transaction to the back stack
        ft.addToBackStack("BroadcastListFragment");
        ft.replace(res.getId("fragment_container"),
                listFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * old push message to voice
     */
    private void toVoiceFragment() {
        // Works like toBroadcastFragment, but for the voice message thread, with its own fixed id
        // prefix and fragment.
        String userid = "";
        UserModel userModel = AccountsDbAdapter.getInstance(this)
                .getActiveAccount();
        if (userModel != null) {
            userid = userModel.getmUserid();
        }
        String serviceid = "99999999" + userid;
        MessageThreadModel mThread = mDbAdapter
                .getSingleMessageThread(serviceid);
        int count = 0;
        if (mThread != null) {
            count = mThread.getUcount();
        }


        VoiceMessageListFragment listFragment = new VoiceMessageListFragment();
        Bundle args = new Bundle();
        args.putInt("UNREAD_COUNT", count);
        listFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this
        // fragment,
        // and add the transaction to the back stack
        ft.addToBackStack("VoiceMessageListFragment");
        ft.replace(res.getId("fragment_container"),
                listFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * old push message to service
     */
    private void toServiceFragment(MessageModel event) {

        // The sender peer doubles as the thread id, while the event's title and URL become the
        // list's name and code arguments.
        String serviceid = event.getPeer();

        MessageThreadModel mThread = mDbAdapter
                .getSingleMessageThread(serviceid);
        int count = 0;
        String mTitle = event.getTitle();
        String mCode = event.getUrl();
        if (mThread != null) {
            count = mThread.getUcount();
        }

        ServiceMessageListFragment listFragment = new ServiceMessageListFragment();
        Bundle args = new Bundle();
        args.putString("SERVICE_NAME", mTitle);
        args.putString("SERVICE_CODE", mCode);
        args.putString("SERVICE_PEER", serviceid);
        args.putInt("UNREAD_COUNT", count);
        listFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this
        // fragment,
        // and add the transaction to the back stack
        ft.addToBackStack("ServiceMessageListFragment");
        ft.replace(res.getId("fragment_container"),
                listFragment);
        ft.commitAllowingStateLoss();

    }

    /**
     * 内部推送消息处理（infromation）
     *
     * @category the obligate json carries pubPath, outerUrl, articleId,
     * articleType, summary, title and imgUrl of the article.
     */
    private void toInformationActivity(MessageModel gtmessage) {
        // Opens a pushed article in PluginActivity from the JSON carried in the event's obligate
        // field; when the field is missing or is not valid JSON, nothing is opened. optString
        // gives an empty string for absent keys, so a sparse payload still opens the page, with
        // empty values.
        final String mObligate = gtmessage.getObligate();
        JSONObject oblijson = null;
        if (mObligate != null) {
            try {
                oblijson = new JSONObject(mObligate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (oblijson != null) {
            String articleType = oblijson.optString("articleType");
            final String pubPath = oblijson.optString("pubPath");
            final String articleId = oblijson.optString("articleId");
            final String outerUrl = oblijson.optString("outerUrl");
            String sharedContent = oblijson.optString("summary");
            String sharedTitle = oblijson.optString("title");
            String imageURL = oblijson.optString("imgUrl");

            Log.d("bxxx", "toInformationActivity--pubPath=" + pubPath +
                    " outerUrl= " + outerUrl + " articleId= " + articleId + " articleType= " + articleType);

            Intent intent = new Intent(MainActivity.this,
                    PluginActivity.class);

            // outerUrl is the page shown; pubPath is passed as the shared link, together with the
            // summary and title.
            intent.putExtra("url", outerUrl);
            intent.putExtra("title", "资讯详情");
            intent.putExtra("is_micro_topic", true);
            intent.putExtra("display_top_bar", false);
            intent.putExtra("is_hide_collect", true);
            intent.putExtra("serviceid", "");
            intent.putExtra("shared_url", pubPath);
            intent.putExtra("shared_content", sharedContent);
            intent.putExtra("shared_title", sharedTitle);
            intent.putExtra("superState", false);
            // imgUrl may hold several comma-separated URLs, and only the first one is passed on;
            // a.jpg,b.jpg gives a.jpg.
            if (imageURL != null) {
                String[] args = imageURL.split(",");
                imageURL = args[0];
                if (imageURL != null) {
                    intent.putExtra("shared_image", imageURL);
                }
            }
            startActivity(intent);
        }

    }

    /**
     * 设置Tab的channel名称
     *
     * @param channelime
     */
    private void parseChannelName(String channelime) {
        // The cached value is already a Gson array of ChannelInformation, so it is read back
        // directly; the label update goes through mHandler rather than running inline.
        channels = gson.fromJson(channelime, ChannelInformation[].class);

        mHandler.obtainMessage(UPDATE_CHANNEL_NAME).sendToTarget();
    }

    /**
     * Fetches five-day weather for the selected city and, on success, stores the JSON and the
     * current date string; that date is what onCreate checks before sending another request. A
     * failure stores nothing.
     */
    void refreshWeatherInformation() {
        String cityid = SpUtils.getStringToSp(MainActivity.this,
                "selected_city_code");
        PublicServiceProxy service = PublicServiceProxy
                .getInstance(this);

        service.getFiveDaysWeatherInfos(cityid,
                new PublicServiceProxy.WeatherInfoCallback() {

                    @Override
                    public void onSuccess(String jsonString) {
                        SpUtils.putValueToSp(
                                MainActivity.this,
                                "five_day_weather_data",
                                jsonString);

                        String currentdate = DateUtil
                                .getCurrentDateStr();
                        SpUtils.putValueToSp(MainActivity.this,
                                "five_day_weather_datetime",
                                currentdate);

                    }
                    @Override
                    public void onFailed(String reason) {

                    }


                });
    }

    /**
     * 解析ChannelInfo对象
     *
     * @param returnjson
     */
    private void parseChannelInfo(String returnjson) {

        // Expects an object whose body array holds entries keyed by city code, each mapping to an
        // array of tabs with tabName, tabTitle, showMore, showSearch and tabOrder. The first entry
        // with a non-empty array for the selected city wins: its tabs replace channels, are
        // sorted, are cached under sp_channel_name_new and trigger a label update. Malformed JSON
        // is only logged.
        try {
            JSONObject jsonstr = new JSONObject(returnjson);
            if (jsonstr != null) {
                JSONArray bodystr = jsonstr.optJSONArray("body");
                if (bodystr != null) {
                    for (int i = 0; i < bodystr.length(); i++) {
                        JSONObject entityjson = bodystr.optJSONObject(i);

                        String cityId = SpUtils.getStringToSp(
                                MainActivity.this, "selected_city_code");
                        JSONArray channeljson = entityjson
                                .optJSONArray(cityId);
                        if (channeljson != null) {
                            if (channeljson.length() > 0) {
                                // A new array is allocated only for a non-empty tab list, so an
                                // empty list for this city leaves channels unchanged and the loop
                                // moves on to the next entry.
                                channels = new ChannelInformation[channeljson
                                        .length()];
                            }

                            for (int j = 0; j < channeljson.length(); j++) {
                                JSONObject itemjson = channeljson
                                        .optJSONObject(j);
                                channels[j] = new ChannelInformation();
                                channels[j].tabName = itemjson
                                        .optString("tabName");
                                channels[j].tabTitle = itemjson
                                        .optString("tabTitle");
                                // Integer flags become booleans: 0 or a missing key gives false,
                                // and any other value gives true.
                                channels[j].showMore = itemjson
                                        .optInt("showMore") != 0;
                                channels[j].showSearch = itemjson
                                        .optInt("showSearch") != 0;
                                channels[j].tabOrder = itemjson
                                        .optInt("tabOrder");

                            }

                            if (channeljson.length() > 0) {
                                // Arrays.sort uses ChannelInformation's natural ordering, so the
                                // cached array and the tab positions follow that order rather than
                                // the server's order.
                                Arrays.sort(channels);
                                String spjson = gson.toJson(channels);
                                Log.d(TAG, Arrays.toString(channels));
                                SpUtils.putValueToSp(MainActivity.this,
                                        "sp_channel_name_new", spjson);
                                mHandler.obtainMessage(UPDATE_CHANNEL_NAME)
                                        .sendToTarget();
                                // Stops after the first matching entry, so later entries for the
                                // same city are never read.
                                break;
                            }
                        }

                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pushes changed channel data to the views. Dynamic tabs refresh from their channel; fixed
     * labels take tabName for as many positions as both arrays have, so three channels relabel the
     * first three tabs and leave the other two as laid out. The active fragment then gets the
     * channel of the shown tab when currIndex falls inside channels.
     */
    private void updateTabName() {
        if (ServerConfig.ENABLE_DYMANIC_TABVIEW) {
            if (tabViews != null) {
                for (TabView tabView : tabViews) {
                    tabView.updateChannel();
                }
            }
        } else {
            for (int i = 0; i < tvTabs.length && i < channels.length; i++) {
                tvTabs[i].setText(channels[i].tabName);
            }
        }
        if (activeFragment != null && currIndex >= 0 && currIndex < channels.length) {
            activeFragment.update(channels[currIndex]);
        }
    }

    public int getCurrentPage() {
        return currIndex;
    }

    /**
     * Moves the recorded position only; the shown fragment and the tab highlight are not changed.
     */
    public void setCurrentPage(int gotopage) {
        currIndex = gotopage;
    }

    /**
     * Requests the home ad list for the selected city, platform 1 and a resolution bucket chosen
     * from the screen size, then caches and prefetches the first ad.
     */
    private void getHomeAdListData() {

        String cityId = SpUtils.getStringToSp(this,
                "selected_city_code");
        String platForm = "1";
        String imgResolution = "0";
        // A width up to 640 gives bucket 0, or 1 when the height exceeds 690; up to 768 gives 2;
        // up to 1080 gives 3; anything wider gives 4. A 720-wide screen gets 2 and a 1440-wide one
        // gets 4.
        if (screenWidth <= 640) {
            if (screenheight <= 690) {
                imgResolution = "0";
            } else {
                imgResolution = "1";
            }
        } else if (screenWidth <= 768) {
            imgResolution = "2";
        } else if (screenWidth <= 1080) {
            imgResolution = "3";
        } else if (screenWidth > 1080) {
            imgResolution = "4";
        }
        ServiceProxy service = ServiceProxy
                .getInstance(this);

        service.getChannelAdList(cityId, platForm, imgResolution,
                new ServiceProxy.ServiceCallback() {

                    @Override
                    public void onSuccess(
                            final String returnjson) {
                        // A null reply is ignored; otherwise parsing runs inside this callback.
                        if (returnjson != null) {
                            parseADList(returnjson, true);

                        }

                    }

                    @Override
                    public void onFailed(int status) {
                    }

                });

    }

    /**
     * Reads only the first ad of the list, stores its image and page URLs in SharedPreferences and
     * prefetches the image; an empty or missing list changes nothing.
     */
    private void parseADList(String returnjson, boolean networkresponse) {

        RecommADListResponse response = gson.fromJson(returnjson,
                RecommADListResponse.class);

        if (response != null) {
            List<RecommADListResponse.AdItem> list = response.body;
            if (list != null && list.size() > 0) {
                RecommADListResponse.AdItem item = list.get(0);
                String picurl = item.imgUrl;
                String homeurl = item.adUrl;
                SpUtils.putValueToSp(MainActivity.this,
                        "home_ad_pic_url", picurl);
                SpUtils.putValueToSp(MainActivity.this,
                        "home_ad_html_url", homeurl);
                showHomeAd(picurl);
            }
        }
    }

    /**
     * Loads the ad image into a throwaway ImageView that is never shown, so the effect is to place
     * the image in the loader's memory and disk caches.
     */
    private void showHomeAd(String picurl) {
        ImageLoader.getInstance().displayImage(
                ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + picurl,
                new ImageView(this), options);
    }

    /**
     * 加载表情文件
     */

    private void initEmojiFile() {
        // load off the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Reads the emoji definition file on a new thread, so that onCreate does not wait
                // for file input.
                FaceConversionUtil.getInstace().getFileText(
                        getApplication());
            }
        }).start();



    }

    /**
     * Called from onStart; it does nothing without a stored access ticket. An account whose
     * nickname is the text null is sent to nickname setup. Otherwise, when isTicketOutOfTime
     * returns false, the ticket is renewed first and the renewed one is used; when it returns
     * true, the stored ticket is used directly. Either ticket then goes to the login-point and
     * user-detail requests.
     */
    void checkLogin() {
        // check first or return.
        String mAccessTicket = SpUtils.getStringToSp(this,
                "current_access_ticket");

        if (!mAccessTicket.isEmpty()) {
            if (mNickName.equals("null")) {
                enterSetNickName();
            } else {
                if (!AccessTicketProxy.getInstance(MainActivity.this).isTicketOutOfTime()) {
                    AccessTicketProxy.getInstance(MainActivity.this).reGetaccessTicket(mAccessTicket, new AccessTicketProxy.reGetaccessTicketCallback() {

                        @Override
                        public void onSuccess(String accessTicket) {
                            if (mNickName.equals("null")) {
                                enterSetNickName();
                            } else {

                                productPoint(accessTicket);
                                getUserInfo(accessTicket);
                            }
                        }

                        @Override
                        public void onFailed(int error) {

                        }

                        @Override
                        public void onFailed(String errorMess) {

                            // Only this failure code deactivates the active account, removes the
                            // stored ticket and opens the login screen; any other message leaves
                            // the session as it is.
                            if (errorMess
                                    .equalsIgnoreCase("900902")) {

                                UserModel userModel = AccountsDbAdapter.getInstance(MainActivity.this).getActiveAccount();
                                if (userModel != null) {
                                    mAccount = userModel.getmUserid();
                                    AccountsDbAdapter.getInstance(MainActivity.this).setUserActiveStatus(mAccount, false);
                                }
                                SpUtils.remove(getApplicationContext(), "current_access_ticket");
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }

                        }
                    });
                } else {
                    productPoint(mAccessTicket);
                    getUserInfo(mAccessTicket);
                }

            }
        }

    }

    @Override
    protected void onStart() {
        // Registers the receiver for six actions on every start and then checks the login, so the
        // login check runs each time the screen becomes visible.
        super.onStart();


        //自定义的intent
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(KILLSELF);
        iFilter.addAction(MainActivity.NEW_SOS_QUESTION);
        iFilter.addAction(MainActivity.TO_CITY_THING_TAB);
        iFilter.addAction(MainActivity.UPDATE_UNREAD_COUNT);
        iFilter.addAction(MainActivity.EXIT_APPLICATION);
        iFilter.addAction(MainActivity.USER_LOGIN_SUCCESS);
        // From API level 33, RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions
        // to the receiver; older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(newMessageReceiver, iFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(newMessageReceiver, iFilter);
        }

        checkLogin();


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Raises the red ball only when unread threads exist; a count of 0 is left to
        // onResumeFragments, which also clears the ball.
        checkMSG();
    }

    private void checkMSG() {
        // refresh red ball with unread count.
        int count = AccountsDbAdapter
                .getInstance(MainActivity.this)
                .getThreadUnreadCount();
        if (count > 0) {
            setSelfNotice(count);
        }
    }

    /**
     * Callback for components that want the unread-thread count whenever an UPDATE_UNREAD_COUNT
     * broadcast arrives; it is called from the receiver, which runs on the main thread.
     */
    public interface OnMessageCommingListener {
        void onNewMessage(int count);
    }

    /**
     * Ignores null and listeners that are already present, so each listener is called at most once
     * per update.
     */
    public void addOnMessageCommingListener(OnMessageCommingListener listener) {
        if (listener != null && !messageCommingListeners.contains(listener))
            messageCommingListeners.add(listener);
    }

    /**
     * Returns true only if the listener was registered.
     */
    public boolean removeOnMessageCommingListener(
            OnMessageCommingListener listener) {
        return messageCommingListeners.remove(listener);
    }

    /**
     * These getters expose the tab icons, drawable ids and colours; the bitmap arrays are null
     * until loadTabViewIcons runs and may hold null entries for icons that did not load.
     */
    public Bitmap[] getSelectedBitmaps() {
        return selectedBitmaps;
    }

    public Bitmap[] getUnselectedBitmaps() {
        return unselectedBitmaps;
    }

    public int[] getSelectedBG() {
        return selectedBg;
    }

    public int[] getUnselectedBG() {
        return unselectedBg;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    /**
     * Binds the five fixed tab icons, labels and containers into arrays indexed 0 to 4, wires
     * clicks, loads the selected and unselected drawables and colours, and sets up badge views
     * that resize with the tab height. Every tab starts unselected; toPage highlights one later.
     */
    public void initViews() {

        nivTabs = new ImageView[5];
        tvTabs = new TextView[5];

        nivTab1 = (NumImageView) findViewById(res.getId("nivTab1"));
        nivTab2 = (NumImageView) findViewById(res.getId("nivTab2"));
        nivTab3 = (NumImageView) findViewById(res.getId("nivTab3"));
        nivTab4 = (NumImageView) findViewById(res.getId("nivTab4"));
        nivTab5 = (NumImageView) findViewById(res.getId("nivTab5"));

        nivTabs[0] = nivTab1;
        nivTabs[1] = nivTab2;
        nivTabs[2] = nivTab3;
        nivTabs[3] = nivTab4;
        nivTabs[4] = nivTab5;

        rlTab1 = (RelativeLayout) findViewById(res.getId("rlTab1"));
        rlTab2 = (RelativeLayout) findViewById(res.getId("rlTab2"));
        rlTab3 = (RelativeLayout) findViewById(res.getId("rlTab3"));
        rlTab4 = (RelativeLayout) findViewById(res.getId("rlTab4"));
        rlTab5 = (RelativeLayout) findViewById(res.getId("rlTab5"));

        tvTab1 = (TextView) findViewById(res.getId("tvTab1"));
        tvTab2 = (TextView) findViewById(res.getId("tvTab2"));
        tvTab3 = (TextView) findViewById(res.getId("tvTab3"));
        tvTab4 = (TextView) findViewById(res.getId("tvTab4"));
        tvTab5 = (TextView) findViewById(res.getId("tvTab5"));

        tvTabs[0] = tvTab1;
        tvTabs[1] = tvTab2;
        tvTabs[2] = tvTab3;
        tvTabs[3] = tvTab4;
        tvTabs[4] = tvTab5;

        rlTab1.setOnClickListener(this);
        rlTab2.setOnClickListener(this);
        rlTab3.setOnClickListener(this);
        rlTab4.setOnClickListener(this);
        rlTab5.setOnClickListener(this);

        btn_topright.setOnClickListener(this);
        btn_topleft.setOnClickListener(this);
        btn_topleft.setShowRedBall(false);

        selectedBg = new int[5];
        unselectedBg = new int[5];

        // Positions 0 to 4 match the order in toTabView: voice, government, life, payment and
        // self.
        selectedBg[0] = res.getDrawable("myvoice_select");
        selectedBg[1] = res.getDrawable("mygov_select");
        selectedBg[2] = res.getDrawable("mylife_select");
        selectedBg[3] = res.getDrawable("mypay_select");
        selectedBg[4] = res.getDrawable("myself_select");
        unselectedBg[0] = res.getDrawable("myvoice_unselect");
        unselectedBg[1] = res.getDrawable("mygov_unselect");
        unselectedBg[2] = res.getDrawable("mylife_unselect");
        unselectedBg[3] = res.getDrawable("mypay_unselect");
        unselectedBg[4] = res.getDrawable("myself_unselect");

        selectedColor = this.getResources().getColor(
                res.getColor("login_bg_normal"));
        unselectedColor = this.getResources().getColor(res.getColor("text_gray"));

        for (int i = 0; i < 5; i++) {
            nivTabs[i].setImageResource(unselectedBg[i]);
            tvTabs[i].setTextColor(unselectedColor);

        }

        // when layout changed.
        final TextView[] tab_sign = new TextView[5];
        // Badge views follow the naming pattern tvTab1No to tvTab5No; each gets a watcher that
        // resizes it whenever its text changes.
        for (int i = 0; i < 5; ++i) {
            String id_str = "tvTab" + (i + 1) + "No";
            TextView view2 = (TextView) findViewById(res.getId(id_str));
            tab_sign[i] = view2;
            final TextView view = tab_sign[i];
            view.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Before the first layout the height is unknown, so resizing waits for the
                    // layout listener. With text, the badge becomes 3/10 of the tab height,
                    // otherwise 2/10; a 120-pixel tab gives 36 or 24 pixels.
                    if (tab_view_height != 0) {
                        if (s.length() > 0) {
                            int size = tab_view_height * 3 / 10;
                            ViewGroup.LayoutParams layout_para = view
                                    .getLayoutParams();
                            layout_para.width = size;
                            layout_para.height = size;
                        } else {
                            int size = tab_view_height * 2 / 10;
                            ViewGroup.LayoutParams layout_para = view
                                    .getLayoutParams();
                            layout_para.width = size;
                            layout_para.height = size;
                        }
                    }
                }

            });
        }
        // Only the first tab container is measured, and its height is used for all five badges.
        rlTab1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                int height = bottom - top;
                int size1 = height * 3 / 10;
                int size2 = height * 2 / 10;
                for (int i = 0; i < 5; ++i) {
                    TextView view = tab_sign[i];
                    ViewGroup.LayoutParams layout_para = view.getLayoutParams();
                    if (view.getText().length() > 0) {
                        layout_para.width = size2;
                        layout_para.height = size2;
                    } else {
                        layout_para.width = size1;
                        layout_para.height = size1;
                    }
                }
                // Stored after the badges are sized, so later text changes in the watcher use the
                // same height.
                tab_view_height = height;
            }
        });

    }

    /**
     * Always starts on tab 0.
     */
    private void InitViewPager() {
        toPage(0);
    }

    public ChannelInformation[] getChannels() {
        return channels;
    }

    /**
     * Maps a tab position to a fragment slot. In dynamic mode it is the channel's tabCode minus
     * one, so a channel at position 2 with tabCode 5 maps to slot 4, MyselfFragment; in fixed mode
     * the position is returned unchanged.
     */
    public int tabIndex(int index) {
        if (ServerConfig.ENABLE_DYMANIC_TABVIEW) {
            ChannelInformation channel = channels[index];
            index = channel.tabCode - 1;
        }
        return index;
    }

    /**
     * Switches the content to the tab at the given position; a position equal to currIndex does
     * nothing. A new fragment is created on each switch and given its channel when channels covers
     * the position. It is placed in frContent without a back-stack entry, so the back key never
     * returns to a previous tab. A slot outside 0 to 4 throws IllegalArgumentException.
     */
    public void toTabView(int index) {
        if (index != currIndex) {
            //indexs may be unequal.

            int _index = tabIndex(index);

            // if index out of range, will throws Exception.
            switch (_index) {
                case 0:
                    activeFragment = new MyVoiceFragment();
                    setTitle("城市声音");
                    break;
                case 1:
                    activeFragment = new MyGovernmentFragment();
                    setTitle("政府办事");
                    break;
                case 2:
                    activeFragment = new MyLifeFragment();
                    setTitle("生活服务");
                    break;
                case 3:
                    activeFragment = new MyPaymentFragment();
                    setTitle("账单支付");
                    break;
                case 4:
                    activeFragment = new MyselfFragment();
                    setTitle("我");
                    break;
                default:
                    throw new IllegalArgumentException("Unkown index: " + _index);
            }
            // onKeyDown asks currentFragment first about the back key, so it must track the new
            // fragment.
            currentFragment = activeFragment;
            if (channels != null && index < channels.length) {
                activeFragment.update(channels[index]);
            }

            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(res.getId("frContent"),
                    currentFragment);
            ft.commitAllowingStateLoss();

            // index may be greater than the effective length of channels.
            currIndex = index;


            // Every tab runs with the base title bar and top buttons hidden.
            llTitlebar.setVisibility(View.GONE);

            btn_topright.setVisibility(View.GONE);
            btn_topleft.setVisibility(View.GONE);
            btn_topleft2.setVisibility(View.GONE);
        }

    }

    /**
     * Dynamic mode hands the switch to the TabView at that position as if it had been clicked, and
     * does nothing while tabViews is null; fixed mode switches the content and the highlight
     * itself.
     */
    private void toPage(int index) {

        if (ServerConfig.ENABLE_DYMANIC_TABVIEW) {
            if (tabViews != null) {
                tabViews.get(index).onClick(null);
            }
        } else {
            if (index != currIndex) {
                // toTabView sets currIndex to the new position, but changeTabState needs the old
                // one to remove its highlight, so it is put back before that call. On tab 1,
                // choosing tab 3 makes toTabView set 3; the code then restores 1, unhighlights 1,
                // highlights 3 and finally records 3.
                int oldIndex = currIndex;
                toTabView(index);
                currIndex = oldIndex;

                changeTabState(index);
                currIndex = index;
            }
        }
    }

    /**
     * Swaps the highlight: the tab at currIndex, if any, gets its unselected drawable and colour,
     * and the tab at index gets its selected ones; with currIndex at -1, only the new tab changes.
     */
    private void changeTabState(int index) {

        // avoid channel nullpoint exception

        if (currIndex >= 0) {

            if (channels != null) {
                if (currIndex <= channels.length) {
                    nivTabs[currIndex].setImageResource(unselectedBg[currIndex]);
                    tvTabs[currIndex].setTextColor(unselectedColor);
                }
            } else {
                nivTabs[currIndex].setImageResource(unselectedBg[currIndex]);
                tvTabs[currIndex].setTextColor(unselectedColor);
            }
        }

        nivTabs[index].setImageResource(selectedBg[index]);
        tvTabs[index].setTextColor(selectedColor);
    }

    /**
     * Maps the five tab containers to pages 0 to 4. The top-left button hides the keyboard and
     * either clears the SOS counter on tab 0 or finishes the activity; the back button logs out,
     * deactivates the account and finishes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == res.getId("rlTab1")) {//city sound.
            toPage(0);
        } else if (id == res.getId("rlTab2")) {//city affairs
            toPage(1);
        } else if (id == res.getId("rlTab3")) {//city services
            toPage(2);
        } else if (id == res.getId("rlTab4")) {//city payments.
            toPage(3);
        } else if (id == res.getId("rlTab5")) {//me.
            toPage(4);
        } else if (id == res.getId("btn_topright")) {
            if (currIndex != 0) {
            }

        } else if (id == res.getId("btn_topleft")) {
            hideSoftInput(this);
            if (currIndex == 0) {
                UnreadCount = 0;
                refreshNewSOSNotice(UnreadCount);

            } else {
                finish();
            }
        } else if (id == res.getId("btn_back")) {
            logoutAccount();
            deactiveAccount();
            finish();
        }

    }

    /**
     * @category hidden hidden soft inout
     */
    public void hideSoftInput(Context context) {

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(null, 0);
    }

    /**
     * @category called when logout 刷新 self fragment data isLogin true,当前要登录
     */
    public void refreshSelfFragmentData(boolean isLogin) {
        // Only a logout clears the self-tab red ball; a login leaves it for the next unread check.
        if (!isLogin) {//当前要退出登录
            setSelfNotice(0);
        }
    }

    /**
     * @category called when user status updated
     */
    public void refreshUserModel() {
    }

    /**
     * 切换城市，重新加载数据
     */
    public void changeNewCity() {
        // After a city change, re-parses the cached raw channel JSON, which parseChannelInfo
        // filters by the newly selected city code, then fetches that city's ads, rebuilds the tabs
        // and goes to tab 0.
        String channelJson = SpUtils.getStringToSp(MainActivity.this,
                "channel_json_new");
        if (!channelJson.isEmpty()) {
            parseChannelInfo(channelJson);
        }
        getHomeAdListData();

        initTabViews();

        InitViewPager();
    }


    /**
     * @category exit app when back pressed.
     */
    private final static long TIME_EXIT = 2000;

    /**
     * Time of the back press that last showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    protected long mExitTime;

    /**
     * For the back key, the current fragment may consume the press first. Otherwise a pushed
     * fragment is popped, and with none left, a second press within TIME_EXIT milliseconds kills
     * the process: presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the hint
     * twice. Back is always reported as handled; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (currentFragment == null || !currentFragment.onkeyDown(keyCode, event)) {
                    int backcount = getSupportFragmentManager().getBackStackEntryCount();
                    if (backcount > 0) {
                        getSupportFragmentManager().popBackStack();
                    } else if (System.currentTimeMillis() - mExitTime > TIME_EXIT) {
                        DialogUtil.toast(this, "再按一次退出程序");
                        mExitTime = System.currentTimeMillis();
                    } else {
                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);
                    }
                }
                break;
            }
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * @category Called when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Unregisters the receiver and nulls the field so that a repeated call skips it, then
        // stops the contact service started in onCreate.
        super.onDestroy();
        if (newMessageReceiver != null) {
            unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        }
        stopContactService();
        Log.e(TAG, "MainActivity onDestroy called!");
    }

    private void refreshNewSOSNotice(int UnreadNum) {
    }

    /**
     * app moved back to front.
     */
    @Override
    protected void onResumeFragments() {
        // Recomputes the red ball on every resume, including with a count of 0, so the ball clears
        // once the threads have been read.
        super.onResumeFragments();
        int count = 0;
        if (mDbAdapter != null) {
            count = mDbAdapter.getThreadUnreadCount();
        }
        setSelfNotice(count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activeFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fragment of the shown tab, set by toTabView and read by logout, updateTabName and
     * onActivityResult.
     */
    public AbsServiceFragment activeFragment;

    @Override
    protected void onPause() {
        super.onPause();
        MAINACTIVITYSAVED = true;
    }

    /**
     * Opens LoginActivity with SETNICKNAME set to true.
     */
    private void enterSetNickName() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("SETNICKNAME", true);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

}
