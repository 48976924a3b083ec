package com.zalneno.dfh_sdk.manager.proxy.model.request;

import java.io.Serializable;

public class NewsChannelRequest implements Serializable {
    private String siteId;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
