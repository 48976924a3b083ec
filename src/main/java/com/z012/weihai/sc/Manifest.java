/*
 * Holds two permission name strings as constants in a nested permission class.
 */
package com.z012.weihai.sc;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.z012.weihai.sc.permission.MIPUSH_RECEIVE";
    public static final String sc = "getui.permission.GetuiService.com.z012.weihai.sc";
  }
}
