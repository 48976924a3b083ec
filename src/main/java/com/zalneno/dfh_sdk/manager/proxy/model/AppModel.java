package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * @description 应用
 */

public class AppModel {

    /**
     * 应用id
     */
    private String id;

    /**
     * 应用名称
     */
    private String name;

    /**
     * 应用地址
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
