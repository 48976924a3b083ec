package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * @description 实名认证
 */

public class VerifyRealNameRequest {

    /**
     * 身份证号
     */
    private String idCardCode;

    /**
     * 真实姓名
     */
    private String name;

    /**
     * 身份证正面照片（Base64）
     */
    private String fpicture;

    /**
     * 身份证反面照片（Base64）
     */
    private String bpicture;

    /**
     * 手持身份证照片（Base64）
     */
    private String cpicture;

    /**
     * 证件号
     */
    private String cardNum;

    /**
     * 证件类型
     */
    private String cardType;

    public String getIdCardCode() {
        return idCardCode;
    }

    public void setIdCardCode(String idCardCode) {
        this.idCardCode = idCardCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFpicture() {
        return fpicture;
    }

    public void setFpicture(String fpicture) {
        this.fpicture = fpicture;
    }

    public String getBpicture() {
        return bpicture;
    }

    public void setBpicture(String bpicture) {
        this.bpicture = bpicture;
    }

    public String getCpicture() {
        return cpicture;
    }

    public void setCpicture(String cpicture) {
        this.cpicture = cpicture;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
