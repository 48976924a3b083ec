/*
 * Base for pages that show a row of tabs above a swipeable pager of child fragments. onCreateView
 * inflates the layout, optionally shows the back button, empties fragmentList and tabTitles and
 * then calls injectTabAndTitle so a subclass can fill both lists in matching order and adjust the
 * mode flags. findView calls initTopTabSegment, which turns each title into a tab and hands
 * fragmentList to the pager adapter, so the lists and flags must already be set when it runs. The
 * first tab gives the tab container a drawable background and every other tab a white one.
 */
package com.zalneno.smw.ui.main.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.template.base.adapter.QMUIFragmentPageAdapter;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabFragment extends AbsFragment {

    /**
     * Inflated layout; initTopBar builds its TitleView from it, so that method only works after
     * onCreateView has run.
     */
    View root;
    private LinearLayout llTabContainer;
    private QMUITabSegment mTopTabSegment;
    private QMUIViewPager mContentViewPager;
    private View topTitleLeft;

    /**
     * Filled by injectTabAndTitle; entry i here is the page shown under tab i of tabTitles, so
     * both lists need the same length and order.
     */
    protected List<Fragment> fragmentList = new ArrayList<>();
    protected List<String> tabTitles = new ArrayList<>();

    /**
     * When true the tabs scroll with 30dp spacing and 20dp left padding; when false they use fixed
     * mode. Read in initTopTabSegment, so a subclass may change it inside injectTabAndTitle.
     */
    protected boolean tabScrollMode = true;

    /**
     * Only used in fixed mode, where it is passed to setIndicatorWidthAdjustContent.
     */
    protected boolean tabWidthAdjustContent = true;

    /**
     * Read in onCreateView, so it has to be set before that call, for example through
     * setShowTopTitleLeft ahead of super.onCreateView.
     */
    protected boolean showTopTitleLeft = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_base_news_tab, container, false);
        llTabContainer = (LinearLayout) root.findViewById(R.id.llTabContainer);
        mTopTabSegment = (QMUITabSegment) root.findViewById(R.id.topTabSegment);
        mContentViewPager = (QMUIViewPager) root.findViewById(R.id.contentViewPager);
        if (showTopTitleLeft) {
            topTitleLeft = root.findViewById(R.id.back_btn);
            topTitleLeft.setOnClickListener(this);
            topTitleLeft.setVisibility(View.VISIBLE);
        }
        // Clearing first keeps a recreated view from appending a second copy of every tab and
        // page.
        fragmentList.clear();
        tabTitles.clear();
        injectTabAndTitle();
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // The back button removes the top entry of the activity's fragment back stack; any
                // other id goes to the parent handler.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
    protected void findView() {
        initTopTabSegment();
    }

    @Override
    protected void setListener() {

    }

    protected void initTopBar() {
        // The TitleView is created once from root and reused on later calls.
        if (titleView == null) {
            titleView = new TitleView(root);
        }
        setTitleName(titleName);
        titleView.setLeftResource(R.drawable.btn_back_selector);
        titleView.getLeftButton().setVisibility(View.VISIBLE);
        titleView.setRightButtonEnabled(false);
        titleView.setTitleText(getTitleName());
        titleView.setLeftOnClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });
    }

    protected abstract void injectTabAndTitle();

    private void initTopTabSegment() {
        mTopTabSegment.setDefaultNormalColor(getResources().getColor(R.color.black));
        mTopTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.hot_color));
        mTopTabSegment.setHasIndicator(false);
        mTopTabSegment.setIndicatorPosition(false);
        mTopTabSegment.setTabTextSize(UIUtil.dip2px(mContext, 18));
        llTabContainer.setBackgroundResource(R.drawable.ic_tab_bg_discovery_channel);
        if (tabScrollMode) {
            int tabLeftMargin = QMUIDisplayHelper.dp2px(getContext(), 30);
            mTopTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
            mTopTabSegment.setItemSpaceInScrollMode(tabLeftMargin);
            mTopTabSegment.setPadding(QMUIDisplayHelper.dp2px(getContext(), 20), 0, 0, 0);
        } else {
            mTopTabSegment.setIndicatorWidthAdjustContent(tabWidthAdjustContent);
            mTopTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        }
        for (String item : tabTitles) {
            mTopTabSegment.addTab(new QMUITabSegment.Tab(item));
        }
        // Tab 0 starts selected, matching the drawable background already set on llTabContainer
        // above.
        mTopTabSegment.selectTab(0);

        // This listener and the click listener below apply the same background rule: index 0 gets
        // the channel drawable, any other index plain white.
        mTopTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                if (index == 0) {
                    llTabContainer.setBackgroundResource(R.drawable.ic_tab_bg_discovery_channel);
                } else {
                    llTabContainer.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

        mTopTabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                if (index == 0) {
                    llTabContainer.setBackgroundResource(R.drawable.ic_tab_bg_discovery_channel);
                } else {
                    llTabContainer.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        QMUIFragmentPageAdapter mPageAdapter = new QMUIFragmentPageAdapter(this, fragmentList);
        mContentViewPager.setAdapter(mPageAdapter);
        // Passing false keeps the titles added above instead of taking them from the adapter,
        // while still linking tab selection and pager position.
        mTopTabSegment.setupWithViewPager(mContentViewPager, false);
        mTopTabSegment.notifyDataChanged();
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void setShowTopTitleLeft(boolean showTopTitleLeft) {
        this.showTopTitleLeft = showTopTitleLeft;
    }
}
