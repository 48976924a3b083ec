package com.zalneno.smw.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.common.ui.main.activity.manager.ChannelManager;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.smw.ui.main.fragment.Tab01Fragment;
import com.zalneno.smw.ui.main.fragment.Tab02Fragment;
import com.zalneno.smw.ui.main.fragment.Tab03Fragment;
import com.zalneno.smw.ui.main.fragment.Tab04Fragment;
import com.zalneno.smw.ui.main.fragment.Tab05Fragment;
import com.zalneno.smw.ui.main.view.TabView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * The main screen: a bottom tab bar built from the server's channels (ChannelManager), one TabView
 * per channel, and the channel's tab fragment (Tab01Fragment..Tab05Fragment, chosen by tabCode) in
 * frContent.
 */
public class MainActivity extends MainBaseActivity {

    public static Context mContext;
    public static Activity mActivity;

    /** Captcha and phone kept between BindPhoneNumCaptchaFragment and SettingpasswordFragment. */
    public String vcode = "";
    public String bindphone = "";

    private int[] selectedBg;
    private int[] unselectedBg;
    private Bitmap[] selectedBitmaps;
    private Bitmap[] unselectedBitmaps;
    private int selectedColor;
    private int unselectedColor;
    private LinearLayout llContent;

    private final Handler channelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ChannelManager.CHANNEL_REFRESH_DONE && ChannelManager.getInstance().getData() != null) {
                initTabViews();
                toPage(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);

        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        View main = localinflater.inflate(res.getLayout("activity_main"), null);
        main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        llMainContainer.addView(main);
        llTitlebar.setVisibility(View.GONE);
        llContent = (LinearLayout) findViewById(res.getId("llContent"));

        selectedBg = new int[5];
        unselectedBg = new int[5];
        for (int i = 0; i < 5; i++) {
            selectedBg[i] = res.getDrawable("main_tab" + (i + 1) + "_select");
            unselectedBg[i] = res.getDrawable("main_tab" + (i + 1) + "_unselect");
        }
        selectedColor = getResources().getColor(res.getColor("main_tab_text_select"));
        unselectedColor = getResources().getColor(res.getColor("main_tab_text_unselect"));

        if (ChannelManager.getInstance().getData() != null) {
            initTabViews();
            toPage(0);
        } else {
            ChannelManager.getInstance().refreshData(this, channelHandler);
        }
    }

    @Override
    protected void initTabViews() {
        ChannelInformation[] data = ChannelManager.getInstance().getData();
        if (data != null) {
            channels = data;
        }
        if (channels == null) {
            return;
        }
        currIndex = -1;
        llContent.removeAllViews();
        tabViews = new ArrayList<Object>();
        TabView.Category[] categories = TabView.Category.values();
        for (int i = 0; i < channels.length; ++i) {
            TabView tv = new TabView(this);
            tv.setCategoty(categories[i]);
            tabViews.add(tv);
            View child = tv.getRoot();
            llContent.addView(child);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
        }
        llContent.setWeightSum(channels.length);
        loadTabViewIcons();
        refreshUnreadCount();
    }

    /**
     * Loads each channel's downloaded icons (image2 selected, image1 unselected); TabView prefers
     * them to the bundled drawables.
     */
    private void loadTabViewIcons() {
        selectedBitmaps = new Bitmap[channels.length];
        unselectedBitmaps = new Bitmap[channels.length];
        for (int i = 0; i < channels.length; ++i) {
            loadTabIcon(channels[i].image2, selectedBitmaps, i);
            loadTabIcon(channels[i].image1, unselectedBitmaps, i);
        }
    }

    private void loadTabIcon(String image, final Bitmap[] target, final int index) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        final Bitmap[] bitmaps = target;
        ImageLoader.getInstance().loadImage(CityConfig.getCityImagelUrl() + "get" + image, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (bitmaps == selectedBitmaps || bitmaps == unselectedBitmaps) {
                            bitmaps[index] = loadedImage;
                            if (tabViews != null && index < tabViews.size()) {
                                ((TabView) tabViews.get(index)).updateImage();
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }
                });
    }

    /**
     * Maps a tab position to the drawable and fragment index: the channel's tabCode - 1.
     */
    public int tabIndex(int index) {
        if (channels != null && index < channels.length) {
            return channels[index].tabCode - 1;
        }
        return index;
    }

    @Override
    public void toTabView(int index) {
        if (index == currIndex) {
            return;
        }
        int _index = tabIndex(index);
        switch (_index) {
            case 0:
                activeFragment = new Tab01Fragment();
                break;
            case 1:
                activeFragment = new Tab02Fragment();
                break;
            case 2:
                activeFragment = new Tab03Fragment();
                break;
            case 3:
                activeFragment = new Tab04Fragment();
                break;
            case 4:
                activeFragment = new Tab05Fragment();
                break;
            default:
                throw new IllegalArgumentException("Unkown index: " + _index);
        }
        currentFragment = activeFragment;
        if (channels != null && index < channels.length) {
            activeFragment.update(channels[index]);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(res.getId("frContent"), activeFragment);
        ft.commitAllowingStateLoss();

        changeTabState(index);
        currIndex = index;
    }

    @Override
    protected void changeTabState(int index) {
        if (tabViews == null) {
            return;
        }
        int old = currIndex;
        currIndex = index;
        TabView.Category[] categories = TabView.Category.values();
        for (int i = 0; i < tabViews.size(); i++) {
            TabView tv = (TabView) tabViews.get(i);
            tv.setCategoty(categories[i]);
            tv.updateImage();
        }
        currIndex = old;
    }

    public ChannelInformation[] getChannels() {
        return channels;
    }

    public int getCurrentPage() {
        return currIndex;
    }

    public int[] getSelectedBG() {
        return selectedBg;
    }

    public int[] getUnselectedBG() {
        return unselectedBg;
    }

    public Bitmap[] getSelectedBitmaps() {
        return selectedBitmaps;
    }

    public Bitmap[] getUnselectedBitmaps() {
        return unselectedBitmaps;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivity == this) {
            mActivity = null;
            mContext = null;
        }
    }
}
