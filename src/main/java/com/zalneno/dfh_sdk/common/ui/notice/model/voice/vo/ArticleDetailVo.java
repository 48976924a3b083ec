package com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo;

public class ArticleDetailVo {

    private String id = null;//文章id
    private String name = null;//文章名称
    private String summary = null;//摘要
    private String publishdate = null;//发布时间
    private String pubPath = null;//发布渠道
    private String source = null;//文章来源
    private String content = null;//正文
    private String imgUrl = null;//图片url
    private String commentCount=null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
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

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public void setPubPath(String pubPath) {
        this.pubPath = pubPath;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
}
