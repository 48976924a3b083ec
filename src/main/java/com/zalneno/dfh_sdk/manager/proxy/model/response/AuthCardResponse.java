package com.zalneno.dfh_sdk.manager.proxy.model.response;

/**
 * @description 身份证认证结果
 */

public class AuthCardResponse {

    /**
     * 是否通过
     */
    private boolean checkResult;

    /**
     * 身份证号
     */
    private String idCard;

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
