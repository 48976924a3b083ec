package com.zalneno.dfh_sdk.manager.proxy.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表项; cover可含多个以逗号分隔的图片地址, parseAble表示当前用户是否已点赞
 */
public class NewsListResponse implements Serializable {
    private String contentId;
    private String title;
    private String content;
    private String type;
    private String cover;
    private String serviceImage;
    private String url;
    private String pubDate;
    private String describe;
    private String origin;
    private String praise;
    private String top;
    private String views;
    private String channelName;
    private boolean parseAble;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public void setServiceImage(String serviceImage) {
        this.serviceImage = serviceImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getTop() {
        return top;
    }

    public String getViews() {
        return views;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isParseAble() {
        return parseAble;
    }

    public void setParseAble(boolean parseAble) {
        this.parseAble = parseAble;
    }

    /**
     * 解析服务端返回的资讯列表(JSON数组), 无法解析时返回null
     */
    public static List<NewsListResponse> parseList(String result) {
        try {
            return new Gson().fromJson(result, new TypeToken<List<NewsListResponse>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
