package com.zalneno.dc_information.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalneno.dfh_sdk.common.ui.notice.widget.HackyViewPager;

/**
 * ViewPager for zoomable images, as HackyViewPager (the news module's layouts name this class).
 */
public class NewsHackyViewPager extends HackyViewPager {

    public NewsHackyViewPager(Context context) {
        super(context);
    }

    public NewsHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
