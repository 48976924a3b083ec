package com.zalneno.dfh_sdk.manager.proxy.model.request;

import java.io.Serializable;

/**
 * 收藏/取消收藏新闻的请求, 整个对象作为请求参数发送
 */
public class NewsFavouriteRequest implements Serializable {
}
