/*
 * Holds one search result as two lists of ServiceInfo, serviceList and ugcList.
 */
package com.zalneno.smw.ui.search.model;

import com.zalneno.smw.model.ServiceInfo;

import java.util.List;

/**
 * 服务搜索结果
 */

public class SearchResultListResponse  {

    public List<ServiceInfo> serviceList;
    public List<ServiceInfo> ugcList;

}
