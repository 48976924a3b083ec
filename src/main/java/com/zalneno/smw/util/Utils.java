/*
 * Provides a click throttle whose last accepted time is shared by all callers, and a helper that
 * clears a compound button's drawable by reflection on KitKat and older.
 */
package com.zalneno.smw.util;

import android.os.Build;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public class Utils {
    private static long lastClickTime;

    /**
     * 是否快速双击
     * @return  快速双击->true;
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        // Only accepted clicks move the window, so taps repeated faster than 2000 ms stay rejected
        // until 2000 ms after the last accepted one.
        lastClickTime = time;
        return false;
    }

    public static void setButtonDrawableNull(CompoundButton btn) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                Field mButtonDrawable = btn.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                mButtonDrawable.setAccessible(true);
                mButtonDrawable.set(btn, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            btn.setButtonDrawable(null);
        }
    }
}
