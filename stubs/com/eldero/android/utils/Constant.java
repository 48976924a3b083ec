// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the addresses the app gives ElderoWeex.initJSSDK. Pages are under the first address
// (dist/views/<page>/index.js); JIS calls go to the transfer address.
package com.eldero.android.utils;

public class Constant {
    public static String WEEX_BUNDLE_URL = "";
    public static String LOGIN_WEEX_URL = "";
    public static String USERCENTER_WEEX_URL = "";
    public static String JIS_HTTP_URL = "";
    public static String CONFIG_URL = "";
    public static String TERRITORY = null;
    public static String PROVINCE = null;
    /** The app's JIS mark and word: the app sets none. */
    public static String APPMARK = "";
    public static String APPWORD = "";
    public static int TOP_HEIGHT = 0;

    public static void initUrl(String dhurl, String territory, String province, String transfer,
                               String configpeople, int height) {
        WEEX_BUNDLE_URL = dhurl == null ? "" : dhurl;
        LOGIN_WEEX_URL = WEEX_BUNDLE_URL + "dist/views/login/index.js";
        USERCENTER_WEEX_URL = WEEX_BUNDLE_URL + "dist/views/usercenter/index.js";
        JIS_HTTP_URL = transfer == null ? "" : transfer;
        CONFIG_URL = configpeople == null ? "" : configpeople;
        TERRITORY = territory;
        PROVINCE = province;
        TOP_HEIGHT = height;
    }
}
