package com.zalneno.dfh_sdk.manager.proxy.model.request;

import java.io.Serializable;

public class NewsFavouriteListRequest implements Serializable {
    private String siteId;
    private String pageNo;
    private String pageSize;

    public String getSiteId() {
        return siteId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }
}
