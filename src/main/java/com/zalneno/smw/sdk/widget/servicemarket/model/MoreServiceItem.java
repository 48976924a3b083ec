/*
 * Plain data holder for one service entry: its catalog and service ids, name, image, links,
 * provider, description, an authority flag and several secondary-jump fields, all public and
 * unvalidated.
 */
package com.zalneno.smw.sdk.widget.servicemarket.model;

public class MoreServiceItem {
    public String catalogId;
    public String serviceId;
    public String serviceImage;
    public String serviceName;
    public String superState;
    public String serviceSuperUrl;
    public String serviceSuperShareDes;
    public String serviceSuperNav;
    public String serviceSuperImage;
    public String serviceSuperDes;
    public String serviceUrl;
    public String serviceProvider;
    public int accessAuthority;//是否需要授权
    public String serviceDescription;//描述
}
