package com.zalneno.dfh_sdk.manager.proxy.model.request;

import java.io.Serializable;

public class NewsPraiseRequest implements Serializable {
    private String newsId;
    private String process;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }
}
