package com.zalneno.dfh_sdk.template.base.view;

import android.content.Intent;
import android.view.View;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;

/**
 * ServiceView 接口
 */
public interface ServiceView {
    View getView();

    /**
     * @param data 数据
     * @param screenWidth 用于适应不同的屏幕分辨率
     */
    void fillData(Object data, int screenWidth);

    void refreshContent(AbsViewManager viewManager, int position, ServiceViewStyle style);

    void onDestroy();

    void onPause();

    void onResume();

    void logout();

    /**
     * 上拉加载时，调用该方法。用于具有上拉加载功能的view进行相关处理策略。
     */
    void onPullUpToRefresh();

    /**
     * 来自fragment的响应
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
