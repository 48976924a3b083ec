// Stand-in for QMUI 1.x's com.qmuiteam.qmui.util.QMUIDisplayHelper (QMUI 1.x is not served; 2.x is
// androidx-based). Only the members the project calls.
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {

    public static int dp2px(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
