// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// converts screen pixels to Weex units (750 units across the screen).
package com.eldero.android.complat.utils;

import android.content.res.Resources;

public class DensityUtils {
    public static float px2wp(int px) {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        return width == 0 ? 0 : px * 750f / width;
    }
}
