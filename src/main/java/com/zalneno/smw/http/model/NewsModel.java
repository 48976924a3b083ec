package com.zalneno.smw.http.model;

/**
 * Gson model for one hot-news article; field names must match the JSON keys exactly.
 */
public class NewsModel {

    private String name;
    private String content;
    private String imgUrl;
    private String publishdate;
    private String pubPath;
    private String source;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getPubPath() {
        return pubPath;
    }

    public String getSource() {
        return source;
    }
}
