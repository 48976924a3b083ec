/*
 * Wraps a response whose body is a list of catalogs.
 */
package com.zalneno.smw.sdk.widget.servicemarket.model;

import java.util.List;

/**
 * 服务资源
 */
public class MoreServiceResponseList {
    public List<MoreServiceResponse> body;
}
