package com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library;

/**
 * 下拉/上拉时显示的加载视图。
 */
public interface ILoadingLayout {

	/**
	 * 设置“上次更新”的说明文字。
	 */
	public void setLastUpdatedLabel(CharSequence label);
}
