/*
 * Makes a ListView measure as tall as all of its rows together, so it can sit inside a ScrollView.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 在ScrollView中一页显示所有内容 ListView
 */
public class AdaptHeightListView extends ListView {

    public AdaptHeightListView(Context context) {
        super(context);
    }

    public AdaptHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting right by two keeps the size inside the 30 bits that a MeasureSpec leaves beside
        // its two mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
