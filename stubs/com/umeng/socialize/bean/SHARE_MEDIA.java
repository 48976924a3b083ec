package com.umeng.socialize.bean;

/** Stand-in for Umeng share's platform list (no registry serves it): the platforms the app names. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
