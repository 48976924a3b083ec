package com.zalneno.dfh_sdk.common.ui.notice.model;

import com.zalneno.dfh_sdk.manager.proxy.model.NoticeItem;

import java.util.List;

/**
 * 消息/通知列表
 */
public class NoticeListResponse {
    /**
     * 消息/通知列表
     */
    public List<NoticeItem> result;
}
