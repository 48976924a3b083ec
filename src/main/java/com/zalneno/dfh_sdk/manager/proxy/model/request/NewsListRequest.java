package com.zalneno.dfh_sdk.manager.proxy.model.request;

import java.io.Serializable;

public class NewsListRequest implements Serializable {
    private String siteId;
    private String serviceCodes;
    private String pageNo;
    private String pageSize;
    private String channelId;
    private String recommend;
    private String topFlag;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getServiceCodes() {
        return serviceCodes;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }
}
