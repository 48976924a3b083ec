package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * @description 获取收藏列表
 */

public class GetCollectionListRequest {

    /**
     * 是否带图片
     */
    private String imageflag;

    /**
     * 页码
     */
    private String pageNo;

    /**
     * 每页条数
     */
    private String pageSize;

    public String getImageflag() {
        return imageflag;
    }

    public void setImageflag(String imageflag) {
        this.imageflag = imageflag;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
