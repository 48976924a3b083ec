package com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo;

import java.util.List;

public class ImageArticleDetailVo {

    private String articleName = null;//文章名称
    private String summary = null;//摘要
    private String pubPath = null;//发布渠道
    private String commentCount = null;//评论总数
    private List<ImageArticleDetailItemVo> articleImagesVos = null;

    public String getArticleName() {
        return articleName;
    }

    public String getSummary() {
        return summary;
    }

    public String getPubPath() {
        return pubPath;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPubPath(String pubPath) {
        this.pubPath = pubPath;
    }

    public List<ImageArticleDetailItemVo> getArticleImagesVos() {
        return articleImagesVos;
    }

    public void setArticleImagesVos(List<ImageArticleDetailItemVo> articleImagesVos) {
        this.articleImagesVos = articleImagesVos;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
}
