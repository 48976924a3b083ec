package com.zalneno.dfh_sdk.manager.proxy.model.request;

import java.io.Serializable;

public class NewsTagListRequest implements Serializable {
    private String pageSize;

    public String getPageSize() {
        return pageSize;
    }
}
