// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the library's start-up settings; a Weex page opened without an address starts at the login page.
package com.eldero.android.util;

import android.app.Application;

import com.eldero.android.complat.utils.Utils;
import com.eldero.android.utils.Constant;

public class AppConfig {
    public static void init(Application application) {
        Utils.init(application);
    }

    public static String getLaunchUrl() {
        return Constant.LOGIN_WEEX_URL;
    }
}
