/*
 * Response wrapper that adds an inspection-detail payload, a CaseInspectDetailModel, to the fields
 * inherited from BaseResp.
 */
package com.zalneno.smw.model;

/**
 * 稽核详情
 */
public class CaseInspectDetailResp extends BaseResp {

    private CaseInspectDetailModel data;

    public CaseInspectDetailModel getData() {
        return data;
    }

    public void setData(CaseInspectDetailModel data) {
        this.data = data;
    }
}
