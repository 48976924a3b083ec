package com.zalneno.dfh_sdk.template.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.utils.UIUtil;

/**
 * ServiceView 基础抽象类
 */
public abstract class AbsServiceView implements ServiceView {

    protected View root;
    protected Context context;
    protected BaseFragment fragment;
    protected String from;

    public AbsServiceView(Context context, String from) {
        this.context = context;
        this.from = from;
        if (context instanceof  MainBaseActivity) {
            this.fragment = ((MainBaseActivity) context).activeFragment;
        } else {
            this.fragment = ((BaseActivity) context).currentFragment;
        }
    }

    public AbsServiceView(View root, String from) {
        this.root = root;
        this.context = root.getContext();
        this.from = from;
        if (context instanceof  MainBaseActivity) {
            this.fragment = ((MainBaseActivity) context).activeFragment;
        } else {
            this.fragment = ((BaseActivity) context).currentFragment;
        }
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void refreshContent(AbsViewManager viewManager, int position, ServiceViewStyle style) {
        viewManager.onRefreshDone(position);
        if (style != null) {
            fillData(style, UIUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void logout() {

    }

    protected abstract void initViews();

    public Activity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public void onPullUpToRefresh() {
        // 子类重写方法，进行上拉加载。
        // do nothing.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // do nothing
    }
}
