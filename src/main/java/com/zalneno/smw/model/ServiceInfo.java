/*
 * Plain holder for one service entry: ids, names, descriptions, and image and link URLs as public
 * strings with no logic. CallbackContext forwards clicks on it to the search list item and to the
 * voice search screen.
 */
package com.zalneno.smw.model;

public class ServiceInfo{
	public String accessAuthority;
	public String serviceProvider;
	public String serviceSuperDes;
	public String serviceId;
	public String imageUrl;
	public String serviceUrl;
	public String title;
	public String appId;
	public String ugcUrl;
	public String superState;
	public String serviceDescription;
	public String serviceTag;
	public String areaId;
	public String createTime;
	public String serviceSuperNav;
	public String serviceImage;
	public String serviceSuperImage;
	public String serviceType;
	public String subtitle;
	public String serviceSuperShareDes;
	public String serviceTel;
	public String serviceName;
	public String serviceSuperUrl;
	public  String appCategory;
	public int categoryType;
	public int depthCo;
}
