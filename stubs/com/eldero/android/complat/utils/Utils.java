// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// holds the application the other utilities work with (set by AppConfig.init).
package com.eldero.android.complat.utils;

import android.app.Application;

public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            throw new IllegalStateException("call AppConfig.init first");
        }
        return app;
    }
}
