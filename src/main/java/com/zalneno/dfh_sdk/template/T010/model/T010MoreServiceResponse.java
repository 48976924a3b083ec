package com.zalneno.dfh_sdk.template.T010.model;

import java.util.List;

public class T010MoreServiceResponse {
	/**
	 * 分类ID
	 */
	public String catalogId;
	/**
	 * 分类名称
	 */
	public String catalogName;
	/**
	 * 分类说明
	 */
	public String catalogDes;
	/**
	 * 分类深度
	 */
	public int depth ;
	/**
	 * 父分类ID
	 */
	public String fatherId;
	/**
	 * 排列位置
	 */
	public String order ;
	/**
	 * 服务列表
	 */
	public List<T010MoreServiceItem> services ;

}
