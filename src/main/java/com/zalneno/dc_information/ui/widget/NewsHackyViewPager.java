package com.zalneno.dc_information.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable images: a pinch that ends with one pointer makes ViewPager's intercept
 * throw IllegalArgumentException (pointer index out of range); such an event is not intercepted.
 */
public class NewsHackyViewPager extends ViewPager {

    public NewsHackyViewPager(Context context) {
        super(context);
    }

    public NewsHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
