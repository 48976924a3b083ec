/*
 * Callbacks for account-state changes: refreshing content after login, changing the avatar, and
 * logging out.
 */
package com.zalneno.smw.listener;

public interface OnPersonalStateChangedListener {
    /**
     * 登录后刷新内容
     */
    public void onRefreshContent();

    /**
     * 切换头像
     */
    public void onHeadChanged();

    /**
     * 登出
     */
    public void onLogout();
}
