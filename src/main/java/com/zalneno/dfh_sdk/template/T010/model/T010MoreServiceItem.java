package com.zalneno.dfh_sdk.template.T010.model;

public class T010MoreServiceItem {
	/**
	 * 服务id
	 */
	public String serviceId;
	/**
	 * 服务名称
	 */
	public String serviceName;
	/**
	 * 服务提供方式
	 */
	public String serviceProvider;
	/**
	 * 服务说明
	 */
	public String serviceDescription;
	/**
	 * 服务url
	 */
	public String serviceUrl;
	/**
	 * 服务所属目录id
	 */
	public String catalogId;
	
	public String serviceImage;
	
	public int accessAuthority;
	
	public String serviceSuperImage;
	
	public String serviceSuperUrl;
	
	public String serviceSuperDes;
	
	public String superState;
	
	public String serviceSuperNav;
    
	public String serviceSuperShareDes;
	
}
