package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * @description 获取推送消息列表
 */

public class GetPushMessageListRequest {

    /**
     * 消息类型
     */
    private String type;

    /**
     * 页码
     */
    private String pageIndex;

    /**
     * 每页条数
     */
    private String pageSize;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
