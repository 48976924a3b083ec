package com.umeng.socialize;

/** Stand-in for Umeng share's settings object (no registry serves it). */
public class UMShareConfig {
    public boolean isNeedAuthOnGetUserInfo;
}
