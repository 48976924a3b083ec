package com.zalneno.dfh_sdk.template.base.view;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.factory.ServiceViewFactory;
import com.zalneno.dfh_sdk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView 的性能优化了
 */
@SuppressWarnings("deprecation")
public class CachedGroupView {

    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private ViewGroup container;
    private View[] cachedViews;
    private String source;

    public CachedGroupView(ViewGroup container, String source) {
        WindowManager w = (WindowManager) container.getContext().getSystemService(StringDecryptor.decrypt("BAEbBQEO"));
        Display d = w.getDefaultDisplay();
        d.getMetrics(displayMetrics);
        this.container = container;
        this.source = source;
    }

    public ViewGroup getView() {
        return container;
    }

    public void prepare() {
        List<View> viewList = new ArrayList<View>();

        collectTaggedViews(container, viewList);

        this.cachedViews = viewList.toArray(new View[viewList.size()]);
    }

    // 往里添加有Tag的View
    private void collectTaggedViews(View v, List<View> viewList) {

        Object tag = v.getTag();
        if (tag != null && tag instanceof ServiceViewStyle) {
            viewList.add(v);
            return;
        }

        View[] childs = CommonUtil.getChildren(v);
        if (childs != null) {
            for (View view : childs) {
                collectTaggedViews(view, viewList);
            }
        }
    }

    public View retriveViewAndFillData(ServiceViewStyle entityToProcess) {

        // 1 如果可以使用已经存在的View, 则将View解绑之后返回
        View viewToUse = takeCachedView(entityToProcess);
        if (viewToUse == null) { // 需要新创建
            // 创建新的View并返回
            viewToUse = createView(entityToProcess);
        } else { // 可以复用
            Object tag = viewToUse.getTag();
            if (tag == null) {
                ServiceView sv = ServiceViewFactory.create(null, viewToUse, entityToProcess.getServiceViewStyle(), source, null);
                sv.fillData(entityToProcess, displayMetrics.widthPixels);
                viewToUse.setTag(entityToProcess);
            }

            // 从之前的容器里解绑
            ViewParent vp = viewToUse.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(viewToUse);
            }
        }
        return viewToUse;
    }

    public void resetContentView(List<ServiceViewStyle> entitiesToProcess) {
        prepare();

        container.removeAllViews();

        if (entitiesToProcess != null) {
            for (int ii = 0; ii < entitiesToProcess.size(); ii++) {
                ServiceViewStyle entityToProcess = entitiesToProcess.get(ii);
                View viewToUse = retriveViewAndFillData(entityToProcess);
                container.addView(viewToUse);
            }
        }
    }

    /**
     * 创建一个全新的出来..
     */
    private View createView(ServiceViewStyle entityToProcess) {

        ServiceView sv = ServiceViewFactory.create(container.getContext(), null, entityToProcess.getServiceViewStyle(),
                source, null);
        sv.fillData(entityToProcess, displayMetrics.widthPixels);
        View view = sv.getView();
        if (view != null) {
            view.setTag(entityToProcess);
        }
        return view;
    }

    /**
     * 返回能够使用的View
     */
    private View takeCachedView(ServiceViewStyle entityToProcess) {
        if (this.cachedViews == null) {
            return null;
        }
        // 先找到地址一样的，直接拿走..
        for (int ii = 0; ii < cachedViews.length; ii++) {
            View rtv = cachedViews[ii];
            if (rtv != null && rtv.getTag().equals(entityToProcess)) {
                cachedViews[ii] = null;
                return rtv;
            }
        }

        // 找到样式一样的
        for (int ii = 0; ii < cachedViews.length; ii++) {
            View rtv = cachedViews[ii];
            if (rtv != null && ((ServiceViewStyle)rtv.getTag()).getServiceViewStyle() == entityToProcess.getServiceViewStyle()) {
                cachedViews[ii] = null;
                // 清除Tag
                rtv.setTag(null);
                return rtv;
            }
        }

        return null;
    }

}
