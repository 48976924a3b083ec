package com.zalneno.smw.listener;

import android.view.View;

/***
 * <p>描述：视图状态监听器</p>
 */

public interface ViewStateMonitor {
    /***
     * 长按
     */
    boolean onLongClick(View view);

    /***
     * ui改变+1
     */
    void countPlusOne(int count);

    /***
     * ui改变-1
     */
    void countMinusOne(int count);
}
