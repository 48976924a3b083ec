package com.zalneno.dfh_sdk.template.common;

import static com.zalneno.dfh_sdk.StringDecryptor.decrypt;

public class TemplateConstants {
	public static final String  GROUP_TYOE_01 = decrypt("Q1k=");
	public static final String  GROUP_TYOE_02 = decrypt("Q1o=");
	public static final String  GROUP_TYOE_03 = decrypt("Q1s=");
	/**
	 * 是否显示标题
	 */
	// 不显示
	public static final String	IS_SHOW_TITLE_NOT		= decrypt("Qw==");
	// 显示
	public static final String	IS_SHOW_TITLE			= decrypt("Qg==");
	/**
	 * 更多按钮的显示方式
	 */
	// 不显示
	public static final String	SHOW_MORE_NOT			= decrypt("Q1k=");
	// 靠右显示
	public static final String	SHOW_MORE_RIGHT			= decrypt("Q1o=");
	// 末尾显示
	public static final String	SHOW_MORE_END			= decrypt("Q1s=");
	/**
	 * 标题的对齐方式
	 */
	// 居左对齐
	public static final String	TITLE_POSITION_LEFT		= decrypt("Q1k=");
	// 居中对齐
	public static final String	TITLE_POSITION_CENTER	= decrypt("Q1o=");
	// 居右对齐
	public static final String	TITLE_POSITION_RIGHT	= decrypt("Q1s=");
	/**
	 * 是否显示顶部间距
	 */
	// 不显示
	public static final String	IS_SHOW_TOP_MARGIN_NOT	= decrypt("Qw==");
	// 显示
	public static final String	IS_SHOW_TOP_MARGIN		= decrypt("Qg==");
	/**
	 * 是否显示底部间距
	 */
	// 不显示
	public static final String	IS_SHOW_BOTTOM_MARGIN_NOT	= decrypt("Qw==");
	// 显示
	public static final String	IS_SHOW_BOTTOM_MARGIN		= decrypt("Qg==");
	/**
	 * 内容显示类型
	 */
	public static final String	SHOW_TYPE_01			= decrypt("Q1k=");
	public static final String	SHOW_TYPE_02			= decrypt("Q1o=");
	public static final String	SHOW_TYPE_03			= decrypt("Q1s=");
	public static final String	SHOW_TYPE_04			= decrypt("Q1w=");
	public static final String	SHOW_TYPE_05			= decrypt("Q10=");
	public static final String	SHOW_TYPE_10			= decrypt("Qlg=");
	public static final String	SHOW_TYPE_11			= decrypt("Qlk=");
	public static final String	SHOW_TYPE_20			= decrypt("QVg=");
	public static final String	SHOW_TYPE_21			= decrypt("QVk=");
	public static final String	SHOW_TYPE_30			= decrypt("QFg=");
	public static final String	SHOW_TYPE_50			= decrypt("Rlg=");
	public static final String	SHOW_TYPE_51			= decrypt("Rlk=");
	public static final String	SHOW_TYPE_60			= decrypt("RVg=");
	public static final String  SHOW_TYPE_101			= decrypt("QlhE");
	public static final String  SHOW_TYPE_102			= decrypt("QlhH");

	public static final String SERVICE_FORM_001 = decrypt("Q1hE");
	public static final String SERVICE_FORM_002 = decrypt("Q1hH");
	public static final String SERVICE_FORM_003 = decrypt("Q1hG");
}
