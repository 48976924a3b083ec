package com.zalneno.smw.sdk.widget.question_channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 其它栏目的网格: 在滚动布局中展开全部行, 自身不滚动
 */
public class T1001OtherGridView extends GridView {

    public T1001OtherGridView(Context context) {
        super(context);
    }

    public T1001OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
