/*
 * A ViewPager that still gets to intercept multi-finger touches after a child has asked it not to
 * intercept.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultipleTouchViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false; //是否请求不拦截TouchEvent

    public MultipleTouchViewPager(Context context) {
        super(context);
    }

    public MultipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Remembered so that dispatchTouchEvent knows whether a child currently holds the
        // no-intercept request.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //多点触控
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {

            // The request is lifted for just this event so the pager's own interception runs, then
            // put back; both calls also pass on to the parent views.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
