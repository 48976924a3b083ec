package com.zalneno.dfh_sdk.manager.proxy.model.response;

/**
 * <p>Description: 服务</p>
 */
public class ServiceDataResponse {

    /**
     * 判断是否已经收藏了
     */
    public boolean isCollected  ;
    /**
     * 评论数量
     */
    public int evaluateCount;
}
