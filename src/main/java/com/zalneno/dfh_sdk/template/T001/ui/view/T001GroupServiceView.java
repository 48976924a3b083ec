package com.zalneno.dfh_sdk.template.T001.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;

/**
 * 服务分组
 */
public class T001GroupServiceView {
    protected View rootView;
    protected TextView titleView;
    protected Context context;
    protected ViewPager dragView;
    protected LinearLayout pointLayout ;  // 图片轮播点的父布局


    public T001GroupServiceView(Context c, String from) {
        context = c;
        initViews();
    }

    public T001GroupServiceView(View v, String from) {
        rootView = v;
        context = v.getContext();
        initViews();
    }

    protected void initViews() {
        if(rootView ==  null ) {
            rootView = View.inflate(context, ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
        }
        titleView = (TextView)rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        dragView =   (ViewPager) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        pointLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

        titleView.setText(StringDecryptor.decrypt(""));
    }


    public TextView getTitleView() {
        return titleView;
    }

    public LinearLayout getLlPoint() {
        return pointLayout;
    }

    public View getView() {
        return rootView;
    }

    public ViewPager getDragView() {
        return dragView;
    }

    public void fillData(Object t, int position) {
        QueryServiceGroupResponse.GroupResponse serviceGroup = (QueryServiceGroupResponse.GroupResponse) t;
        int screenWidth = position / 4;

    }

}
