/*
 * Shows a pull-to-refresh list of voice articles made of a carousel header, a recommended section
 * and a paged plain section, with an empty-state panel that offers a retry on tap. onCreateView
 * builds the views once and keeps them in flContent, shows whatever JSON is cached in
 * SharedPreferences, and after 3 seconds starts three agent requests. Each agent callback only
 * parses the JSON and posts a message to the main handler. The handler updates the adapters and
 * caches the raw body, and whichever of the three responses arrives last reveals the list or the
 * empty panel. A Timer started by startAD posts a tick every 5 seconds to advance the carousel,
 * and cancelAD stops it on pause or while the user drags. The cache is blanked whenever the stored
 * city code differs from the current one.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.AgentElements;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.CircleViewPager;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001NewCarouselPagerAdapter;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001VoiceInformationListAdapter;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001BasicVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 语音资讯列表页
 */
public class T1001VoiceInformationFragment extends BaseFragment implements
        View.OnClickListener,View.OnLayoutChangeListener {
    /** 语音资讯轮播图列表缓存key */
    public static final String CAROUSEL_LIST_KEY = "VOICE_INFORMATION_CAROUSEL_KEY";
    /** 语音资讯平铺列表缓存key */
    public static final String PLAIN_LIST_KEY = "VOICE_INFORMATION_PLAIN_KEY";
    /** 语音资讯推荐列表缓存key */
    public static final String RECOMMEND_LIST_KEY = "VOICE_INFORMATION_ECOMMEND_KEY";
    /** 共享文件key */
    public static final String SHARE_KEY = "VOICE_INFORMATION_SP_KEY";
    /** 共享文件中城市id的key */
    public static final String SHARE_CITY_ID_KEY = "city_id";

    /** 平铺列表每页大小 */
    private static final int PLAIN_PAGE_SIZE = 20;
    /** 轮播间隔(秒) */
    private final int carouselInterval = 5;

    /** 消息类型 */
    private static final int UPDATE_CAROUSEL_MSG = 1;
    /**
     * The what codes read by the handler. The append code is separate from UPDATE_PLAIN_MSG
     * because loading more pages must not touch the three response flags or overwrite the cached
     * first page.
     */
    private static final int UPDATE_RECOMMAND_MSG = 2;
    private static final int UPDATE_PLAIN_MSG = 3;
    private static final int UPDATE_PLAIN_APPEND_MSG = 4;
    private static final int GET_REFRESH_IMAGE = 5;

    /** 测试模式：使用本地数据进行轮播 */
    private static boolean LOOPING_TEST;
    /** 测试模式下的轮播数据源 */
    private List<T1001BasicVo> dataSource;

    /**
     * Root view kept across onCreateView calls. When it is non-null the existing views are
     * detached from their old parent and reused instead of inflated again.
     */
    private LinearLayout flContent;
    /**
     * Filled in onCreateView. initCarouselView sets the header height to 0.3125 of widthPixels, so
     * a 1080-pixel-wide screen gives a 337-pixel header.
     */
    private DisplayMetrics dm;

    /**
     * Found inside flContent. Every handler message ends its refresh animation, and its visibility
     * is toggled against the empty panel.
     */
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Panel shown when there is no network or no data. While online its three views carry this
     * fragment as click listener, so a tap triggers makeRefreshRequest.
     */
    private LinearLayout no_more_data_panel;
    private ImageView no_more_data_img;
    private TextView no_more_data_tv;

    /** 平铺文章索引, 从0开始 */
    private int plainArticleIndex = 0;

    /** 平铺数据的状态 */
    private boolean plain = false;
    /**
     * Set true only when a response reported success and carried a non-null list. checkNoData
     * shows the "no data" image only when all three flags are true.
     */
    private boolean recommand = false;
    private boolean carousel = false;

    /**
     * Last list item the user tapped. onActivityResult with request code 1 writes the returned
     * comment count into this object.
     */
    private T1001BasicVo selectedItem = null;
    /** 轮播文章的Image VO列表 */
    private final List<T1001BasicVo> carouselArticleBasicVoList = new ArrayList<T1001BasicVo>();
    /** 语音资讯界面的ListView的适配器 */
    private T1001VoiceInformationListAdapter voiceInformationListAdapter = null;

    /** 语音资讯业务代理 */
    private VoiceInformationAgent voiceInformationAgent = new VoiceInformationAgent();

    /**
     * Shared parser for the agent responses and for the JSON strings restored from the cache.
     */
    private Gson gson = new Gson();

    public T1001VoiceInformationFragment() {
    }

    /**
     * Lazily created by getInstance. The constructor is public, so other instances can still be
     * created directly.
     */
    private static T1001VoiceInformationFragment instance;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static T1001VoiceInformationFragment getInstance() {
        if (instance == null) {
            instance = new T1001VoiceInformationFragment();
        }
        return instance;
    }

    /** 轮播图ViewPager的适配器 */
    private T1001NewCarouselPagerAdapter carouselPagerAdapter = null;

    /** 轮播图Holder */
    private CarouselViewHolder carouselViewHolder = new CarouselViewHolder();

    /**
     * Holds the carousel header views that initCarouselView finds. The fields stay null until it
     * runs, and they are replaced each time the header is rebuilt.
     */
    private class CarouselViewHolder {
        private ViewPager carouselViewPager = null;// 轮播图片
        private TextView carouselTitleTextView = null;// 轮播图片下方的text控件
        private TextView curPageTextView = null;
        private TextView totalpageTitleTextView = null;
        private View ad_head_view = null;
    }

    /**
     * Time in milliseconds when the last network refresh started. Zero means none has run yet, and
     * the pull listener then leaves the last-updated label untouched.
     */
    private long updateTime = 0l;

    /** 轮播列表返回标志 */
    private boolean isCarouselResponseOk = false;
    /** 推荐列表返回标志 */
    private boolean isRecommendResponseOk = false;
    /** 平铺列表返回标志 */
    private boolean isPlainResponseOk = false;

    /**
     * Element counts from the last list handled by each section. checkNoData treats all three
     * being zero as an empty page.
     */
    private int carouseSize = 0;
    private int recommentSize = 0;
    private int plainSize = 0;

    /**
     * Screen width in pixels, taken from dm and passed to each new list adapter.
     */
    private int screenWidth;

    /**
     * Set true in onResume and false by the first gotoArticleDetail, so taps made before the
     * fragment resumes again open only one WebViewActivity.
     */
    private boolean allowToDetail;

    /**
     * 是否使用Timer进行轮播刷新
     */
    static boolean USE_TIMER_REFRESH = true;

    /**
     * True while no Timer is running. onCreateView resets it, startAD clears it when it creates a
     * Timer, cancelAD sets it again, and the handler drops carousel ticks while it is true.
     */
    private boolean timerCanceled = true;
    private Timer timer;

    /**
     * Exposes the main handler so other classes can post messages or runnables to this fragment's
     * thread.
     */
    public Handler getHandler() {
        return handler;
    }

    /** 主Handler */
    private Handler handler = new Handler() {
        // Runs on the thread that created the fragment. Every message first ends the
        // pull-to-refresh animation, including the periodic carousel ticks.
        public void handleMessage(Message msg) {
            if(pullToRefreshListView != null){
                pullToRefreshListView.onRefreshComplete();
            }
            switch (msg.what) {
                case UPDATE_CAROUSEL_MSG:
                    // A missing flag reads as false, so a message without the bundle entry counts
                    // as a failure.
                    Boolean carouselIsSuccess = msg.getData().getBoolean("isSuccess", false);
                    if (carouselIsSuccess) {
                        if (msg.obj != null) {
                            Log.e("Voice", "Maybe crashed!");

                            @SuppressWarnings("unchecked")
                            List<T1001BasicVo> carouselArticleBasicVoList = (List<T1001BasicVo>) msg.obj;
                            // updateCarouselView keeps at most six of the received items.
                            updateCarouselView(carouselArticleBasicVoList);
                            String body = msg.getData().getString("body");
                            // An empty list is posted without a body, so null is stored. Under
                            // SharedPreferences rules that removes the key, and getCacheList then
                            // returns the empty default.
                            storeVoiceInfoList(CAROUSEL_LIST_KEY, body);

                            carouseSize = carouselArticleBasicVoList.size();
                            carousel = true;
                        }
                    } else {
                        carousel = false;
                    }

                    // The flag is set on failure too, so one failed request cannot block the
                    // reveal. Each of the three cases runs the same three-flag check, which makes
                    // whichever response comes last do the reveal.
                    isCarouselResponseOk = true;
                    if (isCarouselResponseOk && isRecommendResponseOk && isPlainResponseOk) {
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                        checkNoData();
                    }

                    break;
                case UPDATE_RECOMMAND_MSG:
                    // Same flow as the carousel case. An empty list clears the recommended section
                    // by passing null to the adapter.
                    Boolean recommandIsSuccess = msg.getData().getBoolean("isSuccess", false);
                    if (recommandIsSuccess) {
                        if (msg.obj != null) {
                            @SuppressWarnings("unchecked")
                            List<T1001BasicVo> data = (List<T1001BasicVo>) msg.obj;

                            if (data.size() > 0) {
                                voiceInformationListAdapter.setRecommendList(data);
                                voiceInformationListAdapter.notifyDataSetChanged();
                            } else {
                                voiceInformationListAdapter.setRecommendList(null);
                                voiceInformationListAdapter.notifyDataSetChanged();
                            }

                            // 存储推荐列表
                            String body = msg.getData().getString("body");
                            storeVoiceInfoList(RECOMMEND_LIST_KEY, body);
                            // Recorded so checkNoData can tell whether any section has content.
                            recommentSize = data.size();

                            recommand = true;
                        }
                    } else {
                        recommand = false;
                    }

                    isRecommendResponseOk = true;
                    if (isCarouselResponseOk && isRecommendResponseOk && isPlainResponseOk) {
                        checkNoData();
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }

                    break;
                case UPDATE_PLAIN_MSG:
                    Boolean plainIsSuccess = msg.getData().getBoolean("isSuccess", false);
                    if (plainIsSuccess) {
                        if (msg.obj != null) {
                            @SuppressWarnings("unchecked")
                            List<T1001BasicVo> data = (List<T1001BasicVo>) msg.obj;

                            // makePlainArticleRquest reset the index to 0, so after a first page
                            // of 20 items it is 20, which is where the next append request starts.
                            plainArticleIndex += data.size();
                            if (data.size() > 0) {
                                voiceInformationListAdapter.setPlainList(data);
                                voiceInformationListAdapter.notifyDataSetChanged();
                            } else {
                                voiceInformationListAdapter.setPlainList(null);
                                voiceInformationListAdapter.notifyDataSetChanged();
                            }

                            // 存储平铺列表
                            String body = msg.getData().getString("body");
                            storeVoiceInfoList(PLAIN_LIST_KEY, body);
                            plainSize = data.size();

                            plain = true;
                        }
                    } else {
                        plain = false;
                    }

                    isPlainResponseOk = true;
                    if (isCarouselResponseOk && isRecommendResponseOk && isPlainResponseOk) {
                        // Only this case rebinds the carousel before the reveal, which creates the
                        // pager adapter if the carousel list is filled but no adapter exists yet.
                        bindCarouselView();
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                        checkNoData();
                    }

                    break;
                case UPDATE_PLAIN_APPEND_MSG:
                    // The append path sets no response flags and stores nothing in the cache, so
                    // appended pages exist only in memory. A failed append posts nothing else, and
                    // the refresh animation was already ended above.
                    if (msg.getData().getBoolean("isSuccess", false)) {
                        if (msg.obj != null) {
                            @SuppressWarnings("unchecked")
                            List<T1001BasicVo> data = (List<T1001BasicVo>) msg.obj;
                            // An empty page shows a toast and leaves plainArticleIndex unchanged,
                            // so the next pull-up asks for the same offset again.
                            if (data.size() == 0) {
                                DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
                                break;
                            } else {
                                plainArticleIndex += data.size();
                                voiceInformationListAdapter.appendPlainList(data);
                                voiceInformationListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                // GET_REFRESH_IMAGE is the carousel tick posted by the
                // timer thread; ticks that were queued before cancelAD ran are dropped here.
                case GET_REFRESH_IMAGE:
                    if(timerCanceled){
                        return;
                    }

                    // Advances one page and wraps around. For example, current page 2 of 3 gives 3
                    // % 3 = 0, back to the first page. A single page is never moved.
                    if (carouselViewHolder.carouselViewPager != null && carouselPagerAdapter != null) {
                        int i = carouselViewHolder.carouselViewPager.getCurrentItem();
                        int total = carouselPagerAdapter.getCount();
                        if (total > 1) {
                            i = i + 1;
                            i %= total;
                            carouselViewHolder.carouselViewPager.setCurrentItem(i);
                        }

                        // With the Timer disabled the handler drives the carousel itself,
                        // reposting the tick every 5000 ms. With the Timer enabled, the Timer
                        // supplies the ticks.
                        if(!USE_TIMER_REFRESH){
                            handler.sendEmptyMessageDelayed(GET_REFRESH_IMAGE,5000);
                        }
                    }

                    break;
            }
        };
    };
    /**
     * Width and height of the carousel pager, recorded by onLayoutChange and read through the two
     * getters.
     */
    private int parent_width;
    private int parent_height;

    /**
     * Request code 1 updates the item opened from the list through selectedItem. Request code 6
     * finds the item by the returned "position" extra. Each path notifies the adapter only when
     * the count actually changed.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode==1 && data != null){
    		if(selectedItem != null){
    			//更新评论数
                String commentCount = data.getStringExtra("commentCount");
                if(commentCount != null && !commentCount.equals(selectedItem.getCommentCount())){
                	selectedItem.setCommentCount(commentCount);
                	//刷新
                	voiceInformationListAdapter.notifyDataSetChanged();
                }
    		}
    	}else if(requestCode == 6 && data != null){
    		//平铺文章更新评论数
    		String commentCount = data.getStringExtra("commentCount");
    		if(commentCount != null){
    			// A missing extra yields the default -1, and such a result is ignored.
    			int position = data.getIntExtra("position", -1);
    			if(position >= 0){
    				T1001BasicVo t1001BasicVo = (T1001BasicVo)voiceInformationListAdapter.getItem(position);
    				if(t1001BasicVo != null && !commentCount.equals(t1001BasicVo.getCommentCount())){
    					t1001BasicVo.setCommentCount(commentCount);
    	               	//刷新
    	               	voiceInformationListAdapter.notifyDataSetChanged();
    				}
    			}
    		}
    	}
    }
    
    /**
     * 存储数据
     * @param key 存储key
     * @param data 存储数据
     */
    private void storeVoiceInfoList(String key, String data) {
    	// Does nothing while detached from an activity. commit writes synchronously on the calling
    	// thread, here the main thread.
    	Activity activity = getActivity();
    	if(activity != null){
    		SharedPreferences sp = activity.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, data);
            editor.commit();
    	}
       
    }
    
    /**
     * 查看城市区域是否有改变。
     * 如果有改变，清空缓存
     */
    private void checkVoiceInfoCache(){
    	// Compares the stored city ignoring case. On the first run nothing is stored, so the
    	// comparison fails and the three cached lists are blanked. Blank strings later make
    	// restoreVoiceInfoList return null.
    	Activity activity = getActivity();
    	if(activity != null){
    		SharedPreferences sp = activity.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
    		String currentCityId = sp.getString(SHARE_CITY_ID_KEY, null);
    		if(!CityConfig.getCityCode().equalsIgnoreCase(currentCityId)){
    			//如果和当前城市不匹配，更新数据
    			SharedPreferences.Editor editor = sp.edit();
                editor.putString(SHARE_CITY_ID_KEY, CityConfig.getCityCode());
                editor.putString(CAROUSEL_LIST_KEY, "");
                editor.putString(RECOMMEND_LIST_KEY, "");
                editor.putString(PLAIN_LIST_KEY, "");
                editor.commit();
    		}
    	}
       
    }

    /**
     * 恢复数据
     * @param key 存储key
     */
    private List<T1001BasicVo> restoreVoiceInfoList(String key) {
    	// Returns null when detached, when nothing is cached, or when parsing throws. In each case
    	// callers skip that section.
    	if(getActivity() == null){
    		return null;
    	}
        SharedPreferences sp = getActivity().getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
        String str = sp.getString(key, "");

        if (!"".equals(str)) {
            List<T1001BasicVo> articles = null;
            try {
                // 解析json串
            	articles = gson.fromJson(str, new TypeToken<List<T1001BasicVo>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return articles;
        }
        return null;
    }

    /**
     * 根据key获取在Shared中存储的数据
     */
    private String getCacheList(String key) {
    	// Returns the raw cached JSON, or the empty default. onCreateView only checks the result
    	// for emptiness.
    	if(getActivity() == null){
    		return "";
    	}
    	SharedPreferences sp = getActivity().getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }
    
    /**
     * 更新轮播图数据
     *
     * @param carouselArticleBasicVoList
     *            轮播图数据列表
     */
    private void updateCarouselView(List<T1001BasicVo> carouselArticleBasicVoList) {
        // Sets the adapter's static flag before the held list is cleared, comparing the old and
        // new sizes. For example, holding 4 and receiving 6 sets it true.
        T1001NewCarouselPagerAdapter.PRINT_LOG = carouselArticleBasicVoList.size() != this.carouselArticleBasicVoList
                .size();
        // The held list object is the one given to the pager adapter through setElements, so
        // clearing and refilling it changes what the pager shows. The notify below then publishes
        // the change.
        this.carouselArticleBasicVoList.clear();
        if (carouselArticleBasicVoList != null && carouselArticleBasicVoList.size() > 0) {
            // Keeps at most six items: 9 received gives 6 shown, and 3 received gives 3.
            int size = 6;
            if (carouselArticleBasicVoList.size() < size) {
                size = carouselArticleBasicVoList.size();
            }
            for (int i = 0; i < size; i++) {
                this.carouselArticleBasicVoList.add(carouselArticleBasicVoList.get(i));
            }
            
            // Creates the pager adapter only on the first non-empty list after the header was
            // built. It also sets the page labels, so six items read "01" and "06".
            if (carouselPagerAdapter == null && getActivity() != null) {
                if (this.carouselArticleBasicVoList.size() > 0) {
                    carouselPagerAdapter = new T1001NewCarouselPagerAdapter(this);
                    carouselPagerAdapter.setElements(this.carouselArticleBasicVoList);
                    carouselViewHolder.carouselViewPager.setAdapter(carouselPagerAdapter);
                    carouselPagerAdapter.notifyDataSetChanged();
                    carouselViewHolder.carouselViewPager.setCurrentItem(1);

                    T1001BasicVo basicVo = this.carouselArticleBasicVoList.get(0);
                    carouselViewHolder.curPageTextView.setText("01");
                    carouselViewHolder.totalpageTitleTextView
                            .setText("0" + this.carouselArticleBasicVoList.size());
                    carouselViewHolder.carouselTitleTextView.setText(basicVo.getName());
                }
            }
        }

        // On later updates the adapter gets the refreshed list and the total label is redrawn. The
        // current page is kept only if it is still below the new count.
        if (carouselPagerAdapter != null) {
            carouselPagerAdapter.setElements(this.carouselArticleBasicVoList);
            carouselViewHolder.totalpageTitleTextView
                    .setText("0" + this.carouselArticleBasicVoList.size());
            carouselPagerAdapter.notifyDataSetChanged();

            int position = carouselViewHolder.carouselViewPager.getCurrentItem();
            if (position < carouselPagerAdapter.getCount()) {
                carouselViewHolder.carouselViewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * 绑定轮播图数据
     */
    private void bindCarouselView() {
        // Does nothing on an empty list. Otherwise it follows the same creation path as
        // updateCarouselView but works on the held list without clearing it.
        if (carouselArticleBasicVoList.size() > 0) {
            if (carouselPagerAdapter == null && getActivity() != null) {
                carouselPagerAdapter = new T1001NewCarouselPagerAdapter(this);
                carouselPagerAdapter.setElements(carouselArticleBasicVoList);
                carouselViewHolder.carouselViewPager.setAdapter(carouselPagerAdapter);
                carouselViewHolder.carouselViewPager.setCurrentItem(1);

                T1001BasicVo basicVo = carouselArticleBasicVoList.get(0);
                carouselViewHolder.curPageTextView.setText("01");
                carouselViewHolder.totalpageTitleTextView
                        .setText("0" + carouselArticleBasicVoList.size());
                carouselViewHolder.carouselTitleTextView.setText(basicVo.getName());
            }
            if (carouselPagerAdapter != null) {
                carouselPagerAdapter.setElements(carouselArticleBasicVoList);
                carouselViewHolder.totalpageTitleTextView.setText("0"
                        + carouselArticleBasicVoList.size());
                carouselPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化轮播图
     *
     * @return View
     */
    private View initCarouselView() {
        // Looks up the layout and view ids by name through ResUtil and stores the found views in
        // carouselViewHolder. A new ViewPager is created on each call, which is why
        // setupPullToRefreshViewAdapter drops the old pager adapter.
        View view = LayoutInflater.from(getActivity()).inflate(
                ResUtil.getResofR(mContext).getLayout("t1001_voice_information_list_item1"), null);
        carouselViewHolder.ad_head_view = view.findViewById(ResUtil.getResofR(mContext).getId("ad_head_view"));
        android.view.ViewGroup.LayoutParams ad_head_view_params = carouselViewHolder.ad_head_view.getLayoutParams();
        ad_head_view_params.height = (int) (dm.widthPixels * 0.3125f);
        ad_head_view_params.width = dm.widthPixels;
        carouselViewHolder.ad_head_view.setLayoutParams(ad_head_view_params);

        carouselViewHolder.carouselViewPager = (ViewPager) view
                .findViewById(ResUtil.getResofR(mContext).getId("circle_carousle_info_vp"));
        carouselViewHolder.carouselTitleTextView = (TextView) view
                .findViewById(ResUtil.getResofR(mContext).getId("carousle_title_tv"));

        // 轮播页码
        carouselViewHolder.curPageTextView = (TextView) view
                .findViewById(ResUtil.getResofR(mContext).getId("cur_page_tv"));
        carouselViewHolder.totalpageTitleTextView = (TextView) view
                .findViewById(ResUtil.getResofR(mContext).getId("total_page_tv"));
        // 为轮播图注册监听器
        carouselViewHolder.carouselViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * 页面切换后调用，当前选中页面的Position
             */
            @Override
            public void onPageSelected(int position) {
                // 切换后将轮播图下的标题信息对应更改
                T1001BasicVo basicVo = carouselPagerAdapter.getElement(position);

                // 新版本的轮播标题
                carouselViewHolder.curPageTextView
                        .setText("0"+(((CircleViewPager)carouselViewHolder.carouselViewPager).getFixPosition()+1));
                // The current-page label is "0" plus the pager's fix position plus one, so the
                // third page reads "03". The total is redrawn on every page change.
                carouselViewHolder.totalpageTitleTextView
                        .setText("0" + carouselArticleBasicVoList.size());
                carouselViewHolder.carouselTitleTextView.setText(basicVo.getName());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * page滚动状态改变时调用，state 新的滚动状态，有3个值：SCROLL_STATE_IDLE
             * (闲置)，SCROLL_STATE_DRAGGING(拖拽中)，SCROLL_STATE_SETTLING(惯性滑动中)
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag stops the Timer and idle restarts it, so auto-advance never fights a
                // swipe. Ticks that scroll the pager pass through settling and idle too, but
                // startAD does nothing while a Timer is already running.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // 拖拽时停止轮播
                    cancelAD();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAD();
                }
            }

        });
        carouselViewHolder.carouselViewPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("setOnClickListener,v=" + v.getClass());
            }
        });
        // Registers this fragment so parent_width and parent_height track the pager's layout
        // bounds.
        carouselViewHolder.carouselViewPager.addOnLayoutChangeListener(this);
        return view;
    }

    /**
     * 打开文章详情
     * @param basicVo 文章数据
     */
    public void gotoArticleDetail(T1001BasicVo basicVo) {
        // Returns early until onResume sets the flag again, so only the first tap opens a page.
        if(!allowToDetail){
            return;
        }
        allowToDetail = false;
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // An outer article with an outer URL loads that URL. Every other case loads the pub path.
        // The shared URL always matches the loaded one.
        if (basicVo.isOuter()) {
            if (basicVo.getOuterUrl() != null) {
                intent.putExtra(WebViewConstants.WV_URL_KEY, basicVo.getOuterUrl());
                intent.putExtra(WebViewConstants.WV_SHARED_URL, basicVo.getOuterUrl());
            } else {
                intent.putExtra(WebViewConstants.WV_URL_KEY, basicVo.getPubPath());
                intent.putExtra(WebViewConstants.WV_SHARED_URL, basicVo.getPubPath());
            }
        } else {
            intent.putExtra(WebViewConstants.WV_URL_KEY, basicVo.getPubPath());
            intent.putExtra(WebViewConstants.WV_SHARED_URL, basicVo.getPubPath());
        }

        intent.putExtra(WebViewConstants.WV_TITLE_KEY, basicVo.getName());
        intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);
        intent.putExtra(WebViewConstants.WV_SHARED_CONTENT, basicVo.getSummary());
        intent.putExtra(WebViewConstants.WV_SHARED_TITLE, basicVo.getName());
        // imgUrl may list several images separated by commas, and only the first is shared. For
        // example, "a.jpg,b.jpg" gives "a.jpg".
        String imgUrl = basicVo.getImgUrl();
        if (imgUrl != null) {
            intent.putExtra(WebViewConstants.WV_SHARED_IMAGE, imgUrl.split(",")[0]);
        }
        startActivity(intent);
    }

    /**
     * 如果无网络，就从共享文件里面拿出来相应的数据进行显示
     */
    private void initDataFromStorage() {
        // Restores each cached section independently, so one missing or unreadable key does not
        // prevent the others from showing. The list adapter is notified once, and only if either
        // list section was set.
        boolean refreshUI = false;
        List<T1001BasicVo> carouselList = restoreVoiceInfoList(CAROUSEL_LIST_KEY);
        if (carouselList != null) {
        	
        	// 测试模式下使用数据进行滚动
        	if(LOOPING_TEST){
        		dataSource.addAll(carouselList);
        		carouselList.clear();
        		carouselList.add(dataSource.remove(dataSource.size()-1));
        	}
            updateCarouselView(carouselList);
        }

        List<T1001BasicVo> recommendList = restoreVoiceInfoList(RECOMMEND_LIST_KEY);
        if (recommendList != null) {
            voiceInformationListAdapter.setRecommendList(recommendList);
            refreshUI = true;
        }
        List<T1001BasicVo> plainList = restoreVoiceInfoList(PLAIN_LIST_KEY);
        if (plainList != null) {
            voiceInformationListAdapter.setPlainList(plainList);
            refreshUI = true;
        }

        if (refreshUI) {
            voiceInformationListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新处理
     */
    public void makeRefreshRequest() {
    	// When detached it only stops the refresh animation. The city check runs first so that a
    	// city change blanks the cache before either branch reads or writes it.
    	if(getActivity() == null){
    		pullToRefreshListView.onRefreshComplete();
    		return;
    	}
    	//检查缓存
    	checkVoiceInfoCache();
    	
    	// Online, all three requests start together and the handler waits for all three. Offline,
    	// the animation stops and the cached lists are shown again.
    	if (isNetwrokAvaiable()) {
            // 更新时间
            updateTime = System.currentTimeMillis();
            // 轮播图请求
            makeCarouselArticleRquest();
            // 推荐请求
            makeRecommendArticleRquest();
            // 平铺请求
            makePlainArticleRquest(PLAIN_PAGE_SIZE);
        } else {
        	pullToRefreshListView.onRefreshComplete();
            // 无网络，拿出缓存里面的数据
            initDataFromStorage();
        }
    }
    
    /**
     * Unlike makeRefreshRequest, it uses the application's network flag, skips the city cache
     * check, and hides the list and clears both list sections before requesting. The offline
     * branch only switches the panel to the no-network message.
     */
    public void refreshRequest(){
    	if (!((AppContext) getActivity().getApplicationContext()).getNetworkAvailable()){
    		no_more_data_panel.setVisibility(View.VISIBLE);
    		no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
    		no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");

    	}else {
    		pullToRefreshListView.setVisibility(View.INVISIBLE);
            if (voiceInformationListAdapter != null) {
                voiceInformationListAdapter.setPlainList(null);
                voiceInformationListAdapter.setRecommendList(null);
                voiceInformationListAdapter.notifyDataSetChanged();
            }
            // 更新时间
            updateTime = System.currentTimeMillis();
            // 轮播图请求
            makeCarouselArticleRquest();
            // 推荐请求
            makeRecommendArticleRquest();
            // 平铺请求
            makePlainArticleRquest(PLAIN_PAGE_SIZE);
		}
    }

    /**
     * 向主线程Handler发送消息
     *
     * @param what
     * @param isSuccess
     * @param obj
     */
    private void sendResultMessage(int what, boolean isSuccess, Object obj) {
        // Agent results reach the UI only through this message. This three-argument form never
        // carries a body, so the handler stores null for it.
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isSuccess);
        message.setData(bundle);

        handler.sendMessage(message);
    }

    /**
     * 向主线程Handler发送消息
     *
     * @param what
     * @param isSuccess
     * @param obj
     * @param body
     */
    private void sendResultMessage(int what, boolean isSuccess, Object obj, String body) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isSuccess);
        // The body is included only when it is non-empty. A successful non-empty list always comes
        // with its JSON so the handler can cache it.
        if (body != null && !"".equals(body)) {
            bundle.putString("body", body);
        }
        message.setData(bundle);

        handler.sendMessage(message);
    }

    /**
     * 轮播图数据请求
     */
    private void makeCarouselArticleRquest() {
        // Clearing the flag first makes the reveal wait for this response. The last argument is
        // the current city code, the value checkVoiceInfoCache compares against.
        isCarouselResponseOk = false;
        voiceInformationAgent.getVoiceInformationList(new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int type, JSONObject params) {
                // A type other than 200 or missing params count as failure. Beyond that, the body
                // is parsed only when the head's return code equals "000000".
                if (type != 200 || params == null) {
                    sendResultMessage(UPDATE_CAROUSEL_MSG, false, null);
                    return;
                }

                String responseCode = params.optJSONObject(AgentElements.HEAD).optString(
                        AgentElements.RTNCODE);
                if (responseCode.equalsIgnoreCase("000000")) {

                    String body = params.optString(AgentElements.BODY);
                    try {
                    	List<T1001BasicVo> carouselArticleBasicVoList = null;
                    	// In test mode the response body is ignored. The current carousel is
                    	// copied and one item taken from the front of dataSource is appended, so
                    	// the carousel grows by one per refresh until dataSource is empty.
                    	if(LOOPING_TEST){
                    		carouselArticleBasicVoList = new ArrayList<T1001BasicVo>(
                        			T1001VoiceInformationFragment.this.carouselArticleBasicVoList);
                        	if(dataSource.size() > 0){
                        		carouselArticleBasicVoList.add(dataSource.remove(0));
                        	}
                    	}else{
                    		carouselArticleBasicVoList = gson.fromJson(body,
                            		new TypeToken<List<T1001BasicVo>>() {
                            		}.getType());
                    	}
                        
                        // A non-empty list is sent with its body for caching, and an empty list is
                        // sent without one. A null parse result is reported as success with no
                        // object, so the handler changes neither the carousel nor its carousel
                        // flag.
                        if (carouselArticleBasicVoList != null) {
                            if (carouselArticleBasicVoList.size() > 0) {
                                sendResultMessage(UPDATE_CAROUSEL_MSG, true,
                                        carouselArticleBasicVoList, body);
                            } else {
                                sendResultMessage(UPDATE_CAROUSEL_MSG, true,
                                		carouselArticleBasicVoList);
                            }
                        } else {
                            sendResultMessage(UPDATE_CAROUSEL_MSG, true, null);
                        }

                    } catch (Exception e) {
                        sendResultMessage(UPDATE_CAROUSEL_MSG, false, null);
                        e.printStackTrace();
                    }
                } else {
                    sendResultMessage(UPDATE_CAROUSEL_MSG, false, null);
                }
            }
        }, "2", "0", "6", CityConfig.getCityCode());
    }

    /**
     * 推荐列表的数据请求（最多3条）
     */
    private void makeRecommendArticleRquest() {
        isRecommendResponseOk = false;
        // Same response handling as the carousel request, without the test branch. In the plain
        // requests the second and third arguments carry plainArticleIndex and the page size, while
        // here they are fixed strings.
        voiceInformationAgent.getVoiceInformationList(new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int type, JSONObject params) {
                if (type != 200 || params == null) {
                    sendResultMessage(UPDATE_RECOMMAND_MSG, false, null);
                    return;
                }

                String responseCode = params.optJSONObject(AgentElements.HEAD).optString(
                        AgentElements.RTNCODE);
                if (responseCode.equalsIgnoreCase("000000")) {
                    String body = params.optString(AgentElements.BODY);
                    try {
                        List<T1001BasicVo> recommendArticleBasicList = gson
                                .fromJson(body, new TypeToken<List<T1001BasicVo>>() {
                                }.getType());
                        if (recommendArticleBasicList != null) {
                            if (recommendArticleBasicList.size() > 0) {
                                sendResultMessage(UPDATE_RECOMMAND_MSG, true,
                                        recommendArticleBasicList, body);
                            } else {
                                sendResultMessage(UPDATE_RECOMMAND_MSG, true,
                                        recommendArticleBasicList);
                            }
                        } else {
                            sendResultMessage(UPDATE_RECOMMAND_MSG, true, null);
                        }

                    } catch (Exception e) {
                        sendResultMessage(UPDATE_RECOMMAND_MSG, false, null);
                        e.printStackTrace();
                    }
                } else {
                    sendResultMessage(UPDATE_RECOMMAND_MSG, false, null);
                }
            }
        }, "1", "0", "3", CityConfig.getCityCode());
    }

    /**
     * 平铺列表的数据请求
     *
     * @param pageSize
     * 	请求相应的平铺列表的大小
     */
    private void makePlainArticleRquest(int pageSize) {
        // Resetting the index before the call matters because the index string is built when the
        // call is made. A refresh therefore always asks for offset "0" and replaces the plain
        // section.
        isPlainResponseOk = false;
        plainArticleIndex = 0;
        voiceInformationAgent.getVoiceInformationList(new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int type, JSONObject params) {
                if (type != 200 || params == null) {
                    sendResultMessage(UPDATE_PLAIN_MSG, false, null);
                    return;
                }

                String responseCode = params.optJSONObject(AgentElements.HEAD).optString(
                        AgentElements.RTNCODE);
                if (responseCode.equalsIgnoreCase("000000")) {
                    String body = params.optString(AgentElements.BODY);
                    try {
                        List<T1001BasicVo> plainArticleBasicList = gson.fromJson(body,
                                new TypeToken<List<T1001BasicVo>>() {
                                }.getType());
                        if (plainArticleBasicList != null) {
                            if (plainArticleBasicList.size() > 0) {
                                sendResultMessage(UPDATE_PLAIN_MSG, true, plainArticleBasicList,
                                        body);
                            } else {
                                sendResultMessage(UPDATE_PLAIN_MSG, true, plainArticleBasicList);
                            }
                        } else {
                            sendResultMessage(UPDATE_PLAIN_MSG, true, null);
                        }

                    } catch (Exception e) {
                        sendResultMessage(UPDATE_PLAIN_MSG, false, null);
                        e.printStackTrace();
                    }
                } else {
                    sendResultMessage(UPDATE_PLAIN_MSG, false, null);
                }

            }
        }, "0,3", plainArticleIndex + "", pageSize + "", CityConfig.getCityCode());
    }

    /**
     * 上拉加载更多时的相应的平铺列表的数据请求
     *
     * @param pageSize
     * 		请求相应的平铺列表的大小
     */
    private void makeMorePlainArticleRquest(int pageSize) {
        // Uses the current plainArticleIndex without resetting it. For example, after a first page
        // of 20 items it asks for offset 20. A null parse result is reported as failure here, not
        // as success.
        voiceInformationAgent.getVoiceInformationList(new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int type, JSONObject params) {
                if (type != 200 || params == null) {
                    sendResultMessage(UPDATE_PLAIN_APPEND_MSG, false, null);
                    return;
                }

                String responseCode = params.optJSONObject(AgentElements.HEAD).optString(
                        AgentElements.RTNCODE);
                if (responseCode.equalsIgnoreCase("000000")) {
                    String body = params.optString(AgentElements.BODY);
                    System.out.println("mybody:" + body);
                    try {
                        List<T1001BasicVo> plainArticleBasicList = gson.fromJson(body,
                                new TypeToken<List<T1001BasicVo>>() {
                                }.getType());
                        if (plainArticleBasicList != null) {
                            sendResultMessage(UPDATE_PLAIN_APPEND_MSG, true, plainArticleBasicList);
                        } else {
                            sendResultMessage(UPDATE_PLAIN_APPEND_MSG, false, null);
                        }

                    } catch (Exception e) {
                        sendResultMessage(UPDATE_PLAIN_APPEND_MSG, false, null);
                        e.printStackTrace();
                    }
                } else {
                    sendResultMessage(UPDATE_PLAIN_APPEND_MSG, false, null);
                }

            }
        }, "0,3", plainArticleIndex + "", pageSize + "", CityConfig.getCityCode());
    }

    /**
     * 初始化ListView
     *
     * @return ListView
     */
    private View initPullToRefreshListView() {
        // Removes dividers and fading edges, then wires the refresh, click and pull listeners
        // before the adapter is attached.
        ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setFadingEdgeLength(0);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh runs through runOnUiThread, so the requests and the cache check
                // start on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        makeRefreshRequest();
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more checks the network first. Without it, the animation is ended here
                // because no message will reach the handler.
                if (CommonUtil.isNetworkAvailable(getActivity())) {
                    makeMorePlainArticleRquest(PLAIN_PAGE_SIZE);
                } else {
                    DialogUtil.toast(getActivity(), "网络不可用");
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });

        // item点击事件
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only adapter items that are T1001BasicVo open a detail page. Other rows, such as
                // the carousel header, are ignored.
                Object object = parent.getAdapter().getItem(position);
                if(object != null){
                	if(object instanceof T1001BasicVo){
                		selectedItem = (T1001BasicVo) object;
                		gotoArticleDetail(selectedItem);
                	}
                }
                
            }
        });

        pullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                    PullToRefreshBase.Mode direction) {

                // Minutes since the last refresh are rounded to the nearest minute. For example,
                // 90 s gives 1.5 + 0.5 = 2, shown as "2分钟前", and 20 s gives 0.83, which truncates
                // to 0 and shows "刚刚". Under 24 hours the label is a time of day in the same year;
                // otherwise it is a date.
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH
                        && direction == PullToRefreshBase.Mode.PULL_FROM_START) {
                    if (updateTime == 0l) {
                        return;
                    }
                    Date currentDate = new Date();
                    Date lastRefreshDate = new Date(updateTime);
                    long current = (long) ((currentDate.getTime() - updateTime)
                            / (1000.0 * 60.0) + 0.5);
                    String lastUpdatedLabel = null;
                    if (current < 1) {
                        lastUpdatedLabel = "上次更新:" + "刚刚";
                    } else if (current < 60) {
                        lastUpdatedLabel = "上次更新:" + current + "分钟前";
                    } else if (current < 60 * 24) {
                        if (lastRefreshDate.getYear() == currentDate.getYear()) {
                            lastUpdatedLabel = "上次更新:" + DateUtil.dateToStr(lastRefreshDate, "HH:mm");
                        } else {
                            lastUpdatedLabel = "上次更新:" + "昨天";
                        }
                    } else {
                        if (lastRefreshDate.getYear() == currentDate.getYear()) {
                            lastUpdatedLabel = "上次更新:" + DateUtil.dateToStr(lastRefreshDate, "MM-dd");
                        } else {
                            lastUpdatedLabel = "上次更新:" + DateUtil.dateToStr(lastRefreshDate, "yyyy-MM-dd");
                        }
                    }

                    // Only the start-side loading layout gets the label, matching the
                    // pull-from-start check above.
                    refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                            lastUpdatedLabel);
                }
            }
        });

        // The adapter is attached last, after all listeners are set.
        setupPullToRefreshViewAdapter();
        return pullToRefreshListView;
    }

    /**
     * 重新创建列表适配器并设置轮播图
     */
    void setupPullToRefreshViewAdapter(){
    	// 设置轮播图
        voiceInformationListAdapter = new T1001VoiceInformationListAdapter(getActivity(), this,
                screenWidth);
        // Each call makes a new list adapter with a freshly inflated carousel header. Nulling the
        // pager adapter makes the next updateCarouselView or bindCarouselView create one for the
        // new ViewPager.
        voiceInformationListAdapter.setCarouselView(initCarouselView());
        carouselPagerAdapter = null;
        // 设置适配器
        pullToRefreshListView.setAdapter(voiceInformationListAdapter);
    }

    /**
     * 刷新界面
     */
    public void refreshData() {
    	// Rebuilds the list adapter and carousel header without fetching. Data arrives through the
    	// later cache restore and network refresh.
    	setupPullToRefreshViewAdapter();
    	Log.i("Voice", "refreshData called!");
    }

    @Override
    protected void findView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// Resetting the flag lets the startAD call in onResume create a new Timer for the new
    	// view.
    	timerCanceled = true;
        if(LOOPING_TEST){
        	dataSource = new ArrayList<T1001BasicVo>();
        	ImageLoader.getInstance().clearDiskCache();
        	ImageLoader.getInstance().clearMemoryCache();
        }
        Log.i("Voice", "VoiceInformation onCreate");
        // 主Container
        if (flContent == null) {
            // First creation: inflate the root, read the display metrics, find the list and the
            // empty panel, and build the list with its adapter.
            flContent = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("news_list_layout"),
                    container, false);
            // 获取手机屏幕分辨率

            dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // 获取pull-refresh视图
            pullToRefreshListView = (PullToRefreshListView) flContent
                    .findViewById(ResUtil.getResofR(mContext).getId("pull_refresh_question_list"));

            no_more_data_panel = (LinearLayout) flContent.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_panel"));
            no_more_data_img = (ImageView) flContent.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_img"));
            no_more_data_tv = (TextView) flContent.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_tv"));
            // 获取屏幕宽度
            screenWidth = dm.widthPixels;
            initPullToRefreshListView();
        } else {
            // A view can have only one parent, so the kept root is detached from its previous
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) flContent.getParent();
            if (parent != null) {
                parent.removeView(flContent);
            }
            refreshData();
        }
        String carouselList= getCacheList(CAROUSEL_LIST_KEY);
        String recommentList= getCacheList(RECOMMEND_LIST_KEY);
        String plainList = getCacheList(PLAIN_LIST_KEY);
        Boolean networkAvaiable =  ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();

        // The panel's no-network message is shown only when all three cached lists are empty and
        // the device is offline.
        if (carouselList.isEmpty() && recommentList.isEmpty() && plainList.isEmpty()) {
        	if(networkAvaiable){
        		no_more_data_panel.setVisibility(View.INVISIBLE);
        	} else{
        		no_more_data_panel.setVisibility(View.VISIBLE);
        		no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
        		no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
        	}
        }
        // Cached content appears at once, before the delayed network refresh replaces it.
        initDataFromStorage();

        // Retry taps are enabled only while online. onClick removes them again if the network has
        // gone by the time of a tap.
        if(networkAvaiable){
        	no_more_data_panel.setOnClickListener(this);
        	no_more_data_img.setOnClickListener(this);
        	no_more_data_tv.setOnClickListener(this);
        }
        
        // 延迟刷新数据
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The network refresh starts 3000 ms after the view is created, through the main
                // handler.
                makeRefreshRequest();
            }
        }, 3000);
        return flContent;
    }

    @Override
    public void onClick(View v){
    	// Offline, the panel shows the no-network message and its click listeners are removed.
    	// Online, a full refresh is started.
    	if (!((AppContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
    		no_more_data_panel.setVisibility(View.VISIBLE);
    		no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
    		no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
    		
    		no_more_data_panel.setOnClickListener(null);
    		no_more_data_img.setOnClickListener(null);
    		no_more_data_tv.setOnClickListener(null);
    		
			return;
		}
    	makeRefreshRequest();
    }
    
    @Override
    public void onResume() {
        super.onResume();

        Log.i("Voice", "VoiceInformation onResume");
        if(getActivity() == null){
        	return;
        }
        // Re-enables opening detail pages after returning from one, and restarts the carousel that
        // onPause stopped.
        allowToDetail = true;
        startAD();
    }

    /**
     * 开始轮播广告
     */
    public void startAD(){
    	// The Timer runs its task on its own thread, so each tick only posts GET_REFRESH_IMAGE,
    	// and the pager is moved on the handler's thread. The first tick comes after 5 s, then one
    	// every 5 s.
    	if(USE_TIMER_REFRESH){
    		if(timerCanceled){
        		timerCanceled = false;
    			timer = new Timer();
    			
    			timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							 handler.sendEmptyMessage(GET_REFRESH_IMAGE);
						}
					},5*1000,5*1000);
    		}
    	}
        
    }
    
    /**
     * 结束轮播广告
     */
    public void cancelAD(){
    	// A cancelled Timer cannot be scheduled again, which is why startAD creates a new one.
    	// Ticks already queued are dropped by the handler's timerCanceled check.
    	if(USE_TIMER_REFRESH){
    		if(!timerCanceled){
    			timer.cancel();
        		timerCanceled = true;
    		}
    	}
        
    }


	@Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled by this fragment.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel Timer so no ticks are posted while the fragment is paused.
        cancelAD();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected String statisticalPageName() {
        // No statistics page name or code is reported for this fragment.
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    /**
     * 检查是否有数据
     */
    private void checkNoData() {
        // With all three sizes zero the list is hidden and the panel shown. The "no data" image
        // and text, with clicks disabled, appear only when all three requests succeeded; otherwise
        // the panel keeps its current content.
        if (carouseSize == 0 && recommentSize == 0 && plainSize == 0) {
            no_more_data_panel.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.INVISIBLE);
            if (carousel && recommand && plain) {
                no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_voice_data"));
                no_more_data_img.setClickable(false);
                no_more_data_panel.setClickable(false);

                no_more_data_tv.setText("别着急，小编正在努力码字");

            }
        } else {
            no_more_data_panel.setVisibility(View.INVISIBLE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override    
	public void onLayoutChange(View v, int left, int top, int right, int bottom,    
            int oldLeft, int oldTop, int oldRight, int oldBottom) { 
    	// Records the size from the new bounds. For example, left 0 and right 1080 give a width of
    	// 1080.
    	parent_width = right -left;
    	parent_height = bottom - top;
	} 
    
    public int getParentWidth(){
    	return parent_width;
    }
    
    public int getParentHeight(){
    	return parent_height;
    }

    
	/**
	 * Advances the carousel one page with wraparound whenever the pager has items, then reposts
	 * itself on the handler every carouselInterval seconds, which is 5000 ms.
	 */
	private class CarouselRunnable implements Runnable {

		@Override
		public void run() {
			if (carouselPagerAdapter != null) {
				int i = carouselViewHolder.carouselViewPager.getCurrentItem();
				int total = carouselPagerAdapter.getCount();
				if (total > 0) {
					i = ++i % total;
					carouselViewHolder.carouselViewPager.setCurrentItem(i);
				}
			}

			handler.postDelayed(this, carouselInterval * 1000);
		}
	}
}
