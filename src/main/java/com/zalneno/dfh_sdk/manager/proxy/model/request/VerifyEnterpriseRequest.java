package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * @description 注册并认证
 */

public class VerifyEnterpriseRequest {

    /**
     * 企业名称
     */
    private String corName;

    /**
     * 营业执照
     */
    private String corCode;

    /**
     * 联系人姓名
     */
    private String perName;

    /**
     * 联系人身份证号
     */
    private String perIdCard;

    /**
     * 联系人手机号
     */
    private String perMobileNum;

    public String getCorName() {
        return corName;
    }

    public void setCorName(String corName) {
        this.corName = corName;
    }

    public String getCorCode() {
        return corCode;
    }

    public void setCorCode(String corCode) {
        this.corCode = corCode;
    }

    public String getPerName() {
        return perName;
    }

    public void setPerName(String perName) {
        this.perName = perName;
    }

    public String getPerIdCard() {
        return perIdCard;
    }

    public void setPerIdCard(String perIdCard) {
        this.perIdCard = perIdCard;
    }

    public String getPerMobileNum() {
        return perMobileNum;
    }

    public void setPerMobileNum(String perMobileNum) {
        this.perMobileNum = perMobileNum;
    }
}
