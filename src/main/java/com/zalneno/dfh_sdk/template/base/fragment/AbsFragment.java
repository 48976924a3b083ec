package com.zalneno.dfh_sdk.template.base.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal.CircleView;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.utils.SpUtils;

public abstract class AbsFragment extends BaseFragment implements View.OnClickListener {
    public final static int STATE_NORMAL = 0x1;
    public final static int STATE_LOADING = 0x2;
    public final static int STATE_NO_NET = 0x3;
    protected CircleView mCircleView;
    protected View no_more_data_panel;
    protected ChannelInformation information;
    protected AbsViewManager serviewManager;
    protected int state;
    private String cacheSuffix;

    /**
     * 退出登录掉用此方法
     */
    public void logout() {
        if (serviewManager != null && serviewManager.isRequestDone()) {
            serviewManager.logout();
        }
    }

    /**
     * 刷新未读消息
     */
    public void refreshUnreadCount() {
        if (serviewManager != null) {
            serviewManager.onResume();
        }
    }

    public void update(ChannelInformation information) {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void findView() {
        /** 缓存键后缀 */
        cacheSuffix = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
    }

    /**
     * 出栈
     */
    @Override
    public void popBack() {
        popBack(1);
    }

    /**
     * 出栈
     */
    @Override
    public void popBack(int stack) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        for (int i = 0; i < stack; i++) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void toSearchFragment() {
    }

    protected final String getGroupLayoutKey() {
        return getCacheKey() + StringDecryptor.decrypt("") + cacheSuffix;
    }

    protected final String getGroupDataKey() {
        return getCacheKey() + StringDecryptor.decrypt("") + cacheSuffix;
    }

    protected abstract String getCacheKey();

    protected abstract String getFrom();

    public void sendRequestDone() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (serviewManager != null) {
            serviewManager.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (serviewManager != null) {
            serviewManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (serviewManager != null) {
            serviewManager.onResume();
        }
    }

    protected void setState(int state) {
        if (state == this.state) {
            return;
        }
        switch (state) {
            case STATE_NORMAL:
                dismissLoadingDialog();
                no_more_data_panel.setVisibility(View.INVISIBLE);
                break;
            case STATE_LOADING:
                dismissLoadingDialog();
                break;
            case STATE_NO_NET:
                dismissLoadingDialog();
                no_more_data_panel.setVisibility(View.VISIBLE);
                break;
        }
        this.state = state;

    }

    /**
     * 刷新通知未读消息
     */
    public void refreshNoticeUnreadCount() {
        if (serviewManager != null) {
            serviewManager.refreshNoticeUnreadCount();
        }
    }

    public void requestServiceLayout() {

    }
}
