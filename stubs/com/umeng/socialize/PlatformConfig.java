package com.umeng.socialize;

/** Stand-in for Umeng share's platform keys (no registry serves it). No share platform is reachable here. */
public class PlatformConfig {

    public static void setWeixin(String id, String key) {
    }

    public static void setQQZone(String id, String key) {
    }
}
