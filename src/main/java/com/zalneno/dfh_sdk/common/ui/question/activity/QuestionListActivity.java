package com.zalneno.dfh_sdk.common.ui.question.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.ui.question.fragment.QuestionFragmentFactory;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoicePublicFragment;
import com.zalneno.dfh_sdk.template.model.ChannelItem;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private HorizontalScrollView tabScrollView;
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private int currentPosition;

    private int tabWidth;

    public static List<ChannelItem> mChannelList;
    private Button editButton;
    private Button backButton;
    private ImageView voiceButton = null;
    private boolean useSavedChannels = false;

    private String channelId;
    String pageTitle = StringDecryptor.decrypt("");

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")));

        useSavedChannels = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        channelId = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (getIntent().getStringExtra(StringDecryptor.decrypt("")) != null
                && !getIntent().getStringExtra(StringDecryptor.decrypt("")).isEmpty()) {
            pageTitle = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        }

        initViews2();

    }

    private void initViews2() {
        initImageLoader();
        tabWidth = CommonUtil.getWindowWidth(this) / 5;
        voiceButton = (ImageView) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        titleView = (TextView) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        titleView.setText(pageTitle);
        tabScrollView = (HorizontalScrollView) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        tabContainer = (LinearLayout) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        viewPager = (ViewPager) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        backButton = (Button) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        editButton = (Button) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        View editViewLeft = findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        View editViewRight = findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        voiceButton.setVisibility(View.INVISIBLE);
        voiceButton.setOnClickListener(this);

        if (useSavedChannels) {
            editViewLeft.setVisibility(View.VISIBLE);
            editViewRight.setVisibility(View.VISIBLE);
        } else {
            editViewLeft.setVisibility(View.GONE);
            editViewRight.setVisibility(View.GONE);
        }
        if (voiceButton != null) voiceButton.setVisibility(View.INVISIBLE);

        loadChannels();
    }


    private void loadChannels() {
        if (mChannelList == null) {
            mChannelList = new ArrayList<ChannelItem>();
        }
        List<ChannelItem> savedChannels = getChannelList(this, false);
        mChannelList.clear();
        if (!useSavedChannels) {
            ChannelItem item = new ChannelItem();
            item.channelId = channelId;
            item.channelName = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""))+ StringDecryptor.decrypt("");
            item.channelTitle = StringDecryptor.decrypt("");
            item.order = StringDecryptor.decrypt("");
            mChannelList.add(item);
        } else {
            mChannelList.addAll(savedChannels);
        }

        buildTabs();

    }

    private void buildTabs() {
        for (int i = 0; i < mChannelList.size(); i++) {
            addTab(mChannelList.get(i), i == 0, i);
        }
        setupPager();
    }

    private void setupPager() {
        List<Fragment> listFragments = QuestionFragmentFactory.getListFragments();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
    }


    private void addTab(ChannelItem info, boolean checked, int index) {
        RelativeLayout tabLayout = (RelativeLayout) LayoutInflater.from(QuestionListActivity.this).inflate(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")), null);
        TextView textView = (TextView) tabLayout.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        textView.setText(info.channelTitle);
        View curserLine = tabLayout.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        if (checked) {
            curserLine.setVisibility(View.VISIBLE);
        }
        tabContainer.addView(tabLayout, CommonUtil.getWindowWidth(this) / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayout.setOnClickListener(this);
        tabLayout.setTag(index);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))) {
            finish();
        } else if (v.getId() == ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))) {
            viewPager.setCurrentItem(((Integer) v.getTag()).intValue());
        } else if (v.getId() == ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))) {
            openWebView();
        } else if (v.getId() == ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))) {
            openVoiceOrLogin();
        }
    }

    private void openVoiceOrLogin() {
        UserModel activeAccount = AccountsDbAdapter.getInstance(this).getActiveAccount();
        if (activeAccount == null) {
            openLogin();
        } else {
            showVoiceFragment();
        }
    }

    private void openLogin() {
        Intent intent = null;
        try {
            intent = new Intent(this, Class.forName(StringDecryptor.decrypt("")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    private void showVoiceFragment() {
        T1001VoicePublicFragment fragment = T1001VoicePublicFragment.getInstance();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.addToBackStack(StringDecryptor.decrypt(""));
        ft.replace(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")), fragment);
        ft.commitAllowingStateLoss();
    }

    private void openWebView() {
        Intent intent = new Intent(this, WebViewActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                tabContainer.removeAllViews();
                ChannelItem currentItem = null;
                if (mChannelList != null && mChannelList.size() > 0)
                    currentItem = mChannelList.get(currentPosition);
                mChannelList.clear();

                List<ChannelItem> savedChannels = getChannelList(this, false);
                mChannelList.addAll(savedChannels);


                int channelCount = mChannelList.size();
                int checkIndex = channelCount - 1;
                for (int i = 0; i < channelCount; i++) {
                    ChannelItem info = mChannelList.get(i);
                    boolean isCheckItem = false;
                    if (currentItem != null && currentItem.channelId.equalsIgnoreCase(info.channelId)) {
                        isCheckItem = true;
                        checkIndex = i;
                    }
                    addTab(info, isCheckItem, i);
                }
                List<Fragment> listFragments = QuestionFragmentFactory.getListFragments();
                MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) viewPager.getAdapter();
                adapter.setFragments(listFragments);
                viewPager.setCurrentItem(checkIndex);

                final int targetPosition = checkIndex;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        tabScrollView.smoothScrollTo((targetPosition - 1) * tabWidth, 0);
                    }
                });
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return Long.parseLong(((ChannelItem) fragments.get(position).getArguments().getSerializable(ChannelItem.class.getSimpleName())).channelId);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            tabScrollView.smoothScrollTo((position - 1) * tabWidth, 0);
            View currentFocusView = tabContainer.getChildAt(position).findViewById(ResUtil.getResofR(QuestionListActivity.this).getId(StringDecryptor.decrypt("")));
            if (currentFocusView != null)
                currentFocusView.setVisibility(View.VISIBLE);
            View lastFocusView = tabContainer.getChildAt(currentPosition);
            if (lastFocusView != null && currentPosition != position) {
                currentFocusView = lastFocusView.findViewById(ResUtil.getResofR(QuestionListActivity.this).getId(StringDecryptor.decrypt("")));
                if (currentFocusView != null)
                    currentFocusView.setVisibility(View.INVISIBLE);
            }
            currentPosition = position;

            DcStatisticalUtil.OnEvent(QuestionListActivity.this, StringDecryptor.decrypt(""), mChannelList.get(position).channelTitle, StringDecryptor.decrypt(""));
        }
    }

    private void initImageLoader() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), StringDecryptor.decrypt(""));
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(QuestionListActivity.this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .memoryCache(new WeakMemoryCache())
                .discCache(new UnlimitedDiscCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void onDestroy() {
        mChannelList = null;
        QuestionFragmentFactory.clearCache();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportStatistics();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportStatistics();
    }

    private void reportStatistics() {
        UserModel activeAccount = AccountsDbAdapter.getInstance(this).getActiveAccount();
        String userId = "";
        if (activeAccount != null) userId = activeAccount.getmUserid();
        String townName = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
        StatisticManager.getInstance().reportTransaction(this, StringDecryptor.decrypt(""), townName, CommonUtil.getVersion(this), "", userId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    public static List<ChannelItem> getChannelList(Context context, boolean isShowHidenView) {
        List<ChannelItem> list = null;
        String townName = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));
        Type type = new TypeToken<List<ChannelItem>>() {
        }.getType();
        String tag;
        if (!isShowHidenView)
            tag = StringDecryptor.decrypt("")+ townName+ StringDecryptor.decrypt("");
        else tag = StringDecryptor.decrypt("")+ townName+ StringDecryptor.decrypt("");
        String jsonString = SpUtils.getStringToSp(context, tag);
        list = new Gson().fromJson(jsonString, type);
        if(list == null) list = new ArrayList<ChannelItem>(1);
        if(!isShowHidenView){
            addSelf(context, list);
        }
        return list;
    }

    public static void addSelf(Context context,List<ChannelItem> list){
        if(AccountsDbAdapter.getInstance(context).getActiveAccount() != null){
            if(list != null && list.size() > 0){
                if(list.get(0).channelId.equalsIgnoreCase(StringDecryptor.decrypt(""))) return;
                ChannelItem item = new ChannelItem();
                item.channelTitle = StringDecryptor.decrypt("");
                item.channelId = StringDecryptor.decrypt("");
                list.add(0, item);
            }
        }
    }
}
