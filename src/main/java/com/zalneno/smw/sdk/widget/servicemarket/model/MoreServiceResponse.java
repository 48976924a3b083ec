/*
 * Public-field holder for one catalog and its list of MoreServiceItem entries, plus depth, order
 * and parent id.
 */
package com.zalneno.smw.sdk.widget.servicemarket.model;

import java.util.List;

public class MoreServiceResponse {
    public String catalogId;
    public String catalogName;
    public List<MoreServiceItem> services;
    public String catalogDes;
    public int depth;
    public String order;
    public String fatherId;
}
