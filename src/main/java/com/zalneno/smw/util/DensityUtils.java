package com.zalneno.smw.util;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class DensityUtils {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
