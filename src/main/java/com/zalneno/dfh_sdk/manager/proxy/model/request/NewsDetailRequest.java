package com.zalneno.dfh_sdk.manager.proxy.model.request;

import java.io.Serializable;

public class NewsDetailRequest implements Serializable {
    private String contentId;
    private String channel;

    public String getContentId() {
        return contentId;
    }

    public String getChannel() {
        return channel;
    }
}
