package com.zalneno.dfh_sdk.template.base.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.base.adapter.QMUIFragmentPageAdapter;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsTabFragment extends AbsFragment {
    View rootView;
    protected LinearLayout llTabContainer;
    protected QMUITabSegment mTopTabSegment;
    private QMUIViewPager contentViewPager;
    protected List<Fragment> fragmentList = new ArrayList<>();
    protected List<String> tabTitles = new ArrayList<>();
    protected boolean tabScrollMode = false;
    protected boolean tabWidthAdjustContent = false;
    protected boolean showOtherStyle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dfh_abs_tab_fragment, container, false);
        mTopTabSegment = (QMUITabSegment) rootView.findViewById(R.id.topTabSegment);
        contentViewPager = (QMUIViewPager) rootView.findViewById(R.id.contentViewPager);
        llTabContainer = (LinearLayout) rootView.findViewById(R.id.llTabContainer);
        initTitleView();
        fragmentList.clear();
        tabTitles.clear();
        injectTabAndTitle();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void findView() {
        setupTabSegment();
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return "";
    }

    @Override
    protected void setListener() {
    }

    private void initTitleView() {
        if (titleView == null) {
            titleView = new TitleView(rootView);
        }
        setTitleName(titleName);
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.setTitleText(titleName);
    }

    private void setupTabSegment() {
        if (!showOtherStyle) {
            mTopTabSegment.setDefaultNormalColor(Color.parseColor(StringDecryptor.decrypt("")));
            mTopTabSegment.setDefaultSelectedColor(Color.parseColor(CityConfig.getCityColor()));
        }
        mTopTabSegment.setHasIndicator(true);
        mTopTabSegment.setIndicatorPosition(false);
        if (tabScrollMode) {
            int space = QMUIDisplayHelper.dp2px(getContext(), 30);
            mTopTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
            mTopTabSegment.setItemSpaceInScrollMode(space);
            mTopTabSegment.setPadding(QMUIDisplayHelper.dp2px(getContext(), 20), 0, 0, 0);
        } else {
            mTopTabSegment.setIndicatorWidthAdjustContent(tabWidthAdjustContent);
            mTopTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        }
        for (String tabTitle : tabTitles) {
            mTopTabSegment.addTab(new QMUITabSegment.Tab(tabTitle));
        }

        mTopTabSegment.selectTab(0);

        QMUIFragmentPageAdapter pagerAdapter = new QMUIFragmentPageAdapter(this, fragmentList);
        contentViewPager.setAdapter(pagerAdapter);
        mTopTabSegment.setupWithViewPager(contentViewPager, false);
        mTopTabSegment.notifyDataChanged();
    }

    protected abstract void injectTabAndTitle();

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
