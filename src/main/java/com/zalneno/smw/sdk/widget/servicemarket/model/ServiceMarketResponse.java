package com.zalneno.smw.sdk.widget.servicemarket.model;

import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;

import java.util.List;

/**
 * 通用-服务市场返回包
 */
public class ServiceMarketResponse{
    /**
     * Holds the groups of the service market response; may be null when the body is absent.
     */
    public List<GroupResponse>body;

    /**
     * One content group; nested contents reuse the template model type, so groups can nest.
     */
    public static class GroupResponse{
        public String contentId;//内容ID
        public String serviceTel;//客服电话
        public String contentName;//内容名称
        public String contentImage;//内容图片链接
        public String contentOrder;//内容序号(目录内顺序)
        public String contentType;//内容类型
        public String contentDesc;//简介
        public String contentUrl;//H5应用页面
        public String isGroup;//是否有分组（ 1：是 0：否）
        public String slidetypeCode;
        public String  serviceSuperDes;//内容描述
        public String serviceSuperNav;//连通码
        public String serviceSuperUrl;//二级跳转连接
        public String serviceSuperShareDes;//内容分享描述
        /**
         * Kept as int, so a missing value reads as 0, meaning no sub-directory.
         */
        public int depthCo;//目录下级数（0：无下级目录，1：有下级目录）
        /**
         * A missing value reads as 0 here as well.
         */
        public int accessAuthority;//是否需要授权
        public String h5;
        public String superState;//服务状态
        public int navigation;//是否需要导航
        public List<QueryServiceGroupResponse.GroupResponse> contents;
        /**
         * Also 0 when absent, which matches neither listed slide type.
         */
        public int slidetype;//轮播图类型 1：直接跳转2：二级跳转
        public String serviceSuperImage;//二级跳转的图片链接
        public String ratio;//基于宽的图片比例
        public int contentShowNum;//内容展示数
        public String serviceProvider;//服务提供商
    }

}
