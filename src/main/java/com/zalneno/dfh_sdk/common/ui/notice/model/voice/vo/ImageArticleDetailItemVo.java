package com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo;

public class ImageArticleDetailItemVo {

    private String content = null;//文章内容
    private String imgUrl = null;//图片内容

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
