package com.zalneno.dfh_sdk.template.common;

import static com.zalneno.dfh_sdk.StringDecryptor.decrypt;

public class TemplateParamsConstants {

	// 组件标题颜色
	public static final String	TITLE_FONT_COLOR		= decrypt("");
	// 是否显示分割线
	public static final String	IS_SHOW_SEP				= decrypt("");
	// 组件标题字号
	public static final String	TITLE_FONT_SIZE			= decrypt("");
	// 项高度
	public static final String  ITEM_HEIGHT             = decrypt("");
	// 图标高度
	public static final String	IMG_HEIGHT				= decrypt("");
	// 图标宽度
	public static final String  IMG_WIDTH				= decrypt("");
	// 服务项之间的分割线
	public static final String	SERVER_LINE				= decrypt("");
	// 服务项之间的分割线样式
	public static final String	SERVER_LINE_STYLE		= decrypt("");
	// 服务项竖向间距
	public static final String SERVER_V_SPACING         = decrypt("");
	// 服务项横向间距
	public static final String SERVER_H_SPACING         = decrypt("");
	// 服务项竖向分割线间距
	public static final String SERVER_V_LINE_SPACING    = decrypt("");
	// 服务项横向分割线间距
	public static final String SERVER_H_LINE_SPACING    = decrypt("");
	// 宫格是否显示图标
	public static final String	GRID_SHOW_ICON			= decrypt("");
	// 更多跳转地址
	public static final String	MORE_URL				= decrypt("");
	// 服务项是否双行显示
	public static final String  DOUBLE_LINE             = decrypt("");
	// 宽高比
	public static final String  RATIO_LEN_WID			= decrypt("");
}
