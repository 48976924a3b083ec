package com.zalneno.dc_information.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalneno.smw.sdk.widget.question_channel.widget.T1001OtherGridView;

/**
 * 其它频道的网格: 在滚动布局中展开全部行, 自身不滚动 (同T1001OtherGridView)
 */
public class NewsOtherGridView extends T1001OtherGridView {

    public NewsOtherGridView(Context context) {
        super(context);
    }

    public NewsOtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
