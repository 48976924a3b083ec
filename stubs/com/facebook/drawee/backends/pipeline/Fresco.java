// Stand-in for Fresco's image pipeline (com.facebook.drawee). Weex pages start it before
// rendering; the Weex stand-in draws no pictures, so starting it only records the application.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean hasBeenInitialized() {
        return appContext != null;
    }
}
