package com.zalneno.dfh_sdk.manager.proxy.model;

import java.io.Serializable;

/**
 * @description 收藏的服务
 */
public class CollectionItem implements Serializable {

    /**
     * 服务id
     */
    private String contentId;

    /**
     * 服务名称
     */
    private String contentName;

    /**
     * 服务图标
     */
    private String contentImage;

    /**
     * 服务地址
     */
    private String contentUrl;

    /**
     * 服务描述
     */
    private String contentDesc;

    /**
     * 访问权限
     */
    private int accessAuthority;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public int getAccessAuthority() {
        return accessAuthority;
    }

    public void setAccessAuthority(int accessAuthority) {
        this.accessAuthority = accessAuthority;
    }
}
