package com.zalneno.dfh_sdk.common.ui.webview.utils;

/**
 * WebViewActivity 的 intent 参数名
 */
public class WebViewConstants {
    /** 加载的地址 */
    public static final String WV_URL_KEY = "url";
    /** 标题 */
    public static final String WV_TITLE_KEY = "title";
    /** 服务 id（收藏用） */
    public static final String WV_SERVICE_ID_KEY = "serviceid";
    /** 右侧第一个按钮（分享）是否隐藏 */
    public static final String WV_IS_HIDE_RIGHT_ONE_KEY = "is_hide_right_one";
    /** 右侧第二个按钮（收藏）是否隐藏 */
    public static final String WV_IS_HIDE_RIGHT_TWO_KEY = "is_hide_collect";
    /** 分享内容 */
    public static final String WV_SHARED_URL = "shared_url";
    public static final String WV_SHARED_TITLE = "shared_title";
    public static final String WV_SHARED_CONTENT = "shared_content";
    public static final String WV_SHARED_IMAGE = "shared_image";
    /** H5 等待结果的回调 id（BridgeManager.retriveCallback） */
    public static final String CALLBACK_KEY = "callback_id";
    /** 右侧按钮全部隐藏 */
    public static final String WV_IS_HIDE_RIGHT_KEY = "is_hide_right";
    /** 是否显示顶部导航条 */
    public static final String WV_DISPLAY_TOP_BAR_KEY = "display_top_bar";
    /** 扫码页交回的结果 */
    public static final String QR_CODE_RESULT_KEY = "result";
}
