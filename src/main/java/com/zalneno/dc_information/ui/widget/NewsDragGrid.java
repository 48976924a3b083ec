package com.zalneno.dc_information.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalneno.smw.sdk.widget.question_channel.widget.T1001DragGrid;

/**
 * 用户频道网格: 长按进入编辑状态; 编辑状态下按住一个频道(第一个除外)拖到另一格松开即交换排序.
 * 与问政栏目的T1001DragGrid相同 (适配器为NewsDragAdapter).
 */
public class NewsDragGrid extends T1001DragGrid {

    public NewsDragGrid(Context context) {
        super(context);
    }

    public NewsDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
